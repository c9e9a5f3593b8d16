package com.google.android.gms.analytics;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for Google Play services analytics' tracker: it keeps the screen views it was sent,
 * under the screen name set at the time, and sends nothing anywhere.
 */
public class Tracker {

    private String screenName;
    public final List<String> screenViews = new ArrayList<>();

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    public void send(Map<String, String> hit) {
        screenViews.add(screenName);
    }
}
