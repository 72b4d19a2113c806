package com.fenbevex.newsapps.view.login

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.fenbevex.newsapps.R
import com.fenbevex.newsapps.view.base.NewsText
import com.fenbevex.newsapps.view.base.scaleBy

/**
 * Holds each button's content as one shared lambda, so recomposition reuses the same instance
 * instead of allocating a new one.
 */
internal object `ComposableSingletons$BaseLoginComposablesKt` {
    // Content of the sign-in button
    internal val lambda_1: @Composable RowScope.() -> Unit = {
        NewsText(modifier = Modifier.padding(15.dp), text = stringResource(id = R.string.sign_in_login_button_text), color = colorResource(id = R.color.color_accent), fontSize = scaleBy(17.dp, 0.3), fontWeight = FontWeight.SemiBold)
    }

    // Content of the create-account button
    internal val lambda_2: @Composable RowScope.() -> Unit = {
        NewsText(modifier = Modifier.padding(15.dp), text = stringResource(id = R.string.sign_in_create_account_button_text), color = colorResource(id = R.color.white), fontSize = scaleBy(17.dp, 0.3), fontWeight = FontWeight.SemiBold, textAlign = TextAlign.Center)
    }
}
