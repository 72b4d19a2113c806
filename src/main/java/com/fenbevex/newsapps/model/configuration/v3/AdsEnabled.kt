/*
 * Two switches for video ads, one for live streams and one for video on demand; both default to
 * true, so ads stay on unless the JSON turns them off.
 */
package com.fenbevex.newsapps.model.configuration.v3

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class AdsEnabled(
    /**
     * Ads in live streams.
     */
    @field:SerializedName("live")
    @field:Expose
    var live: Boolean = true,

    /**
     * Ads in video on demand.
     */
    @field:SerializedName("vod")
    @field:Expose
    var vod: Boolean = true
)
