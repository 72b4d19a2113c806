/*
 * Builds the ordered rows of a tools and settings screen and publishes them through the tools
 * LiveData. getTools reads the current user session and stored preferences into the shared tool
 * objects. It then loads sections from the store and turns their custom tools into MORE_ITEM rows
 * before buildAllTools assembles the list. signOut rebuilds the same list from the session it gets
 * back. currentSession is lateinit, so buildAllTools may only run once getTools or a successful
 * sign-out has assigned it.
 */
package com.fenbevex.newsapps.viewmodel.tools

import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.fenbevex.newsapps.model.news.NewsItem
import com.fenbevex.newsapps.model.sections.v3.CustomTool
import com.fenbevex.newsapps.model.tools.ButtonTool
import com.fenbevex.newsapps.model.tools.DynamicTextTool
import com.fenbevex.newsapps.model.tools.SegmentedTool
import com.fenbevex.newsapps.model.tools.ToolItem
import com.fenbevex.newsapps.model.userhub.UserhubSession
import com.fenbevex.newsapps.viewmodel.base.BaseViewModel
import kotlinx.coroutines.launch

class ToolsViewModel : BaseViewModel() {

    internal lateinit var currentSession: UserhubSession
    private val accountToolItems: List<ToolItem> = listOf(
        ToolItem.SIGN_IN,
        ToolItem.CREATE_ACCOUNT,
        ToolItem.BOOKMARKS,
        ToolItem.PUSH_NOTIFICATIONS
    )

    private val accountToolItemsLoggedIn: List<ToolItem> = listOf(
        ToolItem.EMAIL,
        ToolItem.MANAGE_ACCOUNT,
        ToolItem.SIGN_OUT,
        ToolItem.BOOKMARKS,
        ToolItem.PUSH_NOTIFICATIONS
    )

    private val homeScreenToolItems: List<ToolItem> = listOf(ToolItem.HOME_SCREEN_DEFAULT_TAB)

    private val themeToolItems: List<ToolItem> = listOf(ToolItem.DAY_NIGHT_MODE)

    /**
     * Replaced on each successful section load and empty until then, so a list built before that
     * has no custom rows.
     */
    internal var moreToolItems: List<ToolItem> = mutableListOf()

    private val infoToolItems: MutableList<ToolItem> = mutableListOf(
        ToolItem.VERSION,
        ToolItem.DELETE_USER,
        ToolItem.FAQ,
        ToolItem.CONTACT_SUPPORT,
        ToolItem.PRIVACY_POLICY,
        ToolItem.TERMS_OF_USE
    )

    val tools = MutableLiveData<List<ToolItem>>()
    var loading = MutableLiveData<Boolean>()
    var signOutLoading = MutableLiveData<Boolean>()
    var refreshing = MutableLiveData<Boolean>()
    var signedIn = MutableLiveData<Boolean>()
    internal var signOutError = MutableLiveData<Throwable?>()

    /**
     * manualRefresh chooses which indicator is switched off at the end, on both success and error:
     * refreshing for a manual refresh, loading otherwise. The email row's title is only written
     * when the session has a token.
     */
    fun getTools(manualRefresh: Boolean = false) {
        if (!manualRefresh) loading.postValue(true)

        currentSession = userHubSessionRepository.currentSession
        if (currentSession.token.isEmpty()) {
            Log.i("Login", "Not logged in")
        } else {
            Log.i("Login", "Logged in")

            (ToolItem.EMAIL.tool as DynamicTextTool).title = currentSession.email
        }

        // The settings rows show the choices stored under their preference keys.
        for (item in listOf(ToolItem.HOME_SCREEN_DEFAULT_TAB, ToolItem.DAY_NIGHT_MODE, ToolItem.WATCH_AUTOPLAY)) {
            // A stored preference value replaces the tool's value, and the tool's current value is
            // the fallback when nothing is stored. A tool without a preferenceKey keeps its value.
            val segmentedTool = item.tool as SegmentedTool
            segmentedTool.preferenceKey?.let { key ->
                segmentedTool.value = prefsRepository.getStringPreference(key, segmentedTool.value)
            }
        }

        if (!manualRefresh) loading.postValue(true)
        viewModelScope.launch {
            store.getSections(
                { sections ->
                    moreToolItems = moreToolItemsFor(sections.tools)
                    tools.postValue(buildAllTools())
                    if (manualRefresh) refreshing.postValue(false) else loading.postValue(false)
                },
                {
                    if (manualRefresh) refreshing.postValue(false) else loading.postValue(false)
                }
            )
        }
    }

