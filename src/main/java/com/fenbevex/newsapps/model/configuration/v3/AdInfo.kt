/*
 * Holds the per-station ad and analytics identifiers from the configuration JSON. A key absent
 * from the JSON keeps its default, so videoAdCadence is 2 unless set. rollupId is the only field
 * typed to allow null.
 */
package com.fenbevex.newsapps.model.configuration.v3

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class AdInfo(
    @field:SerializedName("ad-unit-id")
    @field:Expose
    var adUnitId: String = "",

    @field:SerializedName("ad-site-name")
    @field:Expose
    var adSiteName: String = "",

    /**
     * The station's own analytics tracking ID.
     */
    @field:SerializedName("google-id")
    @field:Expose
    var googleId: String = "",

    /**
     * The rollup analytics tracking ID; empty or null means the shared fallback ID is used.
     */
    @field:SerializedName("rollup-id")
    @field:Expose
    var rollupId: String? = "",

    /**
     * How many videos play between two video ads.
     */
    @field:SerializedName("video-ad-cadence")
    @field:Expose
    var videoAdCadence: Int = 2
)
