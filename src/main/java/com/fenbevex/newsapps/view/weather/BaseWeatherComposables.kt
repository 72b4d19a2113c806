/*
 * Builds shared Compose pieces for the weather screens: format strings, a full-width rounded
 * button, a toolbar whose location chip reads LiveData from WeatherViewModel, a search field, and
 * builders of accessibility descriptions for forecasts. WeatherToolbar observes the view model's
 * error and, while it is null, hosts LocationToolbarView, which observes weatherData,
 * isLocationLoading and isCurrentLocation; tapping the chip calls
 * fragment.showEnterLocationFragment. WeatherSearchBarView keeps the query text in a MutableState
 * the caller owns and reports each change through onSearchQueryChanged. The description builders
 * share the format constants, and WeatherHourlyItemCd trims its time text with
 * getTimeStringForTime.
 */
package com.fenbevex.newsapps.view.weather

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredHeight
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.invisibleToUser
import androidx.compose.ui.semantics.onClick
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.fenbevex.newsapps.R
import com.fenbevex.newsapps.fragment.weather.SegmentedWeatherTabViewHolder
import com.fenbevex.newsapps.model.weather.DailyForecast
import com.fenbevex.newsapps.model.weather.HourlyForecast
import com.fenbevex.newsapps.view.base.NewsText
import com.fenbevex.newsapps.view.base.TextFieldNoPadding
import com.fenbevex.newsapps.view.base.figtree
import com.fenbevex.newsapps.view.base.isLandscape
import com.fenbevex.newsapps.view.base.isLargeDisplayScale
import com.fenbevex.newsapps.view.base.isTablet
import com.fenbevex.newsapps.view.weather.daily.dayAndMonthCd
import com.fenbevex.newsapps.viewmodel.weather.WeatherViewModel

const val APPARENT_TEMP_FORMAT           = "Feels like %s\u00b0"
const val DEGREES_FORMAT                 = "%s\u00b0"
/**
 * This and HOUR_MINUTE_DATE_FORMAT are date patterns: this one is a 24-hour timestamp, while
 * "hh:mm a" gives a 12-hour time with an AM/PM marker, such as "07:00 AM".
 */
const val FULL_DATE_FORMAT               = "yyyy-MM-dd HH:mm:ss"
const val HIGH_LOW_TEMP_CONDENSED_FORMAT = "%s\u00b0 / %s\u00b0"
const val HIGH_LOW_TEMP_FORMAT           = "%s\u00b0 / %s\u00b0"
const val HOUR_MINUTE_DATE_FORMAT        = "hh:mm a"
const val MONTH_DAY_CD_FORMAT            = "%s %s"
const val MONTH_DAY_FORMAT               = "%s/%s"
/**
 * The doubled percent escapes a literal percent sign, so "40" formats to "40%".
 */
const val PERCENT_FORMAT                 = "%s%%"
const val PRESSURE_FORMAT            = "%s in"
const val VISIBILITY_FORMAT          = "%s miles"
const val TEMP_REACHED               = "Reached"
const val WIND_SPEED_DIRECTION_FORMAT    = "%s mph %s"

/**
 * With text "Today" this gives the spoken description "Today Button".
 */
private const val WEATHER_BUTTON_CD_FORMAT = "%s Button"

/**
 * A simple [Composable] button with standard padding and defined rounded corners
 * @param modifier custom [Modifier] instance consumer can pass in from calling context
 * @param text the text for the button
 * @param onClick the callback lambda to execute on click
 */
@Composable
fun WeatherButton(
    modifier: Modifier = Modifier,
    text: String,
    onClick: () -> Unit
) {
    // The full width and 20dp padding come before the caller's modifier, so the caller cannot
    // remove that padding, and its own modifiers apply inside it.
    Row(
      modifier  = Modifier.fillMaxWidth()
                          .padding(20.dp)
                          .then(modifier),
      horizontalArrangement = Arrangement.Start,
      verticalAlignment     = Alignment.Top
    ) {
        // The clearAndSetSemantics block replaces the button's merged semantics, including the
        // label text, so a screen reader announces only the formatted description.
        Button(
          onClick  = onClick,
          modifier = Modifier.fillMaxWidth()
                             .height(40.dp)
                             .clearAndSetSemantics {
                                 contentDescription = WEATHER_BUTTON_CD_FORMAT.format(text)
                                 // Clearing drops the button's own click action, so it is set again.
                                 onClick { onClick(); true }
                             },
          shape    = RoundedCornerShape(20.dp),
          colors   = ButtonDefaults.buttonColors(backgroundColor = colorResource(id = R.color.color_weather_button_background))
        ) {
            // Text shrinks to 10sp only when display scale is large and the device is in portrait;
            // every other case uses 11sp.
            NewsText(
                text       = text,
                color      = colorResource(id = R.color.color_on_primary_alt),
                fontSize   = if (isLargeDisplayScale() && !isLandscape()) 10.sp else 11.sp,
                fontWeight = FontWeight.SemiBold,
                letterSpacing = 0.sp
            )
        }
    }
}

