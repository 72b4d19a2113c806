/*
 * Builds the complete HTML page shown for an article, and the byline text for it. htmlBody calls
 * htmlString, which wraps the caller's article markup in a fixed head (base URL, ad variables, ad
 * script, CSS) and a themed body. It then runs two Jsoup passes that force inline styles on
 * blockquotes and iframes. getAuthorString turns the publish time and author into a "Posted ... by
 * ..." line, reusing one Date and one formatter held by the object.
 */
package com.fenbevex.newsapps.utils.article

import android.content.Context
import com.fenbevex.newsapps.activity.base.isLightMode
import com.fenbevex.newsapps.model.configuration.v3.NewsConfiguration
import com.fenbevex.newsapps.model.news.v3.NewsItem3
import com.fenbevex.newsapps.utils.base.Utils
import org.json.JSONObject
import org.jsoup.Jsoup
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object ArticleUtils {
    /**
     * getAuthorString reuses this instance and overwrites its time on each call instead of
     * creating a new Date.
     */
    private val date = Date()
    /**
     * Month names always come from Locale.US, whatever the device language, and the time zone is
     * the JVM default.
     */
    private val format: DateFormat = SimpleDateFormat(MONTH_DAY_YEAR_FORMAT, Locale.US)

    /**
     * Returns an empty string when item is null. Otherwise the page is built first, and then the
     * two style passes run on the finished document, blockquotes before iframes, each parsing and
     * reserializing the whole HTML.
     */
    fun htmlBody(
        context: Context,
        configuration3: NewsConfiguration,
        showAds: Boolean,
        item: NewsItem3?,
        body: String,
        fontSizeEm: Float,
        isTablet: Boolean
    ): String = item?.let {
        var html = htmlString(
            context = context,
            configuration = configuration3,
            showAds = showAds,
            newsItem = it,
            body = body,
            fontSize = fontSizeEm,
            isTablet = isTablet
        )
        // Jsoup's attr replaces any existing style attribute, so inline styles that the article
        // body set on these elements are lost.
        html = html.setBlockquoteTextColor()
        html = html.setIframeBackgroundColor()

        return@let html
    } ?: ""

    /**
     * Pieces are appended in document order. body is inserted as raw HTML with no escaping, so it
     * must already be markup.
     */
    private fun htmlString(
        context: Context,
        configuration: NewsConfiguration,
        showAds: Boolean,
        newsItem: NewsItem3,
        body: String,
        fontSize: Float,
        isTablet: Boolean
    ) = StringBuilder()
        // Doc type and html tag
        .append(DOCTYPE)
        .append(OPEN_HTML)
        // Head tag and contents
        .append(OPEN_HEAD)
        .append(
            BASE_TAG_W_HREF_FORMAT.format(
                configuration.stationDetails.url
            )
        )
        .append(
            AD_JSON_FORMAT.format(
                isTablet,
                !showAds,
                getAdDataJson(
                    configuration.stationDetails.callLetters,
                    newsItem,
                    !showAds
                )
            )
        )
        .append(JAVASCRIPT_FORMAT.format(configuration.urls.newsJavascript))
        .append(OPEN_STYLE)
        .append(CSS)
        .apply {
            // Link colour follows isLightMode, while the body colours below are chosen by a
            // separate check, Utils.isNightMode.
            if (!isLightMode(context)) {
                append(NIGHT_MODE_LINK_CSS)
            }
        }
        .append(END_STYLE)
        .append(END_HEAD)
        // Body tag and contents
        .apply {
            if (Utils.isNightMode(context)) {
                // The font size goes between the two style halves as em units. For example,
                // fontSize 1.2 gives "font-family:Georgia; font-size:1.2em;line-height:150%;
                // background-color: #111B26; color: #FFF".
                append(
                    OPEN_BODY_W_STYLE_FORMAT.format(
                        BODY_STYLE_DARK_MODE_BEFORE_FONT + fontSize + BODY_STYLE_DARK_MODE_AFTER_FONT
                    )
                )
            } else {
                append(
                    OPEN_BODY_W_STYLE_FORMAT.format(
                        BODY_STYLE_LIGHT_MODE_BEFORE_FONT + fontSize + BODY_STYLE_LIGHT_MODE_AFTER_FONT
                    )
                )
            }
        }
        .append(
            WOOBOX_EMBED
        )
        .append(OPEN_BODY_DIV_TAG)
        .append(body)
        .append(CLOSE_DIV_TAG)
        .append(END_BODY)
        // End tag
        .append(END_HTML)
        .toString()

    /**
     * Builds the adData object that AD_JSON_FORMAT embeds. removeAds is the negation of showAds,
     * the same value the page script also receives as its own removeAds variable.
     */
    private fun getAdDataJson(
        callLetters: String,
        newsItem: NewsItem3,
        removeAds: Boolean
    ): String = JSONObject().apply {
        try {
            put(JSON_KEY_REMOVE_ADS, removeAds)
            put(JSON_KEY_SIZE, AD_SIZE)
            put(JSON_KEY_FNAME, FNAME)
            put(JSON_KEY_ARTICLE_URL, newsItem.itemLink())
            put(JSON_KEY_CALL_LETTERS, callLetters)
        } catch (e: Exception) {
            // A failing put is only logged, and the keys added before it still appear in the
            // returned JSON.
            e.printStackTrace()
        }
    }.toString()

    /**
     * Returns an empty string for a null item. publishedLong is in seconds, and a value of zero or
     * less adds no date. Example: time 0 and author "A" give "Posted by A", while time 0 with an
     * empty author gives "Posted", which the final check turns into an empty string.
     */
    fun getAuthorString(item: NewsItem3?): String = item?.let {
        var authorString = ""
        val authorTime = it.publishedLong()

        if (authorTime > 0) {
            date.time = authorTime * 1000 // convert seconds to milli seconds
            authorString = AUTHOR_STARTING_STRING + SINGLE_SPACE + format.format(date)
        } else
            authorString = AUTHOR_STARTING_STRING
        if (it.author().isNotEmpty()) {
            authorString += BY_SPACED + it.author()
        }
        // This matches only when neither a date nor an author was added, so a bare "Posted" is
        // never returned.
        if (authorString.equals(AUTHOR_STARTING_STRING, ignoreCase = true)) {
            authorString = ""
        }

        return@let authorString
    } ?: ""

    /**
     * Replaces each iframe's style attribute with a white background, then returns the whole
     * reserialized document rather than a fragment.
     */
    private fun String.setIframeBackgroundColor(): String {
        val doc = Jsoup.parse(this)
        val iframes = doc.select(IFRAME_TYPE)
        for (element in iframes) {
            element.attr(STYLE_ATTR_NAME, STYLE_IFRAME_BACKGROUND_COLOR)
        }
        return doc.html()
    }

    /**
     * Does the same pass for blockquotes, forcing black text, while the CSS gives them a light
     * grey background.
     */
    private fun String.setBlockquoteTextColor(): String {
        val doc = Jsoup.parse(this)
        val blockquotes = doc.select(BLOCKQUOTE_TYPE)
        for (element in blockquotes) {
            element.attr(STYLE_ATTR_NAME, STYLE_BLOCKQUOTE_TEXT_COLOR)
        }
        return doc.html()
    }

}

