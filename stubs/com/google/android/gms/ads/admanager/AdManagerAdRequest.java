// Stand-in for AdManagerAdRequest of play-services-ads (Google Mobile Ads), which is not served.
package com.google.android.gms.ads.admanager;

public final class AdManagerAdRequest {
  private AdManagerAdRequest() {
  }

  public static final class Builder {
    public Builder() {
    }

    public AdManagerAdRequest build() {
      return new AdManagerAdRequest();
    }
  }
}
