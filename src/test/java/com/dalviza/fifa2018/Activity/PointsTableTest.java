/*
 * Serves a five-team points table from the test's own score server, builds PointsTable and waits
 * for its progress dialog to close, which marks the reply as handled. It then checks the rows
 * against the JSON built here, the green fill of the top four, the flags, and that the up button
 * finishes the activity.
 */
package com.dalviza.fifa2018.Activity;

import static com.dalviza.fifa2018.ScoreServerRule.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.support.v7.app.ActionBar;
import android.graphics.drawable.ColorDrawable;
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
public class PointsTableTest {

    @Rule
    public ScoreServerRule server = new ScoreServerRule();

    @Test
    public void oneRowPerTeamInTheServersOrderTopFourGreen() throws Exception {
        // Row i gets pos i+1, win 6-i, loss i, nrr "+0.50" followed by i, and pts 12-2i, all but
        // pos as strings; for i = 1 that is 2, australia, 5, 1, +0.501 and 10, which the
        // second-row checks expect.
        StringBuilder points = new StringBuilder("{\"points\": [");
        String[] teams = {"India", "australia", "England", "New Zealand", "Qualifier"};
        for (int i = 0; i < teams.length; i++) {
            points.append(i > 0 ? "," : "").append("{\"pos\": ").append(i + 1).append(", \"team\": \"").append(teams[i])
                    .append("\", \"win\": \"").append(6 - i).append("\", \"loss\": \"").append(i)
                    .append("\", \"nrr\": \"+0.50").append(i).append("\", \"pts\": \"").append(12 - 2 * i).append("\"}");
        }
        // Written before the activity is built, since its request goes out during setup.
        server.serve("getPoints", points.append("]}").toString());
        PointsTable activity = Robolectric.buildActivity(PointsTable.class).setup().get();
        ScoreServerRule.await(() -> !activity.progressDialog.isShowing());

        assertEquals(5, activity.tableLayout.getChildCount());
        View second = activity.tableLayout.getChildAt(1);
        assertEquals("2", text(second, R.id.pos));
        assertEquals("australia", text(second, R.id.name));
        assertEquals("5", text(second, R.id.win));
        assertEquals("1", text(second, R.id.loss));
        assertEquals("+0.501", text(second, R.id.nrr));
        assertEquals("10", text(second, R.id.points));
        assertNotNull(((ImageView) second.findViewById(R.id.imageView)).getDrawable());
        // Only the first four rows get the green fill.
        for (int i = 0; i < 4; i++) {
            assertEquals(Color.parseColor("#ccffcc"), ((ColorDrawable) activity.tableLayout.getChildAt(i).getBackground()).getColor());
        }
        View fifth = activity.tableLayout.getChildAt(4);
        // The fifth row keeps no colour fill and shows no flag.
        assertTrue(fifth.getBackground() == null || !(fifth.getBackground() instanceof ColorDrawable));
        assertNull(((ImageView) fifth.findViewById(R.id.imageView)).getDrawable());

        // The up arrow must be enabled, and clicking the home item must finish the activity.
        assertTrue((activity.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());
    }
}
