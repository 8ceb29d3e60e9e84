/*
 * Fetches the finished matches with one POST through WebRequest and adds one row per match to a
 * vertical layout. A non-cancelable progress dialog covers the screen from onCreate until either
 * callback arrives. onResponse parses the reply with the shared Gson into Result objects.
 * resultRow fills each row with the round, both teams with their scores, the comment, the day part
 * of the date and the flags looked up in the list read in onCreate. Replies arrive on the main
 * thread, so the views are changed directly.
 */
package com.dalviza.fifa2018.Activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.dalviza.fifa2018.R;
import com.dalviza.fifa2018.adapter.FixtureAdapter;
import com.dalviza.fifa2018.model.Constants;
import com.dalviza.fifa2018.model.Result;
import com.dalviza.fifa2018.model.TeamFlag;
import com.dalviza.fifa2018.volley.WebApiCallBackListener;
import com.dalviza.fifa2018.volley.WebRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * The finished matches that the server returns, one row each in the server's order.
 */
public class ResultActivity extends AppCompatActivity implements WebApiCallBackListener {

    List<TeamFlag> teamFlags = new ArrayList<>();

    LinearLayout resultLayout;

    ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result);

        getSupportActionBar().setTitle(getString(R.string.results));
        getSupportActionBar().setDisplayShowTitleEnabled(true);

        resultLayout = findViewById(R.id.resultLayout);

        // The flags are loaded before the request is queued, so resultRow can always look them up
        // when the reply comes.
        teamFlags = PointsTable.readFlags(this);

        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Loading....");
        progressDialog.show();

        // Tag 0 is handed back to both callbacks, which ignore it.
        WebRequest webRequest = new WebRequest(Request.Method.POST, 0,
                "http://scores.example/icc_2019/index.php/app/Icc_2019/getResults", this, this);
        webRequest.setRequestQueue();
    }

    @Override
    public void onResponse(Object tag, Object response) {
        if (progressDialog.isShowing()) {
            progressDialog.cancel();
        }
        try {
            // A reply that is not a JSON array of matches throws here and shows the retry toast
            // instead. A reply of JSON null gives a null array, which fails in the loop and ends
            // the same way. Rows added before a later failure stay on screen.
            Result[] results = WebRequest.getGson().fromJson(response.toString(), Result[].class);
            for (Result result : results) {
                resultLayout.addView(resultRow(result));
            }
        } catch (Exception e) {
            Toast.makeText(this, R.string.retry, Toast.LENGTH_LONG).show();
        }
    }

    private View resultRow(Result result) {
        View v = getLayoutInflater().inflate(R.layout.result_row, null);
        ((TextView) v.findViewById(R.id.round)).setText(result.getRound());
        ((TextView) v.findViewById(R.id.team1)).setText(result.getTeam1() + "\n" + result.getScore1());
        ((TextView) v.findViewById(R.id.team2)).setText(result.getTeam2() + "\n" + result.getScore2());
        ((TextView) v.findViewById(R.id.comment)).setText(result.getComment());
        ((TextView) v.findViewById(R.id.date)).setText(Constants.convertDateToString(
                Constants.convertStringToDate(result.getDate(), "yyyy-MM-dd HH:mm:ss"), "dd/MM/yyyy"));
        ((ImageView) v.findViewById(R.id.imageLeft)).setImageResource(getResources().getIdentifier(
                FixtureAdapter.getFlagName(result.getTeam1(), teamFlags), "drawable", getPackageName()));
        ((ImageView) v.findViewById(R.id.imageRight)).setImageResource(getResources().getIdentifier(
                FixtureAdapter.getFlagName(result.getTeam2(), teamFlags), "drawable", getPackageName()));
        return v;
    }

    @Override
    public void onError(Object tag, VolleyError error) {
        if (progressDialog.isShowing()) {
            progressDialog.cancel();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                this.onBackPressed();
                break;
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.enter, R.anim.exit);
    }
}
