/*
 * The live-match reply: a running flag, a page url and the match. It has no setters, so only a
 * reader such as Gson fills it.
 */
package com.dalviza.fifa2018.model;

public class LiveResult {
    private boolean running;
    private String url;
    private Result live;

    public boolean isRunning() {
        return running;
    }

    public String getUrl() {
        return url;
    }

    public Result getLive() {
        return live;
    }
}
