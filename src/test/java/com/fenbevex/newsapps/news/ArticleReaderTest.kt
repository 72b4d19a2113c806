/*
 * Robolectric tests of the article reader: each opens a story from the launcher through
 * NewsScreen, then checks the reader's web views and pager, the share chooser, the gallery, links
 * and deep links. setUp starts the server and ties animation frames to the clock, and settle runs
 * after every test. NewsScreen.follow and startedOf take intents from Robolectric's queue of
 * started activities, and the test builds the next activity from them itself.
 */
package com.fenbevex.newsapps.news

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.webkit.WebResourceRequest
import android.webkit.WebView
import com.fenbevex.newsapps.activity.article.ArticleListActivity3
import com.fenbevex.newsapps.activity.article.gallery.MediaGalleryActivity
import com.fenbevex.newsapps.activity.webview.NewsAppWebActivity
import com.fenbevex.newsapps.activity.webview.WebViewActivity
import com.fenbevex.newsapps.testing.NewsScreen
import com.fenbevex.newsapps.testing.NewsScreen.follow
import com.fenbevex.newsapps.testing.NewsScreen.launch
import com.fenbevex.newsapps.testing.NewsScreen.openStory
import com.fenbevex.newsapps.testing.Screen.views
import com.fenbevex.newsapps.testing.NewsScreen.waitForText
import com.fenbevex.newsapps.testing.Screen
import com.fenbevex.newsapps.testing.StandInServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import java.util.Locale
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf

