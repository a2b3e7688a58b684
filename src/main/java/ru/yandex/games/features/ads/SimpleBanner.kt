package ru.yandex.games.features.ads

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.viewbinding.ViewBinding
import mediation.BannersMediator
import reporting.AdvertReporter

class SimpleBanner(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    // Never assigned, so reading the wrapper fails as an uninitialized property.
    private lateinit var binding: ViewBinding

    /**
     * Fails while the binding is unassigned, because the lateinit property is read.
     */
    private val findVisibleBannerWrapper: FrameLayout
        get() = binding.root as FrameLayout

    /**
     * Accepts the reporter but keeps no reference to it.
     */
    fun setAdvertReporter(advertReporter: AdvertReporter) {
    }

    /**
     * Accepts the mediator but keeps no reference to it.
     */
    fun setBannersMediator(bannersMediator: BannersMediator) {
    }

    /**
     * Adds nothing to the framework's detach handling.
     */
    public override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
    }

    public override fun onLayout(isChanged: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(isChanged, left, top, right, bottom)
    }
}
