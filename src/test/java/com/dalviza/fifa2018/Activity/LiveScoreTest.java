/*
 * Checks LiveScore against canned getLive replies from ScoreServerRule. A running match fills the
 * live panel and loads its page into the web view. A failed request, or a reply without a usable
 * match, leaves only the no-live panel. open() waits for the progress dialog to close, so the
 * reply has been handled before the checks run.
 */
package com.dalviza.fifa2018.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;

import com.dalviza.fifa2018.R;
import com.dalviza.fifa2018.ScoreServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LiveScoreTest {

    @Rule
    public ScoreServerRule server = new ScoreServerRule();

    /**
     * A single match template whose id is filled in with String.format, so the same match can be
     * sent with different ids.
     */
    private static final String MATCH = "{\"id\": %d, \"round\": \"Semi final\", \"team1\": \"India\", \"team2\": \"England\","
            + " \"score1\": \"120/3\", \"score2\": \"251/7\", \"comment\": \"India need 132\", \"date\": \"2019-07-09 09:30:00\"}";

    private static LiveScore open() throws InterruptedException {
        LiveScore activity = Robolectric.buildActivity(LiveScore.class).setup().get();
        ScoreServerRule.await(() -> !activity.progressDialog.isShowing());
        return activity;
    }

    @Test
    public void runningMatchShowsItsScoresAndPage() throws Exception {
        server.serve("getLive", "{\"running\": true, \"url\": \"http://scores.example/live\", \"live\": " + String.format(MATCH, 7) + "}");
        LiveScore activity = open();
        assertEquals(View.VISIBLE, activity.liveLayout.getVisibility());
        assertEquals(View.GONE, activity.noLive.getVisibility());
        assertEquals("Semi final", activity.round.getText().toString());
        // Each team line is the team's name, a newline and its score, as in the results rows.
        assertEquals("India\n120/3", activity.team1.getText().toString());
        assertEquals("England\n251/7", activity.team2.getText().toString());
        assertEquals("India need 132", activity.comment.getText().toString());
        // Only the day part of the match date is shown.
        assertEquals("09/07/2019", activity.date.getText().toString());
        assertNotNull(((ImageView) activity.findViewById(R.id.imageLeft)).getDrawable());
        assertEquals(View.VISIBLE, activity.webLayout.getVisibility());
        assertEquals("http://scores.example/live", shadowOf(activity.webView).getLastLoadedUrl());
    }

    @Test
    public void noRunningMatchOrAFailedRequestShowsTheNoLivePanel() throws Exception {
        // First no data file, so the request fails; then two replies without a live match.
        String[] replies = {null, "{\"running\": false}", "{\"running\": true, \"live\": " + String.format(MATCH, 0) + "}"};
        // The third reply says running, but its match has id 0 and there is no page url, and it
        // must still give the no-live panel.
        for (String reply : replies) {
            if (reply != null) {
                server.serve("getLive", reply);
            }
            LiveScore activity = open();
            assertEquals(View.VISIBLE, activity.noLive.getVisibility());
            assertEquals(View.GONE, activity.liveLayout.getVisibility());
        }
    }
}
