/*
 * Builds the splash screen by tinting the system bars and then centring either a fixed logo or an
 * animated one on the splash background. On API 28 and above, the animated logo is an inflated
 * ImageView that is given an AnimatedImageDrawable decoded during composition. Below API 28, a
 * PlayGifView from a separate layout gets the logo resource directly. AndroidView's factory
 * creates the view once, and its update callback starts or stops the drawable according to the
 * remembered flag.
 */
package com.fenbevex.newsapps.view.splashscreen

import android.content.Context
import android.graphics.ImageDecoder
import android.graphics.drawable.AnimatedImageDrawable
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.content.ContextCompat
import com.fenbevex.newsapps.R
import com.fenbevex.newsapps.activity.base.BaseActivity
import com.fenbevex.newsapps.utils.base.Utils
import com.fenbevex.newsapps.view.base.PlayGifView
import com.fenbevex.newsapps.view.base.configuration
import kotlin.text.equals

// Stations whose call letters appear here show the static logo instead of the animated one.
private val staticImageCallLetters = listOf<String>()

@Composable
fun SplashScreenView(activity: BaseActivity) {
  val context = LocalContext.current
  // At night the status bar uses the splash background colour, and otherwise the alternate primary
  // colour. The navigation bar always uses the splash background colour.
  activity.window.statusBarColor = if (Utils.isNightMode(activity)) {
    ContextCompat.getColor(activity, R.color.splash_background_color)
  } else {
    ContextCompat.getColor(activity, R.color.color_primary_alt)
  }
  activity.window.navigationBarColor = ContextCompat.getColor(activity, R.color.splash_background_color)
  // This flag survives recomposition and starts as true. If it were set to false, the update
  // callback would stop the drawable instead of starting it.
  val startGifAnimation = remember { mutableStateOf(true) }
  // ImageDecoder and AnimatedImageDrawable need API 28; older devices get null here and fall back
  // to PlayGifView. A decoder that gives a still image (as Robolectric's does) also gives null.
  val animatedDrawable = if (Build.VERSION.SDK_INT >= 28) {
    ImageDecoder.decodeDrawable(
      ImageDecoder.createSource(context.resources, R.drawable.splash_screen_logo)
    ) as? AnimatedImageDrawable
  } else {
    null
  }
  Box(
    modifier = Modifier
      .fillMaxSize()
      .background(colorResource(R.color.splash_background_color)),
    contentAlignment = Alignment.TopStart
  ) {
    // A matching station gets the fixed logo, inset 60 dp on each side and 80 dp tall. Any other
    // station gets the 200 dp animated view.
    if (useStaticImage()) {
      Image(
        painter = painterResource(id = R.drawable.news_logo),
        contentDescription = null,
        modifier = Modifier
          .fillMaxWidth()
          .padding(horizontal = 60.dp)
          .height(80.dp)
          .align(Alignment.Center)
      )
    } else {
      AndroidView(
        factory = {
          getAnimatedSplashView(it)
        },
        modifier = Modifier.size(200.dp).align(Alignment.Center),
        update = {
          updateAnimatedSplashView(it, animatedDrawable, startGifAnimation.value)
        }
      )
    }
  }
}

/**
 * This function checks the same API 28 threshold as the decoder, so the ImageView cast in
 * updateAnimatedSplashView matches the layout that was inflated here.
 */
private fun getAnimatedSplashView(context: Context): View {
  val animatedSplashView: View
  if (Build.VERSION.SDK_INT >= 28) {
    animatedSplashView = LayoutInflater.from(context).inflate(
      R.layout.splash_logo, null, false
    ) as ImageView
  } else {
    animatedSplashView = LayoutInflater.from(context).inflate(
      R.layout.splash_logo_play_gif, null, false
    ) as PlayGifView
    // The older view gets its image only here, because the update step does nothing below API 28.
    animatedSplashView.setImageResource(R.drawable.splash_screen_logo)
  }
  return animatedSplashView
}

/**
 * Runs on every update pass. Below API 28 it leaves the PlayGifView exactly as the factory set it
 * up.
 */
private fun updateAnimatedSplashView(
  view: View,
  animatedDrawable: AnimatedImageDrawable?,
  startGifAnimation: Boolean
) {
  if (Build.VERSION.SDK_INT >= 28) {
    // Without an animated drawable, the ImageView keeps whatever its layout already shows.
    if (animatedDrawable == null) {
      return
    }
    val animatedSplashView = view as ImageView
    // The drawable is attached to the view before start(), so the animation plays inside the
    // visible ImageView.
    if (startGifAnimation) {
      animatedSplashView.setImageDrawable(animatedDrawable)
      animatedDrawable.start()
    } else {
      animatedDrawable.stop()
    }
  }
}

/**
 * Returns true when the configured station's call letters equal any listed entry, ignoring case.
 * An empty list gives false.
 */
@Composable
private fun useStaticImage(): Boolean {
  return staticImageCallLetters.any {
    configuration().stationDetails.callLetters.equals(it, ignoreCase = true)
  }
}
