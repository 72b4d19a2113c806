/*
 * Writes bookmark changes to the server. post adds each bookmark in turn with a JSON body, and
 * delete removes one by URL. Both return an UpdaterResult instead of throwing. Each request
 * fetches auth headers from the session repository again, so a session that changes between posts
 * is used from the next request on.
 */
package com.fenbevex.newsapps.store.updater.bookmarks

import com.fenbevex.newsapps.model.bookmark.Bookmark
import com.fenbevex.newsapps.repository.userhub.UserhubSessionRepository
import com.fenbevex.newsapps.service.gson.RetrofitGsonRetrofitService
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import kotlinx.coroutines.CancellationException
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import org.mobilenativefoundation.store.store5.OnUpdaterCompletion
import org.mobilenativefoundation.store.store5.Updater
import org.mobilenativefoundation.store.store5.UpdaterResult

/**
 * The content type of every post body, built once when the file is loaded.
 */
private val JSON_MEDIA_TYPE = "application/json".toMediaType()

/**
 * Sends the user's bookmark changes to the bookmarks service with the signed-in user's
 * authorization. A bookmark is identified to the service by its item's cmsId, the same id it is
 * later deleted by.
 */
class BookmarksUpdater(
    private val service: RetrofitGsonRetrofitService,
    private val sessionRepository: UserhubSessionRepository
) : Updater<String, List<Bookmark>, JsonElement> {

    /**
     * Posts each bookmark to the URL given as key, as {"id": cmsId}. The result is Success with
     * the last response once all are posted, or Error at the first failure.
     */
    override suspend fun post(key: String, value: List<Bookmark>): UpdaterResult = try {
        // Starts as JsonNull, so an empty list makes no request and succeeds with JsonNull.
        var response: JsonElement = JsonNull.INSTANCE
        for (bookmark in value) {
            val body = JsonObject()
            body.addProperty("id", bookmark.newsItem.cmsId)
            // Requests run one after another. If the third of five fails, the first two stay
            // posted on the server and the result is the error.
            response = service.post(
                key,
                sessionRepository.authHeaders(),
                body.toString().toRequestBody(JSON_MEDIA_TYPE)
            )
        }
        UpdaterResult.Success.Typed(response)
    } catch (e: CancellationException) {
        // Cancellation is rethrown so it stops the caller's coroutine instead of becoming an
        // updater error.
        throw e
    } catch (t: Throwable) {
        UpdaterResult.Error.Exception(t)
    }

    /**
     * Deletes the bookmark the URL names (see BookmarksServiceUrls.delete).
     */
    suspend fun delete(url: String): UpdaterResult = try {
        val response = service.delete(url, sessionRepository.authHeaders())
        // For example, a 404 reply becomes Error.Message ending in "HTTP 404", and a 204 reply
        // becomes Success.Untyped carrying 204.
        if (response.isSuccessful) {
            UpdaterResult.Success.Untyped(response.code())
        } else {
            UpdaterResult.Error.Message("Deleting bookmark failed: HTTP ${response.code()}")
        }
    } catch (e: CancellationException) {
        throw e
    } catch (t: Throwable) {
        UpdaterResult.Error.Exception(t)
    }

    /**
     * Callers read the result of post directly, so nothing is registered here.
     */
    override val onCompletion: OnUpdaterCompletion<JsonElement>? = null
}
