/*
 * Holds one scheduled match: its number, its round, two team names and its start time as a Date,
 * which FixtureAdapter formats in UTC. The no-argument constructor and the setters let it be
 * filled one field at a time, as well as all at once.
 */
package com.dalviza.fifa2018.model;

import java.util.Date;

public class Fixtures {
    private int no;
    private String round;
    private String team1;
    private String team2;
    /**
     * May be null; the adapter's formatting then gives empty date and time texts.
     */
    private Date date;

    public Fixtures() {
    }

    public Fixtures(int no, String round, String team1, String team2, Date date) {
        this.no = no;
        this.round = round;
        this.team1 = team1;
        this.team2 = team2;
        this.date = date;
    }

    public int getNo() {
        return no;
    }

    public void setNo(int no) {
        this.no = no;
    }

    public String getRound() {
        return round;
    }

    public void setRound(String round) {
        this.round = round;
    }

    public String getTeam1() {
        return team1;
    }

    public void setTeam1(String team1) {
        this.team1 = team1;
    }

    public String getTeam2() {
        return team2;
    }

    public void setTeam2(String team2) {
        this.team2 = team2;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }
}
