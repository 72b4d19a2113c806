/*
 * Keeps the weather screen's state in LiveData: the current weather and location, the school and
 * business closings, the weather alerts and the current-location choice. Loads go through `store`,
 * whose success and error callbacks publish the results and clear the loading flags. Closings and
 * alerts are also copied into private lists, which the filter methods search when the user types.
 * Current location is handled by a chain of calls: `startAddressUpdates` shows the location
 * dialog, asks for permission, then registers this class as a listener on `addressUpdateService`.
 * Each address that service reports can trigger another `refreshData`.
 */
package com.fenbevex.newsapps.viewmodel.weather

import android.location.Address
import android.util.Log

import androidx.compose.foundation.pager.PagerState
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.google.android.gms.analytics.HitBuilders
import com.fenbevex.newsapps.model.closings.Organization
import com.fenbevex.newsapps.model.closings.OrganizationClosing
import com.fenbevex.newsapps.model.weather.Weather
import com.fenbevex.newsapps.model.weather.WeatherLocation
import com.fenbevex.newsapps.model.weather.alerts.WeatherAlert
import com.fenbevex.newsapps.service.weather.AddressUpdateService
import com.fenbevex.newsapps.utils.weather.LocationPermissionHandler
import com.fenbevex.newsapps.view.article.ArticleWebviewLoader
import com.fenbevex.newsapps.viewmodel.base.BaseViewModel

import java.util.LinkedList

import kotlin.math.abs

import kotlinx.coroutines.launch

class WeatherViewModel : BaseViewModel(), AddressUpdateService.AddressServiceEventListener {

    /**
     * Holds the pager's PagerState on the ViewModel, so the view can get the same pager position
     * back when it is rebuilt.
     */
    class SaveState {
        var pagerState: PagerState? = null
    }

    /* Weather stuff */
    val weatherLocation = MutableLiveData<WeatherLocation>()
    val weatherData = MutableLiveData<Weather>()
    val closingsData = MutableLiveData<List<OrganizationClosing>>()
    val filteredClosingsData = MutableLiveData<List<OrganizationClosing>>()
    /**
     * Backs `filterClosings`. On the real path it holds only active organizations, on the test
     * path the test closings.
     */
    private val closings = LinkedList<OrganizationClosing>()
    /**
     * Null means not yet known. `fetchClosingsAndAlerts` resets it to null, and a successful real
     * load sets it.
     */
    private var closingsIsEmpty: Boolean? = null
    /**
     * When true, the fixed `testClosingsData` replaces the served closings.
     */
    private var testClosings = false

    val alertsData = MutableLiveData<List<WeatherAlert>>()
    var filteredAlertsData = MutableLiveData<List<WeatherAlert>>()
    /**
     * Backs `filterAlerts`. It is a separate copy of the last alert list that was loaded.
     */
    private val alerts = LinkedList<WeatherAlert>()
    private var weatherAlertsIsEmpty: Boolean? = null
    private var testAlerts = false

    val locationResults = MutableLiveData<List<Address>?>()
    /**
     * Allows one address search at a time. Queries that arrive while a search is running are
     * dropped, not queued.
     */
    private var isRequestingLocation = false

    /* Address update stuff */
    var isCurrentLocation = MutableLiveData<Boolean>()
    var isLocationLoading = MutableLiveData<Boolean>()
    var isCustomAddress = MutableLiveData<Boolean>()

    private var locationPermissionHandler: LocationPermissionHandler? = null
    private var requestingLocationPermission = false
    private var updatingLocation = false
    /**
     * Set on the first successful weather load when current location is in use. The next
     * `updatedToAddress` then skips its refetch once.
     */
    private var dontRefreshOnAddressUpdateOnce = false

    /* Toolbar weather info */
    val toolbarWeatherInfo = MutableLiveData<Pair<String, String>>()

    /* Interface loading / error workflow */
    val refreshing = MutableLiveData<Boolean>()
    val error = MutableLiveData<Exception?>(null)
    var articleWebviewLoader: ArticleWebviewLoader? = null

    /**
     * Stays true until the first successful weather load, so the flag above is set only that one
     * time.
     */
    private var once = true

    val saveState = SaveState()

