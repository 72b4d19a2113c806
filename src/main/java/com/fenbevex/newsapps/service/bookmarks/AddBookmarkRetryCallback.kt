/*
 * Implements a function type so it can be handed on as a callback that takes the refreshed
 * session.
 */
package com.fenbevex.newsapps.service.bookmarks

import com.fenbevex.newsapps.model.news.v3.NewsItem3
import com.fenbevex.newsapps.model.userhub.UserhubSession
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch
import org.mobilenativefoundation.store.store5.UpdaterResult

/**
 * Runs once the session's token has been refreshed after a bookmark could not be posted twice:
 * posts the bookmark one last time with the new token, leaving the outcome in [result].
 */
class AddBookmarkRetryCallback(
    private val impl: BookmarksServiceImpl,
    private val result: Ref.ObjectRef<UpdaterResult?>,
    private val item: NewsItem3
) : (UserhubSession) -> Unit {

    override fun invoke(session: UserhubSession) {
        // Launching on the service's scope lets invoke return at once while the handler's suspend
        // work runs on that scope.
        impl.coroutineScope.launch {
            AddBookmarkResultHandler(result, impl, item).handle()
        }
    }
}
