package ru.yandex.games.features.ads

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import mediation.BannersMediator
import reporting.ReportingHub as AdvertReporter
import ru.yandex.games.features.ads.databinding.SimpleBannerBinding

class SimpleBanner(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    // The banner and loading containers, inflated into this view (a merge layout).
    private val binding = SimpleBannerBinding.inflate(LayoutInflater.from(context), this)
    private var advertReporter: AdvertReporter? = null
    private var bannersMediator: BannersMediator? = null

    /**
     * The merge layout's root, which is this view.
     */
    private val findVisibleBannerWrapper: FrameLayout
        get() = binding.root as FrameLayout

    fun setAdvertReporter(advertReporter: AdvertReporter) {
        this.advertReporter = advertReporter
    }

    /**
     * Shows the mediator's banner view in the banner container, in place of any earlier one.
     */
    fun setBannersMediator(bannersMediator: BannersMediator) {
        this.bannersMediator = bannersMediator
        binding.bannerContainer.removeAllViews()
        binding.bannerContainer.addView(bannersMediator.bannerView)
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