    /**
     * With `fetch` true it asks `store.fetchWeather`, otherwise `store.getWeather`. A manual
     * refresh turns on the pull-to-refresh spinner and any other refresh turns on the location
     * spinner. The success or error callback clears either one.
     */
    fun refreshData(fetch: Boolean = true, manualRefresh: Boolean = false) {

        viewModelScope.launch {

            if (fetch) {
                if (manualRefresh) {
                    refreshing.value = true
                }
                else {
                    isLocationLoading.value = true
                }

                store.fetchWeather(
                    { location, conditions -> onRefreshDataSuccess(location, conditions) },
                    { onRefreshDataError() }
                )
            }
            else {
                store.getWeather(
                    { location, conditions -> onRefreshDataSuccess(location, conditions) },
                    { onRefreshDataError() }
                )
            }

        }

    }

    /**
     * Publishes the location, the weather and the toolbar's temperature and icon pair. Then it
     * clears the error and both spinners.
     */
    internal fun onRefreshDataSuccess(location: WeatherLocation, weather: Weather) {
        isCurrentLocation.value = weatherService.isUsingCurrentLocation()
        weatherLocation.value = location
        isLocationLoading.value = false
        isCustomAddress.value = location.isCustomAddress

        weatherData.value = weather
        toolbarWeatherInfo.value = Pair(weather.currentConditions.temp, weather.currentConditions.icon)

        if (once) {
            dontRefreshOnAddressUpdateOnce = weatherService.isUsingCurrentLocation()
            once = false
        }

        error.value = null
        refreshing.value = false
    }

    /**
     * Shows a fixed error message, stops both spinners and leaves the earlier weather data in
     * place.
     */
    internal fun onRefreshDataError() {
        error.value = Exception("There was an error loading the weather feed")
        isLocationLoading.value = false
        refreshing.value = false
    }

    /**
     * A null result from `weatherService.fetch` leaves the earlier results as they were. A hit
     * replaces them with a one-item list.
     */
    fun searchForLocationAddress(query: String) {
        if (isRequestingLocation) return

        viewModelScope.launch {
            isRequestingLocation = true

            val address = weatherService.fetch(query)
            if (address != null) {
                locationResults.value = listOf(address)
            }

            isRequestingLocation = false
        }
    }

    fun clearLocationResults() {
        locationResults.value = listOf()
    }

    /**
     * A US ZIP code: five digits, optionally followed by a dash and four more (ZIP+4).
     */
    private val postalCodeRegex = Regex("^\\d{5}(-\\d{4})?$")

    private val  locationList = mapOf(
        Pair(39.739235799999996, -104.99025100000001) to "80202", //Denver CO
        Pair(32.715738, -117.1610838) to "92101", //San Diego, CA
        Pair(36.1539816, -95.99277500000001) to "74103", //Tulsa, OK
        Pair(27.763383, -82.5436722) to "33602" //Tampa, FL
    )

    /**
     * Fills in a missing ZIP code when the address lies within 0.01 degrees of a known point in
     * both latitude and longitude. The first match in map order wins. Example: 32.72, -117.16 is
     * 0.0043 and 0.0011 away from the second key, so it gets "92101" and the method returns true.
     * This changes the address that was passed in.
     */
    private fun addPostalCode(address: Address) : Boolean {
        for (location in locationList.keys) {
            if (abs(address.latitude - location.first) < 0.01 &&
                abs(address.longitude - location.second) < 0.01) {

                address.postalCode = locationList[location]

                return true
            }
        }

        return false
    }

    /**
     * Tries three ways in turn: use the address's own ZIP code and country, fill the ZIP code from
     * `locationList`, or reverse-geocode the coordinates through `weatherService.fetch`. The last
     * way also runs when the country code is null.
     */
    fun setCurrentLocationFromAddress(address: Address?) {
        if (address == null) return

        if (address.postalCode != null && address.countryCode != null) {
            setCurrentLocationFromZipCode(address)
            return
        }

        if (address.countryCode != null && addPostalCode(address)) {
            setCurrentLocationFromZipCode(address)
            return
        }

        viewModelScope.launch {
            val results = weatherService.fetch(address.latitude, address.longitude)
            if (results != null)
                setCurrentLocationFromZipCode(results)
        }
    }

