// Stand-in for the Play services analytics entry point: hands out trackers that only log.
package com.google.android.gms.analytics;

import android.content.Context;

public class GoogleAnalytics {

    private static final GoogleAnalytics instance = new GoogleAnalytics();

    public static GoogleAnalytics getInstance(Context context) {
        return instance;
    }

    /**
     * Ignores the config resource, unlike the library.
     */
    public Tracker newTracker(int configResId) {
        return new Tracker();
    }
}
