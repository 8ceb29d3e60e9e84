/*
 * Reads the fixtures.xml asset into a list of Fixtures and shows it in one RecyclerView, with team
 * flags loaded from PointsTable. Each start element supplies a number, a round, two teams, a date
 * and a time. The parsed time is moved by MainActivity.utcTime hours so it shows in the user's
 * chosen offset. Parsing runs before the adapter is made, so the adapter is built over the already
 * filled list.
 */
package com.dalviza.fifa2018.Activity.NotUsed;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.dalviza.fifa2018.Activity.PointsTable;
import com.dalviza.fifa2018.R;
import com.dalviza.fifa2018.adapter.FixtureAdapter;
import com.dalviza.fifa2018.model.Constants;
import com.dalviza.fifa2018.model.Fixtures;
import com.dalviza.fifa2018.model.TeamFlag;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class GroupStage extends AppCompatActivity {

    List<Fixtures> fixturesList=new ArrayList<>();
    List<TeamFlag> teamFlags=new ArrayList<>();
    RecyclerView recyclerView;
    LinearLayoutManager mLayoutManager;
    FixtureAdapter fixtureAdapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_stage);
        readGroupFixture();
        teamFlags= PointsTable.readFlags(this);
        recyclerView=findViewById(R.id.recycler_view);
        mLayoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        fixtureAdapter=new FixtureAdapter(fixturesList,this,teamFlags);
        recyclerView.setAdapter(fixtureAdapter);

    }

    /**
     * Any exception from opening, parsing or reading a value is caught and logged. A bad entry
     * therefore stops the loop but keeps every fixture added before it, and the screen shows that
     * partial list.
     */
    public void readGroupFixture() {
        Constants.print("readXML");
        // Try-with-resources closes the asset stream whether parsing succeeds or throws.
        try (InputStream is = getAssets().open("fixtures.xml")) {
            DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
            DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
            Document doc = dBuilder.parse(is);
            Element element=doc.getDocumentElement();
            element.normalize();
            NodeList nList = doc.getElementsByTagName("start");
            for (int i=0 ; i<nList.getLength(); i++)
            {
                Constants.print("inside loop");
                Fixtures fix = new Fixtures();
                Node node = nList.item(i);
                if(node.getNodeType() == Node.ELEMENT_NODE)
                {
                    Element start = (Element) node;
                    // MainActivity.getValue returns the text of the first element with the given
                    // tag below start. parseInt throws on a non-numeric value, which ends parsing
                    // through the catch below.
                    fix.setNo(Integer.parseInt(MainActivity.getValue("no", start)));
                    fix.setRound(MainActivity.getValue("round",start));
                    fix.setTeam1(MainActivity.getValue("team1",start));
                    fix.setTeam2(MainActivity.getValue("team2",start));
                    // The date and time elements are joined with one space and parsed with the
                    // pattern dd/MM/yyyy HH:mm.
                    fix.setDate(Constants.convertStringToDate(MainActivity.getValue("date",start)+" "+MainActivity.getValue("time",start),"dd/MM/yyyy HH:mm"));
                    Calendar cl= Calendar.getInstance();
                    cl.setTime(fix.getDate());
                    // Calendar.add carries over into the date: 22:30 with utcTime 3 becomes 01:30
                    // on the next day, and 01:00 with utcTime -2 becomes 23:00 on the day before.
                    // The offset in effect when this screen opens is the one applied.
                    cl.add(Calendar.HOUR,MainActivity.utcTime);
                    fix.setDate(cl.getTime());
                }
                Constants.print(fix.getNo()+" "+fix.getRound()+" "+fix.getTeam1()+" "+fix.getTeam2()+" "+ Constants.convertDateToString(fix.getDate(),"dd-MM-yyyy"));
                fixturesList.add(fix);
            }
        }
        catch(Exception e)
        {
            e.printStackTrace();
            Constants.print(e.getMessage());
            Constants.print("inside exception");
        }
        Constants.print("end");
    }
}
