/*
 * Renders the current-conditions card of the today weather screen: it works out the observation
 * time, builds eight labelled readings from the Weather model, lays them out in rows and ends with
 * a button that runs the caller's callback. getDetails returns the readings as an ordered list,
 * and WeatherTodayCurrentDetailsView reads that list by fixed position, so the list must hold at
 * least eight entries in the order it is built. TodayCurrentDetail draws one name/value pair and
 * merges it into a single accessibility node.
 */
package com.fenbevex.newsapps.view.weather.today

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.fenbevex.newsapps.R
import com.fenbevex.newsapps.model.weather.Weather
import com.fenbevex.newsapps.utils.weather.WeatherUtils
import com.fenbevex.newsapps.view.base.NewsText
import com.fenbevex.newsapps.view.base.isLandscape
import com.fenbevex.newsapps.view.base.isLargeDisplayScale
import com.fenbevex.newsapps.view.base.isTablet
import com.fenbevex.newsapps.view.base.standardGradient
import com.fenbevex.newsapps.view.weather.WeatherButton
import com.fenbevex.newsapps.view.weather.todayGridBottomRowHeight
import java.text.SimpleDateFormat
import java.util.Date
import java.util.LinkedList
import java.util.Locale

/**
 * Shared by the visible subtitle and the spoken description, so both read the same.
 */
private const val OBSERVED_AT_FORMAT = "Observed at %s"

@Composable
fun WeatherTodayCurrentDetailsView(data: Weather, viewDetailsOnClick: () -> Unit) {
    // An empty time falls back to the current moment; otherwise the text must match the pattern
    // from its start, or parse throws a ParseException and the composable fails.
    val date = if (data.currentConditions.time.isEmpty()) Date()
    else {
        SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(data.currentConditions.time)!!
    }
    // 12-hour clock with AM/PM, for example a parsed 14:05:00 prints as "02:05 PM".
    val dateFormat = SimpleDateFormat("hh:mm a", Locale.US)
    val context = LocalContext.current
    val details: List<Pair<String, String>> = getDetails(context, data)
    val textSize = if (isLandscape()) 15.sp else 12.sp
    // On tablets the card gets a fixed height so it lines up with the rest of the grid's bottom
    // row.
    val modifier = Modifier
        .background(standardGradient())
        .fillMaxWidth()
        .padding(top = 0.dp)
        .let {
            when(isTablet()) {
                true -> it.height(height = todayGridBottomRowHeight())
                else -> it
            }
        }
    Column(modifier = modifier) {
        Column(
            modifier = when{
                // Inside the fixed-height tablet card, weight makes this column take the space the
                // button leaves, which keeps the button at the bottom.
                isTablet() -> Modifier.weight(weight = 1f)
                else -> Modifier
            }
        ) {
            // clearAndSetSemantics below replaces the children's own descriptions, so the title
            // and the observed-at line are joined here into one spoken string.
            val currentConditionsTitleCd = "${stringResource(id = R.string.weather_current_conditions_title)} ${String.format(OBSERVED_AT_FORMAT, dateFormat.format(date))}"
            Column(
                modifier = Modifier
                    .semantics(mergeDescendants = true) {}
                    .clearAndSetSemantics { this.contentDescription = currentConditionsTitleCd }
            ) {
                NewsText(
                    modifier = Modifier.padding(start = 20.dp, top = 20.dp, end = 20.dp),
                    value = stringResource(id = R.string.weather_current_conditions_title).uppercase(Locale.ROOT),
                    color = colorResource(id = R.color.color_on_primary),
                    fontSize = textSize,
                    fontWeight = FontWeight.SemiBold
                )
                NewsText(
                    modifier = Modifier.padding(start = 20.dp, top = 1.dp, end = 20.dp, bottom = 15.dp),
                    value = String.format(OBSERVED_AT_FORMAT, dateFormat.format(date)),
                    color = colorResource(id = R.color.color_on_primary),
                    fontSize = 8.sp,
                    fontWeight = FontWeight.Light
                )
            }
            when {
                // Large display scale in portrait: one detail per row
                isLargeDisplayScale() && !isLandscape() -> {
                    // Eight single-item rows cover list indices 0 to 7; only index 7 is marked as
                    // the last row, which drops its bottom padding.
                    repeat(8) { index ->
                        Row(modifier = Modifier.padding(horizontal = 20.dp)) {
                            TodayCurrentDetail(detail = details[index], isFullRow = true, isLastRow = index == 7)
                        }
                    }
                }
                else -> {
                    // Four rows of two read details[index * 2 + column]; for example row 2, column
                    // 1 reads index 5, which is sunrise, so the row shows dew point beside
                    // sunrise.
                    repeat(4) { index ->
                        Row(modifier = Modifier.padding(horizontal = 20.dp)) {
                            repeat(2) { column ->
                                val detail = details[index * 2 + column]
                                TodayCurrentDetail(modifier = Modifier.weight(1f), detail = detail, isFullRow = false, isLastRow = index == 3)
                                // The spacer goes only after column 0, so it sits between the pair
                                // and never after the second item.
                                if (column < 1) { Spacer(modifier = Modifier.width(40.dp)) }
                            }
                        }
                    }
                }
            }
        }
        // Tablets already fix the card height, so the top gap is dropped there.
        WeatherButton(
            modifier = Modifier.padding(top = if (isTablet()) 0.dp else 15.dp),
            text = stringResource(id = R.string.weather_button_current_conditions),
            onClick = viewDetailsOnClick
        )
    }
}

