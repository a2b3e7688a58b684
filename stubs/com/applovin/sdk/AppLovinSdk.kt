// Stand-in for the AppLovin SDK's entry point (com.applovin.sdk), an ad service not rebuilt here: one SDK
// object per app whose initialization completes at once (it contacts no server) and tells its listener.
package com.applovin.sdk

import android.content.Context

class AppLovinSdkConfiguration

class AppLovinSdk private constructor() {
    fun interface SdkInitializationListener {
        fun onSdkInitialized(configuration: AppLovinSdkConfiguration)
    }

    /**
     * The listener runs before initializeSdk returns, on the caller's thread.
     */
    fun initializeSdk(listener: SdkInitializationListener) {
        listener.onSdkInitialized(AppLovinSdkConfiguration())
    }

    companion object {
        private val instance = AppLovinSdk()

        @JvmStatic
        fun getInstance(context: Context) = instance
    }
}
