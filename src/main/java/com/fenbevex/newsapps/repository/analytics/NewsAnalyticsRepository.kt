/*
 * Turns each Analytic event, along with an optional model object, into a Google Analytics event
 * hit and hands it to the injected AnalyticsService. log first checks the model's class with
 * checkModel, then a when block picks a private helper for the event. Each helper builds an
 * AnalyticData through Analytics.Builder from a fixed category plus an action and label taken from
 * a type enum, the model, or both. logEvent is the single exit: it copies that data onto a
 * HitBuilders.EventBuilder and passes the builder to the service. The class keeps no state beyond
 * the service, so calls do not depend on one another or on call order.
 */
package com.fenbevex.newsapps.repository.analytics

import com.google.android.gms.analytics.HitBuilders
import com.fenbevex.newsapps.model.analytics.Analytic
import com.fenbevex.newsapps.model.analytics.AnalyticData
import com.fenbevex.newsapps.model.analytics.holder.WatchTimeHolder
import com.fenbevex.newsapps.model.analytics.manager.Analytics
import com.fenbevex.newsapps.model.analytics.types.AppStartType
import com.fenbevex.newsapps.model.analytics.types.ArticleOpenType
import com.fenbevex.newsapps.model.analytics.types.LoginType
import com.fenbevex.newsapps.model.analytics.types.MobileAutoplayType
import com.fenbevex.newsapps.model.analytics.types.NavigationType
import com.fenbevex.newsapps.model.analytics.types.PreferenceType
import com.fenbevex.newsapps.model.analytics.types.SearchType
import com.fenbevex.newsapps.model.analytics.types.ShareType
import com.fenbevex.newsapps.model.analytics.types.ThemeType
import com.fenbevex.newsapps.model.analytics.types.VideoPlayerType
import com.fenbevex.newsapps.model.analytics.types.VideoType
import com.fenbevex.newsapps.model.news.NewsItem
import com.fenbevex.newsapps.model.news.v3.NewsItem3
import com.fenbevex.newsapps.service.analytics.AnalyticsService
import kotlin.math.roundToInt

/**
 * Implements AnalyticsManager; every event ends in exactly one service.logEvent call, or none when
 * the event has no branch in log.
 */
class NewsAnalyticsRepository(val service: AnalyticsService) : AnalyticsManager {

