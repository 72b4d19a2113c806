/*
 * Shows a horizontal row of tappable video shelf chips from the view model's shelves and asks the
 * view model to load videos for the tapped shelf. VideoShelvesView observes the shelves, drops
 * empty ones, and gives each visible shelf to ShelfView with its selection and edge flags;
 * ShelfView draws the chip and reports taps back. The selected index lives in a caller-owned
 * MutableIntState and counts positions in the filtered list, while loadShelfVideos takes positions
 * in the unfiltered list, so the index is translated on each tap and on restore.
 */
package com.fenbevex.newsapps.view.video

import android.util.Log
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.fenbevex.newsapps.R
import com.fenbevex.newsapps.model.video.VideoShelf
import com.fenbevex.newsapps.view.base.NewsText
import com.fenbevex.newsapps.view.base.isTablet
import com.fenbevex.newsapps.viewmodel.video.WatchViewModel

@Composable
fun VideoShelvesView(
    viewModel: WatchViewModel,
    listState: LazyListState,
    selectedShelfState: MutableIntState
) {
    // Starting from an empty list means nothing is drawn until the LiveData emits.
    val shelvesState = viewModel.shelves.observeAsState(initial = listOf())

    if (shelvesState.value.isNotEmpty()) {
        // The selected index refers to this filtered list: with shelves [A, empty B, C], tapping C
        // stores 1, but allShelves.indexOf(C) gives 2 for loading.
        val nonEmptyShelves = shelvesState.value.filter { !it.isEmpty() }
        val allShelves = shelvesState.value

        LazyRow(
            modifier = Modifier.fillMaxWidth().padding(vertical = 10.dp),
            state = listState
        ) {
            itemsIndexed(nonEmptyShelves) { index, shelf ->
                ShelfView(
                    shelf,
                    selectedShelfState.intValue == index,
                    isFirstItem = shelf == nonEmptyShelves.first(),
                    isLastItem = shelf == nonEmptyShelves.last()
                ) {
                    selectedShelfState.intValue = index
                    // Videos are loaded by the shelf's position in the unfiltered list
                    viewModel.loadShelfVideos(false, true, allShelves.indexOf(it))
                }
            }
        }

        // Keyed on Unit, this runs once when the row first enters composition, not on later shelf
        // updates, and reloads a restored selection; index 0 triggers no load here. If the stored
        // index is past the filtered list, the raw index is passed unchanged.
        LaunchedEffect(Unit) {
            if (selectedShelfState.intValue > 0) {
                Log.d("Watch Tab Restore", "load shelf videos pos ${selectedShelfState.intValue}")
                val restoredPos = nonEmptyShelves.getOrNull(selectedShelfState.intValue)
                    ?.let { allShelves.indexOf(it) } ?: selectedShelfState.intValue
                viewModel.loadShelfVideos(false, true, restoredPos)
            }
        }
    }
}


@Composable
fun ShelfView(
    shelf: VideoShelf,
    selected: Boolean,
    isFirstItem: Boolean = false,
    isLastItem: Boolean = false,
    onClick: ((VideoShelf) -> Unit)
) {

    // Selection swaps the background and text colours.
    val style = if (selected) ShelfStyle(
        backgroundColor = colorResource(R.color.color_on_shelf),
        foregroundColor = colorResource(R.color.color_primary),
    ) else ShelfStyle(
        backgroundColor = colorResource(R.color.color_primary),
        foregroundColor = colorResource(R.color.color_on_shelf),
    )

    // A null title becomes an empty string in the format argument.
    val shelfCd = if (selected) {
        stringResource(R.string.cd_shelf_type_selected_format, shelf.title ?: "")
    } else {
        stringResource(R.string.cd_shelf_type_format, shelf.title ?: "")
    }

    // Outer edges get 20dp on tablets and 15dp otherwise; gaps between chips are 10dp on each
    // side.
    val startPadding =
        if (isFirstItem && isTablet()) 20.dp else if (isFirstItem) 15.dp else 10.dp
    val endPadding =
        if (isLastItem && isTablet()) 20.dp else if (isLastItem) 15.dp else 10.dp

    // Clearing the merged semantics makes screen readers announce only shelfCd for the whole chip,
    // not the inner text.
    Box(
        modifier = Modifier
            .padding(start = startPadding, top = 5.dp, end = endPadding, bottom = 5.dp)
            .semantics(mergeDescendants = true) {}
            .clearAndSetSemantics {
                contentDescription = shelfCd
            }
    ) {
        // Clipping before clickable keeps the touch ripple inside the rounded shape, and padding
        // after clickable makes the padded area tappable too.
        Box(
            modifier = Modifier
                .background(
                    style.backgroundColor,
                    shape = RoundedCornerShape(20.dp)
                )
                .border(
                    width = 2.dp,
                    color = colorResource(R.color.color_on_shelf),
                    shape = RoundedCornerShape(20.dp)
                )
                .clip(RoundedCornerShape(20.dp))
                .clickable { onClick(shelf) }
                .align(Alignment.Center)
                .padding(horizontal = 20.dp, vertical = 10.dp)
        ) {
            NewsText(
                text = shelf.title ?: "",
                color = style.foregroundColor,
                fontSize = 12.sp,
                fontWeight = FontWeight.ExtraBold
            )
        }
    }
}
