/*
 * Reads typed values from SharedPreferences with caller-given defaults, and writes any supported
 * type through one method that picks the editor call from the value's runtime type.
 */
package com.fenbevex.newsapps.repository.preferences

import android.content.SharedPreferences

/**
 * [PreferenceRepository] over one SharedPreferences file.
 */
class PreferenceRepositoryImpl(private val sharedPreferences: SharedPreferences) : PreferenceRepository {

    /**
     * getString is declared nullable, so the elvis keeps the result a non-null String; an absent
     * key already yields defValue.
     */
    override fun getStringPreference(key: String, defValue: String): String =
        sharedPreferences.getString(key, defValue) ?: defValue

    /**
     * Like the other typed getters, this throws ClassCastException when the key holds a value of
     * another type.
     */
    override fun getIntPreference(key: String, defValue: Int): Int =
        sharedPreferences.getInt(key, defValue)

    override fun getBooleanPreference(key: String, defValue: Boolean): Boolean =
        sharedPreferences.getBoolean(key, defValue)

    override fun getFloatPreference(key: String, defValue: Float): Float =
        sharedPreferences.getFloat(key, defValue)

    /**
     * Stores a String, Int, Long, Float, Boolean or string set under the key; null removes the
     * key. Returns false, storing nothing, for any other type. The write is applied asynchronously.
     */
    override fun setPreference(key: String, value: Any?): Boolean {
        val editor = sharedPreferences.edit()
        // A Double, such as 1.5, matches no branch and returns false.
        when (value) {
            null -> editor.remove(key)
            is String -> editor.putString(key, value)
            is Int -> editor.putInt(key, value)
            is Long -> editor.putLong(key, value)
            is Float -> editor.putFloat(key, value)
            is Boolean -> editor.putBoolean(key, value)
            is Set<*> -> {
                // An empty set passes and is stored. A set holding a null or any non-String
                // element, such as setOf("a", 1), returns false before apply, so the editor is
                // dropped unwritten.
                if (value.any { it !is String }) return false
                @Suppress("UNCHECKED_CAST")
                editor.putStringSet(key, value as Set<String>)
            }
            else -> return false
        }
        editor.apply()
        return true
    }
}
