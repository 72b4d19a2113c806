/*
 * Holds an organization's name, read from the JSON key "name"; withName sets it in place and
 * returns the same object for chaining.
 */
package com.fenbevex.newsapps.model.closings

import com.google.gson.annotations.SerializedName

/**
 * The school, business or agency a closing is reported for.
 */
class Organization(
    @SerializedName("name")
    var name: String = ""
) {
    fun withName(name: String): Organization {
        this.name = name
        return this
    }

    override fun toString(): String = "Organization(name=$name)"
}
