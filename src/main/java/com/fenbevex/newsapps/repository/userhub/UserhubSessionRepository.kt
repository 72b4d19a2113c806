/*
 * Loads the session from SharedPreferences on first read and caches it, so every later read
 * returns the same object; assigning a new session replaces the cache and writes its fields back.
 * Both paths lock on the repository, so a read never races a load or a save. The authorization
 * header is built from whichever session is current.
 */
package com.fenbevex.newsapps.repository.userhub

import android.content.SharedPreferences
import com.fenbevex.newsapps.model.userhub.UserhubSession

/**
 * The signed-in user's session. Tokens, uref and email are kept in the shared preferences so the
 * user stays signed in across launches; the bookmarks live only on the in-memory session object,
 * which every reader shares.
 */
class UserhubSessionRepository(private val sharedPreferences: SharedPreferences) {

    private var session: UserhubSession? = null

    /**
     * A session with an empty token means nobody is signed in.
     */
    var currentSession: UserhubSession
        /**
         * The Kotlin getter of currentSession compiles to getCurrentSession(), the same JVM
         * signature as the function below, so it is renamed.
         */
        @JvmName("currentSessionValue")
        get() = synchronized(this) {
            session ?: load().also { session = it }
        }
        set(value) {
            synchronized(this) {
                session = value
                // save's apply writes to disk asynchronously, while the cache is already updated
                // for readers.
                save(value)
            }
        }

    fun getCurrentSession(): UserhubSession = currentSession

    /**
     * The header the user hub services take the access token in; empty while signed out.
     */
    fun authorizationHeaders(): Map<String, String> {
        val token = currentSession.token
        // The raw token is the whole header value; for example token "abc" gives Authorization:
        // abc.
        return if (token.isEmpty()) emptyMap() else mapOf(AUTHORIZATION_HEADER to token)
    }

    /**
     * Same headers as [authorizationHeaders], for the stores' fetchers.
     */
    fun authHeaders(): Map<String, String> = authorizationHeaders()

    private fun load(): UserhubSession {
        // Missing keys read as empty strings, so a fresh install loads a signed-out session.
        val loaded = UserhubSession(
            sharedPreferences.getString(KEY_TOKEN, "") ?: "",
            sharedPreferences.getString(KEY_REFRESH_TOKEN, "") ?: ""
        )
        loaded.uref = sharedPreferences.getString(KEY_UREF, "") ?: ""
        loaded.email = sharedPreferences.getString(KEY_EMAIL, "") ?: ""
        return loaded
    }

    private fun save(session: UserhubSession) {
        sharedPreferences.edit()
            .putString(KEY_TOKEN, session.token)
            .putString(KEY_REFRESH_TOKEN, session.refreshToken)
            .putString(KEY_UREF, session.uref)
            .putString(KEY_EMAIL, session.email)
            .apply()
    }

    companion object {
        private const val AUTHORIZATION_HEADER = "Authorization"
        private const val KEY_TOKEN = "userhub_session_token"
        private const val KEY_REFRESH_TOKEN = "userhub_session_refresh_token"
        private const val KEY_UREF = "userhub_session_uref"
        private const val KEY_EMAIL = "userhub_session_email"
    }
}
