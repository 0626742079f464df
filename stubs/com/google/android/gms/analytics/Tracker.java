// Stand-in for the Play services analytics tracker: a sent hit is only logged.
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.Map;

public class Tracker {

    private String screenName;

    public void c(boolean setting) {
    }

    /** Sets the screen name. */
    public void a(String screenName) {
        this.screenName = screenName;
    }

    /** Sends a hit. */
    public void a(Map<String, String> hit) {
        Log.i("Tracker", screenName + " " + hit);
    }
}
