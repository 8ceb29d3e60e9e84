/*
 * Home screen. Public handlers taking a View each start another screen, and the options menu lets
 * the user pick a UTC offset from -12 to +12. The offset is held in the static utcTime, loaded
 * from the private "time" preferences in onCreate and saved there on each pick, and GroupStage
 * reads it to shift fixture times. The menu title mirrors the current offset and is updated
 * directly when a new one is picked. getValue is an XML helper that GroupStage uses.
 */
package com.dalviza.fifa2018.Activity.NotUsed;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.dalviza.fifa2018.Activity.LiveScore;
import com.dalviza.fifa2018.Activity.ResultActivity;
import com.dalviza.fifa2018.Activity.TeamList;
import com.dalviza.fifa2018.R;
import com.dalviza.fifa2018.model.Fixtures;
import com.dalviza.fifa2018.model.Group;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class MainActivity extends AppCompatActivity implements  SwipeRefreshLayout.OnRefreshListener {
    SwipeRefreshLayout swipeRefresh;
    /**
     * Static so other activities can read it without a reference to this one. It is 0 until
     * onCreate loads the stored value, and the stored default is also 0.
     */
    public static int utcTime=0;
    List<Group> groupList = new ArrayList<>();
    List<Fixtures> fixturesList = new ArrayList<>();

    Menu mainMenu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Loaded before the menu is built, so onCreateOptionsMenu already shows the saved offset.
        utcTime=getSharedPreferences("time",MODE_PRIVATE).getInt("time",0);
        swipeRefresh=findViewById(R.id.swipeRefresh);
        swipeRefresh.setOnRefreshListener(this);
    }

    public void openGroupStage(View v)
    {
        Intent i=new Intent(this,GroupStage.class);
        startActivity(i);
    }

    /**
     * Starts DynamicKnockout; KnockOutStage is not launched from this screen.
     */
    public void openKnockOutstage(View v)
    {
        Intent i=new Intent(this,DynamicKnockout.class);
        startActivity(i);
    }

    public void viewResults(View v)
    {
        Intent i=new Intent(this,ResultActivity.class);
        startActivity(i);
    }

    public void liveScore(View v)
    {
        Intent i=new Intent(this,LiveScore.class);
        startActivity(i);
    }

    public void viewTeams(View v)
    {
        Intent i=new Intent(this,TeamList.class);
        startActivity(i);
    }

    @Override
    public void onRefresh() {

        swipeRefresh.setRefreshing(false);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_base,menu);
        mainMenu=menu;
        // A negative int already prints its minus sign, so only the non-negative case adds "+": 3
        // gives "UTC+3", 0 gives "UTC+0" and -5 gives "UTC-5".
        if(utcTime>=0)
        {
            mainMenu.findItem(R.id.time).setTitle("Change Time: UTC+"+utcTime);
        }
        else
        {
            mainMenu.findItem(R.id.time).setTitle("Change Time: UTC"+utcTime);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId()==R.id.time)
        {
               createAlertTime();
        }
        return super.onOptionsItemSelected(item);
    }
    public void createAlertTime()
    {
        AlertDialog.Builder builder;
        // The Material alert theme exists only from API 21, so older devices get the default
        // dialog theme.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder = new AlertDialog.Builder(this, android.R.style.Theme_Material_Dialog_Alert);
        } else {
            builder = new AlertDialog.Builder(this);
        }
        final View v = getLayoutInflater().inflate(R.layout.time_radio, null);
        RadioGroup radioGroup=v.findViewById(R.id.radiogroup);
        RadioButton rdbtn;
        for (int i = -12; i <= 12; i++) {
            rdbtn = new RadioButton(this);
            // Ids run from 0 to 24 (offset plus 12), so -12 maps to 0 and +12 to 24. They must
            // stay distinct within the dialog's view for the findViewById in the listener.
            rdbtn.setId(i + 12);
            if(i<0)
                rdbtn.setText("UTC-" + i*-1);
            else if(i>=0)
                rdbtn.setText("UTC+" + i);

            // The current offset is checked before the listener is attached, so preselecting it
            // neither saves anything nor closes the dialog.
            if(i == utcTime)
            {
                rdbtn.setChecked(true);
            }
            radioGroup.addView(rdbtn);
        }
        builder.setView(v);
        builder.setTitle("Set utcTime");
        final AlertDialog alertDialog=builder.create();
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                RadioButton rb=v.findViewById(checkedId);
                // Splitting "UTC-5" on "UTC" gives an empty first part and "-5". Splitting "UTC+3"
                // gives "+3", whose plus is stripped before parsing, so utcTime becomes 3.
                final String[] parts = rb.getText().toString().split("UTC");
                mainMenu.findItem(R.id.time).setTitle("Change Time: UTC"+parts[1]);
                if(parts[1].startsWith("+"))
                {
                    parts[1]=parts[1].substring(1);
                }
                utcTime=Integer.parseInt(parts[1]);
                SharedPreferences.Editor editor = getSharedPreferences("time", MODE_PRIVATE).edit();
                editor.putInt("time", utcTime);
                // commit writes the preference synchronously before the dialog is dismissed.
                editor.commit();
                alertDialog.dismiss();

            }
        });
        alertDialog.show();
    }
    /**
     * GroupStage calls this for each field of a start element. A missing tag or an empty element
     * makes item(0) return null and the chained call throw NullPointerException, which
     * GroupStage's catch absorbs.
     */
    public static String getValue(String tag, Element element) {
        NodeList nodeList=element.getElementsByTagName(tag).item(0).getChildNodes();
        Node node=nodeList.item(0);
        return node.getNodeValue();
    }
}
