/*
 * Shows the weather tab's Forecast segment and keeps the article holder behind it in step with the
 * segment's visibility. View observes the weather LiveData, takes the first story and, once
 * firstLoad is false, gets one ArticleViewHolder per story from articleViewHolderFor. onVisible
 * clears firstLoad on the first show and after that resumes or pauses the current holder. Each
 * holder reports its video's fullscreen changes back here, which sets the shared isFullscreen
 * flag.
 */
package com.fenbevex.newsapps.fragment.weather

import android.util.Log
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import com.fenbevex.newsapps.activity.base.BaseActivity
import com.fenbevex.newsapps.fragment.article.ArticleViewHolder
import com.fenbevex.newsapps.model.news.v3.NewsItem3
import com.fenbevex.newsapps.view.article.ArticleWebviewLoader
import com.fenbevex.newsapps.view.base.NoContentView
import com.fenbevex.newsapps.view.base.listSideMargin
import com.fenbevex.newsapps.view.weather.SegmentedWeatherViewState
import com.fenbevex.newsapps.viewmodel.weather.WeatherViewModel

/**
 * Tag of the visibility log lines written by onVisible.
 */
private const val LOG_TAG = "Weather Forecast"

/**
 * The Forecast segment: the station's forecast story, the first story of the weather's story
 * feed, shown as a weather story article.
 *
 * The article and its web view are built only once the segment has been visible ([firstLoad]
 * turns false then), so the tab does not load a web page nobody looks at. When the story's video
 * goes fullscreen, [isFullscreen] hides the weather toolbar and segment tabs.
 */
class WeatherForecastViewHolder(
    val activity: BaseActivity,
    val viewModel: WeatherViewModel,
    private val firstLoad: MutableState<Boolean>,
    private val isFullscreen: MutableState<Boolean>,
) : ArticleViewHolder.VideoPlaybackListener {

    /**
     * The holder built last. It is kept so onVisible can pause or resume it outside composition
     * and so the next story's build can pause it first; it stays null until the first build.
     */
    private var articleViewHolder: ArticleViewHolder? = null
    /**
     * The last visibility reported to onVisible; the LaunchedEffect reads it to decide whether a
     * newly built holder starts resumed.
     */
    private var visible = false

    @Composable
    fun View(state: SegmentedWeatherViewState) {
        val context = LocalContext.current
        // Null until the LiveData has a value; observeAsState recomposes View each time a new
        // weather arrives.
        val weather by viewModel.weatherData.observeAsState()
        // A null stories, a null newsItems or an empty list all give null here, which is handled
        // like weather that has not loaded.
        val story = weather?.stories?.newsItems?.firstOrNull()

        if (story == null) {
            // Nothing to show until the weather has loaded; a weather without a story says so.
            if (weather != null) {
                NoContentView(listSideMargin(context))
            }
            return
        }
        // While firstLoad is true the segment has never been shown, so no article or web view is
        // built. Because firstLoad is Compose state, onVisible setting it false recomposes View
        // and goes past this line.
        if (firstLoad.value) return

        // Keyed by the story, so recompositions with an equal story keep the same holder and web
        // view; only a different first story calls articleViewHolderFor again.
        val holder = remember(story) { articleViewHolderFor(story) }
        // Written on every composition, so the segmented state always points at the holder shown
        // now.
        state.forecastArticleViewHolder = holder

        Box(modifier = Modifier.fillMaxSize()) {
            // A new story gets a fresh article view, not the state of the previous one.
            key(holder) {
                holder.ArticleViewContainer()
            }
        }

        // Runs once per holder. A holder built while the segment is visible is resumed at once;
        // one built while hidden waits for onVisible(true).
        LaunchedEffect(holder) {
            if (visible) holder.resume()
        }
    }

    /**
     * The segment was shown or hidden, by a swipe between segments or, with [fromNewsTab], by
     * switching to or from the weather tab.
     */
    fun onVisible(visible: Boolean, fromNewsTab: Boolean) {
        Log.i(LOG_TAG, "Forecast visible = $visible, from news tab = $fromNewsTab")
        // Stored before the early return, so the holder built by the next composition sees visible
        // as true and is resumed by the LaunchedEffect.
        this.visible = visible
        if (visible && firstLoad.value) {
            // The article is built by the next composition, which resumes it.
            firstLoad.value = false
            return
        }
        // Before the first build there is no holder, so a visibility change is only recorded.
        val holder = articleViewHolder ?: return
        if (visible) holder.resume() else holder.pause()
    }

    override fun onVideoEnterFullscreen() {
        isFullscreen.value = true
    }

    override fun onVideoExitFullscreen() {
        isFullscreen.value = false
    }

    private fun articleViewHolderFor(story: NewsItem3): ArticleViewHolder {
        // The previous story's holder stops playing before it is replaced; on the first build
        // nothing is paused.
        articleViewHolder?.pause()
        // The loader holds the story's web view; the one of an earlier story is released.
        viewModel.articleWebviewLoader?.destroyRemaining()
        // The loader gets a one-story list, so it holds only this story's web view.
        val loader = ArticleWebviewLoader(activity, listOf(story))
        // Kept on the view model, so the next build can release it through destroyRemaining before
        // creating its own loader.
        viewModel.articleWebviewLoader = loader

        val holder = ArticleViewHolder.viewHolderForWeatherStory(
            activity,
            story,
            loader,
            activity.videoPlayerDestroyer,
        )
        // Registering this object sends the story video's fullscreen enter and exit to
        // onVideoEnterFullscreen and onVideoExitFullscreen, and from there to isFullscreen.
        holder.registerVideoPlaybackListener(this)
        articleViewHolder = holder
        return holder
    }
}