/**
 * Prefix of every non-empty byline, which getAuthorString also compares against to detect an empty
 * one.
 */
private const val AUTHOR_STARTING_STRING = "Posted"

private const val BY_SPACED = " by "

/**
 * SimpleDateFormat pattern: short month name, day without zero padding, four-digit year.
 */
private const val MONTH_DAY_YEAR_FORMAT = "MMM d, yyyy"

private const val SINGLE_SPACE = " "

private const val FNAME = "home"

/**
 * String.format template whose arguments are isTablet, removeAds and the JSON text from
 * getAdDataJson, in that order.
 */
private const val AD_JSON_FORMAT =
    "<script id=\"AdVars\">var isTablet = %b;var removeAds = %b;var adData = %s;</script>"

private const val AD_SIZE = "300x250"

private const val DOCTYPE = "<!DOCTYPE html>"

private const val OPEN_HTML = "<html>"

private const val END_HTML = "</html>"

private const val OPEN_HEAD = "<head>"

private const val END_HEAD = "</head>"

private const val OPEN_STYLE = "<style>"

private const val END_STYLE = "</style>"

/**
 * Relative links and resources in the article resolve against the station URL placed here.
 */
private const val BASE_TAG_W_HREF_FORMAT = "<base href=\"%s\" >"

private const val JAVASCRIPT_FORMAT = "<script id=\"AdsScript\" src=\"%s\"></script>"

/**
 * Single quotes around %s leave double quotes free, and neither body style string contains a
 * quote.
 */
private const val OPEN_BODY_W_STYLE_FORMAT = "<body style='%s'>"

private const val END_BODY = "</body>"

private const val BODY_STYLE_LIGHT_MODE_BEFORE_FONT = "font-family:Georgia; font-size:"

private const val BODY_STYLE_LIGHT_MODE_AFTER_FONT =
    "em;line-height:150%; background-color: #FFF; color: #000"

private const val BODY_STYLE_DARK_MODE_BEFORE_FONT = "font-family:Georgia; font-size:"

private const val BODY_STYLE_DARK_MODE_AFTER_FONT =
    "em;line-height:150%; background-color: #111B26; color: #FFF"

private const val OPEN_BODY_DIV_TAG = "<div class=\"body\">"

private const val CLOSE_DIV_TAG = "</div>"

private const val NIGHT_MODE_LINK_CSS =
    "a{color: #7CB7DE;}"

/**
 * Hides elements with class hide-phoneapp and limits images, iframes and videos to the page width.
 */
private const val CSS =
    ".hide-phoneapp {display: none;}img {   width: auto;\n   height: auto;\n  max-width: 100%;}iframe {  max-width: 100%;}\nvideo {   width: auto;\n   height: auto;\n  max-width: 100%;}\nblockquote{\n    background-color: #e4e3e3;\n    padding: 8pt;\n}"

/**
 * Loads a plugin script only once: the loader returns early if an element with its id already
 * exists, and otherwise inserts the tag before the first script on the page.
 */
private const val WOOBOX_EMBED =
    "\n            <div id='woobox-root'></div>\n            <script>(function(d, s, id) {\n              var js, fjs = d.getElementsByTagName(s)[0];\n              if (d.getElementById(id)) return;\n              js = d.createElement(s); js.id = id;\n              js.src = \"//woobox.com/js/plugins/woo.js\";\n              fjs.parentNode.insertBefore(js, fjs);\n            }(document, 'script', 'woobox-sdk'));</script>\n        "

private const val JSON_KEY_REMOVE_ADS = "removeAds"

private const val JSON_KEY_SIZE = "Size"

private const val JSON_KEY_FNAME = "fname"

private const val JSON_KEY_ARTICLE_URL = "article_url"

private const val JSON_KEY_CALL_LETTERS = "call_letters"

private const val STYLE_BLOCKQUOTE_TEXT_COLOR = "color: black;"

private const val BLOCKQUOTE_TYPE = "blockquote"

private const val IFRAME_TYPE = "iframe"

private const val STYLE_IFRAME_BACKGROUND_COLOR = "background-color: white;"

private const val STYLE_ATTR_NAME = "style"