    /**
     * Events with no branch here fall through to the empty else and send nothing, so a new
     * Analytic value is silent until it gets a branch.
     */
    override fun log(analytic: Analytic, model: Any?) {
        // Must run before the when, because the branches cast the model with as. The check turns a
        // wrong or missing model into an IllegalArgumentException with a message, instead of a
        // bare cast failure inside a helper.
        checkModel(analytic, model)
        when (analytic) {
            // App
            Analytic.APP_STARTED_FROM_LAUNCH -> logAppStart(AppStartType.LAUNCH)
            Analytic.APP_STARTED_FROM_BACKGROUND -> logAppStart(AppStartType.BACKGROUND)
            Analytic.APP_STARTED_FROM_PUSH -> logAppStart(AppStartType.PUSH)

            // Article
            Analytic.ARTICLE_OPEN_FROM_NEWSFEED -> logArticleOpen(ArticleOpenType.NEWSFEED, model as NewsItem3)
            Analytic.ARTICLE_OPEN_FROM_PAGER_SWIPE -> logArticleOpen(ArticleOpenType.PAGER_SWIPE, model as NewsItem3)
            Analytic.ARTICLE_OPEN_FROM_PUSH -> logArticleOpen(ArticleOpenType.PUSH, model as NewsItem3)
            Analytic.ARTICLE_OPEN_FROM_HOMEPAGE -> logArticleOpen(ArticleOpenType.HOMEPAGE, model as NewsItem3)

            // Bookmark
            Analytic.BOOKMARK -> logBookmark(model as NewsItem3)

            // Link
            Analytic.LINK_OPEN -> logLinkOpen(model as String)

            // Live Video
            Analytic.LIVE_VIDEO_START -> logLiveVideo(VideoType.START, model as NewsItem)
            Analytic.LIVE_VIDEO_END -> logLiveVideo(VideoType.END, model as NewsItem)
            // Ad, pause, resume and similar live events pass no item, so the title label is empty
            // and logEvent leaves the label off the hit.
            Analytic.LIVE_VIDEO_AD_START -> logLiveVideo(VideoType.AD_START)
            Analytic.LIVE_VIDEO_AD_END -> logLiveVideo(VideoType.AD_END)
            Analytic.LIVE_VIDEO_AD_COMPLETE -> logLiveVideo(VideoType.AD_COMPLETE)
            Analytic.LIVE_VIDEO_PAUSE -> logLiveVideo(VideoType.PAUSE)
            Analytic.LIVE_VIDEO_RESUME -> logLiveVideo(VideoType.RESUME)
            Analytic.LIVE_VIDEO_VIEWED -> logLiveVideo(VideoType.VIEWED)
            Analytic.LIVE_VIDEO_SKIP -> logLiveVideo(VideoType.SKIP)
            Analytic.LIVE_VIDEO_SELECT -> logLiveVideo(VideoType.SELECT)

            // Login
            Analytic.LOGIN_EMAIL -> logLogin(LoginType.EMAIL_LOGIN)
            Analytic.LOGIN_REGISTER -> logLogin(LoginType.REGISTRATION)
            Analytic.LOGIN_SKIP -> logLogin(LoginType.SKIP)

            // Mobile Autoplay
            Analytic.MOBILE_AUTOPLAY_ALWAYS_ON -> logMobileAutoplay(MobileAutoplayType.ALWAYS)
            Analytic.MOBILE_AUTOPLAY_WIFI_ONLY -> logMobileAutoplay(MobileAutoplayType.WIFI)
            Analytic.MOBILE_AUTOPLAY_OFF -> logMobileAutoplay(MobileAutoplayType.OFF)

            // Navigation
            Analytic.NAVIGATION_WATCH_NOW_CAROUSEL -> logNavigation(NavigationType.WATCH_NOW_CAROUSEL)
            Analytic.NAVIGATION_TOP_NEWS_TAB -> logNavigation(NavigationType.TOP_NEWS_TAB)
            Analytic.NAVIGATION_MOST_RECENT_TAB -> logNavigation(NavigationType.MOST_RECENT_TAB)
            Analytic.NAVIGATION_LOCAL_TAB -> logNavigation(NavigationType.LOCAL_TAB)
            Analytic.NAVIGATION_NATIONAL_TAB -> logNavigation(NavigationType.NATIONAL_TAB)
            Analytic.NAVIGATION_SPORTS_TAB -> logNavigation(NavigationType.SPORTS_TAB)
            Analytic.NAVIGATION_SHARE_ARTICLE -> logNavigation(NavigationType.SHARE_ARTICLE)
            Analytic.NAVIGATION_SIGN_IN_TO_BOOKMARKS -> logNavigation(NavigationType.SIGN_IN_TO_BOOKMARK)
            Analytic.NAVIGATION_PROMO_CAROUSEL -> logNavigation(NavigationType.PROMO_CAROUSEL)

            // Preferences
            Analytic.PREFERENCE_TOP_NEWS -> logPreference(PreferenceType.TOP_NEWS)
            Analytic.PREFERENCE_MOST_RECENT -> logPreference(PreferenceType.MOST_RECENT)
            Analytic.PREFERENCE_AD_TRACKING_YES -> logPreference(PreferenceType.AD_TRACKING_YES)
            Analytic.PREFERENCE_AD_TRACKING_NO -> logPreference(PreferenceType.AD_TRACKING_NO)

            // Scroll Depth
            Analytic.SCROLL_DEPTH -> logScrollDepth(model as Float)

            // Search
            Analytic.SEARCH_QUERY -> logSearchQuery(model as String)
            Analytic.SEARCH_SORT_BY_RELEVANCE -> logSearch(SearchType.SORT_BY_RELEVANCE)
            Analytic.SEARCH_SORT_BY_NEWEST -> logSearch(SearchType.SORT_BY_NEWEST)
            Analytic.SEARCH_SORT_BY_OLDEST -> logSearch(SearchType.SORT_BY_OLDEST)

            // Share
            Analytic.SHARE_ARTICLE -> logShare(ShareType.ARTICLE)
            Analytic.SHARE_CARD -> logShare(ShareType.CARD)

            // Slideshow
            Analytic.SLIDE_SHOW_IMAGE_VIEW -> logSlideshowImageView()

            // Theme
            Analytic.THEME_SYSTEM -> logTheme(ThemeType.SYSTEM_SETTING)
            Analytic.THEME_DARK -> logTheme(ThemeType.DARK)
            Analytic.THEME_LIGHT -> logTheme(ThemeType.LIGHT)

            // Video Player
            Analytic.VIDEO_PLAYER_MAXIMIZE -> logVideoPlayer(VideoPlayerType.MAXIMIZE)
            Analytic.VIDEO_PLAYER_MINIMIZE -> logVideoPlayer(VideoPlayerType.MINIMIZE)

            // Videos
            Analytic.VIDEO_SELECT -> logVideo(VideoType.SELECT)
            // Only start and end carry a NewsItem; the other video events in this block log with
            // an empty label.
            Analytic.VIDEO_START -> logVideo(VideoType.START, model as NewsItem)
            Analytic.VIDEO_END -> logVideo(VideoType.END, model as NewsItem)
            Analytic.VIDEO_AD_START -> logVideo(VideoType.AD_START)
            Analytic.VIDEO_AD_END -> logVideo(VideoType.AD_END)
            Analytic.VIDEO_AD_COMPLETE -> logVideo(VideoType.AD_COMPLETE)
            Analytic.VIDEO_PAUSE -> logVideo(VideoType.PAUSE)
            Analytic.VIDEO_RESUME -> logVideo(VideoType.RESUME)
            Analytic.VIDEO_SKIP -> logVideo(VideoType.SKIP)
            Analytic.VIDEO_VIEWED -> logVideo(VideoType.VIEWED)
            Analytic.VIDEO_VIEWED_10 -> logVideo(VideoType.VIEWED_10)
            Analytic.VIDEO_VIEWED_20 -> logVideo(VideoType.VIEWED_20)
            Analytic.VIDEO_VIEWED_30 -> logVideo(VideoType.VIEWED_30)
            Analytic.VIDEO_VIEWED_40 -> logVideo(VideoType.VIEWED_40)
            Analytic.VIDEO_VIEWED_50 -> logVideo(VideoType.VIEWED_50)
            Analytic.VIDEO_VIEWED_60 -> logVideo(VideoType.VIEWED_60)
            Analytic.VIDEO_VIEWED_70 -> logVideo(VideoType.VIEWED_70)
            Analytic.VIDEO_VIEWED_80 -> logVideo(VideoType.VIEWED_80)
            Analytic.VIDEO_VIEWED_90 -> logVideo(VideoType.VIEWED_90)
            Analytic.VIDEO_25 -> logVideo(VideoType.VIDEO_25)
            Analytic.VIDEO_50 -> logVideo(VideoType.VIDEO_50)
            Analytic.VIDEO_75 -> logVideo(VideoType.VIDEO_75)
            Analytic.VIDEO_COMPLETE -> logVideo(VideoType.COMPLETE)

            // Watch Time
            Analytic.WATCH_TIME -> logWatchTime(model as WatchTimeHolder)
            else -> {
                // NOOP
            }
        }
    }