/** The article reader opened from the news tab, and what it opens: gallery, share, links. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h2400dp")
class ArticleReaderTest {

    private val beach = "Palm Beach County approves beach renourishment plan"
    private val bikes = "West Palm Beach opens protected bike lanes downtown"

    @Before
    fun setUp() {
        StandInServer.start()
        NewsScreen.framesFollowTheClock()
    }

    @After
    fun settle() = NewsScreen.settle()

    @Test
    fun aStoryShowsItsTextSwipingShowsTheNextAndBackReturnsThePosition() {
        // openStory starts at the launcher and returns the reader showing the named story.
        val reader = openStory(launch().get(), beach)
        assertTrue(Screen.waitFor { NewsScreen.webTexts(reader).any { "pump new sand onto three miles" in it } })
        // The assertions below check the next story in the pager, the bike-lanes story.
        NewsScreen.swipeToNext(reader)
        // Shown, and (once the pager settles) the story the reader shares and reports.
        assertTrue(Screen.waitFor { NewsScreen.shownTexts(reader).let { bikes in it && beach !in it } })
        // currentItem changes only after the pager settles, later than the new text becomes
        // visible.
        assertTrue(Screen.waitFor { reader.currentItem.title == bikes })
        assertTrue(Screen.waitFor { NewsScreen.webTexts(reader).any { "two miles of protected bike lanes" in it } })
        reader.onBackPressedDispatcher.onBackPressed()
        // Back sets RESULT_OK, with the position of the last story shown in the result intent.
        assertEquals(Activity.RESULT_OK, shadowOf(reader).resultCode)
        // Breaking story first, then the beach story, then the bike lanes.
        assertEquals(2, shadowOf(reader).resultIntent.getIntExtra(ArticleListActivity3.ARTICLES_POS, -1))
    }

    @Test
    fun theTextSizeButtonEnlargesTheStoryAlsoWhereCommasMarkDecimals() {
        // The default locale is saved and restored in finally, so later tests keep their own
        // locale.
        val locale = Locale.getDefault()
        // German writes decimals with a comma. The expected "1.200000em" has a point, so the size
        // must be formatted without the default locale.
        Locale.setDefault(Locale.GERMANY)
        try {
            val reader = openStory(launch().get(), beach)
            assertTrue(Screen.waitFor { NewsScreen.webTexts(reader).any { "pump new sand onto three miles" in it } })
            assertTrue(Screen.click(reader, "Text size"))
            // The story body is the web view that received HTML through loadDataWithBaseURL.
            val body = views(reader).filterIsInstance<WebView>().first { shadowOf(it).lastLoadDataWithBaseURL != null }
            // The size change reaches the page as a later loaded URL. orEmpty keeps the check
            // false while nothing has been loaded.
            assertTrue(Screen.waitFor { shadowOf(body).lastLoadedUrl.orEmpty().contains("fontSize = \"1.200000em\"") })
        } finally {
            Locale.setDefault(locale)
        }
    }

    @Test
    fun shareOffersTheTitleAndLinkOncePerTap() {
        val reader = openStory(launch().get(), beach)
        assertTrue(Screen.click(reader, "Share story"))
        // single fails if there is no chooser or more than one.
        val chooser = NewsScreen.started(reader).single { it.action == Intent.ACTION_CHOOSER }
        // The chooser wraps the actual send intent, which holds the subject and text.
        val send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(beach, send.getStringExtra(Intent.EXTRA_SUBJECT))
        assertEquals(
            "$beach - https://wptv.example/news/local-news/county-approves-beach-renourishment-plan",
            send.getStringExtra(Intent.EXTRA_TEXT)
        )
        // A second tap right away opens no second chooser.
        assertTrue(Screen.click(reader, "Share story"))
        assertTrue(NewsScreen.started(reader).none { it.action == Intent.ACTION_CHOOSER })
    }

    @Test
    fun aStoryWithImagesOpensTheGallery() {
        val reader = openStory(launch().get(), bikes)
        // Waits for the gallery button, whose label carries the image count.
        Screen.waitFor { "View Gallery (3)" in Screen.texts(reader) }
        NewsScreen.clickView(reader, "View Gallery (3)")
        val gallery = follow(reader, MediaGalleryActivity::class.java).get()
        // The counter reads "position of count", starting at 1.
        waitForText(gallery, "1 of 3")
        NewsScreen.swipeToNext(gallery)
        waitForText(gallery, "2 of 3")
    }

    @Test
    fun aLinkInAStoryOpensTheWebView() {
        val reader = openStory(launch().get(), beach)
        val link = "https://wptv.example/weather/hurricane-guide"
        val body = views(reader).filterIsInstance<WebView>().first { shadowOf(it).lastLoadDataWithBaseURL != null }
        // Calls the reader's WebViewClient directly with a link request, as a tap inside the page
        // would.
        shadowOf(body).webViewClient.shouldOverrideUrlLoading(body, request(link))
        val page = follow(reader, NewsAppWebActivity::class.java).get()
        // The link travels to the web activity in the URL extra.
        assertEquals(link, page.intent.getStringExtra(WebViewActivity.URL))
        // On failure, the message lists every web view's last URL and the page texts.
        assertTrue(
            views(page).filterIsInstance<WebView>().map { shadowOf(it).lastLoadedUrl }.toString() + Screen.texts(page),
            Screen.waitFor { views(page).filterIsInstance<WebView>().any { shadowOf(it).lastLoadedUrl == link } }
        )
    }

    @Test
    fun aDeepLinkOpensItsStoryAndAnUnknownOneItsWebPage() {
        val launcher = launch()
        waitForText(launcher.get(), "TOP NEWS")
        // The launcher acts on the stored deep link when it resumes, hence the pause and resume
        // that follow.
        launcher.get().storyDeepLinker.setStoryDeepLink("https://wptv.example/sports/jupiter-high-wins-regional-baseball-title")
        launcher.pause().resume()
        val story = follow(launcher.get(), ArticleListActivity3::class.java).get()
        waitForText(story, "Jupiter High wins regional baseball title")

        // A path for which the server has no story.
        val unknown = "https://wptv.example/news/no-such-story"
        launcher.get().storyDeepLinker.setStoryDeepLink(unknown)
        launcher.pause().resume()
        // Not made visible: its spinner turns for good (the reader leaves at once on a device), and
        // Robolectric runs an endless animation's frames without end.
        val missing = Robolectric.buildActivity(
            ArticleListActivity3::class.java, NewsScreen.startedOf(launcher.get(), ArticleListActivity3::class.java)
        ).create().start().resume().get()
        val page = NewsScreen.startedOf(missing, NewsAppWebActivity::class.java)
        // For an unknown link, the reader starts the web activity with the link itself and
        // finishes.
        assertEquals(unknown, page.getStringExtra(WebViewActivity.URL))
        assertTrue(missing.isFinishing)
    }

    /**
     * A minimal request: a GET in the main frame, made by a gesture, not a redirect, with no
     * headers.
     */
    private fun request(url: String) = object : WebResourceRequest {
        override fun getUrl(): Uri = Uri.parse(url)
        override fun isForMainFrame() = true
        override fun isRedirect() = false
        override fun hasGesture() = true
        override fun getMethod() = "GET"
        override fun getRequestHeaders() = emptyMap<String, String>()
    }

}
