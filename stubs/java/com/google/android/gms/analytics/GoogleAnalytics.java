package com.google.android.gms.analytics;

import android.content.Context;

/**
 * Stand-in for Google Play services analytics: it makes trackers that keep their hits in memory
 * and send nothing.
 */
public class GoogleAnalytics {

    private static GoogleAnalytics instance;

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleAnalytics();
        }
        return instance;
    }

    public Tracker newTracker(String trackingId) {
        return new Tracker();
    }
}
