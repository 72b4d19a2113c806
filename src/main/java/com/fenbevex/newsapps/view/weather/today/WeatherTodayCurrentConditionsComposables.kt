/*
 * Draws the "today" weather header: the current temperature block, a short row of hourly forecast
 * cards, and a button that opens the full hourly forecast. WeatherCurrentConditions is the entry
 * point and gets one Weather value and a click callback. It passes that value to CurrentConditions
 * and passes a trimmed slice of its hourly list to WeatherTodayHourlyItem. Every spoken
 * description is resolved during composition and attached through semantics modifiers, so each
 * block is read as a single node.
 */
package com.fenbevex.newsapps.view.weather.today

import android.os.Build
import android.widget.TextView
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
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
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import com.fenbevex.newsapps.R
import com.fenbevex.newsapps.model.weather.HourlyForecast
import com.fenbevex.newsapps.model.weather.Weather
import com.fenbevex.newsapps.utils.weather.WeatherIcons
import com.fenbevex.newsapps.view.base.NewsText
import com.fenbevex.newsapps.view.base.dpToSp
import com.fenbevex.newsapps.view.base.isLandscape
import com.fenbevex.newsapps.view.base.isLargeDisplayScale
import com.fenbevex.newsapps.view.base.isTablet
import com.fenbevex.newsapps.view.weather.HighAndLowTempCd
import com.fenbevex.newsapps.view.weather.WeatherButton
import com.fenbevex.newsapps.view.weather.WeatherHourlyItemCd
import com.fenbevex.newsapps.view.weather.getTimeStringForTime

/**
 * Stacks the current conditions, the hourly row and the button on a vertical gradient, and hands
 * the button click to the caller's lambda unchanged.
 */
@Composable
fun WeatherCurrentConditions(
    data: Weather,
    viewHourlyOnClick: () -> Unit
) {
    /*
    * The number of hourly list items depends on the display scale and orientation.
    */
    //if NOT large display scale AND landscape use max number of hourly items
    val numHourlyItems = if (isLargeDisplayScale() && !isLandscape()) {
        // For example, a large display scale in portrait gives 4 cards, a normal scale in
        // landscape gives 7, and any other mix, such as normal portrait or large landscape, gives
        // 5.
        4
    } else if (!isLargeDisplayScale() && isLandscape()) {
        7
    } else {
        5
    }

    //use top padding on tablets
    val contentPadding = if (isTablet()) 10.dp else 0.dp

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(
                brush = Brush.verticalGradient(
                    listOf(
                        colorResource(id = R.color.section_gradient_start_color),
                        colorResource(id = R.color.section_gradient_end_color)
                    )
                )
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Tablets get 10dp of top padding here, and phones get none.
        CurrentConditions(contentPadding, data)
        // The full-width Box lets the LazyRow, which is only as wide as its cards, sit centered
        // when the cards don't fill the screen.
        Box(modifier = Modifier.fillMaxWidth()) {
            LazyRow(
                modifier = Modifier
                    .align(Alignment.Center),
            ) {
                // take() returns the whole list when it has fewer than numHourlyItems entries, and
                // an empty list yields no cards.
                val list = data.hourlyForecast.take(numHourlyItems)
                items(list) { item ->
                    WeatherTodayHourlyItem(item)
                }
            }
        }
        WeatherButton(
            text = stringResource(id = R.string.weather_button_hourly_forecast),
            onClick = viewHourlyOnClick
        )
    }
}

/**
 * Splits the width evenly between a temperature column on the left and an icon with its condition
 * text on the right.
 */
