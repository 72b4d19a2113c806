/*
 * Stores one Weather record per store key in Room, together with its hourly forecasts, daily
 * forecasts and current conditions in their own tables. A write clears the key, inserts the
 * parent, reads back its generated uid and then inserts each child tagged with both the key and
 * that uid. Reads find the parent by key and attach children found by uid. Deletes find children
 * by key, so every child row must carry its storeKey.
 */
package com.fenbevex.newsapps.model.weather.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.fenbevex.newsapps.model.weather.CurrentConditions
import com.fenbevex.newsapps.model.weather.DailyForecast
import com.fenbevex.newsapps.model.weather.HourlyForecast
import com.fenbevex.newsapps.model.weather.Weather
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow

/**
 * Abstract class, so the concrete methods can combine the generated query methods declared below.
 */
@Dao
abstract class WeatherDao {
    // Emits an empty Weather when nothing is stored for the key
    fun get(key: String): Flow<Weather> = flow {
        // Every row under the key is returned, but only the first one is assembled.
        val results = dbGet(key)
        if (results.isEmpty()) {
            emit(Weather())
        } else {
            results.first().let { weather ->
                weather.results.hourlyForecast = dbGetHourlyForecast(weather.uid)
                weather.results.dailyForecast = dbGetDailyForecast(weather.uid)
                // Current conditions are stored as rows but held as one object: the first row is
                // used, and a default CurrentConditions is used when there is none.
                weather.results.currentConditions = dbGetCurrentConditions(weather.uid).firstOrNull() ?: CurrentConditions()
                emit(weather)
            }
        }
    }

    /**
     * Source-of-truth reader for the store: null while nothing is stored under the key, so the
     * store goes to the network instead of serving an empty Weather.
     */
    fun read(key: String): Flow<Weather?> = flow {
        // The key is queried here and again inside get, so a non-empty result emits exactly one
        // assembled Weather.
        if (dbGet(key).isEmpty()) emit(null) else emitAll(get(key))
    }

    /**
     * Source-of-truth writer for the store: replaces whatever is stored under the key.
     */
    suspend fun write(key: String, weather: Weather) {
        insert(key, weather)
    }

    suspend fun insert(key: String, weather: Weather) {
        // Clearing first also removes the old child rows, so the lists returned by get never mix
        // two writes.
        delete(key)
        // Set before the insert so the parent row can be found again by key.
        weather.storeKey = key
        dbInsert(weather)
        // Reads back the row just inserted to learn its generated uid; delete(key) above leaves
        // only that one row under the key, so first() is it.
        val id = dbGet(key).first().uid
        // storeKey lets delete(key) remove the child, and weatherId lets get find it.
        weather.results.hourlyForecast.forEach {
            it.storeKey = key
            it.weatherId = id
            dbInsert(it)
        }
        weather.results.dailyForecast.forEach {
            it.storeKey = key
            it.weatherId = id
            dbInsert(it)
        }
        // Written even when it is the default CurrentConditions object.
        weather.results.currentConditions.let{
            it.storeKey = key
            it.weatherId = id
            dbInsert(it)
        }
    }

    suspend fun delete(key: String) {
        dbDelete(key)
        dbDeleteHourlyForecast(key)
        dbDeleteDailyForecast(key)
        dbDeleteCurrentConditions(key)
    }

    /**
     * Empties all four tables, whatever their key.
     */
    suspend fun deleteAll() {
        dbDeleteAll()
        dbDeleteAllHourlyForecast()
        dbDeleteAllDailyForecast()
        dbDeleteAllCurrentConditions()
    }

    /**
     * REPLACE makes an insert with an existing primary key overwrite that row instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun dbInsert(weather: Weather)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun dbInsert(forecast: HourlyForecast)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun dbInsert(forecast: DailyForecast)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun dbInsert(conditions: CurrentConditions)

    /**
     * Empty list when nothing is stored under the key.
     */
    @Query("SELECT * FROM weather WHERE storeKey = :key")
    abstract suspend fun dbGet(key: String): List<Weather>

    @Query("SELECT * FROM hourly_forecasts WHERE weatherId = :weatherId")
    abstract suspend fun dbGetHourlyForecast(weatherId: Int): List<HourlyForecast>

    @Query("SELECT * FROM daily_forecasts WHERE weatherId = :weatherId")
    abstract suspend fun dbGetDailyForecast(weatherId: Int): List<DailyForecast>

    @Query("SELECT * FROM current_conditions WHERE weatherId = :weatherId")
    abstract suspend fun dbGetCurrentConditions(weatherId: Int): List<CurrentConditions>

    @Query("DELETE FROM weather WHERE storeKey = :key")
    abstract suspend fun dbDelete(key: String)

    @Query("DELETE FROM hourly_forecasts WHERE storeKey = :key")
    abstract suspend fun dbDeleteHourlyForecast(key: String)

    @Query("DELETE FROM daily_forecasts WHERE storeKey = :key")
    abstract suspend fun dbDeleteDailyForecast(key: String)

    @Query("DELETE FROM current_conditions WHERE storeKey = :key")
    abstract suspend fun dbDeleteCurrentConditions(key: String)

    @Query("DELETE FROM weather")
    abstract suspend fun dbDeleteAll()

    @Query("DELETE FROM hourly_forecasts")
    abstract suspend fun dbDeleteAllHourlyForecast()

    @Query("DELETE FROM daily_forecasts")
    abstract suspend fun dbDeleteAllDailyForecast()

    @Query("DELETE FROM current_conditions")
    abstract suspend fun dbDeleteAllCurrentConditions()
}
