/*
 * Defers one of about thirty calls into a Runnable that holds three untyped slots, with kind
 * choosing the branch run takes. Most branches cast first, second and third and pass them straight
 * to a static helper on an ad, media, Room or WorkManager class. A few branches do their work
 * here: rebuilding a playback period queue, routing an HTTP result or error to its callback, or
 * launching a login coroutine. Which slot holds what depends on kind, so each constructor call and
 * its branch in run must agree.
 */
package app.task

import analytics.PeriodQueueState

import app.di.CoroutineLauncher

import authflow.SocialCallback

import collect.ListBuilder
import collect.ReadOnlyList

import core.PlaybackImpl
import core.PlayerCore
import core.QueueUpdater
import core.Wrapper

import functions.Action
import functions.Callback

import app.session.LogoutHandler

import http.DelegatingCall
import http.HttpCallback
import http.HttpResult

import media.LoadInfo
import media.PeriodId

import queries.BoundArgs

import social.SocialLoginCoroutine

import tracking.CampaignListener

import ui.RootViewHelper

import work.WorkId
import work.WorkRunner
import work.WorkState

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.util.Pair
import android.view.View
import android.view.ViewGroup

import androidx.media3.common.Format
import androidx.media3.common.util.Util
import androidx.media3.exoplayer.DecoderReuseEvaluation
import androidx.media3.exoplayer.audio.AudioRendererEventListener
import androidx.media3.exoplayer.drm.DrmSessionEventListener
import androidx.media3.exoplayer.source.MediaLoadData
import androidx.media3.exoplayer.source.MediaSourceEventListener
import androidx.media3.exoplayer.video.VideoRendererEventListener
import androidx.room.QueryInterceptorDatabase
import androidx.work.WorkRequest
import androidx.work.impl.Processor
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.WorkerUpdater
import androidx.work.impl.WorkerWrapper
import androidx.work.impl.utils.futures.SettableFuture

import com.applovin.sdk.AppLovinPostbackListener
import com.inmobi.ads.InMobiAdRequestStatus
import com.inmobi.commons.core.configs.AdConfig
import com.inmobi.media.Ac
import com.inmobi.media.C9
import com.inmobi.media.D7_2
import com.inmobi.media.Kb
import com.inmobi.media.N1_2
import com.inmobi.media.Nb
import com.inmobi.media.S5_2
import com.inmobi.media.S9
import com.inmobi.media.T1
import com.inmobi.media.eb
import com.inmobi.media.i5_2
import com.inmobi.media.jb
import com.inmobi.media.w0_2
import com.inmobi.media.x7_2
import com.inmobi.unifiedId.InMobiUnifiedIdInterface
import com.ironsource.ck
import com.my.tracker.campaign.CampaignService
import com.unity3d.mediation.LevelPlayAdError
import com.unity3d.mediation.LevelPlayAdInfo
import com.xsolla.android.login.social.SocialNetwork

import java.io.IOException

import org.json.JSONObject

/**
 * Runnable that performs one of several deferred calls, selected by [kind],
 * with the stored [first], [second] and [third] values as arguments.
 */
class SwitchTask : Runnable {
    /**
     * Selects the branch in run. Values 0 to 28 have their own branches, and any other value,
     * negatives included, calls ck.r.
     */
    @JvmField val kind: Int
    @JvmField val third: Any?
    @JvmField val first: Any?
    @JvmField val second: Any?

    constructor(activity: com.applovin.impl.adview.a_2?, str: String?, str2: String?) {
        // Kind 27 keeps the adview object in third and its two strings in first and second. Run
        // passes them back in adview, first, second order.
        kind = 27
        third = activity
        first = str
        second = str2
    }

