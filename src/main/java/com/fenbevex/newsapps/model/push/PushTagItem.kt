/*
 * A subscribable push topic whose equality covers tag, display name and subscription state.
 */
package com.fenbevex.newsapps.model.push

/**
 * A push topic: the tag the device subscribes to, the name shown for it, and whether the device is
 * subscribed (status).
 */
class PushTagItem(
    val tag: String,
    val displayName: String,
    var status: Boolean
) : PushItem() {

    /**
     * status counts toward equality, so the same tag before and after a toggle compares unequal;
     * hashCode mixes the same three fields with the factor 31 to stay consistent with equals.
     */
    override fun equals(other: Any?): Boolean =
        other is PushTagItem && other.tag == tag && other.displayName == displayName && other.status == status

    override fun hashCode(): Int {
        var result = tag.hashCode()
        result = 31 * result + displayName.hashCode()
        result = 31 * result + status.hashCode()
        return result
    }

    override fun toString(): String = "PushTagItem(tag=$tag, displayName=$displayName, status=$status)"
}
