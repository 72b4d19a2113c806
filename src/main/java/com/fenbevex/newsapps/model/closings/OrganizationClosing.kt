/*
 * Carries one closing both as parsed from JSON and as stored in the database, where the
 * organization shrinks to its name column. The with methods change this object in place and return
 * it, so a closing can be built in one chained expression.
 */
package com.fenbevex.newsapps.model.closings

import com.google.gson.annotations.SerializedName

/**
 * One entry of the closings and delays list: an organization and the message it reported (for
 * example "Closed" or "2 Hour Delay"). The list rows read it either through the organization
 * (organization.name) or through the short forms name and status, which are the organization's
 * name and the message.
 */
class OrganizationClosing(
    var uid: Int = 0,
    var storeKey: String = "",
    @SerializedName("organization")
    var organization: Organization = Organization(),
    @SerializedName("message")
    var message: String = "",
    // Inactive organizations are left out of the list
    @SerializedName("org_is_active")
    var orgIsActive: Boolean = true
) {
    /**
     * The organization's name.
     */
    val name: String
        get() = organization.name

    /**
     * The reported status text, that is the message.
     */
    val status: String
        get() = message

    /**
     * Replaces the organization and with it the value the name getter returns, since name is read
     * through organization on every access.
     */
    fun withOrg(organization: Organization): OrganizationClosing {
        this.organization = organization
        return this
    }

    fun withMessage(message: String): OrganizationClosing {
        this.message = message
        return this
    }

    override fun toString(): String =
        "OrganizationClosing(uid=$uid, storeKey=$storeKey, organization=$organization, message=$message, orgIsActive=$orgIsActive)"
}