/**
 * getTimeStringForTime splits on this separator.
 */
private const val COLON = ":"

/**
 * Shows the chosen city and state with a near-me icon and a loading spinner or expand arrow;
 * screen readers hear the whole chip as one location description.
 */
@Composable
fun LocationToolbarView(modifier: Modifier = Modifier, viewModel: WeatherViewModel) {

  // With no initial value, weather is null until the LiveData emits; the two flags start false, so
  // the first frame shows neither the near-me icon nor the spinner.
  val weather             = viewModel.weatherData.observeAsState().value
  val isLocationLoading   = viewModel.isLocationLoading.observeAsState(initial = false).value
  val isUsingDeviceLocation = viewModel.isCurrentLocation.observeAsState(initial = false).value
  // Missing parts fall back to empty strings so the description format always gets two arguments;
  // before data loads it is formatted with an empty city and state.
  val city                  = weather?.location?.city ?: ""
  val state                 = weather?.location?.state ?: ""
  val locationCd            = stringResource(R.string.cd_weather_location_format, city, state)

  // clearAndSetSemantics drops the children's semantics, so the icon and arrow descriptions below
  // are not announced; only locationCd is.
  Row(
    modifier = Modifier
                 .then(modifier)
                 .background(
                    color = colorResource(id = R.color.color_accent),
                    shape = RoundedCornerShape(20.dp))
                .padding(10.dp)
                .semantics(mergeDescendants = true) { }
                .clearAndSetSemantics {
                   contentDescription = locationCd
                },
    horizontalArrangement = Arrangement.Start,
    verticalAlignment     = Alignment.CenterVertically) {

    // The near-me icon appears only while the view model reports it is using the device location.
    if (isUsingDeviceLocation) {
      Image(
        painter            = painterResource(id = R.drawable.ic_near_me),
        contentDescription = stringResource(id = R.string.cd_near_me_image),
        modifier           = Modifier.size(20.dp))
    }

    // Unlike the description, the visible city text is drawn only when both city and state are
    // present; otherwise the row shows just the icons.
    if (weather != null && weather.location.city != null && weather.location.state != null) {
      val cityState = stringResource(R.string.city_state_format, weather.location.city!!, weather.location.state!!)
      NewsText(
        modifier   = Modifier.padding(start = 10.dp, end = 10.dp),
        text       = cityState,
        color      = colorResource(id = R.color.color_on_primary_alt),
        fontSize   = 13.sp,
        fontWeight = FontWeight.SemiBold)
    }
    // The spinner and the expand arrow take turns in the same slot, so the row's width changes
    // little while the location loads.
    Box(contentAlignment = Alignment.TopStart) {
      if (isLocationLoading) {
        CircularProgressIndicator(
          modifier  = Modifier.padding(end = 5.dp)
                              .size(10.dp),
          color     = colorResource(id = R.color.color_on_primary_alt),
          strokeWidth = 1.dp
        )
      } else {
        Image(
          painter            = painterResource(id = R.drawable.ic_expand_more),
          contentDescription = stringResource(id = R.string.cd_expand_more_image),
          modifier           = Modifier.size(20.dp))
      }
    }
  }
}

// Height of the today grid's bottom row, depending on display scale, orientation and device type
@Composable
fun todayGridBottomRowHeight() =
  if (isLargeDisplayScale() && !isLandscape())
     /**
      * The branches are tested in order, so large scale in portrait gives 580dp even on a tablet;
      * a tablet with large scale in landscape gets 366dp, and a phone in landscape with large
      * scale falls through to 336dp.
      */
     580.dp
  else if (isTablet() && isLargeDisplayScale())
    366.dp
  else if (isTablet())
    346.dp
  else
    336.dp

