package com.fenbevex.newsapps.model.configuration.v3

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Settings of the recommendations shown below an article.
 */
class Outbrain(
    @field:SerializedName("partner-key")
    @field:Expose
    var partnerKey: String = "",

    @field:SerializedName("widget-id")
    @field:Expose
    var widgetId: String = ""
)
