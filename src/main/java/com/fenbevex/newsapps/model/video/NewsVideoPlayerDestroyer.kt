/*
 * Keeps a LinkedHashMap from index to a list of players and asks VideoPlayerTally whether each
 * player is still live. Adding a player prunes dead ones from its index. destroyAllRemaining
 * destroys only the live players and then empties the map, so a second call does nothing until
 * more players are added.
 */
package com.fenbevex.newsapps.model.video

/**
 * Collects the video players an activity creates, by the index of the page or item that shows
 * them, so any player still alive is released when the activity goes away.
 */
interface NewsVideoPlayerDestroyer {
    fun addVideoPlayer(index: Int, videoPlayer: NewsVideoPlayer)

    /**
     * Destroys every collected player that has not been destroyed yet and forgets them all.
     */
    fun destroyAllRemaining()
}

class NewsVideoPlayerDestroyerImpl : NewsVideoPlayerDestroyer {

    private val videoPlayers = LinkedHashMap<Int, MutableList<NewsVideoPlayer>>()

    override fun addVideoPlayer(index: Int, videoPlayer: NewsVideoPlayer) {
        val players = videoPlayers.getOrPut(index) { mutableListOf() }
        // Players already destroyed by their holders are dropped, so a page that plays many videos
        // in turn keeps only the live ones.
        players.removeAll { !VideoPlayerTally.isLive(it) }
        // Adding the same player twice under one index keeps a single entry in that index's list.
        if (!players.contains(videoPlayer)) {
            players.add(videoPlayer)
        }
    }

    override fun destroyAllRemaining() {
        // flatten merges every index's list, and indices are visited in the order they were first
        // added. Players no longer live are skipped rather than destroyed again.
        videoPlayers.values.flatten()
            .filter { VideoPlayerTally.isLive(it) }
            .forEach { it.destroy() }
        videoPlayers.clear()
    }
}
