package com.fenbevex.newsapps.model.closings.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import com.fenbevex.newsapps.model.closings.OrganizationClosing
import java.util.Collections
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map

@Dao
abstract class ClosingsDao {
    /**
     * Each collection emits one snapshot read when collected; later table changes are not emitted
     * unless the flow is collected again.
     */
    fun get(key: String): Flow<List<OrganizationClosing>> = flow { emit(dbGet(key)) }

    /**
     * Keys written since the process started. An empty list under one of them is a stored "no
     * closings" answer; under any other key it means nothing has been stored yet.
     */
    private val storedKeys: MutableSet<String> = Collections.synchronizedSet(HashSet())

    /**
     * Source-of-truth reader for the store: null while nothing is stored under the key, so the
     * store goes to the network.
     */
    fun read(key: String): Flow<List<OrganizationClosing>?> = get(key).map { closings ->
        if (closings.isEmpty() && !storedKeys.contains(key)) null else closings
    }

    /**
     * Source-of-truth writer for the store: replaces the list stored under the key.
     */
    suspend fun write(key: String, closings: List<OrganizationClosing>) {
        insert(key, closings)
        storedKeys.add(key)
    }

    @Transaction
    open suspend fun insert(key: String, closings: List<OrganizationClosing>) {
        // Clearing the key first makes the list a full replacement, so rows missing from the new
        // list do not survive; the transaction keeps readers from seeing the gap.
        delete(key)
        closings.forEach { closing ->
            closing.storeKey = key
            dbInsert(closing)
        }
    }

    @Transaction
    open suspend fun delete(key: String) {
        storedKeys.remove(key)
        dbDelete(key)
    }

    @Transaction
    open suspend fun deleteAll() {
        storedKeys.clear()
        dbDeleteAll()
    }

    @Query("DELETE FROM OrganizationClosing WHERE storeKey == :key")
    abstract suspend fun dbDelete(key: String)

    @Query("DELETE FROM OrganizationClosing")
    abstract suspend fun dbDeleteAll()

    @Query("SELECT * FROM OrganizationClosing WHERE storeKey == :key")
    abstract suspend fun dbGet(key: String): List<OrganizationClosing>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun dbInsert(closing: OrganizationClosing)
}
