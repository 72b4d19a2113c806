/*
 * Holds the app's news configuration as Gson reads it. Each exposed field maps a hyphenated JSON
 * key to a section object, with a new default instance when built in Kotlin; adConfig and
 * authTokens carry no Gson annotations. copy overwrites this object's sections from another
 * configuration, and fullAdUnitId builds an ad unit path from adInfo.
 */
package com.fenbevex.newsapps.model.configuration.v3

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class NewsConfiguration(
    @field:SerializedName("urls")
    @field:Expose
    var urls: Urls = Urls(),

    @field:SerializedName("station-details")
    @field:Expose
    var stationDetails: StationDetails = StationDetails(),

    @field:SerializedName("splash-screen")
    @field:Expose
    var splashScreen: SplashScreen = SplashScreen(),

    @field:SerializedName("ads-enabled")
    @field:Expose
    var adsEnabled3: AdsEnabled = AdsEnabled(),

    @field:SerializedName("ad-info")
    @field:Expose
    var adInfo: AdInfo = AdInfo(),

    @field:SerializedName("location")
    @field:Expose
    var location: Location = Location(),

    @field:SerializedName("outbrain")
    @field:Expose
    var outbrain: Outbrain = Outbrain(),

    @field:SerializedName("push")
    @field:Expose
    var push: Push = Push(),

    @field:SerializedName("userhub")
    @field:Expose
    var userhub: Userhub = Userhub(),

    @field:SerializedName("closings")
    @field:Expose
    var closings: Closings = Closings(),

    var adConfig: AdConfig = AdConfig(),

    var authTokens: AuthTokens = AuthTokens()
) {
    /**
     * Wraps both adInfo parts in slashes, so adUnitId "123" and adSiteName "news" give
     * "/123/news/".
     */
    val fullAdUnitId: String
        get() = "/" + adInfo.adUnitId + "/" + adInfo.adSiteName + "/"

    /**
     * Updates this instance in place, so code holding it sees the new values; adConfig and
     * authTokens keep their current values.
     */
    fun copy(newsConfiguration: NewsConfiguration) {
        // urls is merged through its own copy, while the sections below are assigned by reference
        // and end up shared with the source object.
        urls.copy(newsConfiguration.urls)
        stationDetails = newsConfiguration.stationDetails
        splashScreen = newsConfiguration.splashScreen
        adsEnabled3 = newsConfiguration.adsEnabled3
        adInfo = newsConfiguration.adInfo
        location = newsConfiguration.location
        outbrain = newsConfiguration.outbrain
        push = newsConfiguration.push
        userhub = newsConfiguration.userhub
        closings = newsConfiguration.closings
    }
}
