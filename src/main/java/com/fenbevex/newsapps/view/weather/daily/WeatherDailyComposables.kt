/*
 * Builds the Daily segment as a title row followed by one row per forecast day in the shared
 * segment list, together with the date helpers those rows use. Both date extensions go through
 * parseDailyDate, which parses strictly into a Calendar. A malformed date therefore falls back to
 * the raw string instead of failing. Each day's row is a single accessibility node whose
 * description comes from WeatherDailyItemCd, while its visible parts are laid out in a weighted
 * row.
 */
package com.fenbevex.newsapps.view.weather.daily

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.fenbevex.newsapps.R
import com.fenbevex.newsapps.fragment.weather.WeatherTabRestore
import com.fenbevex.newsapps.model.weather.DailyForecast
import com.fenbevex.newsapps.utils.weather.WeatherIcons
import com.fenbevex.newsapps.view.base.ListDivider
import com.fenbevex.newsapps.view.base.NewsText
import com.fenbevex.newsapps.view.base.listSideMargin
import com.fenbevex.newsapps.view.weather.HIGH_LOW_TEMP_FORMAT
import com.fenbevex.newsapps.view.weather.MONTH_DAY_CD_FORMAT
import com.fenbevex.newsapps.view.weather.MONTH_DAY_FORMAT
import com.fenbevex.newsapps.view.weather.PERCENT_FORMAT
import com.fenbevex.newsapps.view.weather.WIND_SPEED_DIRECTION_FORMAT
import com.fenbevex.newsapps.view.weather.WeatherDailyItemCd
import com.fenbevex.newsapps.view.weather.WeatherSegmentList
import com.fenbevex.newsapps.viewmodel.weather.WeatherViewModel
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * Parsing with this pattern is strict, so "2025-13-40" is rejected instead of rolling over into a
 * later date.
 */
private const val DAILY_DATE_FORMAT = "yyyy-MM-dd"

/**
 * A forecast date as screen readers say it: "2025-06-13" gives "June 13". A date in another form
 * is returned as it is.
 */
fun String.dayAndMonthCd(): String {
    val calendar = parseDailyDate(this) ?: return this
    // The full English month name, such as June for month index 5; a null name falls back to the
    // raw string.
    val month = calendar.getDisplayName(Calendar.MONTH, Calendar.LONG, Locale.US) ?: return this
    return MONTH_DAY_CD_FORMAT.format(month, calendar.get(Calendar.DAY_OF_MONTH))
}

/**
 * A forecast date as shown in the list: "2025-06-13" gives "6/13". A date in another form is
 * returned as it is.
 */
fun String.dayAndMonth(): String {
    val calendar = parseDailyDate(this) ?: return this
    // Calendar.MONTH counts from zero, so June is 5 and the + 1 gives 6.
    return MONTH_DAY_FORMAT.format(calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH))
}

private fun parseDailyDate(date: String): Calendar? {
    // Non-lenient, so out-of-range fields throw instead of rolling over into the next month.
    val format = SimpleDateFormat(DAILY_DATE_FORMAT, Locale.US).apply { isLenient = false }
    return try {
        // trim removes surrounding spaces, and parse(String) reads from the start, so text after a
        // valid date is ignored.
        val parsed = format.parse(date.trim()) ?: return null
        // Both the format and the Calendar use the device's default time zone, so the day fields
        // read back match the date string.
        Calendar.getInstance(Locale.US).apply { time = parsed }
    } catch (e: ParseException) {
        null
    }
}

/**
 * The Daily segment: every day of the forecast, with its conditions, temperatures, chance of rain
 * and wind.
 */
