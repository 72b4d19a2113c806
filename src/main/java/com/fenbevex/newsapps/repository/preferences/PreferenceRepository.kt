/*
 * Typed reads of key-value preferences, each with a caller-supplied default, plus one write that
 * takes any nullable value and returns a Boolean.
 */
package com.fenbevex.newsapps.repository.preferences

interface PreferenceRepository {
    fun getStringPreference(key: String, defValue: String): String
    fun getIntPreference(key: String, defValue: Int): Int
    fun getBooleanPreference(key: String, defValue: Boolean): Boolean
    fun setPreference(key: String, value: Any?) : Boolean
    fun getFloatPreference(key: String, defValue: Float): Float
}
