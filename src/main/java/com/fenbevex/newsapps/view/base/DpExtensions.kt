package com.fenbevex.newsapps.view.base

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit

/**
 * Receiver form of [dpToSp]. It lives in its own file because both forms have the same JVM
 * signature and would clash inside one file class.
 */
@Composable
fun Dp.dpToSp(): TextUnit = dpToSp(this)
