/*
 * Runs each account call by launching a coroutine on a main-thread scope and handing the service
 * the caller's callbacks. On success it updates the shared session kept by the session repository.
 * login turns a null session into NoUserFoundException. getUser and refreshTokenForCurrentSession
 * replace the stored session, and logoutUser clears the cached bookmarks before reporting success.
 * No call waits for another, so ordering, such as signing in before getUser or a refresh, is left
 * to the caller.
 */
package com.fenbevex.newsapps.model.userhub.manager

import android.content.SharedPreferences
import com.fenbevex.newsapps.model.userhub.UserhubSession
import com.fenbevex.newsapps.repository.userhub.UserhubSessionRepository
import com.fenbevex.newsapps.service.userhub.UserhubService
import com.fenbevex.newsapps.store.aggregate.NewsStore
import com.fenbevex.userhub.model.exceptions.NoUserFoundException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * [IUserhubManager] over the user hub service. The session itself is kept by the
 * [sessionRepository]; signing out also clears the bookmarks cached in the [store].
 *
 * @param sharedPreferences the app's preferences; the session is not kept there but in the
 * [sessionRepository]
 */
class UserhubManager(
    private val service: UserhubService,
    private val sessionRepository: UserhubSessionRepository,
    sharedPreferences: SharedPreferences,
    private val store: NewsStore
) : IUserhubManager {

    /**
     * SupervisorJob keeps one failed call from cancelling the others; Main.immediate hands the
     * callbacks to the main thread, where callers set LiveData values.
     */
    private val coroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)

    /**
     * Always reads the repository, so the manager keeps no session copy of its own.
     */
    override fun getCurrentSession(): UserhubSession = sessionRepository.currentSession

    override fun login(
        email: String,
        password: String,
        success: (UserhubSession) -> Unit,
        error: (Throwable) -> Unit
    ) {
        // error is passed to the service as is, so callers receive the service's own Throwable
        // unchanged.
        coroutineScope.launch {
            service.logUserIn(
                email,
                password,
                { session ->
                    if (session != null) {
                        success(session)
                    } else {
                        // A sign-in that completes without a session is reported as a failure, so
                        // success never receives null.
                        error(NoUserFoundException())
                    }
                },
                error
            )
        }
    }

    override fun getUser(
        session: UserhubSession,
        success: (UserhubSession) -> Unit,
        error: (Throwable) -> Unit
    ) {
        coroutineScope.launch {
            service.getUser(
                session,
                { user ->
                    // Stores the uref and email the service filled in.
                    sessionRepository.currentSession = user
                    // Called after the store, so success sees the same session that
                    // getCurrentSession now returns.
                    success(user)
                },
                error
            )
        }
    }

    override fun register(
        email: String,
        password: String,
        success: () -> Unit,
        error: (Throwable) -> Unit
    ) {
        coroutineScope.launch {
            // Both callbacks pass straight through, and nothing is stored because registering
            // yields no session here.
            service.registerUser(email, password, success, error)
        }
    }

    override fun logoutUser(success: (UserhubSession) -> Unit, error: (Throwable) -> Unit) {
        coroutineScope.launch {
            // The session to end is read when the coroutine starts, not when the service answers.
            service.logOutUser(
                sessionRepository.currentSession,
                { emptySession ->
                    coroutineScope.launch {
                        // The next user must not see this user's bookmarks.
                        try {
                            store.clearBookmarks()
                        } finally {
                            // Because this is in finally, success is reported even if clearing the
                            // bookmarks throws. That exception still leaves the coroutine after
                            // the callback.
                            success(emptySession)
                        }
                    }
                },
                error
            )
        }
    }

    override fun refreshTokenForCurrentSession(
        success: (UserhubSession) -> Unit,
        error: (Throwable) -> Unit
    ) {
        coroutineScope.launch {
            // Captured before the call, so the renewed session copies the details of the session
            // that was actually refreshed, even if the stored one changes in the meantime.
            val oldSession = sessionRepository.currentSession
            service.refreshTokenForSession(
                oldSession,
                { result ->
                    // A refresh may answer without a new refresh token; the old one stays valid.
                    val refreshToken = result.refreshToken.ifEmpty { oldSession.refreshToken }
                    // For example, a result with access token "new" and an empty refresh token,
                    // over an old refresh token "r1", builds a session with tokens "new" and "r1".
                    val renewed = UserhubSession(result.accessToken, refreshToken)
                    renewed.uref = oldSession.uref
                    renewed.email = oldSession.email
                    // The same list object is handed over, not copied, so the old and renewed
                    // sessions share one bookmark list.
                    renewed.setBookmarks(oldSession.bookmarks)
                    // Stored before success runs, so a callback that reads getCurrentSession
                    // already sees the renewed tokens.
                    sessionRepository.currentSession = renewed
                    success(renewed)
                },
                error
            )
        }
    }
}
