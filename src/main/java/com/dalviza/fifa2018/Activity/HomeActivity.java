/*
 * Home screen that lists group fixtures read from assets/fixtures.xml, followed by semi-final and
 * final fixtures built in code, all shifted by a whole-hour UTC offset the user picks and that is
 * kept in shared preferences. A background thread counts down to startDate once per second and
 * posts to handler, which writes the digits on the main thread. onCreate fetches update
 * information when today's date differs from the stored update date or the stored store version
 * exceeds the installed versionCode, and onResponse may then offer a Play Store link. Choosing a
 * new offset saves it and calls initializeActivity again, which rebuilds every list from the raw
 * times.
 */
package com.dalviza.fifa2018.Activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ShareCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.dalviza.fifa2018.Activity.NotUsed.MainActivity;
import com.dalviza.fifa2018.R;
import com.dalviza.fifa2018.adapter.FixtureAdapter;
import com.dalviza.fifa2018.model.Constants;
import com.dalviza.fifa2018.model.Fixtures;
import com.dalviza.fifa2018.model.TeamFlag;
import com.dalviza.fifa2018.model.Version;
import com.dalviza.fifa2018.volley.WebApiCallBackListener;
import com.dalviza.fifa2018.volley.WebRequest;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class HomeActivity extends AppCompatActivity implements WebApiCallBackListener {

    /**
     * Offset in whole hours, from -12 to 12 when set through the dialog, loaded from the "time"
     * preference with a default of 0 and added to every fixture time and to the countdown target.
     */
    public static int utcTime = 0;
    /**
     * Countdown thread; startTimer starts a new one only when none is alive, and onPause
     * interrupts it.
     */
    public Thread timer = null;
    TextView daysTV, hoursTV, minsTV, secsTV;
    List<Fixtures> fixturesList;
    RecyclerView recyclerView, recyclerFinal, recyclerSF;
    LinearLayoutManager mLayoutManager, mLayoutManagerFinal, mLayoutManagerSF;
    FixtureAdapter fixtureAdapter, fixtureFinal, fixtureSF;
    AdView myAd;
    ProgressDialog progressDialog;
    Version appVersion;
    NestedScrollView scrollview;
    InterstitialAd mInterstitialAd;

    List<TeamFlag> teamFlags;
    LinearLayout timerLayout;
    /**
     * Unit sizes in milliseconds used to split the remaining time; restTimes is shared with the
     * timer thread and also ends its loop once it is no longer positive.
     */
    long oneDay = 24 * 60 * 60 * 1000, oneHour = 60 * 60 * 1000,
            oneMinute = 60 * 1000, oneSecond = 1000, restTimes = 1;
    /**
     * Written by the timer thread in showTimer and read on the main thread by handler.
     */
    int days = 0, hours = 0, minutes = 0, seconds = 0;
    /**
     * Reused by getSemiFinal and getFinal on the main thread to shift their fixture dates.
     */
    Calendar calendar = Calendar.getInstance();
    Date startDate = Constants.convertStringToDate("30/5/2019 9:30", "dd/MM/yyyy HH:mm");
    /**
     * Running match number: set to the group fixture count, then incremented for each knockout
     * fixture.
     */
    int matchNo = 0;
    /**
     * Installed versionCode; it stays 0 if the package lookup fails.
     */
    int version = 0;
    Menu mainMenu;
    private InterstitialAd interstitial;
    /**
     * Bound to the thread that creates the activity, so messages sent by the timer thread are
     * handled there; the message content is ignored and every message refreshes all four fields.
     */
    public Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            setTextView(daysTV, days);
            setTextView(hoursTV, hours);
            setTextView(minsTV, minutes);
            setTextView(secsTV, seconds);

        }
    };

    /**
     * Returns the index of the first fixture, in list order, whose date is now or later, or -1
     * when none is; for dates past, past, future, future it returns 2.
     */
    private int getListPosition() {
        int value = -1;
        Date date = new Date();
        Date cDate;
        for (int i = 0; i < fixturesList.size(); i++) {
            cDate = fixturesList.get(i).getDate();
            if (cDate.compareTo(date) >= 0) {
                value = i;
                break;
            }
        }
        return value;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before the action bar and adView calls, since it sets the content view.
        initializeActivity();
        getSupportActionBar().setTitle(getString(R.string.homes));
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        try {
            version = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Loading....");
        String now = Constants.convertDateToString(new Date(), "dd-MM-yyyy");
        String updateDate = Constants.getUpdateDate(this);
        int playVersion = Constants.getPlayVersion(this);

        // Requests only when online and either no update date is stored, the stored date is not
        // today (for example "01-06-2019" against "02-06-2019"), or the stored store version is
        // above the installed one.
        if (Constants.isInternetConnected(this)
                && (updateDate == null || !now.equalsIgnoreCase(updateDate) || playVersion > version)) {
            progressDialog.show();
            // The result comes back through onResponse or onError on this activity, which close
            // the dialog shown above.
            final WebRequest webRequest = new WebRequest(Request.Method.POST, 0, "http://api.example/icc_2019/index.php/app/Icc_2019/update", this, this);
            webRequest.setRequestQueue();
        }
        myAd = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        myAd.loadAd(adRequest);

    }


    private void initializeActivity() {
        setContentView(R.layout.activity_home);
        daysTV = findViewById(R.id.days);
        hoursTV = findViewById(R.id.hours);
        minsTV = findViewById(R.id.mins);
        secsTV = findViewById(R.id.secs);
        timerLayout = findViewById(R.id.timerLayout);

        // Fresh lists are needed here because readGroupFixture appends, and this method runs again
        // after each offset change.
        fixturesList = new ArrayList<>();
        teamFlags = new ArrayList<>();
        utcTime = getSharedPreferences("time", MODE_PRIVATE).getInt("time", 0);
        readGroupFixture();
        // Replaces the empty list created above with the flags that PointsTable reads.
        teamFlags = PointsTable.readFlags(this);
        recyclerView = findViewById(R.id.recycler_view);
        // Vertical scrolling is turned off so that the enclosing NestedScrollView does all
        // scrolling.
        mLayoutManager = new LinearLayoutManager(HomeActivity.this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };

        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        fixtureAdapter = new FixtureAdapter(fixturesList, this, teamFlags);
        recyclerView.setAdapter(fixtureAdapter);
        // Knockout numbering continues after the group fixtures: with 48 group fixtures, the
        // semi-finals become 49 and 50 and the final 51, because getSemiFinal runs before
        // getFinal.
        matchNo = fixturesList.size();
        // scroll to view
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                scrollview = findViewById(R.id.scrollview);
                // Position 0 and -1 (no upcoming match) both scroll to the top.
                if (getListPosition() > 0) {
                    // The target is the list top plus position times fixtureAdapter.getHeight();
                    // with Y 500, position 3 and height 200 this gives 1100.
                    float y = recyclerView.getY() + (getListPosition() * fixtureAdapter.getHeight());
                    scrollview.smoothScrollTo(0, (int) y);
                } else {
                    scrollview.smoothScrollTo(0, 0);
                }
            }
        }, 200);

        recyclerSF = findViewById(R.id.recyclerSF);
        recyclerFinal = findViewById(R.id.recyclerFinal);
        mLayoutManagerSF = new LinearLayoutManager(getApplicationContext());
        mLayoutManagerFinal = new LinearLayoutManager(getApplicationContext());
        recyclerSF.setLayoutManager(mLayoutManagerSF);
        recyclerSF.setItemAnimator(new DefaultItemAnimator());
        recyclerFinal.setLayoutManager(mLayoutManagerFinal);
        recyclerFinal.setItemAnimator(new DefaultItemAnimator());

        fixtureSF = new FixtureAdapter(getSemiFinal(), this, teamFlags);
        recyclerSF.setAdapter(fixtureSF);

        fixtureFinal = new FixtureAdapter(getFinal(), this, teamFlags);
        recyclerFinal.setAdapter(fixtureFinal);

    }

    @Override
    public void onResponse(Object tag, Object response) {
        if (progressDialog.isShowing())
            progressDialog.cancel();
        // The date is stored before parsing, so a launch later the same day skips the request even
        // if parsing fails, unless the stored store version exceeds the installed one.
        Constants.setUpdateDate(this, Constants.convertDateToString(new Date(), "dd-MM-yyyy"));

        try {
            appVersion = WebRequest.getGson().fromJson(response.toString(), Version.class);
            // A non-positive server version is stored as 100; whenever the stored value exceeds
            // the installed versionCode, onCreate sends the request on every launch.
            Constants.setPlayVersion(this, appVersion.getVersion() > 0 ? appVersion.getVersion() : 100);

            openUpdateAlert(appVersion);
        } catch (Exception e) {
            Toast.makeText(this, R.string.retry, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * The update date is not stored here, so the next launch tries again.
     */
    @Override
    public void onError(Object tag, VolleyError error) {
        if (progressDialog.isShowing())
            progressDialog.cancel();
    }

    private void openUpdateAlert(Version appVersion) {

        // The dialog appears only when the server version is strictly greater than the installed
        // versionCode.
        if (appVersion.getVersion() > version) {
            String updateMSG;
            // A null or empty server message falls back to the update_message string resource.
            if (appVersion.getMessage() == null || appVersion.getMessage().isEmpty()) {
                updateMSG = getString(R.string.update_message);
            } else {
                updateMSG = appVersion.getMessage();
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(updateMSG)
                    .setPositiveButton("Update", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));

                        }
                    });
            builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int id) {
                    dialog.cancel();
                }
            });
            builder.setCancelable(true);
            builder.show();
        }

    }

    // Semi Final
    private List<Fixtures> getSemiFinal() {
        // Both semi-finals take their numbers from matchNo, so this method must run after matchNo
        // has been set and before getFinal.
        List<Fixtures> fixturesList = new ArrayList<>();

        // Qualifier 1 - 4
        Fixtures fixtures = new Fixtures(++matchNo, "Semi final", "Qualifier 1", "Qualifier 4", Constants.convertStringToDate("9/7/2019 09:30", "dd/MM/yyyy HH:mm"));
        calendar.setTime(fixtures.getDate());
        // Shifts by the offset in hours; with utcTime -4, 09:30 becomes 05:30, crossing into the
        // previous day for larger negative offsets.
        calendar.add(Calendar.HOUR, utcTime);
        // add time to fixture
        fixtures.setDate(calendar.getTime());
        fixturesList.add(fixtures);

        // Qualifier 2 - 3
        Fixtures fixtures1 = new Fixtures(++matchNo, "Semi Final", "Qualifier 2", "Qualifier 3", Constants.convertStringToDate("11/7/2019 09:30", "dd/MM/yyyy HH:mm"));
        calendar.setTime(fixtures1.getDate());
        calendar.add(Calendar.HOUR, utcTime);
        // add time to fixture
        fixtures1.setDate(calendar.getTime());
        fixturesList.add(fixtures1);
        return fixturesList;
    }

    /**
     * Takes the next match number after the semi-finals.
     */
    private List<Fixtures> getFinal() {
        List<Fixtures> fixturesList = new ArrayList<>();
        Fixtures fixtures = new Fixtures(++matchNo, "Final", "Winners Semi-final 1", "Winners Semi-final 2", Constants.convertStringToDate("14/7/2019 09:30", "dd/MM/yyyy HH:mm"));
        calendar.setTime(fixtures.getDate());
        calendar.add(Calendar.HOUR, utcTime);
        // add time to fixture
        fixtures.setDate(calendar.getTime());
        fixturesList.add(fixtures);

        return fixturesList;
    }


    private void startTimer() {
        // show the countdown only while the start date is still ahead
        restTimes = startDate.getTime() - System.currentTimeMillis();
        if (restTimes > 0) {
            timerLayout.setVisibility(View.VISIBLE);
        } else {
            timerLayout.setVisibility(View.GONE);
        }

        // A thread is created only if none exists or the previous one has ended.
        if (timer == null || !timer.isAlive()) {
            timer = new Thread() {
                @Override
                public void run() {
                    super.run();
                    // Each tick recomputes the fields, then asks handler to display them on the
                    // main thread.
                    while (restTimes > 0 && !currentThread().isInterrupted()) {
                        showTimer();
                        handler.sendEmptyMessage(0);
                        try {
                            Thread.sleep(oneSecond);
                        } catch (InterruptedException e) {
                            // The interrupt that ends sleep clears the flag, so setting it again
                            // lets the loop condition see it and stop.
                            currentThread().interrupt();
                        }
                    }
                }
            };
            timer.start();
        }
    }


    private void showTimer() {

        // A copy of the start date is shifted by utcTime hours before the remaining time is
        // measured; startDate itself is left unchanged, so the shift does not add up tick by tick.
        // This thread shifts its own Calendar, never the field that the main thread's lists use.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(startDate);
        calendar.add(Calendar.HOUR, utcTime);
        Date shiftedStart = calendar.getTime();

        Date currDate = new Date();
        restTimes = shiftedStart.getTime() - currDate.getTime();

        // Example: 90,061,000 ms left gives 1 day, leaving 3,661,000; 1 hour, leaving 61,000; 1
        // minute, leaving 1,000; 1 second. days * oneDay is computed as a long.
        days = (int) (restTimes / oneDay);
        restTimes = (restTimes - (days * oneDay));

        hours = (int) (restTimes / oneHour);
        restTimes = (restTimes - (hours * oneHour));

        minutes = (int) (restTimes / oneMinute);
        restTimes = (restTimes - (minutes * oneMinute));

        seconds = (int) (restTimes / oneSecond);
        // restTimes ends as the whole remaining time, which the loop in startTimer tests; the
        // sub-second remainder alone can be zero while time is still left.
        restTimes = shiftedStart.getTime() - currDate.getTime();
    }


    /**
     * Pads to two digits: 12 shows "12", 7 shows "07", and 0 or any negative shows "00".
     */
    private void setTextView(TextView tv, int value) {
        if (value > 9)
            tv.setText(value + "");
        else if (value > 0 && value <= 9)
            tv.setText("0" + value);
        else
            tv.setText("00");
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Restarts the countdown that onPause stopped.
        startTimer();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Interrupting ends the loop after the current tick, so no updates run while paused.
        if (timer != null && timer.isAlive()) {
            timer.interrupt();
        }
    }


    /**
     * The View argument is not used; this and the next three methods open a screen with the same
     * enter/exit animation.
     */
    public void openPointTable(View v) {
        Intent intent = new Intent(this, PointsTable.class);
        startActivity(intent);
        overridePendingTransition(R.anim.enter, R.anim.exit);
    }


    public void openTeam(View v) {

        Intent intent = new Intent(this, TeamList.class);
        startActivity(intent);
        overridePendingTransition(R.anim.enter, R.anim.exit);
    }


    public void openLive(View v) {

        Intent intent = new Intent(this, LiveScore.class);
        startActivity(intent);
        overridePendingTransition(R.anim.enter, R.anim.exit);
    }


    public void openResult(View v) {

        Intent intent = new Intent(this, ResultActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.enter, R.anim.exit);
    }

    public void createAlertTime() {
        AlertDialog.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            builder = new AlertDialog.Builder(this, android.R.style.Theme_Material_Dialog_Alert);
        else
            builder = new AlertDialog.Builder(this);

        final View v = getLayoutInflater().inflate(R.layout.time_radio, null);
        RadioGroup radioGroup = v.findViewById(R.id.radiogroup);
        // One button per whole-hour offset from UTC-12 to UTC+12, 25 in all.
        for (int i = -12; i <= 12; i++) {
            RadioButton rdbtn = new RadioButton(this);
            // IDs 0 to 24 (offset plus 12), so each button in the group has a unique ID.
            rdbtn.setId(i + 12);
            if (i < 0) {
                rdbtn.setText("UTC-" + (i * -1));
            } else if (i >= 0) {
                rdbtn.setText("UTC+" + i);
            }

            // The current offset is checked before the listener is attached below, so opening the
            // dialog does not fire it.
            if (i == utcTime) {
                rdbtn.setChecked(true);
            }
            radioGroup.addView(rdbtn);
        }
        builder.setView(v);
        builder.setTitle(getString(R.string.set_time));

        final AlertDialog alertDialog = builder.create();
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                RadioButton rb = v.findViewById(checkedId);
                // Splitting "UTC+3" on "UTC" gives "" and "+3", and "UTC-5" gives "" and "-5";
                // only the second part is used.
                String[] parts = rb.getText().toString().split("UTC");
                // mainMenu is set in onCreateOptionsMenu, which runs before this dialog can be
                // opened from the menu.
                mainMenu.findItem(R.id.time).setTitle(getString(R.string.set) + ": UTC" + parts[1]);
                if (parts[1].startsWith("+"))
                    parts[1] = parts[1].substring(1);

                // After the "+" is removed, "3" parses to 3 and "-5" parses to -5.
                utcTime = Integer.parseInt(parts[1]);

                SharedPreferences.Editor editor = getSharedPreferences("time", MODE_PRIVATE).edit();
                editor.putInt("time", utcTime);
                // commit writes synchronously, so initializeActivity below reads the new value
                // back from preferences.
                editor.commit();
                // Rebuilds the layout and re-reads the raw XML times, so shifts do not stack
                // across changes.
                initializeActivity();
                alertDialog.dismiss();
            }
        });
        alertDialog.show();
    }

    /*
     *  Read from FIXTURES XML files
     * */
    public void readGroupFixture() {
        // try-with-resources closes the asset stream whether or not parsing succeeds.
        try (InputStream is = getAssets().open("fixtures.xml")) {
            DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
            DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
            Document doc = dBuilder.parse(is);

            Element element = doc.getDocumentElement();
            element.normalize();

            // One Fixtures object per "start" element, appended in document order.
            NodeList nList = doc.getElementsByTagName("start");
            for (int i = 0; i < nList.getLength(); i++) {
                Fixtures fix = new Fixtures();
                Node node = nList.item(i);
                if (node.getNodeType() == Node.ELEMENT_NODE) {

                    Element start = (Element) node;
                    fix.setNo(Integer.parseInt(MainActivity.getValue("no", start)));
                    fix.setRound(MainActivity.getValue("round", start));
                    fix.setTeam1(MainActivity.getValue("team1", start));
                    fix.setTeam2(MainActivity.getValue("team2", start));
                    // Date and time are joined with a space, for example "30/05/2019" and "10:30"
                    // become "30/05/2019 10:30".
                    fix.setDate(Constants.convertStringToDate(MainActivity.getValue("date", start) + " " + MainActivity.getValue("time", start), "dd/MM/yyyy HH:mm"));
                    // shift to the selected UTC offset
                    Calendar cl = Calendar.getInstance();
                    cl.setTime(fix.getDate());
                    // With utcTime 3, 10:30 becomes 13:30.
                    cl.add(Calendar.HOUR, utcTime);
                    // add time to fixture
                    fix.setDate(cl.getTime());
                }
                fixturesList.add(fix);
            }
        } catch (Exception e) {
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_base, menu);
        mainMenu = menu;
        // A negative offset already prints its minus sign, so only zero and positive offsets need
        // the explicit "+", giving "UTC+0" or "UTC-5".
        if (utcTime >= 0)
            mainMenu.findItem(R.id.time).setTitle(getString(R.string.set) + ": UTC+" + utcTime);
        else
            mainMenu.findItem(R.id.time).setTitle(getString(R.string.set) + ": UTC" + utcTime);

        return super.onCreateOptionsMenu(menu);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        Intent i;
        // Handled items fall through to the superclass call below, like unhandled ones.
        switch (item.getItemId()) {
            case R.id.rate_us: {
                i = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName()));
                startActivity(i);
                break;
            }
            case R.id.share: {
                String mimeType = "text/plain";
                String title = "Chooser title";
                String textToShare = "http://play.google.com/store/apps/details?id=" + getPackageName();
                ShareCompat.IntentBuilder
                        .from(this)
                        .setType(mimeType)
                        .setChooserTitle(title)
                        .setText(textToShare)
                        .startChooser();
                break;
            }
            case R.id.aboutApp: {
                i = new Intent(this, AboutApp.class);
                startActivity(i);
                overridePendingTransition(R.anim.enter, R.anim.exit);
                break;
            }
            case R.id.check_update: {
                // Opens the same Play Store listing as rate_us.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
                break;
            }

            case R.id.time:
                createAlertTime();
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    public void displayInterstitial() {
        if (interstitial.isLoaded()) {
            interstitial.show();
        }
    }

}
