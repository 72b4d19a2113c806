/*
 * Builds a weather location overlay. A top panel lets the user search for a place, pick the first
 * matched address, switch to the device location, or go back to the configured default location.
 * Below it, a dimmed area closes the overlay when tapped. Every piece reads the same
 * WeatherViewModel through vm and reports closing through the optional
 * WeatherLocationViewDelegate. WeatherLocationView owns one shared Boolean state:
 * LocationInputView and LocationResultView write it and CurrentLocationToggleView reads it, so the
 * device-location option hides while a search result is shown and comes back when the input is
 * emptied.
 */
package com.fenbevex.newsapps.view.weather.location

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.fenbevex.newsapps.R
import com.fenbevex.newsapps.utils.configuration.NewsAppConfiguration
import com.fenbevex.newsapps.view.base.NewsText
import com.fenbevex.newsapps.view.base.TransparentWhiteCursorTextField
import com.fenbevex.newsapps.view.base.sendAccessibilityEvent
import com.fenbevex.newsapps.view.base.vm
import com.fenbevex.newsapps.view.weather.location.delegate.WeatherLocationViewDelegate
import com.fenbevex.newsapps.viewmodel.weather.WeatherViewModel

/**
 * Announced through sendAccessibilityEvent each time LocationResultView composes with a non-empty
 * result list.
 */
private const val ACCESSIBILITY_MSG_LOCATION_OPTION_AVAILABLE = "Location option available below"

/**
 * Stacks the colored panel above a translucent box that fills the rest of the height. The delegate
 * may be null; the close paths then still clear the view model's results but notify no one.
 */
@Composable
fun WeatherLocationView(delegate: WeatherLocationViewDelegate? = null) {

    val weatherViewModel by vm<WeatherViewModel>()
    // Starts true so the device-location option is visible before any search. It is remembered
    // here, in the common parent, so the input, result and toggle views all see one instance
    // across recompositions.
    val showLocationOptionState = remember { mutableStateOf(true) }

    // Resolved during composition because stringResource is a composable call and cannot run
    // inside the click lambda below.
    val closeLocationOverlayText = stringResource(id = R.string.cd_close_enter_location)
    val weatherMenuTabTitle = stringResource(id = R.string.weather_tab_title)

    Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
    ) {
        Column(
                modifier = Modifier.background(colorResource(id = R.color.color_primary_alt))
                        .padding(horizontal = 50.dp, vertical = 30.dp)
                ,
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
        ) {
            // align(Alignment.End) comes from the enclosing ColumnScope and pushes the button to
            // the right edge. The tab title is passed on so the button can send it as an
            // accessibility event after closing.
            CloseButtonView(Modifier.align(Alignment.End), weatherViewModel, delegate, weatherMenuTabTitle)
            Spacer(modifier = Modifier.height(20.dp))
            // The order here fixes the on-screen order: search field, then the single result row
            // (if any), then the label, the toggle and the restore option.
            LocationInputView(showLocationOptionState)
            LocationResultView(delegate, showLocationOptionState)
            CurrentLocationTextView(weatherViewModel)
            CurrentLocationToggleView(delegate, showLocationOptionState)
            RestoreLocationToggleView(delegate)
        }

        // When overlay layer and weather dropdown list is visible, clicking on the bottom
        // semi-transparent layer would close the overlay search/pick weather location
        val interactionSource = remember{ MutableInteractionSource() }
        // weight(1f) lets the box take whatever height the panel leaves, and black at 0.25 alpha
        // dims the content behind it. indication = null means a tap shows no ripple.
        Box(modifier = Modifier.fillMaxWidth()
            .background(Color(0f, 0f, 0f, 0.25f))
            .weight(1f)
                .clickable(interactionSource = interactionSource, indication = null) {
                    // Results are cleared before closing so a stale match is not shown when the
                    // overlay opens again.
                    weatherViewModel.clearLocationResults()
                    delegate?.onClose()
                    delegate?.onSendAccessibilityEvent(weatherMenuTabTitle)
                }
                .semantics {
                    // Gives the otherwise empty tap area a spoken description, so screen reader
                    // users can find the close action.
                    contentDescription = closeLocationOverlayText
                })
    }
}

