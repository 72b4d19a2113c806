/*
 * Wraps a remote user-account API for registration, login, profile lookup, token refresh and
 * sign-out, and reports each outcome through success and error callbacks instead of return values.
 * Every request URL comes from a path template with the station's call letters filled in, appended
 * to a base URL built from the configured host and environment. POST bodies are JSON objects sent
 * as application/json. Login stores its session in the shared session repository and sign-out
 * replaces it with an empty one. getUser fills in the session it is given, so it needs a session
 * that already holds a token, such as one from logUserIn.
 */
package com.fenbevex.newsapps.service.userhub

import com.google.gson.JsonObject
import com.fenbevex.newsapps.model.configuration.v3.NewsConfiguration
import com.fenbevex.newsapps.model.configuration.v3.Userhub
import com.fenbevex.newsapps.model.userhub.UserhubSession
import com.fenbevex.newsapps.model.userhub.v4.getuser.GetUserResponse
import com.fenbevex.newsapps.model.userhub.v4.login.AuthResult
import com.fenbevex.newsapps.model.userhub.v4.login.LoginResponse
import com.fenbevex.newsapps.repository.userhub.UserhubSessionRepository
import com.fenbevex.newsapps.service.retrofit.RetrofitGsonService
import com.fenbevex.userhub.model.exceptions.NoUserFoundException
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

class UserhubServiceImpl(
    val service: RetrofitGsonService,
    var configuration: NewsConfiguration,
    val userhub: Userhub,
    var sessionRepository: UserhubSessionRepository
) : UserhubService {
    /**
     * Read once at construction, so assigning a new configuration later does not change the call
     * letters used in paths.
     */
    private var callLetters = configuration.stationDetails.callLetters
    private var baseUrl = userhub.host + userhub.environment + "/"

    // region Private methods
    private fun buildRequest(params: JsonObject, pathTemplate: String): Pair<String, RequestBody> {
        val json = params.toString()
        val requestBody = json.toRequestBody("application/json".toMediaTypeOrNull())
        return Pair(buildRequest(pathTemplate), requestBody)
    }

    private fun buildRequest(pathTemplate: String): String {
        // Replaces every placeholder, matching case; call letters "WXYZ" turn
        // "{call_letters}/users" into "wxyz/users".
        val path = pathTemplate.replace(
            oldValue = "{call_letters}",
            newValue = callLetters.lowercase(),
            false
        )
        return "$baseUrl$path".toHttpUrlOrNull().toString()
    }
    // endregion

    // region Public methods
    override suspend fun registerUser(
        email: String,
        password: String,
        success: () -> Unit,
        error: (Throwable) -> Unit
    ) {
        // Sent as an empty object under user_data, so registration carries no profile fields.
        val userData = JsonObject()

        val postParams = JsonObject()
        postParams.addProperty("email", email)
        postParams.addProperty("password", password)
        // The same password is sent as its own confirmation.
        postParams.addProperty("confirm_password", password)
        postParams.add("user_data", userData)

        val (path, body) = buildRequest(postParams, "{call_letters}/users")
        val headers = mapOf("auth" to "YOUR_USERHUB_AUTH_KEY")

        // The response body is ignored, so success receives no data.
        service.post<Any>(path, headers, body, error = error) {
            success()
        }
    }

    override suspend fun logUserIn(
        email: String,
        password: String,
        success: (UserhubSession?) -> Unit,
        error: (Throwable) -> Unit
    ) {
        val params = JsonObject()
        params.addProperty("email", email)
        params.addProperty("password", password)

        val (path, body) = buildRequest(params, "{call_letters}/users/authenticate")
        val headers = mapOf("auth" to "YOUR_USERHUB_AUTH_KEY")

        service.post<LoginResponse>(path, headers, body, error = error) { response ->
            if (response.error) {
                error(NoUserFoundException())
            } else {
                // If the result is missing, a session with empty tokens is still stored and passed
                // to success.
                var token = ""
                var refreshToken = ""
                val result = response.response?.result
                if (result != null) {
                    token = result.accessToken
                    refreshToken = result.refreshToken
                }
                val session = UserhubSession(token, refreshToken)
                sessionRepository.currentSession = session
                success(session)
            }
        }
    }

    override suspend fun getUser(
        session: UserhubSession,
        success: (UserhubSession) -> Unit,
        error: (Throwable) -> Unit
    ) {
        val path = buildRequest("{call_letters}/users")

        // The raw token is the whole Authorization value, with no scheme prefix.
        val headers = mapOf("Authorization" to session.token)

        service.get<GetUserResponse>(path, headers, error = error) { response ->
            if (response.error) {
                error(NoUserFoundException())
            } else {
                // Missing fields become empty strings, and the same session object is updated and
                // handed back.
                session.uref = response.response?.uref ?: ""
                session.email = response.response?.email ?: ""
                success(session)
            }
        }
    }

    override suspend fun refreshTokenForSession(
        session: UserhubSession?,
        success: (AuthResult) -> Unit,
        error: (Throwable) -> Unit
    ) {
        val params = JsonObject()
        // A null session sends an empty refresh token.
        val refreshToken = session?.refreshToken ?: ""
        params.addProperty("refresh_token", refreshToken)

        val (path, body) = buildRequest(params, "{call_letters}/users/refresh-token")

        // This request sends no headers, unlike the other calls.
        service.post<AuthResult>(path, body = body, error = error) { result ->
            success(result)
        }
    }

    override suspend fun logOutUser(
        session: UserhubSession,
        success: (UserhubSession) -> Unit,
        error: (Throwable) -> Unit
    ) {
        val path = buildRequest("{call_letters}/users/global-sign-out")
        val headers = mapOf("Authorization" to session.token)

        // Any successful response clears the repository to an empty session, which is also passed
        // to success.
        service.get<Any>(path, headers, error = error) {
            val emptySession = UserhubSession("", "")
            sessionRepository.currentSession = emptySession
            success(emptySession)
        }
    }
    // endregion
}
