/*
 * A one-argument callback that picks a branch by kind. Each branch casts target and value to the
 * types it expects, and most branches forward them to a static helper on the target's class,
 * returning that helper's result. Two branches do their own work. Kind 5 queues a Runnable holding
 * a script string on a WebView. Kind 7 formats one Bundle entry as a key=value line that starts
 * with a newline. The casts are not checked against kind, so a mismatched target or value fails
 * with ClassCastException when invoke runs.
 */
package app.callbacks

import android.os.Bundle
import android.webkit.WebView
import androidx.activity.OnBackPressedCallback
import androidx.collection.LongSparseArray
import app.collections.CollectionUtils
import com.ironsource.sdk.controller.v_2
import com.ironsource.zf
import ads.sticky.ScreenParams
import kotlin.jvm.functions.Function1
import ru.yandex.games.catalog.CatalogFragment
import ru.yandex.games.features.ads.StickyViewModel
import ru.yandex.games.features.welcome_screen.WelcomeScreenFragment
import ru.yandex.games.libs.core.data.ExperimentsDao_Impl
import ru.yandex.games.libs.game_screen.GameFragment
import ru.yandex.games.ui.WebViewSwipeRefreshLayout

@Suppress("UNCHECKED_CAST")
class FragmentCallback(val target: Any, val kind: Int) : Function1<Any, Any> {

    override fun invoke(value: Any): Any {
        return when (kind) {
            0 -> WelcomeScreenFragment.handleBackPressed(target as WelcomeScreenFragment, value as OnBackPressedCallback)
            1 -> CatalogFragment.createWebViewOnStart(target as CatalogFragment, value as Unit)
            2 -> GameFragment.rewardedLoadingVisibility(target as GameFragment, value as Boolean)
            3 -> v_2.l(target as v_2, value as zf)
            4 -> StickyViewModel.selectBannerViewState(target as StickyViewModel, value as ScreenParams)
            5 -> {
                val script = value as String
                val webView = target as WebView
                // View.post queues the Runnable to run later on the view's UI thread rather than
                // inside invoke, so this branch returns Unit at once.
                webView.post(com.unity3d.services.ads.gmascar.managers.a_2(26, webView, script))
                Unit
            }

            6 -> ExperimentsDao_Impl.fetchFeatureParams(target as ExperimentsDao_Impl, value as LongSparseArray<*>)
            7 -> {
                // A nested Bundle is rendered through CollectionUtils.bundleToString, and any
                // other value through toString, so a missing key prints null. For example, key
                // "id" mapped to 5 gives a newline followed by id=5.
                val v = (target as Bundle).get(value as String)
                "\n${value}=${if (v is Bundle) CollectionUtils.bundleToString(v) else v.toString()}"
            }
            else -> WebViewSwipeRefreshLayout.setPopupShowing(target as WebViewSwipeRefreshLayout, value as Boolean)
        }
    }
}
