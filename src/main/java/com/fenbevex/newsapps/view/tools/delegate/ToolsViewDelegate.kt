/*
 * Defines the callbacks the tools list makes: button and text taps, a stored segmented choice, and
 * an accessibility announcement. The list sends the announcement right after each choice callback.
 */
package com.fenbevex.newsapps.view.tools.delegate

import com.fenbevex.newsapps.model.tools.ButtonTool
import com.fenbevex.newsapps.model.tools.TextTool
import com.fenbevex.newsapps.model.tools.ToolItem

/**
 * Receives the actions of the tools list.
 */
interface ToolsViewDelegate {
    /**
     * For sign-out, the list calls this only after the user confirms in its dialog.
     */
    fun onClickButtonTool(buttonTool: ButtonTool)

    fun onClickTextTool(textTool: TextTool)

    /**
     * The user picked [choice] on the segmented row of [toolItem]; the choice is already stored
     * under the row's preference key.
     */
    fun onSegmentedToolChoice(toolItem: ToolItem, choice: String)

    /**
     * Asks for [text] to be announced to accessibility services.
     */
    fun onSendAccessibilityEvent(text: String)
}
