package com.fenbevex.newsapps.model.weather.alerts.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import com.fenbevex.newsapps.model.weather.alerts.WeatherAlert
import com.fenbevex.newsapps.model.weather.alerts.WeatherAlertDataText
import java.util.Collections
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map

/**
 * Keeps weather alerts grouped by a store key, with each alert's texts held in a separate table
 * and linked by alert id.
 */
@Dao
abstract class WeatherAlertsDao {

    /**
     * Reads the database once, when collected, and emits a single list; later writes are not
     * re-emitted.
     */
    fun get(key: String): Flow<List<WeatherAlert>> = flow {
        /**
         * Alerts and their texts live in separate tables, so each alert's texts are
         * loaded individually and attached to its data before the list is emitted.
         */
        val weatherAlerts = dbGetWeatherAlerts(key)
        for (weatherAlert in weatherAlerts) {
            weatherAlert.data.texts = dbGetDataText(weatherAlert.id).toMutableList()
        }
        emit(weatherAlerts)
    }

    /**
     * Keys written since the process started. An empty list under one of them is a stored "no
     * alerts" answer; under any other key it means nothing has been stored yet.
     */
    private val storedKeys: MutableSet<String> = Collections.synchronizedSet(HashSet())

    /**
     * Source-of-truth reader for the store: null while nothing is stored under the key, so the
     * store goes to the network.
     */
    fun read(key: String): Flow<List<WeatherAlert>?> = get(key).map { alerts ->
        if (alerts.isEmpty() && !storedKeys.contains(key)) null else alerts
    }

    /**
     * Source-of-truth writer for the store: replaces the alerts stored under the key.
     */
    suspend fun write(key: String, data: List<WeatherAlert>) {
        insert(key, data)
        storedKeys.add(key)
    }

    /**
     * The delete and all inserts commit together, so readers never see the key emptied between
     * them.
     */
    @Transaction
    open suspend fun insert(key: String, data: List<WeatherAlert>) {
        /**
         * Replaces the stored alerts for the key, writing each alert and then its texts.
         */
        delete(key)
        data.forEach { weatherAlert ->
            weatherAlert.storeKey = key
            // With IGNORE, an alert whose key already exists is skipped without error.
            dbInsertWeatherAlert(weatherAlert)
            weatherAlert.data.texts.forEach {text ->
                text.alertId = weatherAlert.id
                dbInsertDataText(text)
            }
        }
    }

    @Transaction
    open suspend fun delete(key: String) {
        storedKeys.remove(key)
        // Texts are removed while the alerts still exist, because their ids are found only through
        // the alert rows. The rows come back without texts, so each alert's texts are deleted by
        // its id.
        dbGetWeatherAlerts(key).forEach { weatherAlert ->
            dbDeleteDataText(weatherAlert.id)
        }
        dbDeleteWeatherAlerts(key)
    }

    suspend fun deleteAll() {
        storedKeys.clear()
        dbDeleteAllWeatherAlerts()
        dbDeleteAllDataText()
    }

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    abstract suspend fun dbInsertWeatherAlert(weatherAlert: WeatherAlert)

    @Query("SELECT * FROM weather_alert WHERE storeKey = :key")
    abstract suspend fun dbGetWeatherAlerts(key: String): List<WeatherAlert>

    @Query("DELETE FROM weather_alert WHERE storeKey = :key")
    abstract suspend fun dbDeleteWeatherAlerts(key: String)

    @Query("DELETE FROM weather_alert")
    abstract suspend fun dbDeleteAllWeatherAlerts()

    // A text's id of 0 lets SQLite assign the key, so every text of an alert is kept.
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    abstract suspend fun dbInsertDataText(dataText: WeatherAlertDataText)

    @Query("SELECT * FROM weather_alert_text WHERE alertId = :alertId")
    abstract suspend fun dbGetDataText(alertId: Int): List<WeatherAlertDataText>

    @Query("DELETE FROM weather_alert_text where alertId = :alertId")
    abstract suspend fun dbDeleteDataText(alertId: Int)

    @Query("DELETE FROM weather_alert_text")
    abstract suspend fun dbDeleteAllDataText()
}
