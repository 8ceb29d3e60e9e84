/*
 * Robolectric tests that build this package's screens directly, with no score server, so each one
 * shows only bundled data. The main screen test clicks each button by its visible label and checks
 * which activity it starts. It then drives the time menu dialog and checks that the chosen offset
 * is applied. MainActivity.utcTime is static and so shared with screens built later in the run,
 * which is why the group stage test sets it before building.
 */
package com.dalviza.fifa2018.Activity.NotUsed;

import static com.dalviza.fifa2018.ScoreServerRule.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioGroup;

import com.dalviza.fifa2018.Activity.LiveScore;
import com.dalviza.fifa2018.Activity.ResultActivity;
import com.dalviza.fifa2018.Activity.TeamList;
import com.dalviza.fifa2018.R;
import com.dalviza.fifa2018.ScoreServerRule;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class NotUsedScreensTest {

    /**
     * Only rows the RecyclerView has laid out have a view holder; other positions give null, and
     * reading the text then fails.
     */
    private static String rowText(RecyclerView list, int position, int id) {
        return text(list.findViewHolderForAdapterPosition(position).itemView, id);
    }

    @Test
    public void mainActivityOpensEachScreenAndSetsTheOffset() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(activity);
        View screen = activity.getWindow().getDecorView();
        String[][] buttons = {{"Group Stage", GroupStage.class.getName()}, {"Knockout", DynamicKnockout.class.getName()},
                {"Results", ResultActivity.class.getName()}, {"Live Score", LiveScore.class.getName()},
                {"Teams", TeamList.class.getName()}};
        // Each click is checked before the next because getNextStartedActivity takes the intent
        // off Robolectric's queue; a label that does not match exactly makes withText give null
        // and the click fail.
        for (String[] button : buttons) {
            ScoreServerRule.withText(screen, button[0]).performClick();
            assertEquals(button[1], shadow.getNextStartedActivity().getComponent().getClassName());
        }

        shadowOf(Looper.getMainLooper()).idle();
        shadow.clickMenuItem(R.id.time);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((RadioGroup) dialog.findViewById(R.id.radiogroup)).check(7);
        // Checking the radio button must close the dialog and apply the offset at once, with no
        // further looper run.
        assertFalse(dialog.isShowing());
        // The offset is kept in the static field, in the "time" preferences file under the key
        // "time", and in the menu item's title.
        assertEquals(-5, MainActivity.utcTime);
        assertEquals(-5, activity.getSharedPreferences("time", Context.MODE_PRIVATE).getInt("time", 0));
        assertEquals("Change Time: UTC-5", activity.mainMenu.findItem(R.id.time).getTitle().toString());

        // Refreshing is switched on first so the assertion shows that onRefresh itself turns it
        // off.
        activity.swipeRefresh.setRefreshing(true);
        activity.onRefresh();
        assertFalse(activity.swipeRefresh.isRefreshing());
    }

    @Test
    public void groupStageShiftsTheAssetsFixturesByTheOffset() {
        // Set before building, since the row time asserted below already includes this +3 shift.
        MainActivity.utcTime = 3;
        GroupStage activity = Robolectric.buildActivity(GroupStage.class).setup().get();
        assertEquals(45, activity.recyclerView.getAdapter().getItemCount());
        assertEquals("Match 1", rowText(activity.recyclerView, 0, R.id.no));
        assertEquals("12:30", rowText(activity.recyclerView, 0, R.id.time));
    }

    @Test
    public void dynamicKnockoutShowsOneSectionPerRoundWithFixtures() {
        DynamicKnockout activity = Robolectric.buildActivity(DynamicKnockout.class).setup().get();
        assertEquals(2, activity.dynamicView.getChildCount());
        String[] rounds = {"Round16", "Final"};
        int[] rows = {6, 1};
        for (int i = 0; i < 2; i++) {
            View section = activity.dynamicView.getChildAt(i);
            assertEquals(rounds[i], text(section, R.id.round));
            assertEquals(rows[i], ((RecyclerView) section.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        }
    }

    @Test
    public void knockOutStageNumbersItsFiveSections() {
        KnockOutStage activity = Robolectric.buildActivity(KnockOutStage.class).setup().get();
        RecyclerView[] sections = {activity.recyclerR16, activity.recyclerQF, activity.recyclerSF, activity.recyclerTP, activity.recyclerFinal};
        // Each section holds a consecutive run of match numbers, so its row count is last minus
        // first plus one: 49 to 56 gives 8 rows, and third place 63 to 63 gives 1.
        int[] first = {49, 57, 61, 63, 64};
        int[] last = {56, 60, 62, 63, 64};
        for (int i = 0; i < sections.length; i++) {
            int count = sections[i].getAdapter().getItemCount();
            assertEquals(last[i] - first[i] + 1, count);
            assertEquals("Match " + first[i], rowText(sections[i], 0, R.id.no));
            assertEquals("Match " + last[i], rowText(sections[i], count - 1, R.id.no));
        }
    }
}
