/*
 * Draws the Hourly weather segment. WeatherHourlyView gives WeatherSegmentList a lambda that,
 * given the loaded weather, adds one WeatherHourlyItem per hourly forecast entry. Scroll-to-top,
 * position restore and supplying the weather are left to WeatherSegmentList: this view passes its
 * arguments straight through and only builds the rows. Each item lays out fixed-width time, icon
 * and temperature columns, then a stretching conditions text, then a right-aligned column with the
 * chance of rain over the wind.
 */
package com.fenbevex.newsapps.view.weather.hourly

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.fenbevex.newsapps.R
import com.fenbevex.newsapps.fragment.weather.WeatherTabRestore
import com.fenbevex.newsapps.model.weather.HourlyForecast
import com.fenbevex.newsapps.utils.weather.WeatherIcons
import com.fenbevex.newsapps.view.base.ListDivider
import com.fenbevex.newsapps.view.base.NewsText
import com.fenbevex.newsapps.view.base.listSideMargin
import com.fenbevex.newsapps.view.weather.DEGREES_FORMAT
import com.fenbevex.newsapps.view.weather.PERCENT_FORMAT
import com.fenbevex.newsapps.view.weather.WIND_SPEED_DIRECTION_FORMAT
import com.fenbevex.newsapps.view.weather.WeatherHourlyItemCd
import com.fenbevex.newsapps.view.weather.WeatherSegmentList
import com.fenbevex.newsapps.view.weather.getTimeStringForTime
import com.fenbevex.newsapps.viewmodel.weather.WeatherViewModel

/**
 * The Hourly segment: every hour of the forecast, with its temperature, conditions, chance of rain
 * and wind.
 */
@Composable
fun WeatherHourlyView(
    scrollToTopState: MutableState<Boolean>,
    pageIndex: Int,
    restore: WeatherTabRestore,
    viewModel: WeatherViewModel,
) {
    val context = LocalContext.current
    // Computed once per composition and shared by every row, so all rows keep the same side
    // margins.
    val sideMargin = listSideMargin(context)

    WeatherSegmentList(scrollToTopState, pageIndex, restore, viewModel) { weather ->
        val hours = weather.hourlyForecast
        // items never calls this lambda for an empty forecast, so hours.last() is only reached
        // when there is at least one hour. The !== identity test takes the divider off the final
        // entry; any earlier entry that is the very same object loses its divider too.
        items(hours) { forecast ->
            WeatherHourlyItem(forecast, sideMargin, displayDivider = forecast !== hours.last())
        }
    }
}

/**
 * One hour of the forecast: time ("7 AM"), icon, temperature, conditions, chance of rain and wind.
 * The row is read as one description.
 */
@Composable
fun WeatherHourlyItem(forecast: HourlyForecast, sideMargin: Dp, displayDivider: Boolean = false) {
    // The spoken text for the whole row. The clearAndSetSemantics below replaces the texts and
    // icon description inside the row with it, so screen readers read the row once instead of
    // piece by piece.
    val description = WeatherHourlyItemCd(forecast)
    // Read once and passed to every text, so all parts of the row share one colour.
    val onPrimary = colorResource(id = R.color.color_on_primary)

    Column(
        modifier = Modifier
            .padding(start = sideMargin, end = sideMargin)
            .clearAndSetSemantics { contentDescription = description }
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 10.dp, bottom = 10.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Time, icon and temperature have fixed widths of 60, 40 and 50dp, so these columns
            // line up from row to row whatever the text lengths.
            NewsText(
                modifier = Modifier.width(60.dp),
                text = getTimeStringForTime(forecast.time),
                color = onPrimary,
                fontSize = 13.sp,
                fontWeight = FontWeight.Bold
            )
            Image(
                painter = painterResource(WeatherIcons.iconResIdFromUrl(forecast.icon)),
                contentDescription = WeatherIcons.iconTypeFromUrl(forecast.icon),
                modifier = Modifier.size(40.dp)
            )
            NewsText(
                modifier = Modifier
                    .width(50.dp)
                    .padding(start = 10.dp),
                text = DEGREES_FORMAT.format(forecast.temp),
                color = onPrimary,
                fontSize = 15.sp,
                fontWeight = FontWeight.ExtraBold
            )
            // weight(1f) gives the conditions text whatever width is left after the fixed columns
            // and the right column's own width. In a 360dp row with a 70dp right column, that is
            // 360 − 60 − 40 − 50 − 70 = 140dp, of which 20dp is padding.
            NewsText(
                modifier = Modifier
                    .weight(1f)
                    .padding(start = 10.dp, end = 10.dp),
                text = forecast.wx,
                color = onPrimary,
                fontSize = 12.sp,
                fontWeight = FontWeight.Normal
            )
            Column(horizontalAlignment = Alignment.End) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    NewsText(
                        text = PERCENT_FORMAT.format(forecast.pop),
                        color = onPrimary,
                        fontSize = 11.sp,
                        fontWeight = FontWeight.SemiBold
                    )
                    // Marks the percentage as a chance of rain. Its null description has no effect
                    // on what is read, since the row's semantics are replaced anyway.
                    Image(
                        painter = painterResource(id = R.drawable.ic_water_drop),
                        contentDescription = null,
                        modifier = Modifier
                            .padding(start = 2.dp)
                            .size(11.dp)
                    )
                }
                // Speed and direction are passed in that order, so the placeholders in
                // WIND_SPEED_DIRECTION_FORMAT must keep that order.
                NewsText(
                    modifier = Modifier.padding(top = 2.dp),
                    text = WIND_SPEED_DIRECTION_FORMAT.format(forecast.windSpeed, forecast.windDir),
                    color = onPrimary,
                    fontSize = 11.sp,
                    fontWeight = FontWeight.Light,
                    textAlign = TextAlign.End
                )
            }
        }
        if (displayDivider) {
            ListDivider()
        }
    }
}
