/*
 * Builds the team list once, in onCreate. For every entry from PointsTable.readFlags it inflates a
 * row, sets the team name, looks up the flag drawable by the entry's flag name and appends the row
 * to a vertical layout, keeping the list's order. Home and back close the screen with the enter
 * and exit animations.
 */
package com.dalviza.fifa2018.Activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalviza.fifa2018.R;
import com.dalviza.fifa2018.model.TeamFlag;

/**
 * The teams of the flags.xml asset, one row each with its flag and name.
 */
public class TeamList extends AppCompatActivity {

    LinearLayout teamLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_team_list);

        getSupportActionBar().setTitle(getString(R.string.teams));
        getSupportActionBar().setDisplayShowTitleEnabled(true);

        teamLayout = findViewById(R.id.teamLayout);
        for (TeamFlag teamFlag : PointsTable.readFlags(this)) {
            View v = getLayoutInflater().inflate(R.layout.team_row, null);
            ((TextView) v.findViewById(R.id.name)).setText(teamFlag.getTeam());
            ((ImageView) v.findViewById(R.id.imageView)).setImageResource(
                    getResources().getIdentifier(teamFlag.getFlag(), "drawable", getPackageName()));
            teamLayout.addView(v);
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
