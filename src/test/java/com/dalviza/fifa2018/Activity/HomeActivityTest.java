/*
 * Drives HomeActivity under Robolectric against ScoreServerRule, which serves canned replies by
 * request name. The tests check the fixture lists, the once-a-day update check and its dialog, the
 * offset chooser, menu and button navigation, and the countdown. start() waits for the progress
 * dialog to close, so any update reply has been handled before the asserts run. Some tests depend
 * on state carried between launches: the stored update day and version, the saved offset and the
 * static HomeActivity.utcTime, which one test resets by hand.
 */
package com.dalviza.fifa2018.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.dalviza.fifa2018.R;
import com.dalviza.fifa2018.ScoreServerRule;
import com.dalviza.fifa2018.model.Constants;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    @Rule
    public ScoreServerRule server = new ScoreServerRule();

    /**
     * Reads a text view from a row the RecyclerView has already laid out. A position that has no
     * holder would fail here.
     */
    private static String text(RecyclerView list, int position, int id) {
        return ScoreServerRule.text(list.findViewHolderForAdapterPosition(position).itemView, id);
    }

    private static final String STORE = "https://play.google.com/store/apps/details?id=com.dalviza.fifa2018";

    /**
     * Starts the launcher and lets its update request, if it makes one, come back.
     */
    private static HomeActivity start() throws InterruptedException {
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ScoreServerRule.await(() -> !activity.progressDialog.isShowing());
        return activity;
    }

    @Test
    public void listsGroupFixturesThenSemiFinalsAndFinal() throws Exception {
        HomeActivity activity = start();

        // The group list holds 45 fixtures, and the numbering continues into the semi-final list
        // (46 and 47) and the final list (48).
        assertEquals(45, activity.recyclerView.getAdapter().getItemCount());
        assertEquals("Match 1", text(activity.recyclerView, 0, R.id.no));
        assertEquals("England", text(activity.recyclerView, 0, R.id.team1));
        assertEquals("30/05/2019", text(activity.recyclerView, 0, R.id.date));
        // 09:30 is the fixture's UTC time with no offset, since none has been chosen yet.
        assertEquals("09:30", text(activity.recyclerView, 0, R.id.time));
        assertNotNull(((ImageView) activity.recyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.imageLeft)).getDrawable());
        assertEquals("Match 45", text(activity.recyclerView, 44, R.id.no));
        assertEquals("Match 46", text(activity.recyclerSF, 0, R.id.no));
        assertEquals("Match 47", text(activity.recyclerSF, 1, R.id.no));
        assertEquals("Match 48", text(activity.recyclerFinal, 0, R.id.no));
        assertEquals(View.GONE, activity.timerLayout.getVisibility());
    }

    @Test
    public void newerServerVersionOpensTheUpdateDialogAndIsStored() throws Exception {
        // Version 5 is above the app's versionCode, so the dialog opens showing the server's
        // message.
        server.serve("update", "{\"version\": 5, \"message\": \"Version 5 is out\"}");
        HomeActivity activity = start();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Version 5 is out", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // The positive button opens the store page. Idling the main looper lets queued work finish
        // before the started intent is read.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(STORE, store.getDataString());
        // The check stores today's date as dd-MM-yyyy, along with the server's version.
        assertEquals(Constants.convertDateToString(new Date(), "dd-MM-yyyy"), Constants.getUpdateDate(activity));
        assertEquals(5, Constants.getPlayVersion(activity));

        // The stored version 5 exceeds versionCode 1, so the check runs again the same day; an
        // empty message gives update_message.
        server.serve("update", "{\"version\": 3, \"message\": \"\"}");
        activity = start();
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.update_message), ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());

        // A version that is not above versionCode opens no dialog.
        server.serve("update", "{\"version\": 1}");
        activity = start();
        // The latest dialog is still the progress dialog, so no update dialog was made, yet the
        // stored version is overwritten with 1.
        assertSame(activity.progressDialog, ShadowDialog.getLatestDialog());
        assertEquals(1, Constants.getPlayVersion(activity));

        // Checked today and nothing newer stored: no request.
        activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        assertFalse(activity.progressDialog.isShowing());
    }

    @Test
    public void failedOrUnreadableUpdateRepliesAndBeingOffline() throws Exception {
        HomeActivity activity = start();
        // With no update reply served, the request fails silently: no toast appears and no day is
        // stored.
        assertNull(ShadowToast.getLatestToast());
        assertNull(Constants.getUpdateDate(activity));

        // A reply that is not JSON shows the retry toast.
        server.serve("update", "not json");
        activity = start();
        assertEquals(activity.getString(R.string.retry), ShadowToast.getTextOfLatestToast());

        // With the stored day cleared and no active network, the launch skips the request, so no
        // progress dialog shows.
        Constants.setUpdateDate(activity, null);
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        assertFalse(activity.progressDialog.isShowing());
    }

    @Test
    public void choosingAnOffsetSavesItRenamesTheItemAndShiftsEveryList() throws Exception {
        HomeActivity activity = start();
        shadowOf(activity).clickMenuItem(R.id.time);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        RadioGroup group = dialog.findViewById(R.id.radiogroup);
        // There is one button per whole-hour offset from -12 to +12, and the button id is the
        // offset plus 12, so the default offset 0 is id 12.
        assertEquals(25, group.getChildCount());
        assertEquals(12, group.getCheckedRadioButtonId());

        // Checking id 14 picks offset +2. The dialog closes at once, the value is saved under
        // "time" in the "time" preferences, and the menu title changes.
        group.check(14);
        assertFalse(dialog.isShowing());
        assertEquals(2, activity.getSharedPreferences("time", Context.MODE_PRIVATE).getInt("time", 0));
        assertEquals("Time: UTC+2", activity.mainMenu.findItem(R.id.time).getTitle().toString());
        shadowOf(Looper.getMainLooper()).idle();
        // After the looper runs, the rows are rebound, and the 09:30 start shows as 11:30 in both
        // the group list and the semi-final list.
        assertEquals("11:30", text(activity.recyclerView, 0, R.id.time));
        assertEquals("11:30", text(activity.recyclerSF, 0, R.id.time));

        // Resetting the static value shows that a new launch restores +2 from preferences, in the
        // final list and in the menu title.
        HomeActivity.utcTime = 0;
        activity = start();
        assertEquals("11:30", text(activity.recyclerFinal, 0, R.id.time));
        assertEquals("Time: UTC+2", activity.mainMenu.findItem(R.id.time).getTitle().toString());
    }

    @Test
    public void menuAndButtonsOpenTheirScreens() throws Exception {
        HomeActivity activity = start();
        ShadowActivity shadow = shadowOf(activity);
        // Rate us and check update both open the same store page.
        shadow.clickMenuItem(R.id.rate_us);
        assertEquals(STORE, shadow.getNextStartedActivity().getDataString());
        shadow.clickMenuItem(R.id.check_update);
        assertEquals(STORE, shadow.getNextStartedActivity().getDataString());
        shadow.clickMenuItem(R.id.share);
        Intent chooser = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // Share sends the store link as text inside a chooser.
        assertEquals("http://play.google.com/store/apps/details?id=com.dalviza.fifa2018",
                ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
        shadow.clickMenuItem(R.id.aboutApp);
        assertEquals(AboutApp.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());

        View screen = activity.getWindow().getDecorView();
        // Each home-screen button is found by its visible label and must start the matching
        // screen.
        String[][] buttons = {{"Points Table", PointsTable.class.getName()}, {"Live Score", LiveScore.class.getName()},
                {"Results", ResultActivity.class.getName()}, {"Teams", TeamList.class.getName()}};
        for (String[] button : buttons) {
            ScoreServerRule.withText(screen, button[0]).performClick();
            assertEquals(button[1], shadow.getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void countdownToAStartAheadStaysSteadyWithAnOffset() throws Exception {
        // Only created at first, so the fields can be set before start and resume build the
        // countdown.
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).create();
        HomeActivity activity = controller.get();
        HomeActivity.utcTime = 2;
        // The start is 3 days and 30 minutes ahead, and with offset +2 it reads as 03 days and 02
        // hours. The reading stays the same over three one-second ticks, so the offset is not
        // added again on each tick.
        activity.startDate = new Date(System.currentTimeMillis() + 3 * activity.oneDay + 30 * activity.oneMinute);
        controller.start().resume();
        assertEquals(View.VISIBLE, activity.timerLayout.getVisibility());
        for (int tick = 0; tick < 3; tick++) {
            Thread.sleep(1000);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("03", activity.daysTV.getText().toString());
            assertEquals("02", activity.hoursTV.getText().toString());
        }
        controller.pause();
    }
}
