/*
 * Renders today's daily forecast section: an uppercase title, the first few DailyForecast rows,
 * and a button that runs viewDailyOnClick. WeatherTodayDailyForecast picks the tablet or phone
 * layout. Both layouts loop over the front of the list and pass each item's fields to
 * SimpleDailyItem, which draws one row and exposes it to accessibility services as a single node.
 * The tablet layout reads its height from a MutableState<Dp> owned by the caller, so a caller on a
 * tablet must pass one.
 */
package com.fenbevex.newsapps.view.weather.today

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.fenbevex.newsapps.R
import com.fenbevex.newsapps.model.weather.DailyForecast
import com.fenbevex.newsapps.utils.weather.WeatherIcons
import com.fenbevex.newsapps.view.base.NewsText
import com.fenbevex.newsapps.view.base.isLandscape
import com.fenbevex.newsapps.view.base.isTablet
import com.fenbevex.newsapps.view.base.standardGradient
import com.fenbevex.newsapps.view.weather.HighAndLowTempCd
import com.fenbevex.newsapps.view.weather.WeatherButton
import com.fenbevex.newsapps.view.weather.WeatherDailyItemCd
import java.util.Locale
import kotlin.math.min

/**
 * These preview values are used only by SimpleDailyItemPreview.
 */
private const val PREVIEW_DAY_OF_WEEK = "Wed"
private const val PREVIEW_HIGH_TEMP = "72"
private const val PREVIEW_ICON_URL = "daytime/clear"
private const val PREVIEW_LOW_TEMP = "54"
private const val PREVIEW_PRECIP = "60"
private const val PREVIEW_WX = "Scattered Thunderstorms"
/**
 * These lowercase prefixes are compared with the lowercased day name to decide which days keep a
 * four-character abbreviation.
 */
private const val THURSDAY_SHORT = "thu"
private const val TUESDAY_SHORT = "tue"

/**
 * Daily Forecast
 *
 * Dependent on the device being either a phone or a tablet, this makes the call to the
 * correct Daily Forecast.  The tablet version also takes the height of the forecast.
 *
 * @param data The list of daily forecasts
 * @param forecastHeightState The MutableState object that is used to set the height of the forecast when it is being
 * displayed. Required on tablets.
 *
 */
@Composable
fun WeatherTodayDailyForecast(
    data: List<DailyForecast>,
    forecastHeightState: MutableState<Dp>? = null,
    viewDailyOnClick: () -> Unit
) {
    // forecastHeightState defaults to null, and the !! throws a NullPointerException when a tablet
    // caller leaves it out. The phone branch never reads it.
    if (isTablet()) {
        TodayDailyForecastTablet(data, forecastHeightState!!, viewDailyOnClick)
    } else {
        TodayDailyForecast(data, viewDailyOnClick)
    }
}

/**
 * Tablet Daily Forecast
 *
 * @param data The list of daily forecasts
 * @param forecastHeightState the MutableState object that is used to set the height of the forecast when it is being
 * displayed.
 *
 */
