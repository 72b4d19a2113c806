/*
 * Combines two loads into one result for callers: the weather story feed from NewsFeed3Store and
 * the forecast from a Store keyed by URL. Each method first reads the latest location. It then
 * asks the feed store for stories, and inside that success callback starts the forecast request
 * for the location's zip. The stories are attached to the returned Weather before the caller's
 * success receives both the location and the weather. A failure at either stage goes to the same
 * error callback.
 */
package com.fenbevex.newsapps.store.weather

import com.fenbevex.newsapps.dagger.NetworkModule
import com.fenbevex.newsapps.model.weather.Weather
import com.fenbevex.newsapps.model.weather.WeatherLocation
import com.fenbevex.newsapps.repository.weather.LocationRepository
import com.fenbevex.newsapps.store.extensions.fetch
import com.fenbevex.newsapps.store.extensions.get
import com.fenbevex.newsapps.store.news.feed3.NewsFeed3Store
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import org.mobilenativefoundation.store.store5.Store

class WeatherStoreImpl(
    internal val store: Store<String, Weather>,
    private val newsFeed3Store: NewsFeed3Store,
    internal val serviceUrls: NetworkModule.WeatherServiceUrls,
    private val locationRepository: LocationRepository
) : WeatherStore {

    /**
     * The forecast request is started from this scope, so both public methods can return before
     * success or error fires. The SupervisorJob keeps one failed launch from cancelling the
     * others.
     */
    private val coroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)

    override suspend fun fetchWeather(
        success: (WeatherLocation, Weather) -> Unit,
        error: (Throwable) -> Unit
    ) {
        // The location is read once, before any network work. The closures capture it, so the
        // forecast and the success callback use this same location.
        val location = locationRepository.latestLocation()
        // The weather story feed is loaded first; the forecast for the location's zip follows on the main scope
        newsFeed3Store.fetchFeed3(
            serviceUrls.weatherStory(),
            { stories ->
                coroutineScope.launch {
                    // The forecast URL is built from the captured zip through serviceUrls.get.
                    store.fetch(
                        serviceUrls.get(location.zip),
                        { weather ->
                            weather.stories = stories
                            // This mutates the Weather object the store returned, so its stories
                            // field holds the feed result when the caller sees it.
                            success(location, weather)
                        },
                        { error(it) }
                    )
                }
            },
            { error(it) }
        )
    }

    override suspend fun getWeather(
        success: (WeatherLocation, Weather) -> Unit,
        error: (Throwable) -> Unit
    ) {
        // The flow is the same as fetchWeather, except it goes through the get variants. Here the
        // false and true flags are forwarded to the forecast store's get extension.
        val location = locationRepository.latestLocation()
        newsFeed3Store.getFeed3(
            serviceUrls.weatherStory(),
            success = { stories ->
                coroutineScope.launch {
                    store.get(
                        serviceUrls.get(location.zip),
                        false,
                        true,
                        { weather ->
                            weather.stories = stories
                            success(location, weather)
                        },
                        { error(it) }
                    )
                }
            },
            error = { error(it) }
        )
    }
}
