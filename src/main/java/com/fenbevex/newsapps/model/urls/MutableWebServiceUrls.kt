/*
 * Adds write URLs on top of get(). Both defaults call get(), so they throw unless a subclass
 * overrides get().
 */
package com.fenbevex.newsapps.model.urls

/**
 * URLs of a service that is also written to. By default new entries are posted to the main URL and
 * an entry is deleted at the main URL followed by its id.
 */
open class MutableWebServiceUrls : WebServiceUrls() {
    open fun post(): String = get()

    /**
     * Trailing slashes are trimmed first, so a main URL "base/" with id "42" gives "base/42".
     */
    open fun delete(id: String): String = "${get().trimEnd('/')}/$id"
}
