/*
 * The update reply: a version number and a message that may be empty or missing, filled in by
 * Gson.
 */
package com.dalviza.fifa2018.model;

public class Version {
    private int version;
    private String message;

    public int getVersion() {
        return version;
    }

    public String getMessage() {
        return message;
    }
}
