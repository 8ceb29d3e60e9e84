/*
 * Static helpers shared by the screens: UTC date parsing and formatting, two values kept in the
 * private "update" preferences file, a connectivity check and debug logging.
 */
package com.dalviza.fifa2018.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class Constants {

    private static final String PREFS = "update";

    /**
     * Dates are read and written in UTC: the asset's times are UTC and the screens shift them by
     * the chosen UTC offset. Returns null when the text does not parse.
     */
    public static Date convertStringToDate(String date, String pattern) {
        try {
            // A null text makes parse throw NullPointerException, which is caught along with
            // ParseException, so both cases give null.
            return format(pattern).parse(date);
        } catch (ParseException | NullPointerException e) {
            return null;
        }
    }

    /**
     * Returns null for a null date.
     */
    public static String convertDateToString(Date date, String pattern) {
        return date == null ? null : format(pattern).format(date);
    }

    /**
     * A new formatter is made on each call, because SimpleDateFormat holds mutable state and these
     * helpers are static. The English locale keeps month names and digits the same whatever the
     * device language.
     */
    private static SimpleDateFormat format(String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.ENGLISH);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format;
    }

    /**
     * The day of the last update check, or null when none is stored.
     */
    public static String getUpdateDate(Context context) {
        return prefs(context).getString("updateDate", null);
    }

    public static void setUpdateDate(Context context, String date) {
        // apply() writes to disk in the background, but the next read sees the new value at once.
        prefs(context).edit().putString("updateDate", date).apply();
    }

    /**
     * The store's version from the last update check, or 0 when none is stored.
     */
    public static int getPlayVersion(Context context) {
        return prefs(context).getInt("playVersion", 0);
    }

    public static void setPlayVersion(Context context, int version) {
        prefs(context).edit().putInt("playVersion", version).apply();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static boolean isInternetConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager.getActiveNetworkInfo();
        // When there is no active network, as when offline, this gives false rather than throwing.
        return network != null && network.isConnected();
    }

    public static void print(String message) {
        // String.valueOf turns a null message into the text "null" instead of failing.
        Log.d("fifa2018", String.valueOf(message));
    }
}
