/*
 * Base class for per-service URL builders. Calling get() without overriding it throws
 * UnsupportedOperationException naming the subclass.
 */
package com.fenbevex.newsapps.model.urls

/**
 * Builds the URLs of one web service. get() is the service's main URL; services whose URLs need
 * arguments define their own get(...) and do not have one.
 */
open class WebServiceUrls {
    open fun get(): String {
        throw UnsupportedOperationException("${javaClass.simpleName} has no URL without arguments")
    }
}
