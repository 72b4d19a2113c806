/*
 * Holds two fixed composable lambdas for the push settings screen. One emits nothing, and the
 * other draws the back-arrow icon with its accessibility label.
 */
package com.fenbevex.newsapps.view.pushsettings

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.fenbevex.newsapps.R

object ComposableSingletonsPushSettingsActivityComposablesKt {
  /**
   * A no-op content lambda that adds nothing to the composition.
   */
  internal var lambda_1: @Composable () -> Unit = {}

  internal var lambda_2: @Composable () -> Unit = {
    Icon(
      painter = painterResource(id = R.drawable.ic_arrow_back_white_24dp),
      contentDescription = stringResource(id = R.string.cd_back_button)
    )
  }
}
