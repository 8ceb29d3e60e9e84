/*
 * Binds a list of Fixtures to fixture_row views for a RecyclerView, reusing holders that cache
 * each row's text and image views. The adapter keeps the list it was given, so later changes to
 * that list show once the adapter is notified. Flags are found through the static getFlagName,
 * which other screens also call with their own flag list.
 */
package com.dalviza.fifa2018.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalviza.fifa2018.R;
import com.dalviza.fifa2018.model.Constants;
import com.dalviza.fifa2018.model.Fixtures;
import com.dalviza.fifa2018.model.TeamFlag;

import java.util.List;

/**
 * One row per fixture: its number, round, both teams with their flags, and its date and time as
 * already shifted by the UTC offset.
 */
public class FixtureAdapter extends RecyclerView.Adapter<FixtureAdapter.MyViewHolder> {

    private List<Fixtures> fixturesList;
    private Context context;
    private List<TeamFlag> teamFlags;

    /**
     * Looks up every child view once, when the row is created, so that binding only has to set
     * values.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView no, round, team1, team2, date, time;
        ImageView imageLeft, imageRight;

        public MyViewHolder(View view) {
            super(view);
            no = view.findViewById(R.id.no);
            round = view.findViewById(R.id.round);
            team1 = view.findViewById(R.id.team1);
            team2 = view.findViewById(R.id.team2);
            date = view.findViewById(R.id.date);
            time = view.findViewById(R.id.time);
            imageLeft = view.findViewById(R.id.imageLeft);
            imageRight = view.findViewById(R.id.imageRight);
        }
    }

    public FixtureAdapter(List<Fixtures> fixturesList, Context context, List<TeamFlag> teamFlags) {
        this.fixturesList = fixturesList;
        this.context = context;
        this.teamFlags = teamFlags;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent without attaching it, so the row gets its layout params from
        // the RecyclerView, and the RecyclerView adds the view itself.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.fixture_row, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        Fixtures fixture = fixturesList.get(position);
        holder.no.setText("Match " + fixture.getNo());
        holder.round.setText(fixture.getRound());
        holder.team1.setText(fixture.getTeam1());
        holder.team2.setText(fixture.getTeam2());
        // The Date is printed in UTC, so the text shows whatever shift the Date already carries.
        // For example, a 09:30 UTC start already moved by +2 hours prints "11:30".
        holder.date.setText(Constants.convertDateToString(fixture.getDate(), "dd/MM/yyyy"));
        holder.time.setText(Constants.convertDateToString(fixture.getDate(), "HH:mm"));
        holder.imageLeft.setImageResource(flagId(fixture.getTeam1()));
        holder.imageRight.setImageResource(flagId(fixture.getTeam2()));
    }

    private int flagId(String team) {
        // Resolves the flag name to a drawable id in this app's package each time a row is bound.
        // An unknown team yields 0.
        return context.getResources().getIdentifier(getFlagName(team, teamFlags), "drawable", context.getPackageName());
    }

    @Override
    public int getItemCount() {
        return fixturesList.size();
    }

    /**
     * The height in pixels of one row: every row has the same fixed height.
     */
    public int getHeight() {
        return context.getResources().getDimensionPixelSize(R.dimen.fixture_height);
    }

    /**
     * The flag's drawable name for this team, ignoring case. A team with no flag gets "", which
     * finds no drawable, so its image stays empty.
     */
    public static String getFlagName(String team, List<TeamFlag> teamFlags) {
        // A linear scan that returns the first match, so when team names repeat, the earlier entry
        // wins.
        for (TeamFlag teamFlag : teamFlags) {
            if (teamFlag.getTeam().equalsIgnoreCase(team)) {
                return teamFlag.getFlag();
            }
        }
        return "";
    }
}