    /**
     * Accepts only US addresses with a ZIP or ZIP+4 code, such as "80202" or "80202-1234".
     * Anything else, such as "8020" or a non-US country, is dropped without any feedback. When
     * accepted, the address is stored as the latest location and the weather is fetched again.
     */
    private fun setCurrentLocationFromZipCode(address: Address) {
        if (address.postalCode != null && postalCodeRegex.matches(address.postalCode!!) && address.countryCode != null && address.countryCode == "US") {
            locationRepository.setLatestLocation(address, false)
            refreshData()
        }
    }

    /**
     * Does nothing until weather has loaded once. Passing `ignorePermissions` true means this call
     * can show the dialog but never requests system permission.
     */
    fun askAboutCurrentLocation(handler: LocationPermissionHandler) {
        if (weatherData.value == null) return

        locationPermissionHandler = handler

        startAddressUpdates(true)
    }

    /**
     * Resets the address service, shows the location spinner and flips the stored choice. The
     * spinner is cleared later by the success or error callback of `refreshData`.
     */
    fun toggleCurrentLocation() {
        addressUpdateService.reset()
        isLocationLoading.postValue(true)
        useCurrentLocation(!weatherService.isUsingCurrentLocation())
    }

    /**
     * Reads the published `isCurrentLocation` value, not `weatherService`, to decide whether to
     * turn current location off. It then restores the station location and fetches again.
     */
    fun restoreStationLocation() {
        if (isCurrentLocation.value == true) {
            locationRepository.setUsingCurrentLocation(false)
        }

        locationRepository.restoreStationLocation()
        refreshData()
    }

    fun wasGrantedSystemPermission(granted: Boolean) {
        useCurrentLocation(granted)
    }

    /**
     * Marks the dialog as seen before asking for system permission. Later calls to
     * `startAddressUpdates` then skip the dialog and may start updates.
     */
    fun acceptedLocationPermissions() {
        requestingLocationPermission = false
        setSeenLocationDialog(true)
        locationPermissionHandler?.requestLocationPermission()
    }

    fun deniedLocationPermissions() {
        requestingLocationPermission = false
        setSeenLocationDialog(true)
    }

    /**
     * Stores the choice and publishes it. Turning it on starts address updates, and those updates
     * drive the refetch. Turning it off stops updates and fetches right away. Both ways log an
     * analytics event.
     */
    private fun useCurrentLocation(currentLocation: Boolean) {
        weatherService.setUsingCurrentLocation(currentLocation)
        isCurrentLocation.postValue(currentLocation)

        if (currentLocation) {
            startAddressUpdates(false)
        }
        else {
            stopAddressUpdates()
            refreshData()
        }

        logOptIn(currentLocation)
    }

    /**
     * Sends a Google Analytics event in the "Weather" category whose action names the choice.
     */
    private fun logOptIn(optedIn: Boolean) {
        val action = if (optedIn) "Location Opt-in" else "Location Opt-out"
        analyticsService.logEvent(HitBuilders.EventBuilder("Weather", action))
    }

    /**
     * Reads "seen_location_dialog", which is false until `setSeenLocationDialog` writes it.
     */
    private fun hasSeenLocationDialog(): Boolean {
        val prefs = sharedPrefs
        return prefs.getBoolean("seen_location_dialog", false)
    }

    private fun setSeenLocationDialog(seenLocationDialog: Boolean) {
        val prefs = sharedPrefs
        prefs.edit().putBoolean("seen_location_dialog", seenLocationDialog).apply()
    }

    /**
     * Reads the dialog flag again at each check instead of caching it. Permission is requested
     * only when it is needed, the dialog has been seen and `ignorePermissions` is false. Updates
     * start only when the dialog has been seen, no permission request is pending and current
     * location is in use.
     */
    private fun startAddressUpdates(ignorePermissions: Boolean) {
        requestingLocationPermission = false

        if (!hasSeenLocationDialog()) {
            locationPermissionHandler?.showLocationDialog()
        }

        if (locationPermissionHandler?.needsLocationPermission() == true && hasSeenLocationDialog() && !ignorePermissions) {
            requestingLocationPermission = true
            locationPermissionHandler?.requestLocationPermission()
        }

        val usingCurrentLocation = weatherService.isUsingCurrentLocation()

        if (hasSeenLocationDialog() && !requestingLocationPermission && usingCurrentLocation) {
            // Adds the listener only if it is not there yet, so repeated starts don't deliver each
            // address twice.
            if (!addressUpdateService.containsListener(this)) addressUpdateService.addListener(this)
            addressUpdateService.startUpdates()
            updatingLocation = true
            requestingLocationPermission = false
        }
    }

