/*
 * Constants for the weather service's logging and geocoding lookups.
 */
package com.fenbevex.newsapps.service.weather

const val LOG_TAG_USE_CURRENT_LOCATION = "Using current location"
const val MAX_LOCATION_RESULTS = 1
const val COUNTRY_CODE_US = "US"