    /**
     * Maps each event to the KClass its model must have. Any::class means the event needs no
     * model, and then anything, including null, passes. Events that do need a model must match the
     * class exactly: the check compares classes with !=, not with isInstance, so a subclass of
     * NewsItem3 or NewsItem is rejected.
     */
    private fun checkModel(analytic: Analytic, model: Any?) {
        val type = when (analytic) {

            // Article Model
            Analytic.ARTICLE_OPEN_FROM_NEWSFEED,
            Analytic.ARTICLE_OPEN_FROM_PAGER_SWIPE,
            Analytic.ARTICLE_OPEN_FROM_PUSH,
            Analytic.ARTICLE_OPEN_FROM_HOMEPAGE,
            Analytic.BOOKMARK -> NewsItem3::class

            // Link Model
            Analytic.LINK_OPEN,
            Analytic.SEARCH_QUERY -> String::class

            // Video Model
            Analytic.VIDEO_START,
            Analytic.VIDEO_END,
            Analytic.LIVE_VIDEO_START,
            Analytic.LIVE_VIDEO_END -> NewsItem::class

            // Watch Time
            Analytic.WATCH_TIME -> WatchTimeHolder::class

            // Scroll Depth
            Analytic.SCROLL_DEPTH -> Float::class

            else -> Any::class
        }
        // A missing model for a typed event fails here; the message names the expected KClass and
        // the enum constant.
        if (model == null && type != Any::class) {
            throw IllegalArgumentException(String.format("A model of type %s is required for %s", type, analytic.name))
        }
        // A non-null model of any other class fails with a generic message that names neither
        // class.
        if (model != null && type != Any::class && type != model::class) {
            throw IllegalArgumentException("Model is not the correct type for analytic")
        }
    }