    private fun stopAddressUpdates() {
        addressUpdateService.removeListener(this)
        addressUpdateService.stopUpdates()
        updatingLocation = false
    }

    /**
     * Removes this listener from `addressUpdateService` so the service stops calling back into a
     * cleared ViewModel.
     */
    override fun onCleared() {
        stopAddressUpdates()
        super.onCleared()
    }

    /**
     * Ignores the address itself. It either uses up the one-time skip or refetches the weather,
     * and it refetches only while current location is still in use.
     */
    override fun updatedToAddress(service: AddressUpdateService, address: Address) {
        updatingLocation = false

        if (!dontRefreshOnAddressUpdateOnce) {
            if (weatherService.isUsingCurrentLocation()) {
                refreshData()
            }
        }
        else {
            dontRefreshOnAddressUpdateOnce = false
        }
    }

    override fun started(service: AddressUpdateService) {
        // Nothing
    }

    override fun stopped(service: AddressUpdateService) {
        // Nothing
    }

    /**
     * Sets both empty flags back to unknown before starting the two loads. The two loads run
     * independently, and each one only sets its own flag.
     */
    fun fetchClosingsAndAlerts(fetch: Boolean = true) {
        closingsIsEmpty = null
        weatherAlertsIsEmpty = null

        fetchClosings(fetch)
        fetchAlerts(fetch)
    }

    fun fetchClosings(fetch: Boolean = true) {
        if (testClosings) {
            fetchTestClosings()
        } else {
            fetchRealClosings(fetch)
        }
    }

    private fun fetchRealClosings(fetch: Boolean) {
        viewModelScope.launch { fetchRealClosingsWork(fetch) }
    }

    /**
     * Pull to refresh of the closings list: fetches the closings again and applies [query], the
     * text in the list's search bar, to the new list.
     */
    fun refreshClosings(query: String) {
        // On the real path the success or error callback turns `refreshing` off. The test path
        // turns it off here, because its work is already done.
        refreshing.value = true
        if (testClosings) {
            fetchTestClosings()
            filterClosings(query)
            refreshing.value = false
        } else {
            viewModelScope.launch { fetchRealClosingsWork(true, query) }
        }
    }

    /**
     * Loads the closings from the network when [fetch] is true, else from what is stored. A
     * non-blank [query] filters the loaded list as the search bar does. A failure leaves the
     * lists as they were.
     */
    internal suspend fun fetchRealClosingsWork(fetch: Boolean, query: String = "") {
        // The empty flag is worked out from every fetched closing, so a list with only inactive
        // organizations counts as empty. The filter is applied after `onFetchRealClosingsSuccess`,
        // because that method resets the filtered list to the full one.
        val success = { fetched: List<OrganizationClosing> ->
            closingsIsEmpty = fetched.none { it.orgIsActive }
            onFetchRealClosingsSuccess(fetched)
            if (query.isNotBlank()) {
                filterClosings(query)
            }
        }
        val error = { throwable: Throwable ->
            Log.e("Weather closings", "Could not load the closings", throwable)
            refreshing.value = false
        }

        if (fetch) {
            store.fetchClosings(success, error)
        } else {
            store.getClosings(success, error)
        }
    }

    /**
     * Both LiveData get the same `closings` instance, which `filterClosings` reads and which the
     * next load clears and refills.
     */
    internal fun onFetchRealClosingsSuccess(fetched: List<OrganizationClosing>) {
        closings.clear()
        closings.addAll(fetched.filter { it.orgIsActive })
        closingsData.value = closings
        filteredClosingsData.value = closings
        refreshing.value = false
    }

    /**
     * Closings shown instead of the served ones while testClosings is on: organization name to
     * its message.
     */
    private val testClosingsData: Map<String, String> = linkedMapOf(
        "Test County Schools" to "Closed",
        "Test Community College" to "Opening 2 hours late",
        "Test Public Library" to "Closing at noon",
    )

