/*
 * Shows the onboarding pages in a Compose pager whose page follows an external integer state
 * instead of user gestures. Each page enum maps to one of four view holders. Each holder is
 * created once and reused across recompositions. When currentPageState changes, a launched effect
 * scrolls the pager to that index, so callers switch pages by writing the state value.
 */
package com.fenbevex.newsapps.view.onboarding

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

import com.fenbevex.newsapps.activity.onboarding.OnBoardingActivity
import com.fenbevex.newsapps.activity.onboarding.OnBoardingPage
import com.fenbevex.newsapps.fragment.onboarding.OBCreateAccountViewHolder
import com.fenbevex.newsapps.fragment.onboarding.OBLoginViewHolder
import com.fenbevex.newsapps.fragment.onboarding.OBPushSettingsViewHolder
import com.fenbevex.newsapps.fragment.onboarding.OBWelcomeViewHolder

import kotlinx.coroutines.launch

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun OnboardingView(
    activity: OnBoardingActivity,
    pages: List<OnBoardingPage>,
    currentPageState: MutableState<Int>
) {
    // The page count is read lazily from pages, so the pager follows the list size.
    val pagerState = rememberPagerState(pageCount = { pages.size })
    val welcomeViewHolder = remember { OBWelcomeViewHolder(activity) }
    val createAccountViewHolder = remember { OBCreateAccountViewHolder(activity) }
    val loginViewHolder = remember { OBLoginViewHolder(activity) }
    val pushSettingsViewHolder = remember { OBPushSettingsViewHolder(activity) }

    // Pages change only through the activity (like NonSwipeableViewPager), never by swiping.
    HorizontalPager(state = pagerState, userScrollEnabled = false) { index ->
        when (pages[index]) {
            OnBoardingPage.WELCOME -> welcomeViewHolder.View()
            OnBoardingPage.CREATE_ACCOUNT -> createAccountViewHolder.View()
            OnBoardingPage.LOGIN -> loginViewHolder.View()
            OnBoardingPage.PUSH_SETTINGS -> pushSettingsViewHolder.View()
            else -> {}
        }
    }

    // Scroll the pager whenever the requested page changes
    LaunchedEffect(currentPageState.value) {
        launch {
            // This jumps to the page without animation. A new value restarts the effect and
            // cancels any earlier scroll, so setting 0 and then 2 ends on page 2.
            pagerState.scrollToPage(currentPageState.value)
        }
    }
}
