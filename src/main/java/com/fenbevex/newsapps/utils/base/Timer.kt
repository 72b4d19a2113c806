/*
 * A one-shot delay: the wait suspends rather than blocks the thread, and block then runs in the
 * same coroutine context.
 */
package com.fenbevex.newsapps.utils.base

import java.util.concurrent.TimeUnit
import kotlinx.coroutines.delay

/**
 * Suspends for [duration] in [unit], then runs [block] once in the caller's coroutine. Cancelling
 * that coroutine during the wait skips the block.
 */
suspend fun timer(duration: Long, unit: TimeUnit, block: suspend () -> Unit) {
    delay(unit.toMillis(duration))
    block()
}
