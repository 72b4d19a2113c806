package com.fenbevex.newsapps.view.weather

import androidx.compose.runtime.Composable

// Empty composable content; renders nothing.
@Composable
internal fun SegmentedWeatherTabComposablesLambda1() {
}
