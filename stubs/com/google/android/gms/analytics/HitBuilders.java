// Stand-in for Google Analytics v4's HitBuilders (play-services-analytics), whose classes are not
// served. The builders make a plain map of the hit's fields.
package com.google.android.gms.analytics;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The library's builders key fields by measurement-protocol parameters such as &t, &ec and &ea;
 * these plain names are this stub's own.
 */
public class HitBuilders {
  /** Key of the hit type: "event" or "screenview". */
  public static final String HIT_TYPE = "hitType";
  public static final String CATEGORY = "category";
  public static final String ACTION = "action";
  public static final String LABEL = "label";
  public static final String VALUE = "value";
  /** Prefix of a custom metric's key; the metric's index follows it, as in "metric1". */
  public static final String METRIC = "metric";

  private HitBuilders() {
  }

  public static class EventBuilder {
    private final Map<String, String> fields = new LinkedHashMap<>();

    public EventBuilder(String category, String action) {
      fields.put(HIT_TYPE, "event");
      fields.put(CATEGORY, category);
      fields.put(ACTION, action);
    }

    public EventBuilder setLabel(String label) {
      fields.put(LABEL, label);
      return this;
    }

    public EventBuilder setValue(long value) {
      fields.put(VALUE, Long.toString(value));
      return this;
    }

    public EventBuilder setCustomMetric(int index, float metric) {
      fields.put(METRIC + index, Float.toString(metric));
      return this;
    }

    public Map<String, String> build() {
      return new LinkedHashMap<>(fields);
    }
  }

  public static class ScreenViewBuilder {
    public ScreenViewBuilder() {
    }

    public Map<String, String> build() {
      Map<String, String> fields = new LinkedHashMap<>();
      fields.put(HIT_TYPE, "screenview");
      return fields;
    }
  }
}
