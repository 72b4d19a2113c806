/*
 * Each created call adds a player to one shared set, and each destroyed call removes it. Both log
 * the set's size after the change, and isLive reads the same set.
 */
package com.fenbevex.newsapps.model.video

import android.util.Log
import java.util.Collections
import java.util.WeakHashMap

/**
 * Keeps count of the video players that have been created and not yet destroyed, so leaked
 * players show in the log. Players are held weakly, and destroying one twice counts once.
 */
object VideoPlayerTally {
    private const val TAG = "News Video Player Tally"

    /**
     * The set is backed by a WeakHashMap, so a player that is garbage collected leaves the set
     * even without destroyed. The synchronized wrapper lets calls come from any thread.
     */
    private val livePlayers: MutableSet<NewsVideoPlayer> =
        Collections.synchronizedSet(Collections.newSetFromMap(WeakHashMap()))

    fun created(player: NewsVideoPlayer) {
        livePlayers.add(player)
        Log.d(TAG, "Created $player, ${livePlayers.size} live")
    }

    fun destroyed(player: NewsVideoPlayer) {
        livePlayers.remove(player)
        Log.d(TAG, "Destroyed $player, ${livePlayers.size} live")
    }

    /**
     * True while the player has been created and not destroyed.
     */
    internal fun isLive(player: NewsVideoPlayer): Boolean = livePlayers.contains(player)
}
