/*
 * Declares file-private JSON key names for the zip, city, state, latitude and longitude of a
 * results location.
 */
package com.fenbevex.newsapps.model.weather

private val GENERATED_BY = "org.jsonschema2pojo"
private val JSON_KEY_ZIPCODE = "zip"
private val JSON_KEY_CITY = "city"
private val JSON_KEY_STATE = "state"
private val JSON_KEY_LATITUDE = "lat"
private val JSON_KEY_LONGITUDE = "long"
