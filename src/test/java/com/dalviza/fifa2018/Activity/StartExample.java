/*
 * Builds HomeActivity, waits until its progress dialog closes, then prints the texts of the window
 * and of the newest dialog. No ScoreServerRule is used, so the proxy settings and a running score
 * server must come from outside. If no reply arrives, await fails after ten seconds.
 */
package com.dalviza.fifa2018.Activity;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalviza.fifa2018.ScoreServerRule;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The host's part of the README's start command: starts the launcher, lets its update request
 * come back, and prints what the screen and any open dialog show.
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {

    @Test
    public void start() throws Exception {
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ScoreServerRule.await(() -> !activity.progressDialog.isShowing());
        print(activity.getWindow().getDecorView());
        // The latest dialog may already be dismissed, so it is printed only while showing.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("== dialog");
            print(dialog.getWindow().getDecorView());
        }
    }

    /**
     * One line per group of shown texts that sit side by side.
     */
    private static void print(View view) {
        // A hidden group prints nothing for itself or anything under it.
        if (!(view instanceof ViewGroup) || !view.isShown()) {
            return;
        }
        ViewGroup group = (ViewGroup) view;
        StringBuilder line = new StringBuilder();
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            // Only direct TextView children join this line, with newlines flattened and three
            // spaces between them; deeper texts get their own lines from the recursive pass below.
            if (child instanceof TextView && child.isShown() && ((TextView) child).getText().length() > 0) {
                line.append(((TextView) child).getText().toString().replace('\n', ' ')).append("   ");
            }
        }
        if (line.length() > 0) {
            System.out.println(line.toString().trim());
        }
        for (int i = 0; i < group.getChildCount(); i++) {
            print(group.getChildAt(i));
        }
    }
}
