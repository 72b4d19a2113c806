// Stand-in for AdManagerAdView of play-services-ads (Google Mobile Ads), which is not served. It is
// an empty box of the first ad size set and never shows an ad: loading a request does nothing.
package com.google.android.gms.ads.admanager;

import android.content.Context;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdSize;

public class AdManagerAdView extends FrameLayout {
  private String adUnitId;

  public AdManagerAdView(Context context) {
    super(context);
  }

  public void setAdSizes(AdSize... adSizes) {
    if (adSizes.length > 0) {
      float density = getResources().getDisplayMetrics().density;
      setMinimumWidth(Math.round(adSizes[0].getWidth() * density));
      setMinimumHeight(Math.round(adSizes[0].getHeight() * density));
    }
    requestLayout();
  }

  public String getAdUnitId() {
    return adUnitId;
  }

  public void setAdUnitId(String adUnitId) {
    this.adUnitId = adUnitId;
  }

  public void loadAd(AdManagerAdRequest request) {
  }

  /**
   * Empty here; the SDK's destroy tears the ad view down.
   */
  public void destroy() {
  }
}
