/*
 * Builds the app's HTTP stack for Dagger and the absolute URLs its web services call. One Gson is
 * handed to a GsonConverterFactory on a single Retrofit, which is bound to the constructor's base
 * URL and runs over an OkHttp client with 60-second timeouts and basic logging. That Retrofit then
 * creates the Gson service. The nested URL classes read the station's call letters, lowercased,
 * from NewsConfiguration (or read Urls for weather) and combine them with the private constants
 * and queryBuilder. The bookmarks fetcher is configured field by field after it is built, with a
 * target type, a header supplier and an outgoing-JSON transform.
 */
package com.fenbevex.newsapps.dagger

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonElement
import com.google.gson.reflect.TypeToken
import com.fenbevex.newsapps.model.configuration.v3.NewsConfiguration
import com.fenbevex.newsapps.model.configuration.v3.Urls
import com.fenbevex.newsapps.model.urls.MutableWebServiceUrls
import com.fenbevex.newsapps.model.urls.WebServiceUrls
import com.fenbevex.newsapps.model.userhub.v4.bookmarks.GetBookmarksResponse
import com.fenbevex.newsapps.repository.userhub.UserhubSessionRepository
import com.fenbevex.newsapps.service.gson.RetrofitGsonRetrofitService
import com.fenbevex.newsapps.service.retrofit.RetrofitGsonService
import com.fenbevex.newsapps.store.RetrofitGson
import com.fenbevex.newsapps.store.fetcher.RetrofitGsonFetcher
import com.fenbevex.newsapps.utils.base.Utils
import com.fenbevex.newsapps.viewmodel.search.Scope
import dagger.Module
import dagger.Provides
import java.net.URLEncoder
import java.util.Locale
import java.util.concurrent.TimeUnit
import javax.inject.Singleton
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Matches any run of whitespace; the search URL uses it to collapse runs into single spaces.
 */
private val whitespaceRegex = Regex("\\s+")

/**
 * Starts from "?", appends "key=value&" for each key in map iteration order, then drops the final
 * character. For example, mapOf("id" to "42") gives "?id=42&" and then "?id=42". An empty map
 * gives "?", which dropLast turns into "". Values are inserted without any encoding.
 */
internal fun queryBuilder(map: Map<String, String>): String = map
    .keys
    .fold("?") { query, key -> "$query$key=${map[key]!!}&" }
    .dropLast(1)

/**
 * Provides the networking objects and the web service URLs.
 *
 * @Module informs Dagger that this class is a Dagger Module
 */
@Module
class NetworkModule(private val baseUrl: String) {

    /**
     * @Provides tell Dagger how to create instances of the type that this function
     *  returns (i.e. Gson).
     * Function with this annotation supply the dependents required to create the type.
     * @Singleton annotation here is to tell Dagger that there will always be one instance of gson
     * in the app
     */
    @Provides
    @Singleton
    fun provideGson(): Gson {
        return GsonBuilder()
            .create()
    }

    // Retrofit requires a base URL ending in "/", so baseUrl must be given in that form.
    @Provides
    @Singleton
    fun provideNewsFeedRetrofit(gson: Gson): Retrofit {
        return Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(client())
            .addConverterFactory(GsonConverterFactory.create(gson))
            .build()
    }

    // Builds a new client on each call; only the singleton Retrofit provider calls it, so the
    // client is built once per component.
    private fun client(): OkHttpClient {
        val loggingInterceptor = HttpLoggingInterceptor()
        // BASIC logs only the request line and the response status and size, with no headers or
        // bodies.
        loggingInterceptor.level = HttpLoggingInterceptor.Level.BASIC

        val builder = OkHttpClient.Builder()

        builder.connectTimeout(60, TimeUnit.SECONDS)
        builder.readTimeout(60, TimeUnit.SECONDS)

        builder.addInterceptor(loggingInterceptor)

        return builder.build()
    }

    // Unscoped, so every injection calls retrofit.create again, all on the same singleton
    // Retrofit.
    @Provides
    fun providesGsonService(retrofit: Retrofit): RetrofitGsonRetrofitService =
        retrofit.create(RetrofitGsonRetrofitService::class.java)

    @Provides
    fun providesBookmarksServiceUrls(configuration: NewsConfiguration) =
        BookmarksServiceUrls(configuration)

    @Provides
    fun providesBookmarksFetcher(
        retrofitGson: RetrofitGson,
        sessionRepository: UserhubSessionRepository
    ): RetrofitGsonFetcher<GetBookmarksResponse> {
        // Kept as a lambda, so the authorization headers are read when the fetcher invokes it
        // rather than once at injection time.
        val headers = { sessionRepository.authorizationHeaders() }
        // Identity transform: outgoing JSON is sent unchanged.
        val toNetwork: (JsonElement) -> JsonElement = { it }
        val fetcher = RetrofitGsonFetcher<GetBookmarksResponse>(retrofitGson)
        // An anonymous TypeToken subclass keeps the generic type despite erasure, so Gson knows to
        // parse GetBookmarksResponse.
        fetcher.type = object : TypeToken<GetBookmarksResponse>() {}.type
        fetcher.headers = headers
        fetcher.toNetworkJson = toNetwork
        return fetcher
    }

