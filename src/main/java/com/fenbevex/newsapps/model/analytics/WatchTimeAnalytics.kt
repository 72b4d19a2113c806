package com.fenbevex.newsapps.model.analytics

import android.util.Log
import com.fenbevex.newsapps.dagger.DiComponentProvider
import com.fenbevex.newsapps.model.analytics.holder.WatchTimeHolder
import com.fenbevex.newsapps.model.news.NewsItem
import java.util.LinkedList

object WatchTimeAnalytics: AnalyticsBase() {
    /**
     * Durations in milliseconds of each start/end pair for the current video, summed when the
     * watch time is logged.
     */
    private var watchTimeSegments: LinkedList<Long> = LinkedList()
    private var startTime: Long = 0
    private var endTime: Long = 0
    private var inSegment = false

    var videoNewsItem: NewsItem? = null
    var videoContentDuration: Long? = null

    init {
        // Inject the analytics dependencies once when the object is first created
        DiComponentProvider.get().inject(this as AnalyticsBase)
    }

    /**
     * Without a video item set, no segment is started and later end calls return early.
     */
    fun logStartWatchSegment() {
        if (videoNewsItem == null) {
            return
        }

        // Ignore a start while a segment is already running
        if (inSegment) {
            return
        }

        startTime = System.currentTimeMillis()
        inSegment = true
    }

    fun logEndWatchSegment() {
        // Guard against back to back end events
        if (!inSegment) {
            return
        }

        // Reached only when the item was cleared while a segment was running; the segment is then
        // closed without being recorded.
        if (videoNewsItem == null) {
            inSegment = false
            return
        }

        endTime = System.currentTimeMillis()

        val totalTime = endTime - startTime
        watchTimeSegments.add(totalTime)

        inSegment = false
    }

    /**
     * Ends the watch segment and logs the entire length of the watches video
     */
    fun logWatchTime() {
        // Closes an open segment first so the time up to now is included in the total.
        if (inSegment) {
            logEndWatchSegment()
        }

        // videoNewsItem is checked against being null so that this can safely be called as convenience anywhere
        if (videoNewsItem != null) {
            logWatchTime(videoNewsItem!!)

            // Clear the item so the same video's watch time is not logged twice
            videoNewsItem = null

            // Reset the segments and the duration for the next watched item
            watchTimeSegments = LinkedList()
            videoContentDuration = null
        }
    }

    private fun logWatchTime(videoNewsItem: NewsItem) {
        // A missing item type counts as a regular video, so it gets milestone events.
        val videoItemType = videoNewsItem.itemType ?: "video"

        // Live video is differentiated from non-live video
        val videoType = if (videoItemType == "live-video") "Live Stream Video" else "Videos"

        var totalTime = 0L

        // Add up all of the segments of watch times to get one total watch time.
        for (segmentTime in watchTimeSegments) {
            totalTime += segmentTime
        }

        // Divide the watch time by 1000 to get the seconds
        val totalTimeInSeconds = totalTime / 1000L
        Log.d("Watch Time", String.format("Watched %s for %d seconds", videoNewsItem.title, totalTimeInSeconds))

        var videoDurationInSeconds = 0L

        // The content duration may not be known
        videoContentDuration?.let { videoDurationInMilli ->
            // Divide the duration by 1000 to get the seconds
            videoDurationInSeconds = videoDurationInMilli / 1000L
        }

        if (videoDurationInSeconds > 0L) {
            Log.d("Watch Time", String.format("Content duration is %d seconds", videoDurationInSeconds))
        }

        // When the duration is unknown or under one second the divisor is 0, giving Infinity (or
        // NaN for 0 watched) so no milestone branch matches.
        val watchPercentage = totalTimeInSeconds.toFloat() / videoDurationInSeconds
        Log.i("Watch Time", String.format("Watch percent is %f", watchPercentage))

        // Send one event for the percentage milestone reached; the checks run in ascending order
        if (videoItemType == "video") {
            // Example: 45 s watched of a 100 s video gives 0.45, which logs VIDEO_VIEWED_40 only;
            // 0.95 or more logs no milestone.
            when {
                watchPercentage < 0.1 -> {
                    analytics.log(Analytic.VIDEO_SKIP)
                }
                watchPercentage < 0.2 -> {
                    analytics.log(Analytic.VIDEO_VIEWED_10)
                }
                watchPercentage < 0.3 -> {
                    analytics.log(Analytic.VIDEO_VIEWED_20)
                }
                watchPercentage < 0.4 -> {
                    analytics.log(Analytic.VIDEO_VIEWED_30)
                }
                watchPercentage < 0.5 -> {
                    analytics.log(Analytic.VIDEO_VIEWED_40)
                }
                watchPercentage < 0.6 -> {
                    analytics.log(Analytic.VIDEO_VIEWED_50)
                }
                watchPercentage < 0.7 -> {
                    analytics.log(Analytic.VIDEO_VIEWED_60)
                }
                watchPercentage < 0.8 -> {
                    analytics.log(Analytic.VIDEO_VIEWED_70)
                }
                watchPercentage < 0.9 -> {
                    analytics.log(Analytic.VIDEO_VIEWED_80)
                }
                watchPercentage < 0.95 -> {
                    analytics.log(Analytic.VIDEO_VIEWED_90)
                }
            }
        }

        // Watch times under 10 seconds are not tracked
        if (totalTimeInSeconds < 10) {
            if (videoItemType == "live-video") {
                analytics.log(Analytic.LIVE_VIDEO_SKIP)
            }

            return
        }

        // If watch time is great enough will send an event and send the video's events in terms of regular or live video
        analytics.log(Analytic.WATCH_TIME, WatchTimeHolder(videoType, videoNewsItem, totalTimeInSeconds, videoDurationInSeconds))

        if (videoNewsItem.itemType == "live-video") {
            analytics.log(Analytic.LIVE_VIDEO_VIEWED)
        } else {
            analytics.log(Analytic.VIDEO_VIEWED)
        }
    }
}
