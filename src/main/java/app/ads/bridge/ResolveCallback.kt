/*
 * Routes an ad result to the page's reply functions for one bridge operation.
 */
package app.ads.bridge

/** [kind] selects the JS resolve/reject pair that receives the result. */
internal class ResolveCallback(val bridge: JavascriptAdBridge, val kind: Int) : (AdvertResult) -> Unit {
    /**
     * 0 is show rewarded, 1 preload rewarded, 2 preload fullscreen; 3 and any other value mean
     * show fullscreen.
     */
    override fun invoke(res: AdvertResult) {
        when (kind) {
            0 -> bridge.resolveCall(res, "showRewardedVideoResolve", "showRewardedVideoReject")
            1 -> bridge.resolveCall(res, "preloadRewardedVideoResolve", "preloadRewardedVideoReject")
            2 -> bridge.resolveCall(res, "preloadFullscreenAdvResolve", "preloadFullscreenAdvReject")
            else -> bridge.resolveCall(res, "showFullscreenAdvResolve", "showFullscreenAdvReject")
        }
    }
}
