/*
 * Mutable restore point whose defaults mean a fresh start: segment 0, the first item at zero
 * offset, not yet restored.
 */
package com.fenbevex.newsapps.fragment.weather

/**
 * Where the weather tab was left: the segment shown and the scroll position of its list. It is
 * saved with the activity's state and applied once by the segment at [tabIndex] when it is shown
 * again; [doneRestoring] marks that it has been applied, after which the lists write their current
 * position back.
 */
class WeatherTabRestore {
    var tabIndex: Int = 0
    var scrollItemIndex: Int = 0
    var scrollItemOffset: Int = 0
    var doneRestoring: Boolean = false
}
