/*
 * Sends every analytics event and screen view to two Google Analytics trackers, a primary one and
 * a rollup one. The service registers itself with the remote configuration manager when it is
 * constructed. Each configuration it then receives replaces the primary ID and the rollup ID and
 * rebuilds both trackers. A fixed rollup ID is used when none is supplied. Until a configuration
 * arrives, the trackers passed to the constructor are used.
 */
package com.fenbevex.newsapps.service.analytics

import android.content.Context
import android.util.Log
import com.google.android.gms.analytics.GoogleAnalytics
import com.google.android.gms.analytics.HitBuilders
import com.google.android.gms.analytics.Tracker
import com.fenbevex.newsapps.model.configuration.v3.NewsConfiguration
import com.fenbevex.newsapps.utils.configuration.remote.RemoteConfigurationManager

class NewsAnalyticsService(
    val context: Context,
    remoteConfigurationManager: RemoteConfigurationManager,
    var id: String,
    private var rollupId: String?,
    private var tracker: Tracker,
    private var rollupTracker: Tracker
) : AnalyticsService, RemoteConfigurationManager.Listener {

    init {
        remoteConfigurationManager.addListener(this)
    }

    private fun setupTrackers() {
        // A null rollupId falls back to a fixed property ID, so the rollup tracker always gets
        // built.
        val preferredRollupId = rollupId ?: "UA-00000000-0"
        val googleAnalytics = GoogleAnalytics.getInstance(context)
        this.tracker = googleAnalytics.newTracker(id)
        this.rollupTracker = googleAnalytics.newTracker(preferredRollupId)
        Log.i("Analytics Service", String.format("Google ID set to %s", id))
        Log.i("Analytics Service", String.format("Preferred rollup ID set to %s", preferredRollupId))
    }

    override fun logEvent(eventBuilder: HitBuilders.EventBuilder) {
        val eventMap = eventBuilder.build()
        tracker.send(eventMap)
        // The same built hit map goes to both trackers, so both receive identical event data.
        rollupTracker.send(eventMap)
        Log.d("News Analytics Event", mapToString(eventMap))
    }

    override fun logScreen(screenName: String) {
        logScreenNameWithTracker(screenName, tracker)
        logScreenNameWithTracker(screenName, rollupTracker)
        Log.d("News Analytics Screen", screenName)
    }

    private fun logScreenNameWithTracker(
        screenName: String, tracker: Tracker
    ) {
        // The screen name is stored on the tracker, so the screen-view hit sent next is attributed
        // to it.
        tracker.setScreenName(screenName)
        tracker.send(HitBuilders.ScreenViewBuilder().build())
    }

    override fun onRemoteConfiguration(remoteConfiguration: NewsConfiguration) {
        this.id = remoteConfiguration.adInfo.googleId
        this.rollupId = remoteConfiguration.adInfo.rollupId
        // An empty ID is turned into null so that setupTrackers applies the fallback rather than
        // building a tracker with an empty ID.
        if (rollupId.isNullOrEmpty()) {
            rollupId = null
        }
        setupTrackers()
    }

    private fun mapToString(eventMap: Map<String, String>): String {
        val builder = StringBuilder()
        var key: String?;
        var value: String?;
        for (i in eventMap.keys.indices) {
            key = eventMap.keys.elementAt(i)
            value = eventMap[key]
            builder.append(key).append(":").append(value)
            builder.append(", ")
        }
        // This removes only the final comma and keeps the trailing space, so a map {a=1, b=2} is
        // rendered as "a:1, b:2 ".
        builder.delete(builder.length - 2, builder.length - 1)
        return builder.toString()
    }
}
