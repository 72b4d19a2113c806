/*
 * Declares the user hub account operations as suspending calls that report through required
 * success and error callbacks instead of return values. logUserIn yields the session that the
 * other calls take: getUser and logOutUser need a non-null session.
 */
package com.fenbevex.newsapps.service.userhub

import com.fenbevex.newsapps.model.userhub.UserhubSession
import com.fenbevex.newsapps.model.userhub.v4.login.AuthResult

/**
 * Calls to the user hub server for accounts and sessions; results come back through callbacks.
 */
interface UserhubService {
    suspend fun registerUser(
        email: String,
        password: String,
        success: () -> Unit,
        error: (Throwable) -> Unit
    )

    /**
     * On success the new session is also stored as the current one.
     */
    suspend fun logUserIn(
        email: String,
        password: String,
        success: (UserhubSession?) -> Unit,
        error: (Throwable) -> Unit
    )

    /**
     * Fills the user's uref and email into [session].
     */
    suspend fun getUser(
        session: UserhubSession,
        success: (UserhubSession) -> Unit,
        error: (Throwable) -> Unit
    )

    /**
     * Unlike the other session calls, this one accepts a null session, and success receives an
     * AuthResult rather than a session.
     */
    suspend fun refreshTokenForSession(
        session: UserhubSession?,
        success: (AuthResult) -> Unit,
        error: (Throwable) -> Unit
    )

    /**
     * On success the stored session is replaced by an empty one.
     */
    suspend fun logOutUser(
        session: UserhubSession,
        success: (UserhubSession) -> Unit,
        error: (Throwable) -> Unit
    )
}