@Composable
fun TodayDailyForecastTablet(
    data: List<DailyForecast>,
    forecastHeightState: MutableState<Dp>,
    viewDailyOnClick: () -> Unit
) {
    // The title is 15sp in landscape and 12sp in portrait.
    val titleFontSize = if (isLandscape()) 15.sp else 12.sp;
    // This is 4 when isTablet() is true and 3 otherwise. Reached through
    // WeatherTodayDailyForecast, it is always 4.
    var dayMax = if (isTablet()) 4 else 3;

    // The height comes from forecastHeightState.value. Reading it here recomposes the column
    // whenever the caller changes that state.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .height(forecastHeightState.value)
            .background(
                Brush.verticalGradient(
                    listOf(
                        colorResource(R.color.section_gradient_start_color),
                        colorResource(R.color.section_gradient_end_color)
                    )
                )
            )
            .padding(top = 20.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        NewsText(
            Modifier.padding(start = 20.dp),
            stringResource(id = R.string.weather_daily_forecast_title).uppercase(Locale.ROOT),
            colorResource(R.color.color_on_primary),
            titleFontSize,
            FontWeight.SemiBold
        )
        Column(
            modifier = Modifier.padding(start = 20.dp, top = 10.dp, end = 20.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // min keeps the index inside the list. An empty list draws no rows, and a list of 2
            // items on a tablet gives 0..<2, which draws two rows.
            for (i: Int in 0..<min(data.size, dayMax)) {
                val item = data.get(i)
                SimpleDailyItem(
                    item,
                    item.dayOfWeek,
                    item.icon,
                    item.wx,
                    item.high,
                    item.low,
                    item.pop
                )
            }
        }
        // The column has a fixed height, so this weighted spacer takes up the leftover space and
        // pins the button to the bottom.
        Spacer(Modifier.weight(1f))
        WeatherButton(
            text = stringResource(R.string.weather_button_daily_forecast),
            onClick = viewDailyOnClick
        )
    }
}

/**
 * Daily Forecast
 *
 * Phone Version
 *
 * @param data The list of daily forecasts
 *
 */
@Composable
fun TodayDailyForecast(data: List<DailyForecast>, viewDailyOnClick: () -> Unit) {
    // Unlike the tablet layout, this column has no fixed height and wraps its content. Its
    // background comes from standardGradient().
    Column(
        modifier = Modifier
            .background(standardGradient())
            .padding(top = 20.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The phone title adds 10dp of bottom padding, which the tablet title does not have.
        NewsText(
            Modifier.padding(start = 20.dp, bottom = 10.dp),
            stringResource(id = R.string.weather_daily_forecast_title).uppercase(Locale.ROOT),
            colorResource(R.color.color_on_primary),
            12.sp,
            FontWeight.SemiBold
        )
        Column(
            modifier = Modifier.padding(start = 20.dp, top = 10.dp, end = 20.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The phone shows at most three rows, or fewer when the list is shorter.
            for (i: Int in 0..<min(data.size, 3)) {
                val item = data.get(i)
                SimpleDailyItem(
                    item,
                    item.dayOfWeek,
                    item.icon,
                    item.wx,
                    item.high,
                    item.low,
                    item.pop
                )
            }
        }
        // The phone layout has no spacer, so the button follows the rows directly.
        WeatherButton(
            text = stringResource(R.string.weather_button_daily_forecast),
            onClick = viewDailyOnClick
        )
    }
}


/**
 * Simple Daily Item
 *
 * Daily Item is displayed for both Tablet and Phone
 *
 * @param dayOfWeek The day of the week (ex. Monday)
 * @param iconUrl The icon URL (ex. daytime/clear)
 * @param high The high temperature for the day
 * @param low The low temperature for the day
 * @param pop The precipitation chance for the day
 *
 */
@Composable
fun SimpleDailyItem(item: DailyForecast? = null, dayOfWeek:String, iconUrl: String, wx:String, high: String, low:String, pop: String) {
    // The first two branches both give 12sp, so only landscape changes the size, to 13sp.
    val fontSize = if (!isLandscape() && !isTablet()) 12.sp else if (!isLandscape()) 12.sp else 13.sp;
    // Lowercasing with Locale.ROOT keeps the prefix checks the same under any device locale.
    val testDayOfWeek = dayOfWeek.lowercase(Locale.ROOT)

    // Tuesday and Thursday keep four characters and other days keep three. For example, "Thursday"
    // becomes "Thur" and "Wednesday" becomes "Wed". take returns the whole string when it is
    // shorter, so "Tue" stays "Tue".
    var shortDayOfWeek = if (testDayOfWeek.startsWith(TUESDAY_SHORT)) dayOfWeek.take(4) else
        if (dayOfWeek.lowercase(Locale.ROOT).startsWith(THURSDAY_SHORT)) dayOfWeek.take(4) else dayOfWeek.take(3)
    val fontWeight = if (isTablet()) FontWeight.SemiBold else FontWeight.Normal;

    //Accessibility
    val dailyCD = WeatherDailyItemCd(item)
    // %% writes a literal percent sign, so a pop of "60" becomes "60%".
    val precipText = String.format("%s%%", pop)
    val popCd = stringResource(R.string.cd_pop_cd, precipText)
    // This puts a degree sign after each value, so high "72" and low "54" show as "72° / 54°".
    val highAndLowTempString = String.format("%s\u00B0 / %s\u00B0", high, low)
    val highAndLowContentDescription = HighAndLowTempCd(high, low)
    //End Accessibility

    Row (
        modifier = Modifier
            .fillMaxWidth()
            .semantics(
                mergeDescendants = true,
                ){
                simpleDailyItemSemantics()
            }
            .clearAndSetSemantics {
                // clearAndSetSemantics replaces the semantics of every descendant. The row is
                // therefore read as one node described by dailyCD, and the child content
                // descriptions set below do not reach accessibility services.
                contentDescription = dailyCD
            }
        ,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The day name and the 50dp icon share this box: the name is aligned to the start and the
        // icon to the end.
        Box (
            modifier = Modifier.weight(1f),
            contentAlignment = Alignment.TopStart
        ) {
            NewsText(
                Modifier
                    .align(Alignment.CenterStart)
                    .semantics {
                        contentDescription = dayOfWeek
                    },
                shortDayOfWeek,
                colorResource(R.color.color_on_primary),
                fontSize,
                fontWeight
            )
            // Both the drawable and its description come from iconUrl, which is a path such as
            // "daytime/clear".
            Image(
                painter = painterResource(WeatherIcons.iconResIdFromUrl(iconUrl)),
                contentDescription = WeatherIcons.iconTypeFromUrl(iconUrl),
                modifier = Modifier
                    .align(Alignment.CenterEnd)
                    .size(50.dp)
            )
        }
        Spacer(modifier = Modifier.width(10.dp))
        // Together with the other weighted children (1, 1, 0.9), the condition text gets 1.3 of
        // the 4.2 weight shares. These shares split the width left after the 10dp spacer.
        NewsText(
            Modifier.weight(1.3f),
            wx,
            colorResource(R.color.color_on_primary),
            fontSize,
            fontWeight
        )
        Box (
            modifier = Modifier.weight(1f),
            contentAlignment = Alignment.TopStart
        ) {
            NewsText(
                Modifier
                    .align(Alignment.CenterEnd)
                    .semantics {
                        contentDescription = highAndLowContentDescription
                    },
                highAndLowTempString,
                colorResource(R.color.color_on_primary),
                fontSize,
                fontWeight,
                textAlign = TextAlign.End
            )
        }
        // This group right-aligns the precipitation percentage and puts the water-drop icon after
        // it.
        Row (
            modifier = Modifier.weight(0.9f),
            horizontalArrangement = Arrangement.End,
            verticalAlignment = Alignment.CenterVertically
        ) {
            NewsText(
                Modifier
                    .semantics {
                        contentDescription = popCd
                    },
                precipText,
                colorResource(R.color.color_on_primary),
                fontSize,
                fontWeight,
                textAlign = TextAlign.End
            )
            // The bottom padding lifts the 11dp drop icon so it sits nearer the text baseline.
            Image(
                painter = painterResource(id = R.drawable.ic_water_drop),
                contentDescription = stringResource(R.string.cd_water_drop),
                modifier = Modifier
                    .padding(start = 3.dp, bottom = 3.dp)
                    .size(11.dp)
            )
        }
    }
}

/**
 * The preview passes a null item, so the row's merged description is built from
 * WeatherDailyItemCd(null).
 */
@Preview(
    name = "Simple Daily Item",
)
@Composable
fun SimpleDailyItemPreview() {
    SimpleDailyItem(null, PREVIEW_DAY_OF_WEEK, PREVIEW_ICON_URL, PREVIEW_WX, PREVIEW_HIGH_TEMP, PREVIEW_LOW_TEMP, PREVIEW_PRECIP)
}