/**
 * Full rows give the weight to the name, which pushes the value to the right edge; half rows give
 * the weight to the value, which is end-aligned within its share. Its own padding is applied
 * before the caller's modifier, and the merged semantics read the pair as "name value".
 */
@Composable
fun TodayCurrentDetail(modifier: Modifier = Modifier, detail: Pair<String, String>, isFullRow: Boolean, isLastRow: Boolean) {
    val textFontSize = if (isFullRow) 17.sp else 12.sp
    val (name, value) = detail
    Row(
        modifier = Modifier
            .padding(top = 10.dp, bottom = if(isLastRow) 0.dp else 10.dp)
            .then(modifier)
            .semantics(mergeDescendants = true) {}
            .clearAndSetSemantics { this.contentDescription = "$name $value" }
    ) {
        NewsText(
            modifier = Modifier
                .let {
                    when(isFullRow) {
                        true -> it.weight(weight = 1f)
                        else -> it
                    }
                }
                .then(Modifier.padding(end = 2.dp)),
            value = name,
            color = colorResource(id = R.color.color_on_primary),
            fontSize = textFontSize,
            fontWeight = FontWeight.Bold
        )
        NewsText(
            modifier = Modifier.let { if (isFullRow) it else it.weight(weight = 1f) },
            value = value,
            color = colorResource(id = R.color.color_on_primary),
            fontSize = textFontSize,
            fontWeight = FontWeight.Normal,
            textAlign = TextAlign.End
        )
    }
}

/**
 * Entries are added in the fixed order the layout indexes by: apparent temperature, wind,
 * humidity, visibility, dew point, sunrise, pressure, sunset.
 */
internal fun getDetails(context: Context, weatherFeed: Weather): List<Pair<String, String>> {
    val result = LinkedList<Pair<String, String>>()
    result.add(Pair(context.getString(R.string.weather_condition_apparent_temp), String.format("%s°", weatherFeed.currentConditions.apparentTemp)))
    result.add(Pair(context.getString(R.string.weather_condition_wind_speed), String.format("%s mph %s", weatherFeed.currentConditions.windSpeed, weatherFeed.currentConditions.windDir)))
    // The doubled percent sign prints a literal "%", so a humidity of 65 becomes "65%".
    result.add(Pair(context.getString(R.string.weather_condition_humidity), String.format("%s%%", weatherFeed.currentConditions.humidity)))
    result.add(Pair(context.getString(R.string.weather_condition_visibility), String.format("%s miles", weatherFeed.currentConditions.visibility)))
    result.add(Pair(context.getString(R.string.weather_condition_dew_point), String.format("%s°", weatherFeed.currentConditions.dewp)))
    result.add(Pair(context.getString(R.string.weather_condition_sunrise), weatherFeed.currentConditions.sunrise))
    // Pressure goes through the WeatherUtils helper before the " in" unit is added.
    result.add(Pair(context.getString(R.string.weather_condition_pressure), String.format("%s in", WeatherUtils.addPressureTrailingZeroIfNeeded(weatherFeed.currentConditions.pressure))))
    // Sunrise and sunset are passed through as stored, with no formatting.
    result.add(Pair(context.getString(R.string.weather_condition_sunset), weatherFeed.currentConditions.sunset))
    return result
}
