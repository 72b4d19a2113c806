package com.fenbevex.newsapps.view.weather

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

// Holds the composable lambda instance shared by the segmented weather tab composables. Its name
// differs from the ComposableSingletons$SegmentedWeatherTabComposablesKt class that the Compose
// compiler generates for SegmentedWeatherTabComposables.kt, so the two do not clash.
internal object SegmentedWeatherTabComposableSingletons {
    /**
     * The cast is unchecked because composableLambdaInstance returns a Compose lambda type;
     * callers invoke it as (Composer, Int) -> Unit.
     */
    @Suppress("UNCHECKED_CAST")
    var lambda_1: Function2<Composer, Int, Unit> = composableLambdaInstance(
        2055326367,
        false,
        { _: Composer, _: Int -> }
    ) as Function2<Composer, Int, Unit>
}