    /**
     * Copies AnalyticData onto the Analytics event builder; category and action are always set
     * through the constructor, while label, value and metrics are optional.
     */
    private fun logEvent(data: AnalyticData) {
        HitBuilders.EventBuilder(data.category, data.action).apply {
            // An empty label means there is no label, so logVideo and logLiveVideo calls without
            // an item send no label field.
            if (data.label.isNotEmpty()) {
                setLabel(data.label)
            }
            // A null value is skipped; any other value is converted to Long, so a fractional value
            // is truncated.
            data.value?.let {
                setValue(it.toLong())
            }
            // Each custom metric entry becomes setCustomMetric, with the key as the metric index
            // and the stored value converted to Float.
            data.customMetrics.keys.forEach { key ->
                val index = key.toInt()
                val metric = data.customMetrics[index]!!.toFloat()
                setCustomMetric(index, metric)
            }
        }.also {
            // The service receives the builder itself, not a built parameter map.
            service.logEvent(it)
        }
    }

    private fun logAppStart(type: AppStartType) {
        // The label tells the launch paths apart: launch, background or push.
        logEvent(Analytics.Builder("App Started", "Entrance", type.label).build())
    }

    private fun logArticleOpen(type: ArticleOpenType, newsItem: NewsItem3) {
        // The article title is the action and the open source is the label, so reports group by
        // article first.
        logEvent(Analytics.Builder("Article Open", newsItem.title, type.label).build())
    }

    private fun logNavigation(type: NavigationType) {
        logEvent(Analytics.Builder("Navigation", type.action, type.label).build())
    }

    private fun logLogin(type: LoginType) {
        // Login, autoplay, share, theme, sort and player events send only category and action,
        // with no label.
        logEvent(Analytics.Builder("Login", type.action).build())
    }

    private fun logMobileAutoplay(type: MobileAutoplayType) {
        logEvent(Analytics.Builder("Mobile Autoplay", type.action).build())
    }

    private fun logPreference(type: PreferenceType) {
        logEvent(Analytics.Builder("Preference", type.action, type.label).build())
    }

    private fun logShare(type: ShareType) {
        logEvent(Analytics.Builder("Share", type.action).build())
    }

    private fun logTheme(type: ThemeType) {
        logEvent(Analytics.Builder("Theme", type.action).build())
    }

    private fun logSearchQuery(query: String) {
        // The raw query text becomes the label, under the fixed action "Search Query".
        logEvent(Analytics.Builder("Search", "Search Query", query).build())
    }

    private fun logSearch(type: SearchType) {
        logEvent(Analytics.Builder("Search", type.action).build())
    }

    private fun logSlideshowImageView() {
        // Carries no model and no variable data, so every slideshow image view sends the same hit.
        logEvent(Analytics.Builder("Slideshow In Story", "ImageView").build())
    }

    private fun logVideoPlayer(type: VideoPlayerType) {
        logEvent(Analytics.Builder("Video Player", type.action).build())
    }

    private fun logBookmark(newsItem: NewsItem3) {
        // Uses the title as the action, unlike logArticleOpen, which uses it with a source label.
        logEvent(Analytics.Builder("Bookmark Content", newsItem.title).build())
    }

    private fun logScrollDepth(percentage: Float) {
        // The fraction is scaled and rounded to a whole percent, then sent as the action text. For
        // example, 0.456f becomes 45.6, which rounds to 46 and is sent as "46".
        logEvent(Analytics.Builder("Scroll Depth", (percentage * 100).roundToInt().toString()).build())
    }

    private fun logLiveVideo(type: VideoType, newsItem: NewsItem? = null) {
        // Without an item the label is "", which logEvent treats as no label.
        val title = newsItem?.title ?: ""
        logEvent(Analytics.Builder("Live Stream Video", type.action, title).build())
    }

    private fun logVideo(type: VideoType, newsItem: NewsItem? = null) {
        val title = newsItem?.title ?: ""
        logEvent(Analytics.Builder("Videos", type.action, title).build())
    }

    private fun logLinkOpen(link: String) {
        // The clicked link string becomes the label, so every link shares the action "Link
        // Clicked".
        logEvent(Analytics.Builder("News Body", "Link Clicked", link).build())
    }

    /**
     * The category comes from the holder instead of being fixed, the item title is the label, and
     * watchTime is the event value, which logEvent turns into a Long.
     */
    private fun logWatchTime(holder: WatchTimeHolder) {
        Analytics.Builder(
            category = holder.category,
            action = "Watch Time",
            label = holder.newsItem.title,
            value = holder.watchTime
        )
            .build()
            .apply {
                // Content duration is attached as custom metric index 1 only for a positive
                // duration outside the "live-video" category. For example, a duration of 0, or any
                // duration with category "live-video", sends the hit without the metric.
                if (holder.contentDuration > 0 && holder.category != "live-video") {
                    addCustomMetric(1, holder.contentDuration)
                }
            }
            .also {
                // Runs after apply, so the metric added above is already in the data when it is
                // logged.
                logEvent(it)
            }
    }
}
