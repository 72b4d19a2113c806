package com.fenbevex.newsapps.view.loginprompt

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.fenbevex.newsapps.R

/**
 * Stored as a composable lambda so callers can pass it as an icon slot; the description is read
 * from resources so screen readers announce it in the current locale.
 */
internal val closeIcon: @Composable () -> Unit = {
    Icon(
        painter = painterResource(id = R.drawable.ic_close),
        contentDescription = stringResource(id = R.string.cd_close_button),
        tint = colorResource(id = R.color.color_on_primary)
    )
}
