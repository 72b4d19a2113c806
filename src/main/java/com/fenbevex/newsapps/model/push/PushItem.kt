package com.fenbevex.newsapps.model.push

/**
 * An entry of the push settings list. The settings screens act on the PushTagItem entries.
 */
abstract class PushItem
