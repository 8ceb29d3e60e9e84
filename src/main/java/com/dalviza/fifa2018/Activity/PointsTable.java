/*
 * Shows the points table fetched once from a web service, and also provides the static readFlags
 * helper that LiveScore reuses. onCreate loads the flag list, shows a blocking progress dialog and
 * sends a POST request. onResponse parses a PointsResponse, and setPointTable inflates one row per
 * team into tableLayout. Parse or build failures show a retry toast, while network errors only
 * close the dialog. Banner and interstitial ads load in onCreate, and the interstitial is shown as
 * soon as it loads.
 */
package com.dalviza.fifa2018.Activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.dalviza.fifa2018.Activity.NotUsed.MainActivity;
import com.dalviza.fifa2018.R;
import com.dalviza.fifa2018.adapter.FixtureAdapter;
import com.dalviza.fifa2018.model.Point;
import com.dalviza.fifa2018.model.PointsResponse;
import com.dalviza.fifa2018.model.TeamFlag;
import com.dalviza.fifa2018.volley.WebApiCallBackListener;
import com.dalviza.fifa2018.volley.WebRequest;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class PointsTable extends AppCompatActivity implements WebApiCallBackListener {


    List<TeamFlag> teamFlags = new ArrayList<>();

    TableLayout tableLayout;

    PointsResponse pointsResponse = null;
    ImageView imageView;
    /**
     * These views are reassigned for every row in setPointTable, so after the loop they refer to
     * the last row.
     */
    TextView pos, name, win, loss, pointView,nrr;

    ProgressDialog progressDialog;

    /*advertisement*/
    AdView myAd;
    private InterstitialAd interstitial;
    InterstitialAd mInterstitialAd;
    /*advertisement*/

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_points_table);

        getSupportActionBar().setTitle(getString(R.string.points_table));
        getSupportActionBar().setDisplayShowTitleEnabled(true);

        tableLayout = findViewById(R.id.tableLayout);

        teamFlags = readFlags(this);

        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Loading....");
        progressDialog.show();

        WebRequest webRequest = new WebRequest(Request.Method.POST, 0,
                "http://scores.example/icc_2019/index.php/app/Icc_2019/getPoints", this, this);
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
        interstitial.setAdListener(new AdListener() {
            public void onAdLoaded() {
                displayInterstitial();
            }
        });
    }

    @Override
    public void onResponse(Object tag, Object response) {
        if (progressDialog.isShowing()) {
            progressDialog.cancel();
        }
        try {
            // Any exception here, such as a null response object or a null list, is caught and
            // shows the retry toast. Rows already added before the failure stay in the table.
            pointsResponse = WebRequest.getGson().fromJson(
                    response.toString(), PointsResponse.class);
            setPointTable(pointsResponse.getPoints());
        } catch (Exception e) {
            Toast.makeText(this, R.string.retry, Toast.LENGTH_LONG).show();
        }

    }

    @Override
    public void onError(Object tag, VolleyError error) {
        // Only the dialog is closed here; the table stays empty and no message is shown.
        if (progressDialog.isShowing()) {
            progressDialog.cancel();
        }
    }

    public void setPointTable(List<Point> points) {
        // Rows are appended in list order, so the server's order is the on-screen order. The
        // position column shows getPos(), not the loop index.
        for (int i = 0; i < points.size(); i++) {
            View v = getLayoutInflater().inflate(R.layout.points_table, null);
            // The first four rows (i from 0 to 3) are tinted green whatever their pos value.
            if (i < 4) {
                v.setBackgroundColor(Color.parseColor("#ccffcc"));
            }
            pos = v.findViewById(R.id.pos);
            name = v.findViewById(R.id.name);
            win = v.findViewById(R.id.win);
            loss = v.findViewById(R.id.loss);
            pointView = v.findViewById(R.id.points);
            nrr = v.findViewById(R.id.nrr);
            imageView = v.findViewById(R.id.imageView);
            imageView.setImageResource(getResources().getIdentifier(FixtureAdapter.getFlagName(points.get(i).getTeam(), teamFlags), "drawable", getPackageName()));
            // Concatenating with "" turns the value into text. Passing an int straight to setText
            // would be read as a string resource id.
            pos.setText("" + points.get(i).getPos());
            name.setText(points.get(i).getTeam());
            win.setText(points.get(i).getWin());
            loss.setText(points.get(i).getLoss());
            nrr.setText(points.get(i).getNrr());
            pointView.setText(points.get(i).getPts());
            tableLayout.addView(v);
        }
    }

    /**
     * Parses assets/flags.xml and builds one TeamFlag per start element, with team and flag read
     * through MainActivity.getValue. Any failure prints a stack trace and returns whatever was
     * collected, so the result is never null but may be empty.
     */
    public static List<TeamFlag> readFlags(Context context) {
        List<TeamFlag> teamFlagList = new ArrayList<>();
        try (InputStream is = context.getAssets().open("flags.xml")) {
            DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
            DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
            Document doc = dBuilder.parse(is);
            Element element = doc.getDocumentElement();
            // Merges adjacent text nodes so each value is read as a single piece of text.
            element.normalize();
            NodeList nList = doc.getElementsByTagName("start");
            for (int i = 0; i < nList.getLength(); i++) {
                TeamFlag teamFlag = new TeamFlag();
                Node node = nList.item(i);

                if (node.getNodeType() == Node.ELEMENT_NODE) {
                    Element start = (Element) node;
                    teamFlag.setTeam(MainActivity.getValue("team", start));
                    teamFlag.setFlag(MainActivity.getValue("flag", start));
                }
                // Every start element yields one entry; its fields are set only when the node is
                // an element.
                teamFlagList.add(teamFlag);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return teamFlagList;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The up button goes through this class's onBackPressed, so it uses the same exit
                // animation as the back key.
                this.onBackPressed();
                break;
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Applies the custom enter/exit animation to the transition away from this screen.
        overridePendingTransition(R.anim.enter, R.anim.exit);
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
