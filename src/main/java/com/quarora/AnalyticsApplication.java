package com.quarora;

import android.app.Application;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

/**
 * The application class. It makes one analytics tracker and hands the same one to every screen.
 */
public class AnalyticsApplication extends Application {
    private static final String TAKIP_ID = "UA-00000000-0";
    private Tracker mTracker;

    synchronized public Tracker getDefaultTracker() {
        if (mTracker == null) {
            mTracker = GoogleAnalytics.getInstance(this).newTracker(TAKIP_ID);
        }
        return mTracker;
    }
}
