// Stand-in for the banner part of the maker's mobile ads SDK (com.yandex.mobile.ads), an ad service not
// rebuilt here. A banner view is made for an ad block id and a size (the banner's height in dp) and loads
// nothing by itself: load only counts the requests, and a test's own call (deliverLoaded, deliverFailure)
// hands the listener what the network would. A destroyed banner tells its listener nothing more. Every
// banner made is kept in `made`, newest last, for a test to find.
package com.yandex.mobile.ads.banner

import android.content.Context
import android.widget.FrameLayout

class BannerView(context: Context, val blockId: String, val size: Int) : FrameLayout(context) {
    private var listener: BannerListener? = null
    var loadRequests = 0
        private set
    var destroyed = false
        private set

    init {
        made.add(this)
    }

    fun setListener(listener: BannerListener) {
        this.listener = listener
    }

    fun load() {
        loadRequests++
    }

    fun destroy() {
        destroyed = true
        listener = null
    }

    fun deliverLoaded() {
        listener?.onLoaded()
    }

    fun deliverFailure(code: Int, description: String) {
        listener?.onFailedToLoad(code, description)
    }

    companion object {
        @JvmField
        val made = mutableListOf<BannerView>()
    }
}

/** What a banner's load comes to: loaded, or failed with the network's error code and description. */
interface BannerListener {
    fun onLoaded()

    fun onFailedToLoad(code: Int, description: String)
}