    /**
     * Builds one closing for each test entry, in insertion order. It leaves `refreshing` and
     * `closingsIsEmpty` as they were.
     */
    private fun fetchTestClosings() {
        val closings = LinkedList<OrganizationClosing>()

        for (name in testClosingsData.keys) {
            // The name comes from the same map's keys, so this lookup finds a value.
            val message = testClosingsData[name]!!
            closings.add(
                OrganizationClosing()
                    .withOrg(Organization().withName(name))
                    .withMessage(message)
            )
        }

        this.closings.clear()
        this.closings.addAll(closings)

        // Publishes the local list, a different instance from `this.closings` with the same
        // elements.
        this.closingsData.value = closings
        this.filteredClosingsData.value = closings
    }

    /**
     * Matches by case-insensitive substring on the organization name, so "college" finds "Test
     * Community College". A blank query shows every stored closing.
     */
    fun filterClosings(query: String) {
        if (query.isBlank()) {
            filteredClosingsData.value = closings
        }
        else {
            val filtered = LinkedList<OrganizationClosing>()

            for (closing in closings) {
                if (closing.organization.name.contains(query, ignoreCase = true)) {
                    filtered.add(closing)
                }
            }

            filteredClosingsData.value = filtered
        }
    }

    fun fetchAlerts(fetch: Boolean = true) {
        if (testAlerts) {
            fetchTestAlerts()
        }
        else {
            fetchRealAlerts(fetch)
        }
    }

    /**
     * Each read of `testAlertsData` builds a new list. The same list is published to both LiveData
     * and copied into `alerts`.
     */
    private fun fetchTestAlerts() {
        val alertsData = testAlertsData

        this.alertsData.value = alertsData
        this.filteredAlertsData.value = alertsData

        this.alerts.clear()
        this.alerts.addAll(alertsData)
    }

    /**
     * Alerts shown instead of the served ones while testAlerts is on, built from the area each
     * alert is for and its description.
     */
    private val testAlertsData: List<WeatherAlert>
        get() = linkedMapOf(
            "Test County" to "A test severe thunderstorm warning for Test County.",
            "Test Coast" to "A test coastal flood advisory for the Test Coast.",
        ).map { (area, description) ->
            WeatherAlert()
                .withTitle(area)
                .withAreaName(area)
                .withDescription(description)
        }

    private fun fetchRealAlerts(fetch: Boolean) {
        viewModelScope.launch { fetchRealAlertsWork(fetch) }
    }

    /**
     * Loads the alerts from the network when [fetch] is true, else from what is stored. A failure
     * leaves the lists as they were.
     */
    internal suspend fun fetchRealAlertsWork(fetch: Boolean) {
        // Any successful load, even an empty one, sets the empty flag and replaces the shown
        // lists.
        val success = { fetched: List<WeatherAlert> ->
            weatherAlertsIsEmpty = fetched.isEmpty()
            onFetchRealAlertsSuccess(fetched)
        }
        val error = { throwable: Throwable ->
            Log.e("Weather alerts", "Could not load the weather alerts", throwable)
            refreshing.value = false
        }

        if (fetch) {
            store.fetchWeatherAlerts(success, error)
        } else {
            store.getWeatherAlerts(success, error)
        }
    }

    /**
     * Both LiveData hold the list that was passed in, while `alerts` gets its own copy for
     * filtering.
     */
    internal fun onFetchRealAlertsSuccess(fetched: List<WeatherAlert>) {
        Log.i("Weather alerts", fetched.toString())

        this.alertsData.value = fetched
        this.filteredAlertsData.value = fetched

        this.alerts.clear()
        this.alerts.addAll(fetched)

        refreshing.value = false
    }

    /**
     * Matches by case-insensitive substring on each alert's `subscribableArea.saTitle`, so "coast"
     * would match a title containing "Coast". A blank query shows every stored alert.
     */
    fun filterAlerts(query: String) {
        if (query.isBlank()) {
            filteredAlertsData.value = this.alerts
        }
        else {
            val filtered = LinkedList<WeatherAlert>()

            for (closing in this.alerts) {
                if (closing.subscribableArea.saTitle.contains(query, ignoreCase = true)) {
                    filtered.add(closing)
                }
            }

            filteredAlertsData.value = filtered
        }
    }
}
