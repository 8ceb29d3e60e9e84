/*
 * Wraps the points reply, so that a JSON object holding a points array maps onto a list of Point.
 */
package com.dalviza.fifa2018.model;

import java.util.List;

public class PointsResponse {
    private List<Point> points;

    public List<Point> getPoints() {
        return points;
    }
}
