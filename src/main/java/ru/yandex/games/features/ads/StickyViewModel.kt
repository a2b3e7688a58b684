/*
 * Keeps a separate banner view state for portrait and for landscape, and `stickyBannerViewState`
 * exposes the one matching the current orientation, switching whenever `orientationLiveData`
 * changes. Show and hide calls post a `VisibleBanner` or `HiddenBanner` into the state for the
 * given orientation. The result callbacks and `onScreenConfigSet` forward to a `StickyListener`,
 * which is built lazily from the factory and receives this view model, and `onCleared` releases
 * it. `refreshStickyBanner` publishes the current orientation on `updateAdvertEvent`.
 */
package ru.yandex.games.features.ads

import ads.sticky.BannerFactory
import ads.sticky.BannerPosition
import ads.sticky.FragmentScreenModel
import ads.sticky.DefaultAdsProvider.INSTANCE as HiddenBanner
import ads.sticky.RequestType
import ads.sticky.ScreenHelper
import ads.sticky.ScreenParams
import ads.sticky.ScreenParams.LANDSCAPE
import ads.sticky.ScreenParams.PORTRAIT
import ads.sticky.StickyListener
import ads.sticky.Visible as VisibleBanner
import ads.sticky.VisibleEvent
import banner.BannerRequest
import responses.BannerResponse
import android.util.Size
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.switchMap
import ru.yandex.games.libs.core.android.arch.SingleLiveEvent

class StickyViewModel(
    screenSpecifications: FragmentScreenModel,
    stickySourceDelegateFactory: BannerFactory,
    initialOrientation: ScreenParams
) : ViewModel() {
    /**
     * Built on first use from the screen model's config, block source and tag, with this view
     * model passed to the factory as well.
     */
    private val stickySourceDelegate: StickyListener by lazy {
        stickySourceDelegateFactory.create(screenSpecifications.config, screenSpecifications.blockSource, this, screenSpecifications.tag)
    }
    private val orientationLiveData = MutableLiveData(initialOrientation)
    /**
     * `requireNotNull` holds because `orientationLiveData` starts at `initialOrientation` and is
     * only ever set to a non-null orientation. For example, while the orientation is LANDSCAPE,
     * values posted to `portraitViewState` are kept but reach observers only after the orientation
     * returns to PORTRAIT.
     */
    val stickyBannerViewState: LiveData<VisibleEvent> =
        orientationLiveData.switchMap { orientation ->
            when (requireNotNull(orientation)) {
                PORTRAIT -> portraitViewState
                LANDSCAPE -> landscapeViewState
            }
        }
    private val _updateAdvertEvent = SingleLiveEvent<ScreenParams>()
    val updateAdvertEvent: LiveData<ScreenParams> = _updateAdvertEvent
    private val portraitViewState = MutableLiveData<VisibleEvent>(HiddenBanner)
    private val landscapeViewState = MutableLiveData<VisibleEvent>(HiddenBanner)

    /**
     * A null orientation hides both states.
     */
    fun hideStickyBanner(orientation: ScreenParams?) {
        when (orientation) {
            PORTRAIT -> portraitViewState.postValue(HiddenBanner)
            LANDSCAPE -> landscapeViewState.postValue(HiddenBanner)
            else -> {
                portraitViewState.postValue(HiddenBanner)
                landscapeViewState.postValue(HiddenBanner)
            }
        }
    }

    fun refreshStickyBanner() {
        // Sends the orientation last set, or the initial one if none has been set since.
        _updateAdvertEvent.postValue(orientationLiveData.value)
    }

    fun showStickyBanner(
        adBlockId: String,
        library: ScreenHelper,
        position: BannerPosition,
        orientation: ScreenParams,
        containerHeight: Int,
        revenueData: String
    ) {
        // Compares against the orientation from `onScreenConfigSet` or the initial one, not the
        // one being shown. If PORTRAIT is current and LANDSCAPE is requested, a RESET request goes
        // to the delegate, and then `landscapeViewState` becomes visible while observers still
        // follow portrait.
        if (orientation != orientationLiveData.value) {
            stickySourceDelegate.show(BannerRequest(RequestType.RESET))
        }
        when (orientation) {
            PORTRAIT -> {
                portraitViewState.postValue(
                    VisibleBanner(adBlockId, library, orientation, position, containerHeight, revenueData)
                )
            }
            LANDSCAPE -> {
                landscapeViewState.postValue(
                    VisibleBanner(adBlockId, library, orientation, position, containerHeight, revenueData)
                )
            }
        }
    }

    /**
     * Returns null only when both the argument and the current orientation are null. Because
     * states are updated with `postValue`, a call made right after show or hide can still read the
     * old value.
     */
    fun stickyBannerIsShowing(orientation: ScreenParams?): Boolean? {
        return (orientation ?: orientationLiveData.value)?.let { currentOrientation ->
            when (currentOrientation) {
                PORTRAIT -> portraitViewState.value is VisibleBanner
                LANDSCAPE -> landscapeViewState.value is VisibleBanner
            }
        }
    }

    public override fun onCleared() {
        stickySourceDelegate.release()
    }

    fun onRefreshStickyBannerResult(response: BannerResponse) {
        stickySourceDelegate.refresh(response)
    }

    /**
     * `setValue` must run on the main thread. The equality check skips a redundant switch, but
     * `configure` is forwarded on every call.
     */
    fun onScreenConfigSet(orientation: ScreenParams, size: Size, revenueData: String = "") {
        if (orientationLiveData.value != orientation) orientationLiveData.value = orientation
        stickySourceDelegate.configure(orientation, size, revenueData)
    }

    fun onShowStickyBannerResult(response: BannerResponse) {
        stickySourceDelegate.show(response)
    }

    fun onHideStickyBannerResult() {
        stickySourceDelegate.hide()
    }
}
