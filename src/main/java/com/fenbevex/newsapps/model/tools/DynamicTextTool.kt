/*
 * Wraps a single mutable title; toString prints only that title.
 */
package com.fenbevex.newsapps.model.tools

/**
 * A text row whose text is set at run time, such as the signed-in user's email.
 */
class DynamicTextTool(var title: String) {
    override fun toString(): String = "DynamicTextTool(title=$title)"
}
