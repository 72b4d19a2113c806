// Stand-in for Touchlab's Kermit logger (co.touchlab:kermit-jvm 1.2.2, which the registry does not
// serve), with only what Store5 5.0.0 calls: it writes through android.util.Log.
package co.touchlab.kermit

import android.util.Log

open class LogWriter

class CommonWriter : LogWriter()

class Logger {
    companion object {
        private var tag = "Store"

        fun setLogWriters(writers: List<LogWriter>) {}

        fun setTag(tag: String) {
            this.tag = tag
        }

        fun d(message: String) {
            Log.d(tag, message)
        }

        fun e(message: String) {
            Log.e(tag, message)
        }
    }
}