    @Provides
    fun providesRetrofitGsonService(retrofitGson: RetrofitGson) =
        RetrofitGsonService(retrofitGson)

    @Provides
    fun providesSearchServiceUrls(configuration: NewsConfiguration): SearchServiceUrls =
        SearchServiceUrls(configuration)

    @Provides
    fun providesWeatherServiceUrls(urls: Urls) = WeatherServiceUrls(urls)

    @Provides
    fun providesWeatherAlertsServiceUrls(configuration: NewsConfiguration) =
        WeatherAlertsServiceUrls(configuration)

    @Provides
    fun providesClosingsServiceUrls(configuration: NewsConfiguration) =
        ClosingsServiceUrls(configuration)

    // Each method puts the lowercased call letters in place of the "call_letters" segment. For
    // example, "ABCD" gives ".../prod/abcd/users/bookmarks"; delete("7") also appends "?id=7".
    class BookmarksServiceUrls(val configuration: NewsConfiguration) : MutableWebServiceUrls() {
        override fun get(): String {
            val callLetters = configuration.stationDetails.callLetters.lowercase()
            return BOOKMARKS_URL.replace("call_letters", callLetters)
        }

        override fun post(): String {
            val callLetters = configuration.stationDetails.callLetters.lowercase()
            return BOOKMARKS_URL.replace("call_letters", callLetters)
        }

        override fun delete(id: String): String {
            val callLetters = configuration.stationDetails.callLetters.lowercase()
            return BOOKMARKS_URL.replace("call_letters", callLetters) + queryBuilder(
                mapOf("id" to id)
            )
        }
    }

    // The closings endpoint fills the first %s and the lowercased call letters fill the second.
    // Neither is encoded.
    class ClosingsServiceUrls(val configuration: NewsConfiguration) : WebServiceUrls() {
        override fun get(): String {
            return CLOSINGS_URL_FORMAT.format(
                configuration.closings.endpoint,
                configuration.stationDetails.callLetters.lowercase()
            )
        }
    }

    class SearchServiceUrls(val configuration: NewsConfiguration) : WebServiceUrls() {
        /**
         * For example, "  Fire  & Rescue " becomes "fire & rescue", which encodes to
         * "fire+%26+rescue" and ends as "fire %26 rescue". A literal "+" becomes "%2B" and so is
         * not turned into a space.
         */
        fun get(type: String, query: String): String {
            // The type replaces "{type}" in the path. Query parameters are appended in map order,
            // call_letters first. The query is encoded so that "&", "#", "+" or "=" stay in it;
            // its spaces stay as they are, as in the keys of results stored before.
            return SEARCH_URL.replace(TYPE_PATH_REPLACE, type) + queryBuilder(
                mapOf(
                    "call_letters" to configuration.stationDetails.callLetters.lowercase(),
                    "query" to URLEncoder.encode(
                        query.lowercase().trim().replace(whitespaceRegex, " "),
                        "UTF-8"
                    ).replace("+", " ")
                )
            )
        }

        /**
         * Always uses the story-search type. The path comes from Utils.relativePath(url) and goes
         * into the query unencoded.
         */
        fun getItem(url: String): String {
            return SEARCH_URL.replace(
                TYPE_PATH_REPLACE,
                Scope.STORY_SEARCH.type
            ) + queryBuilder(
                mapOf(
                    "call_letters" to configuration.stationDetails.callLetters.lowercase(),
                    "path" to Utils.relativePath(url)
                )
            )
        }
    }

    class WeatherServiceUrls(val urls: Urls) : WebServiceUrls() {
        /**
         * Replaces every "{{zipcode}}" in the configured weather URL; if the placeholder is
         * absent, the URL is returned unchanged.
         */
        fun get(zipcode: String): String = urls.weather.replace(ZIPCODE_REPLACE, zipcode)
        fun weatherStory(): String = urls.weatherStory
    }

    class WeatherAlertsServiceUrls(val configuration: NewsConfiguration) : WebServiceUrls() {
        override fun get(): String {
            // For example, "ABCD" yields WEATHER_ALERTS_URL followed by "?call_letters=abcd".
            return WEATHER_ALERTS_URL + queryBuilder(
                mapOf(
                    "call_letters" to configuration.stationDetails.callLetters.lowercase()
                )
            )
        }
    }
}

/**
 * "call_letters" here is a literal placeholder that String.replace swaps out; the text appears
 * once in this string.
 */
private const val BOOKMARKS_URL =
    "https://bookmarks.api.example/prod/call_letters/users/bookmarks"
private const val WEATHER_ALERTS_URL = "https://weather.api.example/prod/wx/v1/alerts/"
/**
 * "{type}" is replaced by the search scope type, as TYPE_PATH_REPLACE.
 */
private const val SEARCH_URL =
    "https://search.api.example/prod/v1/{type}/search"
private const val CLOSINGS_URL_FORMAT = "%s/v1/closings/?call_letters=%s&limit=10000&format=json"

private const val TYPE_PATH_REPLACE = "{type}"
private const val ZIPCODE_REPLACE = "{{zipcode}}"
