// Stand-in for the Play services analytics tracker: a sent hit is only logged.
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.Map;

public class Tracker {

    private String screenName;

    public void enableAdvertisingIdCollection(boolean enabled) {
    }

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    public void send(Map<String, String> hit) {
        // Only logs; the library sends the hit.
        Log.i("Tracker", screenName + " " + hit);
    }
}
