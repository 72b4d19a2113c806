/*
 * Models a choice row. Title, options and preference key are fixed, while value is mutable, so the
 * current choice can change after construction.
 */
package com.fenbevex.newsapps.model.tools

/**
 * A row offering one choice out of toolStrings, with value the one chosen. A settings row names
 * the shared preference its choice is kept under.
 */
class SegmentedTool(
    val title: String,
    val toolStrings: List<String>,
    var value: String,
    val preferenceKey: String? = null
) {
    override fun toString(): String = "SegmentedTool(title=$title, toolStrings=$toolStrings, value=$value)"
}
