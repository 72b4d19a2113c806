/*
 * Holds the configuration's service and page addresses, each read by Gson from its hyphenated JSON
 * key and left as "" when the key is missing. One instance can be held by several parts of the
 * app. copy overwrites its fields in place rather than replacing the object, so every holder sees
 * the addresses of a newer configuration at once.
 */
package com.fenbevex.newsapps.model.configuration.v3

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * The web service and web page addresses of the configuration.
 */
class Urls(
    @field:SerializedName("sections")
    @field:Expose
    var sections: String = "",

    @field:SerializedName("shelves")
    @field:Expose
    var shelves: String = "",

    @field:SerializedName("news")
    @field:Expose
    var news: String = "",

    @field:SerializedName("most-recent")
    @field:Expose
    var mostRecent: String = "",

    /**
     * Holds the "{{zipcode}}" placeholder that the weather service URLs fill in.
     */
    @field:SerializedName("weather")
    @field:Expose
    var weather: String = "",

    @field:SerializedName("weather-story")
    @field:Expose
    var weatherStory: String = "",

    @field:SerializedName("whats-new")
    @field:Expose
    var whatsnew: String = "",

    @field:SerializedName("terms-of-use")
    @field:Expose
    var termsOfUse: String = "",

    @field:SerializedName("privacy-policy")
    @field:Expose
    var privacyPolicy: String = "",

    @field:SerializedName("faq")
    @field:Expose
    var faq: String = "",

    @field:SerializedName("manage-account")
    @field:Expose
    var manageAccount: String = "",

    @field:SerializedName("delete-account")
    @field:Expose
    var deleteAccount: String = "",

    @field:SerializedName("forgot-password")
    @field:Expose
    var forgotPassword: String = "",

    @field:SerializedName("news-javascript")
    @field:Expose
    var newsJavascript: String = ""
) {
    /**
     * Takes every address of [urls] into this instance, so holders of this instance see the new
     * addresses.
     */
    fun copy(urls: Urls) {
        // Assigns field by field instead of swapping the object, so a reference kept elsewhere
        // stays current. A field added to the class needs its own line here, or copy leaves that
        // field with its old value.
        sections = urls.sections
        shelves = urls.shelves
        news = urls.news
        mostRecent = urls.mostRecent
        weather = urls.weather
        weatherStory = urls.weatherStory
        whatsnew = urls.whatsnew
        termsOfUse = urls.termsOfUse
        privacyPolicy = urls.privacyPolicy
        faq = urls.faq
        manageAccount = urls.manageAccount
        deleteAccount = urls.deleteAccount
        forgotPassword = urls.forgotPassword
        // After the last assignment every field equals the one in urls, and urls itself is left
        // unchanged.
        newsJavascript = urls.newsJavascript
    }
}
