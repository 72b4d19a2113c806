package com.fenbevex.newsapps.view.base

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

private const val CACHE_SIZE_PHONE = 2
private const val CACHE_SIZE_TABLET = 2
private const val REPLACE_CATEGORY = "REPLACE_CATEGORY"

@Composable
fun rememberComposeAdProvider(): ComposeAdProvider {
    // Keeps one provider for as long as the caller stays in composition instead of creating one
    // per recomposition.
    return remember {
        ComposeAdProvider()
    }
}
