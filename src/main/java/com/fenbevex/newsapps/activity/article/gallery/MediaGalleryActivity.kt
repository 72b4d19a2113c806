/*
 * Shows the media of one news item in Compose and reacts to taps on it. The item arrives as Gson
 * JSON in the launch Intent, is parsed on first use and is cached in item3. Taps on images or on
 * the view toggle a fullscreen mode that is kept in both isFullScreen and the Compose
 * fullscreenState. Play buttons start video playback, but only for video sub-items.
 */
package com.fenbevex.newsapps.activity.article.gallery

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import com.google.gson.Gson
import com.fenbevex.newsapps.activity.base.BaseActivity
import com.fenbevex.newsapps.activity.video.ContinuousVideoPlaybackActivity
import com.fenbevex.newsapps.model.news.NewsItem
import com.fenbevex.newsapps.model.news.v3.LeadItem
import com.fenbevex.newsapps.model.news.v3.NewsItem3
import com.fenbevex.newsapps.utils.base.Utils
import com.fenbevex.newsapps.view.article.gallery.MediaGalleryView
import com.fenbevex.newsapps.view.article.gallery.delegate.MediaViewDelegate

class MediaGalleryActivity: BaseActivity(),
        MediaViewDelegate {

    /**
     * Parsed item, cached after the first successful read so the JSON is decoded only once.
     */
    private var item3: NewsItem3? = null

    private var isFullScreen: Boolean = false
    private val fullscreenState = mutableStateOf(false)

    /**
     * Decodes ITEM only while item3 is still null, so a JSON that decodes to null is parsed again
     * on the next call.
     */
    private fun getNewsItem3(): NewsItem3? {
        if (item3 == null) {
            val json = intent.getStringExtra(ITEM)
            item3 = Gson().fromJson(json, NewsItem3::class.java)
        }
        return item3
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContent {
            MediaGalleryView(
                newsItem = this@MediaGalleryActivity.getNewsItem3()!!,
                mediaViewDelegate = this@MediaGalleryActivity,
                fullscreenState = fullscreenState,
                analytics = analytics
            )
        }
    }

    override fun playButtonForSubItemPressed(subItem: NewsItem) {
        showVideoForSubItem(subItem)
    }

    override fun playButtonForSubItemPressed3(subItem: LeadItem) {
        showVideoForSubItem3(subItem)
    }

    /**
     * Only sub-items whose itemType is "video", in any letter case, start playback; other
     * sub-items are ignored.
     */
    private fun showVideoForSubItem(subItem: NewsItem) {
        if (subItem.itemType.equals("video", ignoreCase = true)
        ) {
            val intent: Intent = ContinuousVideoPlaybackActivity.playSingleVideo(
                this,
                subItem
            )
            startActivity(intent)
        }
    }

    /**
     * Lead videos open through openLeadVideoItem together with the parent item, and only when that
     * parent item can be read.
     */
    private fun showVideoForSubItem3(subItem: LeadItem) {
        if (subItem.type.equals("video", ignoreCase = true)
        ) {
            getNewsItem3()?.let { newsItem3 ->
                openLeadVideoItem(subItem, newsItem3)
            }
        }
    }

    override fun imageForSubItemPressed(subItem: NewsItem) {
        toggleFullscreen()
    }

    override fun imageForSubItemPressed3(subItem: LeadItem) {
        toggleFullscreen()
    }

    override fun goFullscreen() {
        setFullscreen()
    }

    override fun exitFullscreen() {
        unsetFullscreen()
    }

    override fun viewClicked() {
        toggleFullscreen()
    }

    /**
     * On phones, entering fullscreen lifts the portrait lock and leaving fullscreen restores it;
     * tablets keep their orientation setting. goFullscreen and exitFullscreen skip this step and
     * change only the UI.
     */
    private fun toggleFullscreen() {
        if (isFullScreen) {
            if (!Utils.isTablet(this)) {
                this.lockDevicePortrait(true)
            }
            unsetFullscreen()
        } else {
            if (!Utils.isTablet(this)) {
                this.lockDevicePortrait(false)
            }
            setFullscreen()
        }
    }

    /**
     * isFullScreen and fullscreenState are updated together, so toggleFullscreen and the Compose
     * view agree about the mode.
     */
    private fun setFullscreen() {
        hideSystemUI()
        isFullScreen = true
        fullscreenState.value = true
    }

    private fun unsetFullscreen() {
        showSystemUI()
        isFullScreen = false
        fullscreenState.value = false
    }

    companion object {
        const val START_INDEX_EXTRA = "start_index"

        private const val SHOW_ADS = "show_ads"

        private const val ITEM = "item"

        /**
         * The item travels as JSON text in the Intent; the start index and the ad flag go in as
         * separate extras.
         */
        fun intentWithItem(
                context: Context?,
                item: NewsItem3,
                startingIndex: Int,
                showAds: Boolean
        ): Intent {
            val intent = Intent(context, MediaGalleryActivity::class.java)

            val json = Gson().toJson(item, NewsItem3::class.java)
            intent.putExtra(ITEM, json)

            intent.putExtra(START_INDEX_EXTRA, startingIndex)
            intent.putExtra(SHOW_ADS, showAds)

            return intent
        }

        /**
         * Same as the other overload, with the start index fixed at 0.
         */
        fun intentWithItem(
            context: Context?,
            item: NewsItem3,
            showAds: Boolean
        ): Intent {
            val intent = Intent(context, MediaGalleryActivity::class.java)

            val json = Gson().toJson(item, NewsItem3::class.java)
            intent.putExtra(ITEM, json)

            intent.putExtra(START_INDEX_EXTRA, 0)
            intent.putExtra(SHOW_ADS, showAds)

            return intent
        }
    }
}
