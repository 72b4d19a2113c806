/*
 * Declares Retrofit calls that take a full URL through @Url, which replaces the Retrofit base URL,
 * along with per-call headers.
 */
package com.fenbevex.newsapps.service.gson

import com.google.gson.JsonElement
import okhttp3.RequestBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.Url

/**
 * Untyped access to any JSON web service: every call takes a full URL and its headers, and the
 * body comes back as a JsonElement for the caller to map onto its own model with Gson.
 */
interface RetrofitGsonRetrofitService {

    /**
     * A status outside 2xx throws retrofit2.HttpException.
     */
    @GET
    suspend operator fun get(@Url url: String, @HeaderMap headers: Map<String, String>): JsonElement

    /**
     * The caller builds the RequestBody and so chooses its media type; as with get, a status
     * outside 2xx throws retrofit2.HttpException.
     */
    @POST
    suspend fun post(
        @Url url: String,
        @HeaderMap headers: Map<String, String>,
        @Body body: RequestBody
    ): JsonElement

    /**
     * The response is returned whole, so an empty body (204) is still a success the caller can
     * read from the status code.
     */
    @DELETE
    suspend fun delete(@Url url: String, @HeaderMap headers: Map<String, String>): Response<Unit>
}
