/*
 * An empty semantics block that adds no properties to the node.
 */
package com.fenbevex.newsapps.view.video

import androidx.compose.ui.semantics.SemanticsPropertyReceiver

internal val ResumeButtonClearSemantics: SemanticsPropertyReceiver.() -> Unit = {}