    override fun run() {
        when (kind) {
            // The casts to non-null String and LogoutHandler throw a NullPointerException if any
            // slot is null.
            0 -> CoroutineLauncher.launchTask(
                LoginCoroutine(first as String, second as String, third as LogoutHandler)
            )
            1 -> {
                val updater = first as QueueUpdater
                @Suppress("UNCHECKED_CAST")
                val list = (second as ListBuilder<PeriodId>).build()
                val collector = updater.collector
                // Throws if the collector currently has no player.
                val player = collector.player!!
                val queueState = collector.queueState
                queueState.queue = ReadOnlyList.copyOf(list)
                // With an empty list the queue becomes empty, but playingPeriod and readingPeriod
                // keep their old values. For a list [p0, p1], playingPeriod becomes p0 and
                // readingPeriod becomes the PeriodId in third.
                if (!list.isEmpty()) {
                    queueState.playingPeriod = list[0]
                    queueState.readingPeriod = third as PeriodId
                }
                // currentPeriod is computed only when it is unset, so an existing value survives a
                // queue update.
                if (queueState.currentPeriod == null) {
                    queueState.currentPeriod = PeriodQueueState.findCurrentPeriod(
                        player,
                        queueState.queue,
                        queueState.playingPeriod,
                        queueState.period
                    )
                }
                // Timelines are refreshed last, after the queue and periods are in place. The
                // player is cast to PlaybackImpl, and the cast fails for any other player type.
                queueState.updateTimelines((player as PlaybackImpl).getTimeline())
            }
            2 -> {
                val analytics = ((first as Wrapper).owner as PlayerCore).analytics
                // second packs the Int and PeriodId arguments as a Pair. Each half is cast
                // separately and may be null.
                val pair = second as Pair<*, *>
                analytics.onLoadInfo(pair.first as Int?, pair.second as PeriodId?, third as LoadInfo?)
            }
            3 -> CoroutineLauncher.launchTask(
                SocialLoginCoroutine(first as SocialNetwork, second as SocialCallback, third as Activity?)
            )
            4 -> Ac.a(first as AdConfig.WebAssetCacheConfig?, second as Ac?, third as Context?)
            5 -> C9.a(first as C9?, second as S5_2?, third as JSONObject?)
            6 -> Kb.a(first as w0_2?, second as Kb?, third as InMobiAdRequestStatus?)
            7 -> Nb.b(first as InMobiUnifiedIdInterface?, second as JSONObject?, third as Error?)
            8 -> T1.a(first as N1_2?, second as T1?, third as Handler?)
            9 -> @Suppress("UNCHECKED_CAST") eb.c(first as String?, second as Map<String, Any>?, third as jb?)
            10 -> i5_2.a(first as i5_2?, second as S9?, third as Context?)
            11 -> w0_2.a(first as w0_2?, second as Action?, third as Callback?)
            12 -> x7_2.a(first as x7_2?, second as D7_2?, third as ViewGroup?)
            13 -> {
                val call = (first as Wrapper).owner as DelegatingCall
                // A canceled delegate turns the outcome into IOException("Canceled"), and third is
                // then ignored. Otherwise third is passed through as the result, possibly null.
                val canceled = call.delegate.isCanceled()
                val callback = second as HttpCallback
                if (canceled) {
                    callback.onError(call, IOException("Canceled"))
                } else {
                    callback.onResult(call, third as HttpResult?)
                }
            }
            14 -> {
                val call = (first as Wrapper).owner as DelegatingCall
                (second as HttpCallback).onError(call, third as Throwable?)
            }
            15 -> {
                // The helper receives the root of the view's hierarchy, not the view held in
                // third.
                val rootView = (third as View).rootView
                (first as RootViewHelper).attach(second as Activity?, rootView)
            }
            // Kinds 16, 23 and 24 keep the object in second and a String in first, as stored by
            // the (second, first, third, kind) constructor.
            16 -> CampaignService.a(second as CampaignService?, first as String?, third as CampaignListener?)
            17 -> Util.c(first as WorkId?, second as WorkRunner?, third as WorkState?)
            // third is passed on without a cast.
            18 -> Util.a(first as WorkRunner?, second as Runnable?, third)
            19 -> AudioRendererEventListener.EventDispatcher.h(
                first as AudioRendererEventListener.EventDispatcher?,
                second as Format?,
                third as DecoderReuseEvaluation?
            )
            20 -> DrmSessionEventListener.EventDispatcher.e(
                first as DrmSessionEventListener.EventDispatcher?,
                second as DrmSessionEventListener?,
                third as Exception?
            )
            21 -> MediaSourceEventListener.EventDispatcher.e(
                first as MediaSourceEventListener.EventDispatcher?,
                second as MediaSourceEventListener?,
                third as MediaLoadData?
            )
            22 -> VideoRendererEventListener.EventDispatcher.h(
                first as VideoRendererEventListener.EventDispatcher?,
                second as Format?,
                third as DecoderReuseEvaluation?
            )
            23 -> QueryInterceptorDatabase.i(
                second as QueryInterceptorDatabase?,
                first as String?,
                third as Array<Any?>?
            )
            24 -> QueryInterceptorDatabase.e(
                second as QueryInterceptorDatabase?,
                first as String?,
                third as BoundArgs?
            )
            25 -> Processor.c(first as Processor?, second as WorkId?, third as WorkerWrapper?)
            26 -> @Suppress("UNCHECKED_CAST") WorkerUpdater.b(
                first as SettableFuture<Void?>?,
                second as WorkManagerImpl?,
                third as WorkRequest?
            )
            27 -> com.applovin.impl.adview.a_2.n(
                third as com.applovin.impl.adview.a_2?,
                first as String?,
                second as String?
            )
            28 -> com.applovin.impl.sdk.network.b_2.f(
                first as com.applovin.impl.sdk.network.b_2?,
                second as com.applovin.impl.sdk.network.d?,
                third as AppLovinPostbackListener?
            )
            else -> ck.r(first as ck?, second as LevelPlayAdError?, third as LevelPlayAdInfo?)
        }
    }

    /**
     * Generic form used by most kinds; each argument lands in the slot of the same name.
     */
    constructor(first: Any?, second: Any?, third: Any?, kind: Int) {
        this.kind = kind
        this.first = first
        this.second = second
        this.third = third
    }

    /**
     * When the second argument is statically a String?, Kotlin overload resolution picks this more
     * specific constructor. It stores its first argument in second and the string in first, so
     * SwitchTask(obj, "s", x, k) yields second = obj and first = "s".
     */
    constructor(second: Any?, first: String?, third: Any?, kind: Int) {
        this.kind = kind
        this.second = second
        this.first = first
        this.third = third
    }
}
