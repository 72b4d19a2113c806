// Stand-in for the Parse.ly tracker (com.parsely.parselyandroid is not served): it keeps the page
// being read and how long it has been engaged with, and writes both to the log instead of sending
// them anywhere.
package com.parsely.parselyandroid;

import android.util.Log;

import java.util.Map;

public final class ParselyTracker {
    private static final String LOG_TAG = "ParselyTracker";

    private static ParselyTracker instance;

    private String engagedUrl;
    private long engagementStartMillis;

    private ParselyTracker() {
    }

    /** The one tracker of the app. */
    public static synchronized ParselyTracker sharedInstance() {
        if (instance == null) {
            instance = new ParselyTracker();
        }
        return instance;
    }

    /** Records a view of the page at [url]; the other arguments may be null. */
    public void trackPageview(String url, String urlRef, Object urlMetadata,
            Map<String, Object> extraData) {
        Log.i(LOG_TAG, "Pageview " + url);
    }

    /** Starts timing the reading of [url]; a running engagement is stopped first. */
    public synchronized void startEngagement(String url, Map<String, Object> extraData) {
        stopEngagement();
        engagedUrl = url;
        engagementStartMillis = System.currentTimeMillis();
    }

    /** Ends the running engagement, if any. */
    public synchronized void stopEngagement() {
        if (engagedUrl == null) {
            return;
        }
        long seconds = (System.currentTimeMillis() - engagementStartMillis) / 1000;
        Log.i(LOG_TAG, "Engaged " + seconds + " s with " + engagedUrl);
        engagedUrl = null;
    }
}