    /**
     * The station's custom tools, at most eight, on the MORE_ITEM rows. A "link" tool carries a
     * link news item, so a tap opens its page; other tools keep only the custom tool.
     */
    private fun moreToolItemsFor(customTools: List<CustomTool>): List<ToolItem> {
        return customTools.take(MAX_MORE_ITEMS).mapIndexed { index, customTool ->
            val item = moreItemForIndex(index)
            // The MORE_ITEM entries hold tool objects that are written in place, so a later load
            // overwrites the title, custom tool and news item of the same row.
            val buttonTool = item.tool as ButtonTool
            buttonTool.title = customTool.title
            buttonTool.customTool = customTool
            buttonTool.newsItem = if (customTool.itemType == "link") {
                NewsItem().withTitle(customTool.title).withItemType("link").withLink(customTool.link)
            } else {
                null
            }
            item
        }
    }

    /**
     * Indices 0 to 6 map to rows 1 to 7, and any other index falls to row 8. moreToolItemsFor
     * passes at most index 7 because of its take limit.
     */
    internal fun moreItemForIndex(index: Int): ToolItem {
        return when (index) {
            0 -> ToolItem.MORE_ITEM_1
            1 -> ToolItem.MORE_ITEM_2
            2 -> ToolItem.MORE_ITEM_3
            3 -> ToolItem.MORE_ITEM_4
            4 -> ToolItem.MORE_ITEM_5
            5 -> ToolItem.MORE_ITEM_6
            6 -> ToolItem.MORE_ITEM_7
            else -> {
                /* 7 */
                ToolItem.MORE_ITEM_8
            }
        }
    }

    /**
     * Rows come in this order: account rows, default tab, day/night mode, watch autoplay, custom
     * rows, then info rows. Example: signed in with three custom tools gives 5 + 1 + 1 + 1 + 3 + 6
     * = 17 rows. Signed out, the four-row account group gives 16.
     */
    internal fun buildAllTools(): List<ToolItem> {
        val allTools = mutableListOf<ToolItem>()
        if (currentSession.token.isNotEmpty()) {
            allTools.addAll(accountToolItemsLoggedIn)
        } else {
            allTools.addAll(accountToolItems)
        }
        allTools.addAll(homeScreenToolItems)
        allTools.addAll(themeToolItems)
        allTools.addAll(listOf(ToolItem.WATCH_AUTOPLAY))
        allTools.addAll(moreToolItems)
        allTools.addAll(infoToolItems)
        return allTools
    }

    /**
     * Both outcomes clear signOutLoading and call onComplete, with null on success and the error
     * otherwise. On failure the error is also posted to signOutError for observers.
     */
    fun signOut(onComplete: (Throwable?) -> Unit) {
        signOutLoading.postValue(true)
        viewModelScope.launch {
            userhubManager.logoutUser(
                { session ->
                    currentSession = session
                    // The list shows the signed-out rows again.
                    tools.postValue(buildAllTools())
                    signedIn.postValue(false)
                    signOutLoading.postValue(false)
                    onComplete(null)
                },
                { error ->
                    signOutError.postValue(error)
                    signOutLoading.postValue(false)
                    onComplete(error)
                }
            )
        }
    }

    private companion object {
        /**
         * Caps the custom rows at the eight MORE_ITEM entries that moreItemForIndex can return.
         */
        const val MAX_MORE_ITEMS = 8
    }
}
