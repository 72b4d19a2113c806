// Stand-in for MobileAds of play-services-ads (Google Mobile Ads), which is not served. No ad is
// ever served, so there is nothing to register.
package com.google.android.gms.ads;

import android.webkit.WebView;

public final class MobileAds {
  private MobileAds() {
  }

  /**
   * An empty body, whereas the SDK registers the WebView with itself.
   */
  public static void registerWebView(WebView webView) {
  }
}
