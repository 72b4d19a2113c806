// Stand-in for AdSize of play-services-ads (Google Mobile Ads), which is not served.
package com.google.android.gms.ads;

/** An ad's size in density-independent pixels. */
public final class AdSize {
  public static final AdSize MEDIUM_RECTANGLE = new AdSize(300, 250);

  private final int width;
  private final int height;

  public AdSize(int width, int height) {
    this.width = width;
    this.height = height;
  }

  public int getWidth() {
    return width;
  }

  public int getHeight() {
    return height;
  }
}
