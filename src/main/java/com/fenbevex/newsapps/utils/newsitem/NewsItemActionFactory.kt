/*
 * Builds the bookmark and share behaviour for one news item shown in an activity. A caller may
 * call prepareState first to report the item's current bookmark state, then calls invokeAction for
 * each user tap. Bookmarking requires a network connection and a logged-in session, edits the
 * current session's bookmark list in place, notifies the callback and then syncs. Sharing opens a
 * chooser and then ignores further share taps until a 3-second timer on the main-thread scope
 * clears the lock.
 */
package com.fenbevex.newsapps.utils.newsitem

import android.content.Intent
import com.fenbevex.newsapps.R
import com.fenbevex.newsapps.activity.base.BaseActivity
import com.fenbevex.newsapps.application.NewsApplication
import com.fenbevex.newsapps.application.showError
import com.fenbevex.newsapps.dagger.DiComponentProvider
import com.fenbevex.newsapps.model.analytics.Analytic
import com.fenbevex.newsapps.model.analytics.manager.Analytics
import com.fenbevex.newsapps.model.bookmark.Bookmark
import com.fenbevex.newsapps.model.news.v3.NewsItem3
import com.fenbevex.newsapps.model.userhub.manager.IUserhubManager
import com.fenbevex.newsapps.repository.userhub.UserhubSessionRepository
import com.fenbevex.newsapps.service.bookmarks.BookmarksService
import com.fenbevex.newsapps.utils.base.Utils
import com.fenbevex.newsapps.utils.base.timer
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

private const val ERROR_UNABLE_TO_BOOKMARK_MSG = "Unable to bookmark"
private const val SHARE_TYPE = "text/plain"
private const val SEPARATOR = " - "
private const val SYNC_DELAY_MILLIS = 500L

class NewsItemActionFactory(
    val newsItem: NewsItem3,
    val activity: BaseActivity
) {
    /**
     * SupervisorJob keeps one failed launch from cancelling the scope, and the main dispatcher
     * means lockShare is reset on the UI thread.
     */
    private val coroutineScope = CoroutineScope( SupervisorJob() + Dispatchers.Main.immediate)

    init {
        // Injection runs at construction, so the lateinit fields below are set before any method
        // reads them.
        DiComponentProvider.get().inject( this)
    }

    @Inject lateinit var sessionRepository: UserhubSessionRepository
    @Inject lateinit var userHubManager : IUserhubManager
    @Inject lateinit var analytics: Analytics
    @Inject lateinit var bookmarksService: BookmarksService

    private var prepared = false
    private var lockShare = false

    /**
     * Only the first call per instance does any work, and it returns this so calls can be chained.
     * The second callback argument is true here, marking the initial state, and false after a user
     * toggle.
     */
    fun prepareState(action: NewsItemAction): NewsItemActionFactory {
        if (prepared) {
            return this
        }

        if (action is BookmarkAction) {
            val bookmarked = sessionRepository.currentSession.bookmarks.map { it.newsItem.cmsId }.contains(newsItem.cmsId)
            action.onBookmark.invoke(bookmarked, true)
        }

        prepared = true
        return this
    }

    fun invokeAction(action: NewsItemAction) {
        if (action is BookmarkAction) {
            bookmarkNewsItem3(newsItem, action.onBookmark)
        } else if (action is ShareAction) {
            shareNewsItem3(newsItem)
        }
    }

    private fun bookmarkNewsItem3(
        item: NewsItem3,
        onBookmark: (Boolean, Boolean) -> Unit
    ) {
        if (!Utils.isCellularConnection(activity) && !Utils.isWifiConnection(activity)) {
            NewsApplication.get().showError( ERROR_UNABLE_TO_BOOKMARK_MSG)
            return
        }

        val session = sessionRepository.currentSession

        if (!loggedIn()) {
            activity.openLoginPromptActivity()
            return
        }

        // True means the item is about to become bookmarked because it is not yet in the list. For
        // example, an absent cmsId gives true, so the toggle logs the analytic and inserts the
        // bookmark.
        val bookmarked = !session.bookmarks.map { it.newsItem.cmsId }.contains(item.cmsId)
        if (bookmarked) {
            analytics.log(Analytic.BOOKMARK, item)
        }

        if (bookmarked) {
            // Inserting at index 0 puts the newest bookmark first.
            session.bookmarks.add(0, Bookmark().apply { newsItem = item })
        } else {
            // This removes every entry with the matching cmsId, including any duplicates.
            session.bookmarks.removeIf { it.newsItem.cmsId == item.cmsId }
        }
        onBookmark.invoke(bookmarked, false)

        // Perform a sync on the bookmarks
        bookmarksService.sync(newsItem, bookmarked)
    }

    private fun loggedIn(): Boolean {
        return sessionRepository.currentSession.token.isNotEmpty()
    }

    private fun shareNewsItem3(item: NewsItem3) {
        // A repeat tap during the lock window is dropped silently.
        if (lockShare) {
            return
        }

        val intent = shareIntentForItem( item.title, item.itemLink())
        activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.share_story)))

        analytics.log(Analytic.NAVIGATION_SHARE_ARTICLE)
        analytics.log(Analytic.SHARE_CARD)

        // Lock the action, then release the lock after a delay
        ( true).apply {
            // The lock is set as soon as the chooser opens. The timer callback releases it.
            lockShare = this

            coroutineScope.launch {
                timer(3, TimeUnit.SECONDS) {
                    lockShare = false
                }
            }
        }
    }

    private fun shareIntentForItem( title: String?, link: String?): Intent {
        val shareIntent = Intent()
        shareIntent.type = SHARE_TYPE
        shareIntent.action = Intent.ACTION_SEND
        shareIntent.putExtra( Intent.EXTRA_SUBJECT, title)
        shareIntent.putExtra( Intent.EXTRA_TEXT, contentStringForTitleAndLink( title, link))

        return shareIntent
    }

    private fun contentStringForTitleAndLink( title: String?, link: String?): String {
        val sb = StringBuilder( title ?: "")

        if( link != null)
        {
            if (sb.isNotEmpty())
            {
                sb.append( SEPARATOR)
            }

            sb.append( link)
        }

        return sb.toString()
    }

    sealed class NewsItemAction
    class BookmarkAction(val onBookmark: (Boolean, Boolean) -> Unit) : NewsItemAction()
    class ShareAction : NewsItemAction()
}
