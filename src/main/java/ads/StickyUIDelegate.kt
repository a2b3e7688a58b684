/*
 * Binds a screen's sticky banner to the view model's LiveData while the lifecycle owner is active.
 * The single banner field links the paths: show replaces it, refresh reloads it, and hide destroys
 * and clears it. Each load reports through the model callback chosen for its path.
 */
package ads

import ads.sticky.ScreenHelper
import ads.sticky.Visible as VisibleBanner
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.LifecycleOwner
import com.yandex.mobile.ads.banner.BannerListener
import com.yandex.mobile.ads.banner.BannerView
import mediation.BannersMediator
import responses.BannerError
import responses.BannerFailure
import responses.BannerResponse
import responses.BannerSuccess
import ru.yandex.games.features.ads.SimpleBanner
import ru.yandex.games.features.ads.StickyViewModel

/**
 * A screen's sticky banner on screen. For each visible state of [viewModel] the state's ad library
 * makes a banner for its block id and size; once it has loaded, [container] shows it at that size
 * (its height, in dp). A hidden state hides the container, the model's update event loads the banner
 * again, and each result goes back to the model.
 */
class StickyUIDelegate(
    lifecycleOwner: LifecycleOwner,
    private val viewModel: StickyViewModel,
    private val container: SimpleBanner,
) {
    private var banner: BannerView? = null

    init {
        viewModel.stickyBannerViewState.observe(lifecycleOwner) { state ->
            if (state is VisibleBanner) show(state) else hide()
        }
        viewModel.updateAdvertEvent.observe(lifecycleOwner) { refresh() }
    }

    private fun show(state: VisibleBanner) {
        // The old banner is destroyed first, so at most one BannerView is alive.
        banner?.destroy()
        container.isVisible = false
        val banner = when (state.library) {
            // One branch suffices because ScreenHelper has one constant; adding a constant breaks
            // compilation until it is handled here.
            ScreenHelper.YANDEX -> BannerView(container.context, state.blockId, state.size)
        }
        this.banner = banner
        banner.setListener(resultListener(banner, state.size, viewModel::onShowStickyBannerResult))
        banner.load()
    }

    private fun refresh() {
        val banner = banner ?: return
        // Reuses the banner's own size, so the reload sets the same container height.
        banner.setListener(resultListener(banner, banner.size, viewModel::onRefreshStickyBannerResult))
        banner.load()
    }

    /** Hides the container; a banner that was asked for is dropped and its hiding reported. */
    private fun hide() {
        container.isVisible = false
        // Only an existing banner is reported, so repeated hidden states report once.
        val banner = banner ?: return
        banner.destroy()
        this.banner = null
        viewModel.onHideStickyBannerResult()
    }

    private fun resultListener(banner: BannerView, size: Int, report: (BannerResponse) -> Unit) =
        object : BannerListener {
            override fun onLoaded() {
                container.setBannersMediator(object : BannersMediator {
                    override val bannerView = banner
                })
                // Converts dp to pixels and truncates: a size of 50 at density 2.75 gives 137.5,
                // so 137.
                container.updateLayoutParams { height = (size * container.resources.displayMetrics.density).toInt() }
                container.isVisible = true
                report(BannerSuccess)
            }

            // Visibility is left as it is: hidden after show, but still visible after a failed
            // refresh.
            override fun onFailedToLoad(code: Int, description: String) {
                report(BannerFailure(BannerError(code, description)))
            }
        }
}
