/*
 * Holds the main tabs' top bar and the extra key it uses to open search. ToolbarView observes the
 * weather view model's toolbar LiveData and lays a fixed 80dp row inside a Box of the caller's
 * height. It wires two taps: the weather block asks the hosting NewsTabsActivity to show the
 * weather tab, and the search button starts SearchActivity with the resolved scope's title as an
 * extra.
 */
package com.fenbevex.newsapps.view.base

import android.content.Intent
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredHeight
import androidx.compose.foundation.layout.size
import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.fenbevex.newsapps.R
import com.fenbevex.newsapps.activity.newstabs.NewsTab
import com.fenbevex.newsapps.activity.newstabs.NewsTabsActivity
import com.fenbevex.newsapps.activity.search.SearchActivity
import com.fenbevex.newsapps.utils.weather.WeatherIcons
import com.fenbevex.newsapps.viewmodel.search.Scope
import com.fenbevex.newsapps.viewmodel.weather.WeatherViewModel

/**
 * Intent extra naming, by its title, the Scope the search screen starts in.
 */
const val EXTRA_SEARCH_SCOPE = "search_scope"

/**
 * Height of the bar when fully expanded.
 */
private val TOOLBAR_HEIGHT = 80.dp

/**
 * The main tabs' top bar: the station logo (or [title]), the current temperature and weather icon
 * (a tap opens the weather tab) and a search button that opens the search screen in [scope].
 * [height] is the room the bar has while it collapses on scroll; the 80dp bar stays centred in it
 * and is clipped, so a height of 0dp hides it. Screens name the search scope [scope] or
 * [searchScope]; stories are searched when neither is given.
 */
@Composable
fun ToolbarView(
    title: String? = null,
    height: Dp,
    weatherViewModel: WeatherViewModel,
    scope: Scope? = null,
    searchScope: Scope? = null,
) {
    val context = LocalContext.current
    // scope wins over searchScope, and STORY_SEARCH is used when neither is given.
    val resolvedScope = scope ?: searchScope ?: Scope.STORY_SEARCH
    // observeAsState gives null until the LiveData holds a value, and each new value recomposes
    // the bar.
    val weatherInfo = weatherViewModel.toolbarWeatherInfo.observeAsState().value
    val onPrimary = colorResource(id = R.color.color_on_primary)
    // The offset is negative while the bar collapses. A 40dp height gives -20dp, so 20dp is
    // clipped off the top and bottom and the row stays centred. A 0dp height gives -40dp, which
    // puts the row wholly outside the clip. Heights above 80dp move the row down by half the
    // excess.
    val topOffset = (height - TOOLBAR_HEIGHT) / 2

    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(height)
            .clipToBounds()
            .background(colorResource(id = R.color.color_primary)),
        contentAlignment = Alignment.TopStart,
    ) {
        // requiredHeight keeps the row at 80dp even when the Box is shorter, so collapsing clips
        // the content instead of squashing it.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .requiredHeight(TOOLBAR_HEIGHT)
                .offset(y = topOffset)
                .padding(start = 20.dp, end = 10.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // A null or empty title shows the logo; otherwise the title is drawn in upper case,
            // with null already ruled out.
            if (title.isNullOrEmpty()) {
                StationLogo(modifier = Modifier.height(40.dp))
            } else {
                NewsText(
                    text = title.uppercase(),
                    color = onPrimary,
                    fontSize = 18.sp,
                    fontWeight = FontWeight.ExtraBold,
                )
            }

            // The weighted spacer takes all free width, pushing the weather block and the search
            // button to the end.
            Spacer(modifier = Modifier.weight(1f))

            // Without a weather value there is no weather block, and the spacer still keeps search
            // at the end. The value is destructured into the temperature and the icon value that
            // the WeatherIcons lookups take.
            weatherInfo?.let { (temp, icon) ->
                val description = stringResource(
                    R.string.cd_current_temp_format,
                    stringResource(R.string.cd_temp_format, temp)
                )
                Row(
                    modifier = Modifier
                        .clickable { (context.findActivity() as? NewsTabsActivity)?.navigate(NewsTab.WEATHER) }
                        .padding(horizontal = 10.dp, vertical = 5.dp)
                        .clearAndSetSemantics { contentDescription = description },
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Image(
                        painter = painterResource(id = WeatherIcons.iconResIdFromUrl(icon)),
                        contentDescription = WeatherIcons.iconTypeFromUrl(icon),
                        modifier = Modifier.size(32.dp),
                    )
                    NewsText(
                        modifier = Modifier.padding(start = 5.dp),
                        text = "%s\u00B0".format(temp),
                        color = onPrimary,
                        fontSize = 18.sp,
                        fontWeight = FontWeight.Bold,
                    )
                }
            }

            val searchDescription = stringResource(R.string.cd_search_image)
            IconButton(
                modifier = Modifier.semantics { contentDescription = searchDescription },
                onClick = {
                    val intent = Intent(context, SearchActivity::class.java)
                    intent.putExtra(EXTRA_SEARCH_SCOPE, resolvedScope.title)
                    context.startActivity(intent)
                },
            ) {
                Image(
                    painter = painterResource(id = R.drawable.ic_search),
                    contentDescription = null,
                    modifier = Modifier.size(24.dp),
                )
            }
        }
    }
}
