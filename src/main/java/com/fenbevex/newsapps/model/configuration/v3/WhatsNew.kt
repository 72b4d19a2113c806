/*
 * Holds a set of release notes read by Gson and picks out the notes that apply to the running
 * station.
 */
package com.fenbevex.newsapps.model.configuration.v3

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * The "what's new" notes of a release, fetched from urls.whatsnew.
 */
class WhatsNew(
    /**
     * Names this set of notes; once the user has seen a set, it is not shown again.
     */
    @field:SerializedName("set")
    @field:Expose
    var cSet: String = "",

    @field:SerializedName("notes")
    @field:Expose
    var notes: List<Note> = listOf()
) {
    class Note(
        @field:SerializedName("message")
        @field:Expose
        var message: String = "",

        /**
         * The stations the note is for; an empty list means every station.
         */
        @field:SerializedName("call-letters")
        @field:Expose
        var callLetters: List<String> = listOf()
    )

    /**
     * The notes for the station of [configuration], in file order.
     */
    fun getNotes(configuration: NewsConfiguration): List<Note> {
        /**
         * Call letters come from the station details; a configuration that has none gives "".
         */
        val station = configuration.stationDetails.callLetters
        /**
         * A note with no call letters passes for every station; otherwise one entry must match
         * ignoring case, so ["ABCD"] matches "abcd". With station "", only notes without call
         * letters pass. File order is kept, and an empty result means there is nothing to show.
         */
        return notes.filter { note ->
            note.callLetters.isEmpty() || note.callLetters.any { it.equals(station, ignoreCase = true) }
        }
    }
}
