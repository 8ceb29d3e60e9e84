/*
 * One team's standing as read from the points reply, with no setters. pos is the only int field;
 * win, loss, nrr and pts are kept as text.
 */
package com.dalviza.fifa2018.model;

/**
 * One row of the points table. The counts are Strings, since TextView.setText(int) would take an
 * int for a resource id.
 */
public class Point {
    private int pos;
    private String team;
    private String win;
    private String loss;
    private String nrr;
    private String pts;

    public int getPos() {
        return pos;
    }

    public String getTeam() {
        return team;
    }

    public String getWin() {
        return win;
    }

    public String getLoss() {
        return loss;
    }

    public String getNrr() {
        return nrr;
    }

    public String getPts() {
        return pts;
    }
}
