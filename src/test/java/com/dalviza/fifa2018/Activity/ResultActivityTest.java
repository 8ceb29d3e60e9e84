/*
 * Feeds ResultActivity canned getResults replies and checks the rows it builds. A list of two
 * matches must give two rows in the server's order, each showing round, team with score, comment,
 * date and a flag. A reply that is an object instead of a list must still close the progress
 * dialog and leave the list empty.
 */
package com.dalviza.fifa2018.Activity;

import static com.dalviza.fifa2018.ScoreServerRule.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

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
public class ResultActivityTest {

    @Rule
    public ScoreServerRule server = new ScoreServerRule();

    /**
     * Callers must call serve first, since the request goes out during setup; the closed progress
     * dialog marks the reply as handled.
     */
    private static ResultActivity open() throws InterruptedException {
        ResultActivity activity = Robolectric.buildActivity(ResultActivity.class).setup().get();
        ScoreServerRule.await(() -> !activity.progressDialog.isShowing());
        return activity;
    }

    @Test
    public void oneRowPerFinishedMatchInTheServersOrder() throws Exception {
        server.serve("getResults", "[{\"id\": 1, \"round\": \"League\", \"team1\": \"England\", \"team2\": \"India\","
                + " \"score1\": \"287/6\", \"score2\": \"219\", \"comment\": \"England won by 68 runs\", \"date\": \"2019-05-30 09:30:00\"},"
                + " {\"id\": 2, \"round\": \"Final\", \"team1\": \"Australia\", \"team2\": \"Pakistan\","
                + " \"score1\": \"254/5\", \"score2\": \"251/9\", \"comment\": \"Australia won by 5 wickets\", \"date\": \"2019-07-14 09:30:00\"}]");
        ResultActivity activity = open();
        assertEquals(2, activity.resultLayout.getChildCount());
        View first = activity.resultLayout.getChildAt(0);
        assertEquals("League", text(first, R.id.round));
        // Each team cell holds the name and score on two lines.
        assertEquals("England\n287/6", text(first, R.id.team1));
        assertEquals("India\n219", text(first, R.id.team2));
        assertEquals("England won by 68 runs", text(first, R.id.comment));
        // The server's date and time string is shown as the day only, reformatted to dd/MM/yyyy.
        assertEquals("30/05/2019", text(first, R.id.date));
        assertNotNull(((ImageView) first.findViewById(R.id.imageRight)).getDrawable());
        assertEquals("Final", text(activity.resultLayout.getChildAt(1), R.id.round));
    }

    @Test
    public void replyThatDoesNotParseListsNothing() throws Exception {
        // A JSON object where a list is expected.
        server.serve("getResults", "{\"running\": false}");
        ResultActivity activity = open();
        assertFalse(activity.progressDialog.isShowing());
        assertEquals(0, activity.resultLayout.getChildCount());
    }
}
