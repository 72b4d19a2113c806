/*
 * Shows the details of one weather alert inside the standard toolbar scaffold. A full-size
 * primary-coloured box uses the landscape flag to pick its horizontal margin, and holds a
 * vertically scrolling column. The column shows the alert area's title in bold 20sp, then the
 * description of the alert's first text in 12sp.
 */
package com.fenbevex.newsapps.view.weather.alerts

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.fenbevex.newsapps.R
import com.fenbevex.newsapps.model.weather.alerts.WeatherAlert
import com.fenbevex.newsapps.view.base.NewsText
import com.fenbevex.newsapps.view.base.StandardToolbarScaffold
import com.fenbevex.newsapps.view.base.standardSideMargin

@Composable
fun WeatherAlertDetailsView(weatherAlert: WeatherAlert, landscapeState: MutableState<Boolean>) {
    StandardToolbarScaffold {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(colorResource(R.color.color_primary))
                .padding(horizontal = standardSideMargin(landscapeState = landscapeState))
        ) {
            // Side padding is set on the outer box, so the scrolling column stays inside the
            // margins. The 20dp top padding places the title 20dp below the box's top edge.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .verticalScroll(rememberScrollState())
                    .background(colorResource(R.color.color_primary))
                    .padding(top = 20.dp)
            ) {
                NewsText(
                    text = weatherAlert.subscribableArea.saTitle,
                    color = colorResource(R.color.color_on_primary),
                    fontSize = 20.sp,
                    fontWeight = FontWeight.ExtraBold,
                    modifier = Modifier.padding(top = 0.dp)
                )
                // The 10dp spacer and the description's own 10dp top padding make a 20dp gap below
                // the title.
                Spacer(modifier = Modifier.height(10.dp))
                // first() throws if the alert has no texts, so at least one is required. Any later
                // entries are not shown.
                NewsText(
                    text = weatherAlert.data.texts.first().desc,
                    color = colorResource(R.color.color_on_primary),
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Normal,
                    modifier = Modifier.padding(top = 10.dp)
                )
            }
        }
    }
}
