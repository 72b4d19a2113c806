/*
 * Maps the ad section of the configuration JSON, with the nested classes following the JSON path
 * platform, android-ads, then video or display. Every constructor parameter has a default, so
 * Kotlin generates a no-argument constructor and Gson leaves a missing key at its default rather
 * than null. The @field: target puts SerializedName and Expose on the backing fields, which is
 * where Gson reads them. The platform getter is renamed with JvmName so it does not clash with
 * getPlatform().
 */
package com.fenbevex.newsapps.model.configuration.v3

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * The ad settings: the video ad tag, the live stream ad parameters and the display ad unit, each
 * with "REPLACE_..." tokens that are filled in before use.
 */
class AdConfig(
    @field:SerializedName("platform")
    @field:Expose
    @get:JvmName("platform")
    var platform: Platform = Platform(),

    /**
     * Tokens replaced in the video ad tag and in the live stream parameters, token to value.
     */
    @field:SerializedName("replace-map")
    @field:Expose
    var replaceMap: Map<String, String?> = mapOf()
) {
    // Callers read the platform both as a property and as getPlatform().
    fun getPlatform(): Platform = platform

    class Platform(
        @field:SerializedName("android-ads")
        @field:Expose
        var androidAds: AndroidAds = AndroidAds()
    )

    class AndroidAds(
        @field:SerializedName("video")
        @field:Expose
        var video: VideoAds = VideoAds(),

        @field:SerializedName("display")
        @field:Expose
        var display: DisplayAds = DisplayAds()
    )

    class VideoAds(
        /**
         * The ad tag of video on demand.
         */
        @field:SerializedName("on-demand-url")
        @field:Expose
        var onDemandUrl: String = "",

        /**
         * The query parameters added to a live stream address.
         */
        @field:SerializedName("live-params")
        @field:Expose
        var liveParams: String = ""
    )

    class DisplayAds(
        /**
         * The display ad unit; "REPLACE_CATEGORY" stands for the page's category.
         */
        @field:SerializedName("ad-unit")
        @field:Expose
        var adUnit: String = ""
    )
}
