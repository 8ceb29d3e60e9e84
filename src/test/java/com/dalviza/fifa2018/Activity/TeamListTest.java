/*
 * Builds TeamList from bundled data with no server, and checks that it lists ten teams with
 * England first and a flag image set in every row.
 */
package com.dalviza.fifa2018.Activity;

import static com.dalviza.fifa2018.ScoreServerRule.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.widget.ImageView;

import com.dalviza.fifa2018.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TeamListTest {

    @Test
    public void listsTheTenTeamsWithTheirFlags() {
        TeamList activity = Robolectric.buildActivity(TeamList.class).setup().get();
        assertEquals(10, activity.teamLayout.getChildCount());
        assertEquals("England", text(activity.teamLayout.getChildAt(0), R.id.name));
        // A null drawable would mean the row's flag was never set.
        for (int i = 0; i < 10; i++) {
            assertNotNull(((ImageView) activity.teamLayout.getChildAt(i).findViewById(R.id.imageView)).getDrawable());
        }
    }
}
