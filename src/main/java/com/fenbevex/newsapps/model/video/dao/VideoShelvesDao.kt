package com.fenbevex.newsapps.model.video.dao

import com.fenbevex.newsapps.model.video.VideoShelf
import java.util.Collections
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map

abstract class VideoShelvesDao {
    abstract suspend fun dbGet(key: String): List<VideoShelf>

    abstract suspend fun dbInsert(shelf: VideoShelf)

    abstract suspend fun dbDelete(key: String)

    abstract suspend fun dbDeleteAll()

    /**
     * Cold flow that reads once per collection and emits a single list; it does not observe later
     * changes.
     */
    fun get(key: String): Flow<List<VideoShelf>> = flow {
        emit(dbGet(key))
    }

    /**
     * Keys written since the process started. An empty list under one of them is a stored "no
     * shelves" answer; under any other key it means nothing has been stored yet.
     */
    private val storedKeys: MutableSet<String> = Collections.synchronizedSet(HashSet())

    /**
     * Source-of-truth reader for the store: null while nothing is stored under the key, so the
     * store goes to the network.
     */
    fun read(key: String): Flow<List<VideoShelf>?> = get(key).map { shelves ->
        if (shelves.isEmpty() && !storedKeys.contains(key)) null else shelves
    }

    /**
     * Source-of-truth writer for the store: replaces the shelves stored under the key.
     */
    suspend fun write(key: String, data: List<VideoShelf>) {
        insert(key, data)
        storedKeys.add(key)
    }

    /**
     * Replaces every shelf stored under key: old rows are removed first, so an empty list leaves
     * nothing under key. Each item is stamped with key before insert, which mutates the caller's
     * objects.
     */
    suspend fun insert(key: String, data: List<VideoShelf>) {
        delete(key)
        for (item in data) {
            item.storeKey = key
            dbInsert(item)
        }
    }

    suspend fun delete(key: String) {
        storedKeys.remove(key)
        dbDelete(key)
    }

    suspend fun deleteAll() {
        storedKeys.clear()
        dbDeleteAll()
    }
}
