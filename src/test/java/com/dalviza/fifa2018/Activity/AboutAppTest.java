/*
 * Starts AboutApp under Robolectric and checks the label text, which is built from the app name
 * and the versionName of the test build.
 */
package com.dalviza.fifa2018.Activity;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.dalviza.fifa2018.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AboutAppTest {

    @Test
    public void aboutShowsTheVersionName() {
        AboutApp activity = Robolectric.buildActivity(AboutApp.class).setup().get();
        assertEquals("Cricket 2019\nVersion 1.0", ((TextView) activity.findViewById(R.id.about)).getText().toString());
    }
}
