/*
 * Keeps fixed composable lambdas as vals on nested objects, so each is built once when its object
 * initializes and is then shared by every use.
 */
package com.fenbevex.newsapps.view.base

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.fenbevex.newsapps.R

object ComposableSingletons {
  object BaseComposablesKt {
    /**
     * Empty body, like lambda3, lambda6 and lambda7: invoking it emits no UI.
     */
    internal val lambda1: @Composable () -> Unit = {}

    /**
     * The RowScope receiver means it can only be invoked inside a row scope, where it emits
     * nothing.
     */
    internal val lambda2: @Composable RowScope.() -> Unit = {}

    internal val lambda3: @Composable () -> Unit = {}

    /**
     * Shows the back-arrow drawable as an icon, with a localized string as its content description
     * for accessibility.
     */
    internal val lambda4: @Composable () -> Unit = {
      Icon(
        painter = painterResource(R.drawable.ic_arrow_back_white_24dp),
        contentDescription = stringResource(R.string.cd_back_button)
      )
    }

    /**
     * The ColumnScope receiver means it can only be invoked inside a column scope, where it emits
     * nothing.
     */
    internal val lambda5: @Composable ColumnScope.() -> Unit = {}

    internal val lambda6: @Composable () -> Unit = {}

    internal val lambda7: @Composable () -> Unit = {}
  }
}
