/*
 * Groups the fixtures of one round under the round's name. Both fields start as null until they
 * are set.
 */
package com.dalviza.fifa2018.model;

import java.util.List;

public class RoundFixture {
    private String round;
    private List<Fixtures> fixturesList;

    public String getRound() {
        return round;
    }

    public void setRound(String round) {
        this.round = round;
    }

    public List<Fixtures> getFixturesList() {
        return fixturesList;
    }

    public void setFixturesList(List<Fixtures> fixturesList) {
        this.fixturesList = fixturesList;
    }
}