/**
 * The caller's modifier is applied first through then, so the parent's alignment wraps the
 * background and click area. The padding comes after the background, so it insets the content
 * inside the rounded accent shape.
 */
@Composable
fun CloseButtonView(modifier: Modifier = Modifier,
                        viewModel: WeatherViewModel,
                        delegate: WeatherLocationViewDelegate?,
                        weatherTabTitle: String) {

    val closeButtonText = stringResource(id = R.string.cd_close_button)

    Row(
            modifier = modifier.then(Modifier
                    .background(
                            color = colorResource(id = R.color.color_accent),
                            shape = RoundedCornerShape(20.dp)
                    )
                    .clickable(onClick = {
                        viewModel.clearLocationResults()
                        delegate?.onClose()
                        delegate?.onSendAccessibilityEvent(weatherTabTitle)
                    })
            ).padding(start = 10.dp, end = 5.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically

    ) {
        NewsText(
                text = "Close",
                color = colorResource(id = R.color.color_on_primary_alt),
                textSize = 12.sp,
                fontWeight = FontWeight.Normal)

        // This image's content description is the accessible name of the close action; the text
        // beside it is only visual.
        Image(painter = painterResource(id = R.drawable.ic_expand_less),
                contentDescription = closeButtonText)
    }
}

/**
 * Keeps the query text and the clear-button flag in local remembered state. It sends a search to
 * the view model only once the text is longer than two characters.
 */
@Composable
fun LocationInputView(showLocationOptionState: MutableState<Boolean>) {

    val weatherViewModel: WeatherViewModel by vm<WeatherViewModel>()
    // Local to this composable: if the view leaves composition, the typed text starts over as
    // empty.
    var locationInputText by remember{ mutableStateOf("") }
    var showClearButton by remember { mutableStateOf( false)}

    Box(
            Modifier
                    .height(42.dp)
                    .background(
                            color = colorResource(id = R.color.color_segmented_tool_background_alt),
                            shape = RoundedCornerShape(20.dp)
                    ),
            contentAlignment = Alignment.TopStart
    ) {
        Row(
                modifier = Modifier.align(Alignment.Center).padding(start = 15.dp, end = 15.dp, top = 2.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
        ) {
            Image(painter = painterResource(id = R.drawable.ic_search),
                    contentDescription = stringResource(R.string.cd_search_image),
                    modifier = Modifier.padding(top = 1.dp).size(20.dp)
            )

            TransparentWhiteCursorTextField(
                modifier = Modifier.padding(start = 10.dp, end = 10.dp, top = 2.dp).height(20.dp).weight(1f),
                changeText = locationInputText,
                placeholderText = stringResource(R.string.weather_location_search_hint),
                onValueChange = { text ->
                    locationInputText = text
                    if (text.isNotEmpty()) {
                        // The clear button appears as soon as the text is non-empty. It is hidden
                        // again only when the text becomes empty or the button is tapped.
                        showClearButton = true
                    }
                    if (text.length > 2) {
                        // Example: typing "Par" (3 characters) triggers a search, and each further
                        // keystroke, such as "Pari" and then "Paris", triggers another. Trimming
                        // back to "Pa" takes neither branch, so the last results stay on screen.
                        weatherViewModel.searchForLocationAddress(text)
                    } else if (text.isEmpty()) {
                        // Emptying the field by editing clears the results, hides the clear button
                        // and brings back the device-location option.
                        weatherViewModel.clearLocationResults()
                        showClearButton = false
                        showLocationOptionState.value = true
                    }
                },
                capitalization = KeyboardCapitalization.Words,
            )
            if (showClearButton) {
                Image(painter = painterResource(id = R.drawable.ic_close_white_24dp),
                        contentDescription = stringResource(R.string.cd_clear_image),
                        modifier = Modifier.size(20.dp)
                                .clickable {
                                    // A tap empties the text, hides the button and clears the
                                    // results. It does not touch showLocationOptionState.
                                    locationInputText = ""
                                    showClearButton = false
                                    weatherViewModel.clearLocationResults()
                                }
                )
            }
        }
    }
}

/**
 * Draws nothing while locationResults is null or an empty list. Otherwise it shows only the first
 * address, as one tappable row.
 */
@Composable
fun LocationResultView(delegate: WeatherLocationViewDelegate?, showLocationOptionState: MutableState<Boolean>) {

    val weatherViewModel: WeatherViewModel by vm<WeatherViewModel>()
    val addressResults = weatherViewModel.locationResults.observeAsState()

    if (addressResults.value != null) {
        val addresses = addressResults.value!!
        if (addresses.isNotEmpty()) {
            // These two steps run on every composition that has results. Each such pass announces
            // the option again and hides the device-location toggle.
            sendAccessibilityEvent(ACCESSIBILITY_MSG_LOCATION_OPTION_AVAILABLE)
            showLocationOptionState.value = false
            val address = addresses.first()
            val addressLineBuilder = StringBuilder()
            // maxAddressLineIndex is the largest valid line index, so the range includes it.
            // Example: the lines "1 Main St" and "Springfield" build "1 Main St Springfield ",
            // which is trimmed to "1 Main St Springfield". An address with no lines reports -1,
            // which gives an empty range and an empty string.
            for (i in 0..address.maxAddressLineIndex) {
                addressLineBuilder.append(address.getAddressLine(i))
                addressLineBuilder.append(" ")
            }
            val addressLine = addressLineBuilder.toString().trim()
            // The formatted description names the address so the screen reader says what a double
            // tap will choose.
            val locationDoubleTapText = stringResource(R.string.cd_double_tap_format, addressLine)

            // On tap, the location is set from the captured address, the results are cleared, and
            // the overlay closes. Clearing afterwards does no harm because the lambda already
            // holds the address.
            Box(
                    modifier = Modifier.padding(top = 18.dp, bottom = 20.dp)
                            .fillMaxWidth()
                            .background(color = colorResource(id = R.color.color_accent))
                            .clickable(onClick = {
                                weatherViewModel.setCurrentLocationFromAddress(address)
                                weatherViewModel.clearLocationResults()
                                delegate?.onClose()
                            })
                            .clearAndSetSemantics {
                                // clearAndSetSemantics drops the child text's own semantics, so
                                // the row is read only as this single description.
                                contentDescription = locationDoubleTapText
                            },
                    contentAlignment = Alignment.TopStart
            ) {
                NewsText(
                        modifier = Modifier.align(Alignment.CenterStart).padding(horizontal = 20.dp, vertical = 13.dp),
                        text = addressLine,
                        color = colorResource(id = R.color.color_on_primary_alt),
                        textSize = 13.sp,
                        fontWeight = FontWeight.Normal)
            }
        }
    }
}

/**
 * While weatherData or its location is null, the city and state are passed to the format string as
 * empty strings.
 */
@Composable
fun CurrentLocationTextView(viewModel: WeatherViewModel) {

    val weatherData = viewModel.weatherData.observeAsState().value
    val location = weatherData?.location

    Row(
            modifier = Modifier.padding(start = 10.dp, end = 10.dp, bottom = 5.dp, top = 30.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
    ) {
        val cityState = stringResource(id = R.string.city_state_format, location?.city ?: "", location?.state ?: "")
        NewsText(
                text = stringResource(R.string.showing_weather_location_format, cityState),
                color = colorResource(id = R.color.color_on_primary_alt),
                textSize = 16.sp,
                fontWeight = FontWeight.SemiBold
        )
    }
}

/**
 * Offers switching to the device location. It is drawn only while the shared flag is true, and
 * taps are ignored while a location lookup is loading.
 */
@Composable
fun CurrentLocationToggleView(delegate: WeatherLocationViewDelegate?, showLocationOptionState: MutableState<Boolean>) {

    val viewModel: WeatherViewModel by vm<WeatherViewModel>()
    val isCurrentLocation by viewModel.isCurrentLocation.observeAsState(false)
    val isLoading by viewModel.isLocationLoading.observeAsState(false)
    // The label shows the opposite of isCurrentLocation: the off string when the device location
    // is already in use, the on string otherwise.
    val currentLocationToggleState = when (isCurrentLocation) {
        true -> stringResource(R.string.off)
        false -> stringResource(R.string.on)
    }
    val currentLocationAccessibilityText = stringResource(R.string.weather_current_location_toggle_format, currentLocationToggleState)

    if (showLocationOptionState.value) {
        val interactionSource = remember { MutableInteractionSource() }
        Row(
            modifier = Modifier
                .clickable(interactionSource = interactionSource, indication = null) {
                    // While isLoading is true, a tap does nothing and the overlay stays open. The
                    // only cue is the dimmed icon and text below.
                    if (!isLoading) {
                        viewModel.toggleCurrentLocation()
                        delegate?.onClose()
                    }
                }
                .padding(start = 10.dp, end = 10.dp, bottom = 5.dp, top = 20.dp)
                .semantics(mergeDescendants = true) {}
                .clearAndSetSemantics {
                    contentDescription = currentLocationAccessibilityText
                },
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Half alpha on the icon and the disabled text color together mark the row as
            // unavailable during loading.
            val alpha = if (isLoading) 0.5f else 1f
            Image(
                painter = painterResource(id = R.drawable.ic_near_me),
                contentDescription = stringResource(R.string.cd_near_me_image),
                alpha = alpha
            )

            val color =
                if (isLoading) colorResource(id = R.color.color_on_primary_alt_disabled) else colorResource(
                    id = R.color.color_on_primary_alt
                )

            NewsText(
                modifier = Modifier
                    .weight(1f)
                    .padding(start = 20.dp),
                text = stringResource(R.string.weather_current_location_toggle_format, currentLocationToggleState),
                color = color,
                textSize = 13.sp,
                fontWeight = FontWeight.Normal
            )
        }
    }
}

/**
 * Offers going back to the configured default location. It is drawn only when a custom address or
 * the device location is in use, so it is hidden when the default is already active.
 */
@Composable
fun RestoreLocationToggleView(delegate: WeatherLocationViewDelegate?) {

    val viewModel: WeatherViewModel by vm<WeatherViewModel>()
    val isCustomAddress by viewModel.isCustomAddress.observeAsState(false)
    val isCurrentLocation by viewModel.isCurrentLocation.observeAsState(false)
    val isLoading by viewModel.isLocationLoading.observeAsState(false)
    if (isCustomAddress || isCurrentLocation) {
        // The city and state come from NewsAppConfiguration rather than from the view model.
        val backToStationLocationText = stringResource(R.string.weather_restore_default_location_format,
                NewsAppConfiguration.configuration.location.cityState)

        val interactionSource = remember { MutableInteractionSource() }
        Row(
                modifier = Modifier
                        .clickable(interactionSource = interactionSource, indication = null) {
                            // As with the device-location toggle, a tap during loading is ignored
                            // and the overlay stays open.
                            if (!isLoading) {
                                viewModel.restoreStationLocation()
                                delegate?.onClose()
                            }
                        }
                        .padding(start = 10.dp, end = 10.dp, bottom = 10.dp, top = 15.dp)
                        .semantics(mergeDescendants = true) {}
                        .clearAndSetSemantics {
                            contentDescription = backToStationLocationText
                        },
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
        ) {
            val alpha = if (isLoading) 0.5f else 1f
            Image(
                    painter = painterResource(id = R.drawable.ic_home),
                    contentDescription = stringResource(R.string.cd_home_image),
                    alpha = alpha
            )

            val color = if (isLoading) colorResource(id = R.color.color_on_primary_alt_disabled) else colorResource(id = R.color.color_on_primary_alt)

            NewsText(
                    modifier = Modifier.weight(1f).padding(start = 20.dp),
                    text = stringResource(R.string.weather_restore_default_location_format,
                            NewsAppConfiguration.configuration.location.cityState),
                    color = color,
                    textSize = 13.sp,
                    fontWeight = FontWeight.Normal
            )
        }
    }
}