@Composable
fun WeatherDailyView(
    scrollToTopState: MutableState<Boolean>,
    pageIndex: Int,
    restore: WeatherTabRestore,
    viewModel: WeatherViewModel,
) {
    val context = LocalContext.current
    val sideMargin = listSideMargin(context)
    // Upper-cased once per composition with the root locale, not on every list build.
    val title = stringResource(id = R.string.weather_daily_forecast_title).uppercase(Locale.ROOT)

    WeatherSegmentList(scrollToTopState, pageIndex, restore, viewModel) { weather ->
        item {
            NewsText(
                modifier = Modifier.padding(start = sideMargin, top = 20.dp, end = sideMargin, bottom = 10.dp),
                text = title,
                color = colorResource(id = R.color.color_on_primary),
                fontSize = 12.sp,
                fontWeight = FontWeight.SemiBold
            )
        }
        val days = weather.dailyForecast
        // The divider is left off the last row by reference: !== means only the last element
        // itself loses it, not an equal day elsewhere in the list. days.last() runs only inside an
        // item, so an empty forecast shows just the title and never calls it.
        items(days) { forecast ->
            WeatherDailyItem(forecast, sideMargin, displayDivider = forecast !== days.last())
        }
    }
}

/**
 * One day of the forecast: day and date, icon, conditions with the day's description, high and
 * low, chance of rain and wind. The row is read as one description.
 */
@Composable
fun WeatherDailyItem(forecast: DailyForecast, sideMargin: Dp, displayDivider: Boolean = false) {
    // Built once per composition from the whole forecast.
    val description = WeatherDailyItemCd(forecast)
    val onPrimary = colorResource(id = R.color.color_on_primary)

    // clearAndSetSemantics replaces all of the children's semantics, so the icon's content
    // description and the texts are not read out on their own.
    Column(
        modifier = Modifier
            .padding(start = sideMargin, end = sideMargin)
            .clearAndSetSemantics { contentDescription = description }
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 15.dp, bottom = 15.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Weights 0.8 and 1.4 split the width left after the 50 dp icon and the unweighted end
            // column: with 220 dp left, the day column gets 80 dp and the conditions column 140
            // dp.
            Column(modifier = Modifier.weight(0.8f)) {
                NewsText(text = forecast.dayOfWeek, color = onPrimary, fontSize = 14.sp, fontWeight = FontWeight.SemiBold)
                NewsText(
                    modifier = Modifier.padding(top = 2.dp),
                    text = forecast.date.dayAndMonth(),
                    color = onPrimary,
                    fontSize = 11.sp,
                    fontWeight = FontWeight.Light
                )
            }
            // The icon's drawable and its type text both come from the same icon URL.
            Image(
                painter = painterResource(WeatherIcons.iconResIdFromUrl(forecast.icon)),
                contentDescription = WeatherIcons.iconTypeFromUrl(forecast.icon),
                modifier = Modifier.size(50.dp)
            )
            Column(
                modifier = Modifier
                    .weight(1.4f)
                    .padding(start = 10.dp, end = 10.dp)
            ) {
                NewsText(text = forecast.wx, color = onPrimary, fontSize = 13.sp, fontWeight = FontWeight.SemiBold)
                // The description line shows only when it has visible text.
                if (forecast.textDescription.isNotBlank()) {
                    NewsText(
                        modifier = Modifier.padding(top = 2.dp),
                        text = forecast.textDescription,
                        color = onPrimary,
                        fontSize = 11.sp,
                        fontWeight = FontWeight.Light
                    )
                }
            }
            Column(horizontalAlignment = Alignment.End) {
                // High and low share one string, aligned to the end.
                NewsText(
                    text = HIGH_LOW_TEMP_FORMAT.format(forecast.high, forecast.low),
                    color = onPrimary,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.End
                )
                Row(
                    modifier = Modifier.padding(top = 2.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    NewsText(
                        text = PERCENT_FORMAT.format(forecast.pop),
                        color = onPrimary,
                        fontSize = 11.sp,
                        fontWeight = FontWeight.SemiBold
                    )
                    // A decorative drop next to the chance of rain, so it has no content
                    // description.
                    Image(
                        painter = painterResource(id = R.drawable.ic_water_drop),
                        contentDescription = null,
                        modifier = Modifier
                            .padding(start = 2.dp)
                            .size(11.dp)
                    )
                }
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
        // Only rows before the last one get a divider.
        if (displayDivider) {
            ListDivider()
        }
    }
}
