/*
 * Shows the match currently in play, fetched once from a web service. onCreate hides all three
 * sections, shows a blocking progress dialog and sends a POST request. The result arrives in
 * onResponse or onError, and both close the dialog before choosing what to show. onResponse parses
 * JSON into LiveResult and then either fills the match card or shows the no-live panel. Flag
 * images use the team-to-flag list from PointsTable.readFlags, resolved through
 * FixtureAdapter.getFlagName. An optional embedded page opens in a WebView, and back presses step
 * through its history before leaving the screen.
 */
package com.dalviza.fifa2018.Activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.dalviza.fifa2018.R;
import com.dalviza.fifa2018.adapter.FixtureAdapter;
import com.dalviza.fifa2018.model.Constants;
import com.dalviza.fifa2018.model.LiveResult;
import com.dalviza.fifa2018.model.TeamFlag;
import com.dalviza.fifa2018.volley.WebApiCallBackListener;
import com.dalviza.fifa2018.volley.WebRequest;

import java.util.ArrayList;
import java.util.List;

public class LiveScore extends AppCompatActivity implements WebApiCallBackListener {

    TextView round, team1, team2, comment, date;
    ImageView imageLeft, imageRight;

    /**
     * Maps team names to flag drawable names. It is replaced in onCreate by the list read from
     * assets, and both flag images are looked up in it.
     */
    List<TeamFlag> teamFlags = new ArrayList<>();

    /**
     * Stays null until a response parses successfully. A null value leads onResponse to the
     * no-live panel.
     */
    LiveResult liveResult = null;

    /**
     * The match card, the no-live placeholder and the embedded-page section, which are shown and
     * hidden against each other.
     */
    LinearLayout liveLayout, noLive, webLayout;

    WebView webView;

    ProgressDialog progressDialog;

