// Stand-in for Google Analytics v4's Tracker (play-services-analytics), whose classes are not
// served. It keeps the hits it is sent, so a test can read them; nothing leaves the device.
package com.google.android.gms.analytics;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Tracker {
  /** Key of the screen name a hit was sent on, when one was set. */
  public static final String SCREEN_NAME = "screenName";

  private final String trackingId;
  private final List<Map<String, String>> sentHits = new ArrayList<>();
  private String screenName;

  Tracker(String trackingId) {
    this.trackingId = trackingId;
  }

  public String getTrackingId() {
    return trackingId;
  }

  public synchronized void setScreenName(String screenName) {
    this.screenName = screenName;
  }

  public synchronized void send(Map<String, String> hit) {
    Map<String, String> copy = new LinkedHashMap<>(hit);
    if (screenName != null) {
      // The library stores the screen name as its &cd parameter, not under this plain key.
      copy.put(SCREEN_NAME, screenName);
    }
    sentHits.add(Collections.unmodifiableMap(copy));
  }

  /** The hits sent so far, oldest first. */
  public synchronized List<Map<String, String>> getSentHits() {
    return new ArrayList<>(sentHits);
  }
}
