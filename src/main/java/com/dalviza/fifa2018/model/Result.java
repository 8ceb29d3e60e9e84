/*
 * One match as the server sends it, with no setters. Scores and date are kept as text, and
 * ResultActivity parses the date itself using this pattern.
 */
package com.dalviza.fifa2018.model;

/**
 * One match with its scores; date is "yyyy-MM-dd HH:mm:ss".
 */
public class Result {
    private int id;
    private String round;
    private String team1;
    private String team2;
    /**
     * Kept as text, so a score such as "120/3" shows exactly as it was sent.
     */
    private String score1;
    private String score2;
    private String comment;
    private String date;

    public int getId() {
        return id;
    }

    public String getRound() {
        return round;
    }

    public String getTeam1() {
        return team1;
    }

    public String getTeam2() {
        return team2;
    }

    public String getScore1() {
        return score1;
    }

    public String getScore2() {
        return score2;
    }

    public String getComment() {
        return comment;
    }

    public String getDate() {
        return date;
    }
}
