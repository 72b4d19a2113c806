/*
 * Holds one read-only title. Unlike DynamicTextTool, its text cannot change after construction.
 */
package com.fenbevex.newsapps.model.tools

/**
 * A text row of the tools list with a fixed title (the information links); a tap is dispatched by
 * title.
 */
class TextTool(val title: String) {
    override fun toString(): String = "TextTool(title=$title)"
}
