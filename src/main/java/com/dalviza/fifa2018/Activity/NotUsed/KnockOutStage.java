/*
 * Shows the knockout bracket as five fixed sections (round of 16, quarter-finals, semi-finals,
 * third place and final), each in its own RecyclerView with its own FixtureAdapter. The fixtures
 * are built in code; each builder returns a new list and draws its match numbers from the shared
 * matchNo counter. The order in which onCreate calls the builders therefore decides which numbers
 * each round gets. Later rounds name their sides by earlier match numbers written as literal text.
 */
package com.dalviza.fifa2018.Activity.NotUsed;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.dalviza.fifa2018.R;
import com.dalviza.fifa2018.adapter.FixtureAdapter;
import com.dalviza.fifa2018.model.Constants;
import com.dalviza.fifa2018.model.Fixtures;
import com.dalviza.fifa2018.model.TeamFlag;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class KnockOutStage extends AppCompatActivity {
    List<TeamFlag> teamFlags = new ArrayList<>();
    RecyclerView recyclerR16,recyclerQF,recyclerFinal,recyclerTP,recyclerSF;
    LinearLayoutManager mLayoutManagerR16,mLayoutManagerQF,mLayoutManagerSF,mLayoutManagerTP,mLayoutManagerFinal;
    FixtureAdapter fixtureQF,fixtureR16,fixtureSF,fixtureFinal,fixtureTP;
    /**
     * This running match number is shared by all round builders, and each fixture takes the next
     * value. Starting at 49 and building in onCreate's order, round of 16 gets 49–56,
     * quarter-finals 57–60, semi-finals 61–62, third place 63 and final 64, as the labels count.
     */
    int matchNo=49;
    /**
     * matchNo belongs to this instance, so an activity recreated by the system starts numbering
     * again from 49 rather than continuing.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_knock_out_stage);
        recyclerR16=findViewById(R.id.recyclerR16);
        recyclerQF=findViewById(R.id.recyclerQF);
        recyclerSF=findViewById(R.id.recyclerSF);
        recyclerTP=findViewById(R.id.recyclerTP);
        recyclerFinal=findViewById(R.id.recyclerFinal);
        // Five separate managers are needed because a LinearLayoutManager can be attached to only
        // one RecyclerView at a time.
        mLayoutManagerR16=new LinearLayoutManager(getApplicationContext());
        mLayoutManagerQF=new LinearLayoutManager(getApplicationContext());
        mLayoutManagerSF=new LinearLayoutManager(getApplicationContext());
        mLayoutManagerTP=new LinearLayoutManager(getApplicationContext());
        mLayoutManagerFinal=new LinearLayoutManager(getApplicationContext());
        recyclerR16.setLayoutManager(mLayoutManagerR16);
        recyclerR16.setItemAnimator(new DefaultItemAnimator());
        recyclerQF.setLayoutManager(mLayoutManagerQF);
        recyclerQF.setItemAnimator(new DefaultItemAnimator());
        recyclerSF.setLayoutManager(mLayoutManagerSF);
        recyclerSF.setItemAnimator(new DefaultItemAnimator());
        recyclerTP.setLayoutManager(mLayoutManagerTP);
        recyclerTP.setItemAnimator(new DefaultItemAnimator());
        recyclerFinal.setLayoutManager(mLayoutManagerFinal);
        recyclerFinal.setItemAnimator(new DefaultItemAnimator());
        // Moving the third-place adapter line below the final would number the final 63 and third
        // place 64, while the labels inside the builders would not change.
        fixtureR16=new FixtureAdapter(getRound16(),this,teamFlags);
        recyclerR16.setAdapter(fixtureR16);
        fixtureQF=new FixtureAdapter(getQuarterFinal(),this,teamFlags);
        recyclerQF.setAdapter(fixtureQF);
        fixtureSF=new FixtureAdapter(getSemiFinal(),this,teamFlags);
        recyclerSF.setAdapter(fixtureSF);
        fixtureTP=new FixtureAdapter(getThirdPlace(),this,teamFlags);
        recyclerTP.setAdapter(fixtureTP);
        fixtureFinal=new FixtureAdapter(getFinal(),this,teamFlags);
        recyclerFinal.setAdapter(fixtureFinal);
    }
    /**
     * Adds eight fixtures with the same sides and kick-off text, so only their match numbers tell
     * them apart. Calling this again on the same activity would continue numbering from wherever
     * the last builder stopped.
     */
    private List<Fixtures> getRound16()
    {
        List<Fixtures> r16List=new ArrayList<>();
        // matchNo++ uses the current value and then advances it, so this fixture gets 49 and the
        // counter moves to 50.
        Fixtures r16=new Fixtures(matchNo++,"","Winner Group A","Runner Group B", Constants.convertStringToDate("20/7/2018 16:30","dd/MM/yyyy HH:mm"));
        r16List.add(r16);
         Fixtures r161=new Fixtures(matchNo++,"","Winner Group A","Runner Group B", Constants.convertStringToDate("20/7/2018 16:30","dd/MM/yyyy HH:mm"));
        r16List.add(r161);
         Fixtures r162=new Fixtures(matchNo++,"","Winner Group A","Runner Group B", Constants.convertStringToDate("20/7/2018 16:30","dd/MM/yyyy HH:mm"));
        r16List.add(r162);
         Fixtures r163=new Fixtures(matchNo++,"","Winner Group A","Runner Group B", Constants.convertStringToDate("20/7/2018 16:30","dd/MM/yyyy HH:mm"));
        r16List.add(r163);
         Fixtures r164=new Fixtures(matchNo++,"","Winner Group A","Runner Group B", Constants.convertStringToDate("20/7/2018 16:30","dd/MM/yyyy HH:mm"));
        r16List.add(r164);
         Fixtures r165=new Fixtures(matchNo++,"","Winner Group A","Runner Group B", Constants.convertStringToDate("20/7/2018 16:30","dd/MM/yyyy HH:mm"));
        r16List.add(r165);
         Fixtures r166=new Fixtures(matchNo++,"","Winner Group A","Runner Group B", Constants.convertStringToDate("20/7/2018 16:30","dd/MM/yyyy HH:mm"));
        r16List.add(r166);
         Fixtures r167=new Fixtures(matchNo++,"","Winner Group A","Runner Group B", Constants.convertStringToDate("20/7/2018 16:30","dd/MM/yyyy HH:mm"));
        r16List.add(r167);
        return r16List;
    }
    /**
     * Pairs consecutive round-of-16 winners by literal match number: 49 with 50, 51 with 52, 53
     * with 54 and 55 with 56.
     */
    private List<Fixtures> getQuarterFinal()
    {
        List<Fixtures> qfList=new ArrayList<>();
        Fixtures qf=new Fixtures(matchNo++,"","Winners Match 49","Winners Match 50", Constants.convertStringToDate("20/7/2018 16:30","dd/MM/yyyy HH:mm"));
        qfList.add(qf);
        Fixtures qf1=new Fixtures(matchNo++,"","Winners Match 51","Winners Match 52", Constants.convertStringToDate("20/7/2018 16:30","dd/MM/yyyy HH:mm"));
        qfList.add(qf1);
        Fixtures qf2=new Fixtures(matchNo++,"","Winners Match 53","Winners Match 54", Constants.convertStringToDate("20/7/2018 16:30","dd/MM/yyyy HH:mm"));
        qfList.add(qf2);
        Fixtures qf3=new Fixtures(matchNo++,"","Winners Match 55","Winners Match 56", Constants.convertStringToDate("20/7/2018 16:30","dd/MM/yyyy HH:mm"));
        qfList.add(qf3);
        return qfList;
    }
    /**
     * Pairs quarter-final winners 57 with 58 and 59 with 60, again as literal text.
     */
    private List<Fixtures> getSemiFinal()
    {
        List<Fixtures> sfList=new ArrayList<>();
        Fixtures sf=new Fixtures(matchNo++,"","Winners Match 57","Winners Match 58", Constants.convertStringToDate("20/7/2018 16:30","dd/MM/yyyy HH:mm"));
        sfList.add(sf);
        Fixtures sf1=new Fixtures(matchNo++,"","Winners Match 59","Winners Match 60", Constants.convertStringToDate("20/7/2018 16:30","dd/MM/yyyy HH:mm"));
        sfList.add(sf1);

        return sfList;
    }
    /**
     * Its sides are the losers of matches 61 and 62, the same pair whose winners meet in getFinal.
     */
    private List<Fixtures> getThirdPlace()
    {
        List<Fixtures> tpList=new ArrayList<>();
        Fixtures tp=new Fixtures(matchNo++,"","Losers Match 61","Losers Match 62", Constants.convertStringToDate("20/7/2018 16:30","dd/MM/yyyy HH:mm"));
        tpList.add(tp);
        return tpList;
    }
    /**
     * Called last, so it takes whatever value matchNo has reached after the other four builders.
     */
    private List<Fixtures> getFinal()
    {
        List<Fixtures> finalList=new ArrayList<>();
        Fixtures finalMatch=new Fixtures(matchNo++,"","Winners Match 61","Winners Match 62", Constants.convertStringToDate("20/7/2018 16:30","dd/MM/yyyy HH:mm"));
        finalList.add(finalMatch);
        return finalList;
    }
    /**
     * Returns the text of the first child of the first element named tag anywhere below element. A
     * missing tag, or an element with no children, makes item(0) return null, so the chained call
     * throws NullPointerException.
     */
    private static String getValue(String tag, Element element) {
        NodeList nodeList=element.getElementsByTagName(tag).item(0).getChildNodes();
        Node node=nodeList.item(0);
        return node.getNodeValue();
    }
}