@Composable
fun CurrentConditions(
    marginTop: Dp = 0.dp,
    data: Weather,
) {
    // With no daily entry, high and low become empty strings, so the range text is drawn as just
    // the degree signs and slash.
    val dailyForecast = data.dailyForecast.firstOrNull()
    val high = dailyForecast?.high ?: ""
    val low = dailyForecast?.low ?: ""

    //BODGE: Bottom padding based on tablet and large display scale
    val horizontalPadding = if (isTablet() && isLargeDisplayScale()) {
        20.dp
    } else {
        // Despite its name, this value is used as the Row's bottom padding: 20dp on large-scale
        // tablets and 50dp elsewhere.
        50.dp
    }
    // The -10dp offset moves the whole row up without changing the space it takes in the Column.
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Bottom,
        modifier = Modifier
            .offset(y = (-10).dp)
            .fillMaxWidth()
            .padding(
                start = 20.dp,
                top = marginTop,
                end = 20.dp,
                bottom = horizontalPadding
            )
    ) {
        // Both columns use weight 1f, so each gets half of the width left after the 20dp side
        // padding.
        Column(
            modifier = Modifier
                .weight(1f),
            verticalArrangement = Arrangement.Bottom,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // For example, an apparentTemp of 72 renders as "Feels like 72°".
            NewsText(
                text = "Feels like %s\u00B0".format(data.currentConditions.apparentTemp),
                color = colorResource(id = R.color.color_on_primary),
                fontSize = 14.sp,
                fontWeight = FontWeight.Light
            )
            // The description strings are built here because stringResource is composable and
            // can't be called inside the AndroidView update lambda. The same temp string feeds
            // both the shown text and the nested spoken format.
            val temp = "%s\u00B0".format(data.currentConditions.temp)
            val currentDesc =
                stringResource(R.string.cd_current_temp_format, stringResource(R.string.cd_temp_format, temp))

            //TextView auto-sizes the current temperature on a single line on API 26+
            AndroidView(
                factory = { context -> TextView(context) },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 2.dp)
                    .semantics {
                        contentDescription = currentDesc
                    },
                update = { tv ->
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        // Below API 26 neither line is applied, so the TextView keeps its default
                        // size and may wrap.
                        tv.maxLines = 1
                        tv.setAutoSizeTextTypeWithDefaults(TextView.AUTO_SIZE_TEXT_TYPE_UNIFORM)
                    }
                    tv.text = temp
                }
            )
            // For example, high "80" and low "62" render as "80° / 62°", and HighAndLowTempCd
            // supplies the spoken form instead.
            val highLowDescription = HighAndLowTempCd(high, low)
            NewsText(
                modifier = Modifier
                    .padding(top = 2.dp)
                    .semantics { contentDescription = highLowDescription },
                text = "%s\u00B0 / %s\u00B0".format(
                    high,
                    low
                ),
                color = colorResource(id = R.color.color_on_primary),
                fontSize = dpToSp(30.dp),
                fontWeight = FontWeight.ExtraBold
            )
        }
        // This is resolved outside the semantics lambda below because that lambda isn't
        // composable.
        val currentConditionDesc = stringResource(
            R.string.cd_current_condition,
            data.currentConditions.wx
        )
        // clearAndSetSemantics drops the icon's and the text's own descriptions, so the column is
        // announced only as currentConditionDesc. The 26dp offset moves it down visually without
        // changing the row's measured height.
        Column(
            modifier = Modifier
                .offset(y = 26.dp)
                .weight(1f)
                // merge descendants so the column is read as a single node
                .semantics(mergeDescendants = true) {}
                .clearAndSetSemantics {
                    contentDescription = currentConditionDesc
                },
            verticalArrangement = Arrangement.Bottom,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The icon URL is mapped twice, once to a drawable resource and once to a type label
            // for the image description.
            Image(
                painter = painterResource(WeatherIcons.iconResIdFromUrl(data.currentConditions.icon)),
                contentDescription = WeatherIcons.iconTypeFromUrl(data.currentConditions.icon),
                modifier = Modifier
                    .size(160.dp, 160.dp)
            )
            // Padding adds 10dp of layout space, and the offset then draws the text 30dp higher,
            // so it ends up 20dp above where it would sit without both modifiers.
            NewsText(
                modifier = Modifier
                    .padding(top = 10.dp)
                    .offset(y = (-30).dp),
                text = data.currentConditions.wx,
                color = colorResource(id = R.color.color_on_primary),
                fontSize = 18.sp,
                fontWeight = FontWeight.ExtraBold,
                textAlign = TextAlign.Center,
            )
        }
    }
}

/**
 * Each card is a fixed 70dp wide, so seven cards need 490dp of row width.
 */
@Composable
fun WeatherTodayHourlyItem(data: HourlyForecast) {
    val dropDescription = stringResource(id = R.string.cd_water_drop)
    // Built once per item so the whole card can replace its children's semantics with one spoken
    // description.
    val hourlyItemDescription = WeatherHourlyItemCd(data)
    Column(
        modifier = Modifier
            .width(70.dp)
            .fillMaxHeight()
            // merge descendants so the item is read as a single node
            .semantics(mergeDescendants = true) {}
            .clearAndSetSemantics { contentDescription = hourlyItemDescription },
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        NewsText(
            text = "%s\u00B0".format(data.temp),
            color = colorResource(id = R.color.color_on_primary),
            fontSize = 12.sp,
            fontWeight = FontWeight.Bold
        )
        Row(
            modifier = Modifier
                .padding(top = 5.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start,
        ) {
            // "%%" is a literal percent sign, so a pop of 30 shows as "30%".
            NewsText(
                text = "%s%%".format(data.pop),
                color = colorResource(id = R.color.color_on_primary),
                fontSize = 10.sp,
                fontWeight = FontWeight.SemiBold,
            )
            Image(
                painter = painterResource(id = R.drawable.ic_water_drop),
                contentDescription = dropDescription,
                modifier = Modifier
                    .padding(start = 2.dp)
                    .size(11.dp, 11.dp)
            )
        }
        // The negative offsets on the icon (-8dp) and the time label (-16dp) draw them closer to
        // the precipitation row without shrinking the column.
        Image(
            painter = painterResource(WeatherIcons.iconResIdFromUrl(data.icon)),
            contentDescription = WeatherIcons.iconTypeFromUrl(data.icon),
            modifier = Modifier
                .size(60.dp, 60.dp)
                .offset(y = (-8).dp)
        )

        // The time label's text comes entirely from getTimeStringForTime.
        val timeStr = getTimeStringForTime(data.time)
        NewsText(
            modifier = Modifier
                .offset(y = (-16).dp),
            text = timeStr,
            color = colorResource(id = R.color.color_on_primary),
            fontSize = 10.sp,
            fontWeight = FontWeight.Bold
        )
    }
}