/**
 * Weather toolbar showing the tab title and, when there is no error, the location selector
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun WeatherToolbar(fragment: SegmentedWeatherTabViewHolder, viewModel: WeatherViewModel, height: Dp) {

  val title = stringResource(id = R.string.weather_tab_title)
  val error = viewModel.error.observeAsState().value
  // This centers the fixed 80dp bar inside the given height: with height 120dp the offset is (120
  // - 80) / 2 = 20dp. A height below 80dp gives a negative offset, and the outer clipToBounds
  // trims the overflow.
  val topOffset = (height - 80.dp) / 2

  Box(modifier = Modifier.fillMaxWidth()
                         .height(height)
                         .clipToBounds(),
      contentAlignment = Alignment.TopStart) {

    Box( // this is the bar under the main nav toolbar
      modifier = Modifier.fillMaxWidth()
                         .requiredHeight(height = 80.dp)
                         .offset(y = topOffset)
                         .background(colorResource(id = R.color.color_primary_alt))
                         .padding(start = 20.dp, end = 20.dp),
      contentAlignment = Alignment.TopStart) {

      // The title is drawn but hidden from screen readers through invisibleToUser.
      NewsText(
        modifier     = Modifier.align(Alignment.CenterStart)
                               .semantics { invisibleToUser() },
        text         = title.uppercase(),
        color        = colorResource(id = R.color.color_on_primary_alt),
        fontSize     = 18.sp,
        fontWeight   = FontWeight.ExtraBold)

      // error starts null before the LiveData emits, so the location chip shows by default and
      // hides once an error value arrives.
      if (error == null) {
        LocationToolbarView(modifier = Modifier.align(Alignment.CenterEnd)
                                               .clickable {
                                                 // Tapping anywhere on the chip opens the location
                                                 // entry screen; the chip itself has no click
                                                 // handler.
                                                 fragment.showEnterLocationFragment()
                                               },
          viewModel  = viewModel)
      }
    }
  }
}

/**
 * queryState belongs to the caller, so the caller can read or reset the text; only the clear
 * button's visibility is local state.
 */
@Composable
fun WeatherSearchBarView(promptText:           String,
                         hintText:             String,
                         sideMargin:           Dp,
                         queryState:           MutableState<String>,
                         onSearchQueryChanged: (String) -> Unit) {
  var showClearButton by remember { mutableStateOf(false) }

  // This check runs during composition, so a query the caller empties hides the clear button; a
  // non-empty value set from outside does not show it until the user types.
  if (queryState.value.isEmpty()) {
    showClearButton = false
  }

  Column(modifier = Modifier.fillMaxWidth()
                            .padding(start = sideMargin, top = 30.dp, end = sideMargin, bottom = 20.dp),
         verticalArrangement = Arrangement.Top,
         horizontalAlignment = Alignment.Start) {

    // Header prompt text
    NewsText(text  = promptText,
             color = colorResource(id = R.color.color_on_primary),
             fontSize = 12.sp,
             fontWeight = FontWeight.Normal)

    // The outer background for the search field
    Row(modifier = Modifier.fillMaxWidth()
                           .padding(top = 15.dp)
                           .background(color = colorResource(id = R.color.color_accent_alt_dark),
                                       shape = RoundedCornerShape(5.dp)),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment     = Alignment.Top) {

      // Make our font and style information
      val textStyle      = TextStyle(fontFamily = figtree, fontSize = 12.sp, fontWeight = FontWeight.SemiBold)
      // The field's own background and underline are transparent so the Row's rounded dark
      // background shows through.
      val colors         = TextFieldDefaults.textFieldColors(textColor               = Color.White,
                                                             backgroundColor         = Color.Transparent,
                                                             cursorColor             = Color.White,
                                                             focusedIndicatorColor   = Color.Transparent,
                                                             unfocusedIndicatorColor = Color.Transparent)
      // Each word is capitalized, which suits typed city names.
      val keyboardOptions = KeyboardOptions(capitalization = KeyboardCapitalization.Words)

      // Search field input element
      TextFieldNoPadding(
          value         = queryState.value,
          onValueChange = {
                            queryState.value = it
                            onSearchQueryChanged(queryState.value)
                            showClearButton  = it.isNotEmpty()
                          },
          modifier      = Modifier.padding(start = 12.dp, end = 12.dp, top = 11.dp, bottom = 11.dp)
                                  .weight(1f)
                                  .defaultMinSize(minHeight = 20.dp)
                                  .align(Alignment.CenterVertically),
          textStyle     = textStyle,
          placeholder   = {
                            NewsText(text  = hintText,
                                     color = colorResource(id = R.color.color_text_hint),
                                     fontSize = 12.sp,
                                     fontWeight = FontWeight.SemiBold)
                          },
          keyboardOptions = keyboardOptions,
          singleLine      = true,
          colors          = colors)

      // Field "clear" button
      if (showClearButton) {
        // The clear icon appears only after the user has typed a non-empty query.
        Image(painter            = painterResource(id = R.drawable.ic_close),
              contentDescription = stringResource(id = R.string.cd_close_button),
              modifier           = Modifier.clickable {
                                              // Clearing sets the shared state to "", passes that
                                              // empty query to the callback so the consumer sees
                                              // the reset, then hides the button.
                                              queryState.value = ""
                                              onSearchQueryChanged(queryState.value)
                                              showClearButton = false
                                            }
                                           .align(Alignment.CenterVertically)
                                           .padding(12.dp),
              colorFilter         = ColorFilter.tint(Color.White))
      }
    }
  }
}

