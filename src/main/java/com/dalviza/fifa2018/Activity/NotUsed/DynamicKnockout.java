/*
 * Builds the knockout screen from one JSON document. Gson parses it into a KnockOut holding an
 * ordered list of round names and a flat list of fixtures, and setData groups the fixtures under
 * each round name. setDynamicView then adds one inflated section per non-empty round, each with a
 * header and its own RecyclerView. roundFixtures is the only state passed from the grouping step
 * to the view step.
 */
package com.dalviza.fifa2018.Activity.NotUsed;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.dalviza.fifa2018.R;
import com.dalviza.fifa2018.adapter.FixtureAdapter;
import com.dalviza.fifa2018.model.Fixtures;
import com.dalviza.fifa2018.model.KnockOut;
import com.dalviza.fifa2018.model.RoundFixture;
import com.dalviza.fifa2018.model.TeamFlag;

import java.util.ArrayList;
import java.util.List;

public class DynamicKnockout extends AppCompatActivity {

    Gson gson=new GsonBuilder().create();
    KnockOut knockOut;
    LinearLayout dynamicView;
    List<RoundFixture> roundFixtures;
        List<TeamFlag> teamFlags=new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dynamic_knockout);
        dynamicView=findViewById(R.id.dynamicView);
        // The list is created fresh before parsing because setData only ever appends to it.
        roundFixtures=new ArrayList<>();
        // With this input three round names are listed but only two have fixtures: the six Round16
        // entries form one section, the single Final entry forms another, and Semi Final is
        // dropped. Malformed JSON would make Gson throw here, with nothing in onCreate to catch
        // it.
        getKnockOutData("{\"round\": [ \"Round16\", \"Semi Final\", \"Final\" ],\"fixturesList\": [{\"no\": 1,\"round\": \"Round16\",\"team1\": \"Arg\",\"team2\": \"Bra\",\"time\" : \"2018-9-10 10:15:55 am\",\"venue\" : \"Nou camp\"},{\"no\": 1,\"round\": \"Round16\",\"team1\": \"Arg\",\"team2\": \"Bra\",\"time\" : \"2018-9-10 10:15:55 am\",\"venue\" : \"Nou camp\"},{\"no\": 1,\"round\": \"Round16\",\"team1\": \"Arg\",\"team2\": \"Bra\",\"time\" : \"2018-9-10 10:15:55 am\",\"venue\" : \"Nou camp\"},{\"no\": 1,\"round\": \"Round16\",\"team1\": \"Arg\",\"team2\": \"Bra\",\"time\" : \"2018-9-10 10:15:55 am\",\"venue\" : \"Nou camp\"},{\"no\": 1,\"round\": \"Round16\",\"team1\": \"Arg\",\"team2\": \"Bra\",\"time\" : \"2018-9-10 10:15:55 am\",\"venue\" : \"Nou camp\"},{\"no\": 1,\"round\": \"Round16\",\"team1\": \"Arg\",\"team2\": \"Bra\",\"time\" : \"2018-9-10 10:15:55 am\",\"venue\" : \"Nou camp\"},{\"no\": 1,\"round\": \"Final\",\"team1\": \"Arg\",\"team2\": \"Bra\",\"time\" : \"2018-9-10 10:15:55 am\",\"venue\" : \"Nou camp\"}]}");
    }
    void getKnockOutData(String data)
    {
        // setData must run before setDynamicView, because the view loop reads roundFixtures.
        knockOut=gson.fromJson(data,KnockOut.class);
        setData();
        setDynamicView();
    }
    /**
     * Groups fixtures by round in the order the round list gives, comparing names
     * case-insensitively. Each round scans the whole fixture list, so the cost is rounds times
     * fixtures. A fixture whose round matches no listed name is never shown, and a round name
     * listed twice yields two identical sections.
     */
    void setData()
    {
        for(int i=0;i<knockOut.getRound().size();i++)
        {
            RoundFixture roundFixture=new RoundFixture();
            List<Fixtures> matches=new ArrayList<>();
            for(int j=0;j<knockOut.getFixturesList().size();j++)
            {
                Fixtures fix=knockOut.getFixturesList().get(j);
                if(knockOut.getRound().get(i).equalsIgnoreCase(fix.getRound()))
                {
                    matches.add(fix);
                }
            }
            // Rounds with no matching fixtures are skipped, so no section is built that would hold
            // only a header.
            if(matches.size()!=0)
            {
                roundFixture.setRound(knockOut.getRound().get(i));
                roundFixture.setFixturesList(matches);
                roundFixtures.add(roundFixture);
            }
        }
    }
    /**
     * Sections are appended to dynamicView in roundFixtures order, so the screen follows the order
     * of the round list.
     */
    void setDynamicView()
    {
        for(int i=0;i<roundFixtures.size();i++)
        {
            //dynamic view
            String round=roundFixtures.get(i).getRound();
            List<Fixtures> matches=roundFixtures.get(i).getFixturesList();
            RecyclerView recyclerView;
            LinearLayoutManager mLayoutManager;
            FixtureAdapter fixtureAdapter;
            // Inflating with a null parent leaves the layout's root layout_ attributes unapplied,
            // and addView below attaches the section with dynamicView's default layout params.
            final View v = ((LayoutInflater)getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.dynamic_knockout, null);
            TextView textView=v.findViewById(R.id.round);
            textView.setText(round);
            recyclerView=v.findViewById(R.id.recyclerView);

            // Each section needs its own LinearLayoutManager because one manager can be attached
            // to only one RecyclerView at a time.
            mLayoutManager = new LinearLayoutManager(getApplicationContext());
            recyclerView.setLayoutManager(mLayoutManager);
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            fixtureAdapter=new FixtureAdapter(matches,this,teamFlags);
            recyclerView.setAdapter(fixtureAdapter);
            dynamicView.addView(v);
        }
    }
}
