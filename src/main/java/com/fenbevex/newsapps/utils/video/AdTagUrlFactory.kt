/*
 * Builds video ad request strings by filling placeholder tokens in templates taken from
 * AdConfigProvider's platform settings. getADTagForItem fills the on-demand URL template and
 * returns it. getStreamWithAdsUrl fills the live parameter template and appends it to the item's
 * stream address. Both run the same order: apply the provider's replaceMap, derive slug and
 * category, then swap the fixed REPLACE_ tokens for slug, category, tracking flag, advertising id
 * and player size.
 */
package com.fenbevex.newsapps.utils.video

import android.util.Log
import com.fenbevex.newsapps.model.configuration.v3.AdConfigProvider
import com.fenbevex.newsapps.model.configuration.v3.NewsConfiguration
import com.fenbevex.newsapps.model.news.NewsItem

object AdTagUrlFactory {

    fun getADTagForItem(
        item: NewsItem,
        playerWidth: Int,
        playerHeight: Int,
        channelSlug: String,
        category: String,
        configuration: NewsConfiguration
    ): String {

        var tagURL: String = AdConfigProvider.get().getPlatform().androidAds.video.onDemandUrl
        val idInfo = AdConfigProvider.getIdInfo()

        // The replaceMap runs before the fixed tokens, so a map value that itself contains a
        // REPLACE_ token is still filled by the replaces below.
        AdConfigProvider.get().replaceMap.forEach {
            tagURL = tagURL.replace(it.key, it.value!!.toString())
        }

        var slug = channelSlug
        if (slug.isBlank()) {
            // A blank slug falls back to the lowercased call letters, e.g. "WXYZ" becomes
            // "wxyz-main-channel".
            slug = String.format("%s-main-channel", configuration.stationDetails.callLetters.lowercase())
        }

        // Trims, lowercases and joins whitespace runs with dashes, e.g. "  Local  News " becomes
        // "local-news"; a blank result becomes "live-video" for live items and stays empty
        // otherwise.
        var cat: String = category.trim().lowercase().replace(Regex("\\s+"), "-")
        if (cat.isBlank()) {
            cat = (if (item.isLiveVideo) "live-video" else "")
        }

        Log.i("Ad Tag", "Slug = $slug")
        Log.i("Ad Tag", "Category = $cat")

        tagURL = tagURL.replace("REPLACE_SLUG", slug)
            .replace("REPLACE_CATEGORY", cat)
            .replace("REPLACE_DNT", idInfo.isLimitedTracking.toString())
            .replace("REPLACE_IFA", idInfo.id ?: "")
            .replace("REPLACE_HEIGHT", playerHeight.toString())
            .replace("REPLACE_WIDTH", playerWidth.toString())
        return tagURL
    }

    fun getStreamWithAdsUrl(
        item: NewsItem,
        playerWidth: Int,
        playerHeight: Int,
        channelSlug: String,
        category: String,
        configuration: NewsConfiguration
    ): String {
        // This template holds query parameters only, not a full URL; it is joined to the stream
        // address further down.
        var liveParamString: String = AdConfigProvider.get().getPlatform().androidAds.video.liveParams
        val idInfo = AdConfigProvider.getIdInfo()

        AdConfigProvider.get().replaceMap.forEach {
            liveParamString = liveParamString.replace(it.key, it.value!!.toString())
        }

        var slug = channelSlug
        if (slug.isBlank()) {
            slug = String.format("%s-main-channel", configuration.stationDetails.callLetters.lowercase())
        }

        var cat: String = category.trim().lowercase().replace(Regex("\\s+"), "-")
        if (cat.isBlank()) {
            cat = (if (item.isLiveVideo) "live-video" else "")
        }

        Log.i("Ad Tag", "Slug = $slug")
        Log.i("Ad Tag", "Category = $cat")

        liveParamString = liveParamString.replace("REPLACE_SLUG", slug)
            .replace("REPLACE_CATEGORY", cat)
            .replace("REPLACE_DNT", idInfo.isLimitedTracking.toString())
            .replace("REPLACE_IFA", idInfo.id ?: "")
            .replace("REPLACE_HEIGHT", playerHeight.toString())
            .replace("REPLACE_WIDTH", playerWidth.toString())

        // URLs ending in "m3u8" start a new query string; others already have one
        val stream = item.streamUrl?.let { streamUrl ->
            if (streamUrl.endsWith("m3u8"))
            {
                "$streamUrl?$liveParamString"
            }
            else
            {
                "$streamUrl&$liveParamString"
            }
        } ?: item.m3u8Url?.let { m3u8Url ->
            if (m3u8Url.endsWith("m3u8"))   {
                "$m3u8Url?$liveParamString"
            }
            else  {
                "$m3u8Url&$liveParamString"
            }
        } ?: ""

        // streamUrl wins when both addresses are set; with neither set the result is an empty
        // string.
        return stream
    }
}