/**
 * Generic A11Y helper to transform the high/low temperature custom view into a well formed CD
 * @param high the "raw" high temperature string value Ex: "83"
 * @param low the "raw" low temperature string value Ex: "61"
 * @return an accessible CD string for the forecast
 */
@Composable
fun HighAndLowTempCd(high: String, low: String): String {
  // A DASH value is spoken as TEMP_REACHED instead of a number: high "83" and low "-" give "83°"
  // and "Reached" for the string resource format.
  val highCd = if (high != DASH) DEGREES_FORMAT.format(high) else TEMP_REACHED
  val lowCd  = if (low  != DASH) DEGREES_FORMAT.format(low)  else TEMP_REACHED
  return stringResource(R.string.cd_high_low_temp_format, highCd, lowCd)
}

/**
 * Filled by WeatherHourlyItemCd; time "07:00 AM", temp "72", wx "Sunny", pop "20", wind "5" and
 * "NW" give "7 AM 72° Sunny Chance of rain 20% Wind 5 mph NW".
 */
private const val HOURLY_ITEM_CD_FORMAT = "%s %s %s Chance of rain %s Wind %s"

@Composable
fun WeatherHourlyItemCd(hourlyForecast: HourlyForecast): String {
  // Builds a single-string description of one hourly forecast from its time, temperature,
  // conditions, rain chance and wind.
  val time      = getTimeStringForTime(hourlyForecast.time)
  val temp      = DEGREES_FORMAT.format(hourlyForecast.temp)
  val condition = hourlyForecast.wx
  val rainChane = PERCENT_FORMAT.format(hourlyForecast.pop)
  val wind      = WIND_SPEED_DIRECTION_FORMAT.format(hourlyForecast.windSpeed, hourlyForecast.windDir)
  return HOURLY_ITEM_CD_FORMAT.format(time, temp, condition, rainChane, wind)
}

@Composable
fun WeatherDailyItemCd(forecast: DailyForecast?): String {
  // A null forecast yields an empty description.
  if (forecast == null) return ""
  val highAndLow = HighAndLowTempCd(forecast.high, forecast.low)
  val rainPctStr = PERCENT_FORMAT.format(forecast.pop)
  val rainPctCd  = stringResource(R.string.cd_pop_cd, rainPctStr)
  val dayOfWeek  = forecast.dayOfWeek
  val monthDay   = forecast.date.dayAndMonthCd()
  val wx         = forecast.wx
  // The daily description gives wind speed only, with no direction, unlike the hourly one.
  val wind       = "Wind: %s mph".format(forecast.windSpeed)

  // We make a nice long string so the fullest a11y descriptor is passed
  return "$dayOfWeek $monthDay, $wx, $highAndLow, $rainPctCd, $wind"
}

/**
 * A temperature equal to this dash is treated as a marker by HighAndLowTempCd rather than as a
 * number.
 */
private const val DASH      = "-"
private const val ZERO_CHAR = '0'

/**
 * Expects text shaped like "hh:mm a" and keeps only the hour and marker, dropping the minutes:
 * "07:00 AM" gives "7 AM" and "12:30 PM" gives "12 PM". Text with no colon has no second part, and
 * indexing it throws; a second part shorter than two characters makes substring throw.
 */
fun getTimeStringForTime(time: String): String {
  val hoursMins = time.split(COLON).toTypedArray() // Ex: ["07", "00 AM"]
  var hours     = hoursMins[0] // "07"
  // Only a two-digit hour whose first digit is '0' loses that zero, so "07" becomes "7", "00"
  // becomes "0", and a lone "7" is kept.
  hours         = if (hours.length == 2 && (hours[0] == ZERO_CHAR)) "${hours[1]}" else hours // "7"
  // Removing two characters drops the minute digits and keeps the leading space, so "00 AM"
  // becomes " AM" and joins the hour as "7 AM".
  val ampm      = hoursMins[1].substring(2) // " AM"
  return "$hours$ampm"
}
