/*
 * Pairs a list of round names with a list of fixtures. Nothing here sets them, so they stay null
 * unless a reader such as Gson fills them.
 */
package com.dalviza.fifa2018.model;

import java.util.List;

public class KnockOut {
    private List<String> round;
    private List<Fixtures> fixturesList;

    public List<String> getRound() {
        return round;
    }

    public List<Fixtures> getFixturesList() {
        return fixturesList;
    }
}
