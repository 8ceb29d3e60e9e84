/*
 * Pairs a team's display name with the name of its flag drawable. Lookups by team name ignore
 * case.
 */
package com.dalviza.fifa2018.model;

public class TeamFlag {
    private String team;
    /**
     * Name of the flag's drawable.
     */
    private String flag;

    public String getTeam() {
        return team;
    }

    public void setTeam(String team) {
        this.team = team;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }
}
