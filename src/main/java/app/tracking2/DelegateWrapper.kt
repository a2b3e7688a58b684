/*
 * Wraps one target object whose meaning is picked by the integer kind, and answers several
 * callback and lookup interfaces by casting target to what that kind needs. Constructors choose
 * the target and kind, and each method then reads or updates that target. Ad callbacks put a
 * loaded ad into its task's cache, while the tag methods keep TrackedState objects in a map keyed
 * by tag key. A companion helper sets a view's elevation from an Elevation model.
 */
package app.tracking2

import android.content.Context
import android.net.ConnectivityManager
import android.view.View
import androidx.collection.ArrayMap
import app.ads.AdConfig
import app.ads.AdLoadListener
import app.ads.loaded.LoadedAd
import app.ads.loading.AdCache
import app.ads.loading.AdLoadTask
import app.ads.rewarded.LoadedRewardedAd
import app.ads.rewarded.RewardedAdHandler
import app.ads.rewardedinterstitial.LoadedRewardedInterstitialAd
import app.ads.rewardedinterstitial.RewardedInterstitialAdHandler
import app.events.EventsCollectorFactory
import app.factory.LazyFactory
import app.handler.Handler
import app.lookup.ValueLookup
import app.model.Elevation
import app.model.TagConfig
import ads.loader.AdNetwork
import app.provider.ContextProvider
import app.results.ResultItem
import app.results.ResultStore
import app.scheduling.Scheduler
import app.session.Session
import app.state.TrackedState
import app.tags.TrackingTag
import app.utils.LazyValueProvider
import app.values.Store
import app.values.ValueEntry
import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.rewarded.RewardItem
import com.yandex.div.core.view2.divs.widgets.g_2
import com.yandex.div.core.view2.y_2
import com.yandex.mobile.ads.impl.D2_2
import com.yandex.pulse.metrics.MetricsState
import org.chromium.net.c
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.nio.channels.FileChannel
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.SynchronousQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

/**
 * A method called on a wrapper whose target does not match that method's cast throws
 * ClassCastException.
 */
class DelegateWrapper(
    @JvmField var target: Any?,
    @JvmField val kind: Int
) : ValueLookup, AdLoadListener, OnUserEarnedRewardListener, c, ResultStore {
    /**
     * Kind 16 starts with an empty CopyOnWriteArrayList and 17 with an empty LinkedHashMap, while
     * any other kind keeps target null.
     */
    constructor(kind: Int) : this(null, kind) {
        when (kind) {
            16 -> this.target = CopyOnWriteArrayList<Any>()
            17 -> this.target = LinkedHashMap<Any, Any>()
        }
    }

    constructor(callback: y_2, executor: Handler) : this(callback, 1)

    constructor(scope: Session, exception: Store, appEnv: Scheduler, environment: LazyValueProvider) : this(exception, 7) {
        ConcurrentHashMap<Any, Any>()
        ArrayMap<Any, Any>()
        LinkedHashMap<Any, Any>()
        LinkedHashMap<Any, Any>()
        LazyFactory.create(EventsCollectorFactory(this, 22))
    }

    constructor(context: Context) : this(
        context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager,
        14
    )

    /**
     * The pool keeps no core threads, allows unbounded growth and drops threads idle for 60
     * seconds; the SynchronousQueue hands each task directly to a thread.
     */
    constructor(config: D2_2) : this(
        ThreadPoolExecutor(0, Int.MAX_VALUE, 60L, TimeUnit.SECONDS, SynchronousQueue(), config),
        0
    )

    /**
     * Null results are stored as ResultItem.empty(), so getResults later returns null for both
     * null and empty input.
     */
    override fun onResults(results: Array<ResultItem>?) {
        val manager = target as MetricsState
        val stats = manager.d
        stats.c = results ?: ResultItem.empty()
        manager.a()
    }

    /**
     * Opens a new stream on each call, throwing FileNotFoundException if the target file cannot be
     * opened.
     */
    @Throws(FileNotFoundException::class)
    override fun c(): FileChannel = FileInputStream(target as File).channel

    // An empty result array is reported as null.
    override fun getResults(): Array<ResultItem>? {
        val r = (target as MetricsState).d.c
        return if (r.isEmpty()) null else r
    }

    /**
     * Under the map's own lock, returns the state for tag.key or inserts a new one, then replaces
     * its items with those from state (or an empty list when state or its items are null) and
     * calls refresh.
     */
    fun obtainState(tag: TrackingTag, state: TagConfig?): TrackedState {
        return (target as LinkedHashMap<String, TrackedState>).run {
            synchronized(this) {
                getOrPut(tag.key) { TrackedState() }.apply {
                    items = state?.items ?: emptyList()
                    refresh()
                }
            }
        }
    }

    /**
     * Uses the same lock as obtainState but never inserts, so an unknown tag key gives null.
     */
    fun findState(tag: TrackingTag, cachedState: TagConfig?): TrackedState? {
        return (target as LinkedHashMap<String, TrackedState>).run {
            synchronized(this) {
                get(tag.key)?.apply {
                    items = cachedState?.items ?: emptyList()
                    refresh()
                }
            }
        }
    }

    /**
     * Kind 1 reads the b map of its y_2 target, and every other kind reads an ArrayMap target.
     */
    override fun get(key: String): ValueEntry? {
        return when (kind) {
            1 -> (target as y_2).b[key] as ValueEntry?
            else -> (target as ArrayMap<String, ValueEntry>)[key]
        }
    }

    /**
     * Kind 3 expects a rewarded ad and 5 a plain LoadedAd, with any other kind expecting a
     * rewarded interstitial ad, stored under the config key.
     */
    override fun onAdLoaded() {
        when (kind) {
            3 -> {
                val task = target as AdLoadTask
                (task.cache as AdCache).ads.put((task.config as AdConfig).key, task.ad as LoadedRewardedAd)
            }
            5 -> {
                val task = target as AdLoadTask
                (task.cache as AdCache).ads.put((task.config as AdConfig).key, task.ad as LoadedAd)
            }
            else -> {
                val task = target as AdLoadTask
                (task.cache as AdCache).ads.put((task.config as AdConfig).key, task.ad as LoadedRewardedInterstitialAd)
            }
        }
    }

    /**
     * Kind 4 notifies the rewarded handler's callback, and any other kind the rewarded
     * interstitial one.
     */
    override fun onUserEarnedReward(item: RewardItem) {
        when (kind) {
            4 -> (target as RewardedAdHandler).callback.onUserEarnedReward()
            else -> (target as RewardedInterstitialAdHandler).callback.onUserEarnedReward()
        }
    }

    companion object {
        @JvmStatic
        fun updateElevation(widget: Elevation?, view: View, path: AdNetwork?) {
            if (view is g_2) {
                view.setBorder(widget, view, path)
                return
            }

            val target = widget != null && !ContextProvider.isUnset(widget) &&
                (widget.expression.evaluate(path) as Boolean) && widget.fallback == null

            view.elevation = if (target) {
                view.resources.getDimension(2131165412)
            } else {
                0.0f
            }
        }
    }
}
