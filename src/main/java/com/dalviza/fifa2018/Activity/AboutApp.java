/*
 * Shows the app's label and the installed package's versionName in one text view, under an action
 * bar titled with the about string. The home button and back both close the screen with the enter
 * and exit animations.
 */
package com.dalviza.fifa2018.Activity;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.widget.TextView;

import com.dalviza.fifa2018.R;

/**
 * The app's name and its versionName.
 */
public class AboutApp extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_app);

        getSupportActionBar().setTitle(getString(R.string.about));
        getSupportActionBar().setDisplayShowTitleEnabled(true);

        // This stays empty if the package lookup fails, so the text then ends in "Version " with
        // nothing after it.
        String versionName = "";
        try {
            versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        ((TextView) findViewById(R.id.about)).setText(getString(R.string.app_name) + "\nVersion " + versionName);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                this.onBackPressed();
                break;
        }
        // Returns true for every item, so items other than home are also reported as handled, with
        // no action taken.
        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.enter, R.anim.exit);
    }
}