    /*advertisement*/
    AdView myAd;
    private InterstitialAd interstitial;
    InterstitialAd mInterstitialAd;
    /*advertisement*/

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_score);

        getSupportActionBar().setTitle(getString(R.string.live_score));
        getSupportActionBar().setDisplayShowTitleEnabled(true);

        liveLayout = findViewById(R.id.liveLayout);

        noLive = findViewById(R.id.noLive);

        webLayout = findViewById(R.id.webLayout);

        webView = findViewById(R.id.webview);

        round = findViewById(R.id.round);

        team1 = findViewById(R.id.team1);

        team2 = findViewById(R.id.team2);

        comment = findViewById(R.id.comment);

        date = findViewById(R.id.date);

        imageLeft = findViewById(R.id.imageLeft);

        imageRight = findViewById(R.id.imageRight);

        teamFlags = PointsTable.readFlags(this);

        // All sections start hidden, so nothing shows until a response or an error picks one.
        noLive.setVisibility(View.GONE);

        liveLayout.setVisibility(View.GONE);

        webLayout.setVisibility(View.GONE);

        progressDialog = new ProgressDialog(this);
        // The user cannot dismiss the dialog; only onResponse or onError closes it.
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Loading....");
        progressDialog.show();

        WebRequest webRequest = new WebRequest(Request.Method.POST, 0,
                "http://scores.example/icc_2019/index.php/app/Icc_2019/getLive", this, this);
        // to allow volley to request
        webRequest.setRequestQueue();

        /*advertisement*/

        myAd = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        myAd.loadAd(adRequest);

        /*advertisement*/

        AdRequest adRequest1 = new AdRequest.Builder().build();
        interstitial = new InterstitialAd(this);
        interstitial.setAdUnitId(getString(R.string.admob_interstitial_id));
        interstitial.loadAd(adRequest1);
        // The listener shows the interstitial as soon as it finishes loading, through
        // displayInterstitial.
        interstitial.setAdListener(new AdListener() {
            public void onAdLoaded() {
                displayInterstitial();
            }
        });

    }

    @Override
    public void onResponse(Object tag, Object response) {

        // The dialog is closed before parsing, so it goes away whatever the outcome.
        if (progressDialog.isShowing()) {
            progressDialog.cancel();
        }
        try {
            // A parse failure is swallowed and leaves liveResult unchanged, which is null on the
            // first response, so the no-live branch runs.
            liveResult = WebRequest.getGson().fromJson(
                    response.toString(), LiveResult.class);
        } catch (Exception e) {
        }
        if (liveResult != null && liveResult.isRunning()) {
            // Only an id above zero is treated as a real match; otherwise the no-live panel shows
            // even while isRunning() is true.
            if (liveResult.getLive().getId()>0) {
                noLive.setVisibility(View.GONE);
                liveLayout.setVisibility(View.VISIBLE);
                round.setText(liveResult.getLive().getRound());
                // The team name and score share one TextView, split across two lines.
                team1.setText(liveResult.getLive().getTeam1() + "\n" + liveResult.getLive().getScore1());
                team2.setText(liveResult.getLive().getTeam2() + "\n" + liveResult.getLive().getScore2());
                comment.setText(liveResult.getLive().getComment());
                // Reformats the server timestamp, for example "2019-06-05 15:00:00" to "05/06/2019
                // 15:00", and the split then keeps only "05/06/2019". A null or empty result
                // blanks the field.
                String dt = Constants.convertDateToString(Constants.convertStringToDate(liveResult.getLive().getDate(), "yyyy-MM-dd HH:mm:ss"), "dd/MM/yyyy HH:mm");
                if (dt!=null && !dt.isEmpty())
                    dt = dt.split(" ")[0];
                else dt = "";
                date.setText(dt);
                // getFlagName gives a drawable name, and getIdentifier turns it into a resource
                // id, or 0 when no drawable has that name.
                imageLeft.setImageResource(getResources().getIdentifier(FixtureAdapter.getFlagName(liveResult.getLive().getTeam1(), teamFlags), "drawable", getPackageName()));
                imageRight.setImageResource(getResources().getIdentifier(FixtureAdapter.getFlagName(liveResult.getLive().getTeam2(), teamFlags), "drawable", getPackageName()));
                // The web section appears only for a non-empty URL; otherwise it stays hidden from
                // onCreate.
                if (liveResult.getUrl() != null && !liveResult.getUrl().isEmpty()) {
                    webLayout.setVisibility(View.VISIBLE);
                    webView.getSettings().setLoadsImagesAutomatically(true);
                    webView.getSettings().setJavaScriptEnabled(true);
                    webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
                    webView.loadUrl(liveResult.getUrl());
                    // Returning false keeps followed links inside this WebView rather than handing
                    // them to another app.
                    webView.setWebViewClient(new WebViewClient() {
                        public boolean shouldOverrideUrlLoading(WebView view, String url) {
                            return false;
                        }
                    });
                }
            } else {
                noLive.setVisibility(View.VISIBLE);
                liveLayout.setVisibility(View.GONE);
            }
        } else {
            noLive.setVisibility(View.VISIBLE);
            liveLayout.setVisibility(View.GONE);
        }

    }

    @Override
    public void onError(Object tag, VolleyError error) {
        if (progressDialog.isShowing()) {
            progressDialog.cancel();
        }
        // A network error shows the same no-live panel as an empty response.
        noLive.setVisibility(View.VISIBLE);
        liveLayout.setVisibility(View.GONE);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {

            case android.R.id.home:
                // The up button calls super.onBackPressed directly, so it leaves the screen
                // without stepping back through the WebView history.
                super.onBackPressed();
                overridePendingTransition(R.anim.enter, R.anim.exit);
                break;
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        // Back first walks back through pages visited in the WebView, and leaves the activity only
        // when there is no history left.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
            overridePendingTransition(R.anim.enter, R.anim.exit);

        }
    }

    /*advertisement*/
    public void displayInterstitial() {
        // Showing is skipped unless the ad has loaded.
        if (interstitial.isLoaded()) {
            interstitial.show();
        }
    }
    /*advertisement*/
}
