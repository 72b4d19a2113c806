/*
 * Holds a service and a Gson instance and returns each unchanged from its getter.
 * RetrofitGsonService and the store fetchers both read from one shared instance.
 */
package com.fenbevex.newsapps.store

import com.fenbevex.newsapps.service.gson.RetrofitGsonRetrofitService
import com.google.gson.Gson

/**
 * The JSON service and the Gson that maps its responses, kept together so a fetcher can both
 * request a URL and turn the result into its model.
 */
class RetrofitGson(
    private val service: RetrofitGsonRetrofitService,
    private val gson: Gson
) {
    fun getService(): RetrofitGsonRetrofitService = service

    fun getGson(): Gson = gson
}
