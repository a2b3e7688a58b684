// Stand-in for the InMobi ad SDK's entry point (not on Maven Central; an ad service, not rebuilt here): the
// deferred initialisation that app/tracking/TrackerTask (kind 0) calls, which does nothing, and its listener type.
@file:Suppress("UNUSED_PARAMETER")

package com.inmobi.sdk

import android.content.Context

object InMobiSdk {
    @JvmStatic
    fun a(context: Context?, accountId: String?, listener: SdkInitializationListener?, delay: Long) {
    }
}

interface SdkInitializationListener
