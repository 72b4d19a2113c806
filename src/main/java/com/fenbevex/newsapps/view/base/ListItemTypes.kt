package com.fenbevex.newsapps.view.base

/**
 * Marks the place of an ad row in a mixed list of rows.
 */
class AdType

/**
 * Marks a list that has nothing to show; drawn with [NoContentView].
 */
class NoContentType

/**
 * Marks the spacer row at the end of a list; drawn with [BottomListSpacer]. [id] tells apart
 * several spacer rows held by one list.
 */
data class BottomListSpacerType(val id: Int)
