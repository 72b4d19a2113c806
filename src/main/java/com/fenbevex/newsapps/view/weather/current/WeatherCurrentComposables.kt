/*
 * Builds the Current segment inside the shared segment list. It shows a header with the title and
 * the observation time, the current conditions block on a gradient, then one row per detail. The
 * observation time string is parsed and reformatted here, and a time that cannot be parsed just
 * drops the subtitle line. The header and the detail rows use the page's side margin.
 */
package com.fenbevex.newsapps.view.weather.current

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.fenbevex.newsapps.R
import com.fenbevex.newsapps.fragment.weather.WeatherTabRestore
import com.fenbevex.newsapps.view.base.NewsText
import com.fenbevex.newsapps.view.base.listSideMargin
import com.fenbevex.newsapps.view.base.standardGradient
import com.fenbevex.newsapps.view.weather.FULL_DATE_FORMAT
import com.fenbevex.newsapps.view.weather.HOUR_MINUTE_DATE_FORMAT
import com.fenbevex.newsapps.view.weather.WeatherSegmentList
import com.fenbevex.newsapps.view.weather.today.CurrentConditions
import com.fenbevex.newsapps.view.weather.today.TodayCurrentDetail
import com.fenbevex.newsapps.view.weather.today.getDetails
import com.fenbevex.newsapps.viewmodel.weather.WeatherViewModel
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * String.format fills in the formatted hour and minute.
 */
private const val OBSERVED_AT_FORMAT = "Observed at %s"

/**
 * The Current segment: the conditions observed now, with every detail of them one per row.
 */
@Composable
fun WeatherCurrentView(
    scrollToTopState: MutableState<Boolean>,
    pageIndex: Int,
    restore: WeatherTabRestore,
    viewModel: WeatherViewModel,
) {
    val context = LocalContext.current
    val sideMargin = listSideMargin(context)
    val title = stringResource(id = R.string.weather_current_conditions_title)

    // The content lambda runs on each list build with the loaded weather. The observation text is
    // worked out once per build, because both the header's description and its subtitle use it.
    WeatherSegmentList(scrollToTopState, pageIndex, restore, viewModel) { weather ->
        val observedAt = observedAtText(weather.currentConditions.time)
        item {
            // The header is read as one description. trim drops the trailing space when the time
            // is empty, so an empty time gives just the title.
            Column(
                modifier = Modifier
                    .padding(start = sideMargin, top = 20.dp, end = sideMargin, bottom = 10.dp)
                    .clearAndSetSemantics { contentDescription = "$title $observedAt".trim() }
            ) {
                // Upper-cased with the root locale, so the result does not depend on the device
                // language.
                NewsText(
                    text = title.uppercase(Locale.ROOT),
                    color = colorResource(id = R.color.color_on_primary),
                    fontSize = 12.sp,
                    fontWeight = FontWeight.SemiBold
                )
                if (observedAt.isNotEmpty()) {
                    NewsText(
                        modifier = Modifier.padding(top = 1.dp),
                        text = observedAt,
                        color = colorResource(id = R.color.color_on_primary),
                        fontSize = 8.sp,
                        fontWeight = FontWeight.Light
                    )
                }
            }
        }
        item {
            Column(modifier = Modifier.background(standardGradient())) {
                CurrentConditions(marginTop = 10.dp, data = weather)
            }
        }
        // Built once, so that lastIndex marks the final row; only that row is told it is last.
        val details = getDetails(context, weather)
        details.forEachIndexed { index, detail ->
            item {
                Column(modifier = Modifier.padding(start = sideMargin, end = sideMargin)) {
                    // isFullRow is true, so each detail takes a whole row in this list.
                    TodayCurrentDetail(detail = detail, isFullRow = true, isLastRow = index == details.lastIndex)
                }
            }
        }
    }
}

/**
 * "Observed at 03:15 PM" for an observation time of "yyyy-MM-dd HH:mm:ss"; empty when there is no
 * time or it has another form.
 */
private fun observedAtText(time: String): String {
    // A blank string returns at once, without parsing.
    if (time.isBlank()) return ""
    return try {
        // Locale.US fixes both parsing and output against the device locale. parse(String) reads
        // from the start and ignores trailing text, and a ParseException or a null result gives an
        // empty string.
        val date = SimpleDateFormat(FULL_DATE_FORMAT, Locale.US).parse(time) ?: return ""
        OBSERVED_AT_FORMAT.format(SimpleDateFormat(HOUR_MINUTE_DATE_FORMAT, Locale.US).format(date))
    } catch (e: ParseException) {
        ""
    }
}
