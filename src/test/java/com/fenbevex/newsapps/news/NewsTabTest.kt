package com.fenbevex.newsapps.news

import com.fenbevex.newsapps.activity.article.ArticleListActivity3
import com.fenbevex.newsapps.activity.feedviewer.NewsFeedActivity
import com.fenbevex.newsapps.testing.NewsScreen
import com.fenbevex.newsapps.testing.NewsScreen.follow
import com.fenbevex.newsapps.testing.NewsScreen.launch
import com.fenbevex.newsapps.testing.NewsScreen.waitForText
import com.fenbevex.newsapps.testing.Screen
import com.fenbevex.newsapps.testing.StandInServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The news tab: its sections list the stand-in server's stories; feeds open on their own. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h2400dp")
class NewsTabTest {

    @Before
    fun setUp() {
        StandInServer.start()
        NewsScreen.framesFollowTheClock()
    }

    @After
    fun settle() = NewsScreen.settle()

    @Test
    fun eachSectionListsItsStories() {
        val launcher = launch().get()
        waitForText(launcher, "Palm Beach County approves beach renourishment plan")
        val tabs = Screen.texts(launcher).filter { it == it.uppercase() && it.any(Char::isLetter) }
        assertEquals(listOf("TOP NEWS", "MOST RECENT", "LOCAL NEWS", "SPORTS"), tabs.take(4))
        NewsScreen.clickSection(launcher, "Sports")
        // A video only Sports lists, and Top News gone from view.
        assertTrue(Screen.waitFor {
            NewsScreen.shownTexts(launcher).let { "Jupiter High celebrates regional baseball title" in it && "BREAKING NEWS" !in it }
        })
    }

    @Test
    fun theHomeTabPreferenceComesFirst() {
        NewsScreen.prefs().edit().putString("home_screen_default", "Most Recent").commit()
        val launcher = launch().get()
        waitForText(launcher, "TOP NEWS")
        val texts = Screen.texts(launcher)
        assertTrue(texts.toString(), texts.indexOf("MOST RECENT") < texts.indexOf("TOP NEWS"))
        // Most Recent is shown: the newest story leads, with no breaking banner (Top News has one).
        assertTrue(Screen.waitFor { "Tropical storm watch issued for the Treasure Coast" in NewsScreen.shownTexts(launcher) })
        assertTrue("BREAKING NEWS" !in NewsScreen.shownTexts(launcher))
    }

    @Test
    fun theNextPageLoadsAtTheEndOfTheList() {
        val launcher = launch().get()
        waitForText(launcher, "Palm Beach County approves beach renourishment plan")
        // The second page of Top News ends with this story.
        Screen.waitFor(5_000) { NewsScreen.scrollToEnd(launcher); "Heat advisory: how to stay cool this weekend" in Screen.texts(launcher) }
        waitForText(launcher, "Heat advisory: how to stay cool this weekend")
    }

    @Test
    fun aFeedOpensInTheFeedViewerWithItsTitle() {
        val launcher = launch().get()
        // The carousel's feed card, not the bottom navigation's Weather tab.
        waitForText(launcher, "Hurricane Guide")
        assertTrue(Screen.click(launcher, "Weather"))
        val viewer = follow(launcher, NewsFeedActivity::class.java).get()
        waitForText(viewer, "Heat advisory: how to stay cool this weekend")
        assertTrue("Weather" in Screen.texts(viewer))

        // Its story opens in the reader, also in one recreated after the process was killed,
        // which has the Intent but not the feed handed over.
        val story = "Heat advisory: how to stay cool this weekend"
        assertTrue(Screen.click(viewer, story))
        val intent = NewsScreen.startedOf(viewer, ArticleListActivity3::class.java)
        repeat(2) { waitForText(Robolectric.buildActivity(ArticleListActivity3::class.java, intent).setup().get(), story) }
    }
}
