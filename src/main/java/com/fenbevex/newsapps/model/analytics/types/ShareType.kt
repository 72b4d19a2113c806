/*
 * Action text of share events: a whole article or a card.
 */
package com.fenbevex.newsapps.model.analytics.types

enum class ShareType(val action: String) {
    ARTICLE("Article"),
    CARD("Card")
}
