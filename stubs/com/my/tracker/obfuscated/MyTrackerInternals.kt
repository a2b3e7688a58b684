// Stand-in for an internal (obfuscated) class of the myTracker attribution SDK (not rebuilt here): the two
// deferred calls of app/tracking/TrackerTask (kinds 1 and 2); they do nothing.
@file:Suppress("ClassName", "UNUSED_PARAMETER")

package com.my.tracker.obfuscated

class p_2 {
    companion object {
        @JvmStatic fun g(tracker: p_2?, id: String?, value: String?, timeoutSec: Long) {}
        @JvmStatic fun A(tracker: p_2?, params: Map<*, *>?, key: String?, delay: Long) {}
    }
}
