/*
 * A single class implements many callback and factory interfaces, so one instance can be
 * registered wherever any of them is expected. Each callback casts the stored receiver c to the
 * type it needs and forwards to it. Callbacks with more than one meaning pick a branch from the
 * type code b. Neither field changes after construction. The larger bodies are the gzip JSON
 * upload in b(), the database maintenance in execute(), and the progress and interaction
 * arithmetic in c() and d().
 */
package com.my.target

import android.app.usage.UsageStatsManager
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.os.Bundle
import android.util.Log
import android.view.View

import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesResponseListener
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsResponseListener
import com.google.android.gms.appset.AppSetIdInfo
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.Task
import com.my.target.common.MyTargetActivity
import com.vungle.ads.internal.Q_2
import com.yandex.pulse.mvi.tracker.TimeToInteractiveTracker

import io.appmetrica.analytics.AppMetrica
import io.appmetrica.analytics.MviConfig
import io.appmetrica.analytics.coreapi.internal.backport.FunctionWithThrowable
import io.appmetrica.analytics.coreapi.internal.servicecomponents.ActivationBarrierCallback
import io.appmetrica.analytics.impl.B2_2
import io.appmetrica.analytics.impl.Je
import io.appmetrica.analytics.impl.kk
import io.appmetrica.analytics.rtmwrapper.internal.RtmServiceReporter

import app.InstallationIdProvider
import billing.purchase.BillingManager
import callbacks.RequestFunction
import components.InstanceFactory
import components.QualifiedKey
import container.VideoSurfaceHolder
import dataencoding.DataEncoder
import download.DownloadRequest
import encoding.EncodingException
import rateus.FeedbackPopupAction
import rateus.ReviewFlowCallback
import guards.GuardedWork
import json.JsonEncoderConfig
import json.JsonEncoderContext
import logging.Logging
import longtasks.LongTask
import media.CodecController
import media.codec.MediaCodecHelper
import metrics.MetricsSnapshot
import metricsbuilder.MetricsBuilder
import model.LogResponse
import persistence.DroppedEventsReader
import persistence.ExpiredEventsCounter
import persistence.LocalEventStore
import app.analytics.AppMetricaReporter
import response.TransportResponse
import transport.SendRequest
import transport.TransportBackend
import upload.UploadScheduler
import useragent.UserAgentSource

import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.IOException
import java.io.InputStreamReader
import java.io.OutputStreamWriter
import java.net.ConnectException
import java.net.HttpURLConnection
import java.net.URL
import java.net.UnknownHostException
import java.util.concurrent.Executor
import java.util.zip.GZIPInputStream
import java.util.zip.GZIPOutputStream
import kotlin.math.max

// One callback object for many sources: [b] selects the behaviour, [c] holds the receiver it acts on.
class K_2 : gb.d, z5_2.b_2.a_2, OnCompleteListener<Any?>, SkuDetailsResponseListener,
    com.my.tracker.obfuscated.p_2.c, Q_2, OnSuccessListener<Any?>, com.yandex.div.core.view2.divs.widgets.s_2,
    OnFailureListener, RtmServiceReporter, RequestFunction, FunctionWithThrowable<UsageStatsManager, Any?>,
    ActivationBarrierCallback, PurchasesResponseListener, InstanceFactory<Any?>,
    com.yandex.div.internal.widget.tabs.w_2, GuardedWork {

    /**
     * Type code. The only values tested are 0 in a(), 5 in onImpression, 7 and 10 in onSuccess,
     * and 27 and 28 in execute. Any other value falls through to that method's last branch, so it
     * must match the receiver stored in c.
     */
    @JvmField
    val b: Int

    /**
     * The receiver is cast on every call. If it does not match b, the result is a
     * ClassCastException when the callback fires, not at construction.
     */
    @JvmField
    val c: Any?

    constructor(type: Int, ignored: Any?, target: Any?) {
        b = type
        c = target
    }

    /**
     * Sets the same two fields as the first constructor, but takes the target first and the type
     * code second.
     */
    constructor(target: Any?, type: Int) {
        b = type
        c = target
    }

    override fun a() {
        // Code 0 finishes the stored activity; any other code passes the receiver to z5_2.g.
        when (b) {
            0 -> (c as MyTargetActivity).finish()
            else -> z5_2.g(c as z5_2)
        }
    }

    override fun apply(input: UsageStatsManager): Any? =
        io.appmetrica.analytics.impl.b3_2.b(c as B2_2, input)

    /**
     * Sends one request and turns each outcome into a TransportResponse. Connect and host-lookup
     * failures give 500, and failures while encoding or writing the body give 400. Codes 301, 302
     * and 307 carry the Location URL, and other non-200 codes carry only the code. A 200 carries
     * nextRequestMillis read from the body. Exceptions raised after the body is written, such as
     * from getResponseCode or the body read, are not caught here and leave as the declared
     * IOException.
     */
    @Throws(IOException::class)
    override fun b(value: Any?): TransportResponse {
        val request = value as SendRequest
        val backend = c as TransportBackend
        val url = request.url
        val tag = Logging.getTag("CctTransportBackend")
        // Level 4 is Log.INFO; the format call runs only when that level is enabled for the tag.
        if (Log.isLoggable(tag, 4)) {
            Log.i(tag, String.format("Making request to: %s", url))
        }
        val connection = request.url.openConnection() as HttpURLConnection
        // 30000 ms is a 30-second connect limit; the read limit comes from the backend.
        connection.setConnectTimeout(30000)
        connection.setReadTimeout(backend.readTimeout)

        connection.setDoOutput(true)
        // Redirects are not followed automatically, so the redirect branch below can return the
        // Location to the caller.
        connection.setInstanceFollowRedirects(false)
        connection.setRequestMethod("POST")
        connection.setRequestProperty("User-Agent", "datatransport/3.1.8 android/")
        connection.setRequestProperty("Content-Encoding", "gzip")
        connection.setRequestProperty("Content-Type", "application/json")
        connection.setRequestProperty("Accept-Encoding", "gzip")

        request.apiKey?.let {
            connection.setRequestProperty("X-Goog-Api-Key", it)
        }

        try {
            // The nested use blocks close the gzip stream before the connection stream. That
            // writes the gzip trailer, so the body is complete before getResponseCode is called.
            connection.getOutputStream().use { output ->
                GZIPOutputStream(output).use { gzipOutputStream ->
                    // The batch is written as JSON straight into the gzip stream.
                    val encoder: DataEncoder = backend.dataEncoder
                    val payload = request.payload
                    val writer = BufferedWriter(OutputStreamWriter(gzipOutputStream))
                    val config = encoder.config as JsonEncoderConfig
                    val context = JsonEncoderContext(
                        writer,
                        config.objectEncoders,
                        config.valueEncoders,
                        config.fallbackEncoder,
                        config.ignoreNullValues
                    )
                    context.add(payload)
                    context.close()
                    context.writer.flush()
                }
            }
        } catch (e: ConnectException) {
            // ConnectException and UnknownHostException are subclasses of IOException. They are
            // caught ahead of it so they report 500 instead of 400.
            Logging.error("CctTransportBackend", "Couldn't open connection, returning with 500", e)
            return TransportResponse(500, null, 0L)
        } catch (e: UnknownHostException) {
            Logging.error("CctTransportBackend", "Couldn't open connection, returning with 500", e)
            return TransportResponse(500, null, 0L)
        } catch (e: EncodingException) {
            Logging.error("CctTransportBackend", "Couldn't encode request, returning with 400", e)
            return TransportResponse(400, null, 0L)
        } catch (e: IOException) {
            Logging.error("CctTransportBackend", "Couldn't encode request, returning with 400", e)
            return TransportResponse(400, null, 0L)
        }
        val responseCode = connection.getResponseCode()
        val statusTag = Logging.getTag("CctTransportBackend")
        if (Log.isLoggable(statusTag, 4)) {
            Log.i(statusTag, String.format("Status Code: %d", responseCode))
        }
        Logging.debug("CctTransportBackend", "Content-Type: %s", connection.getHeaderField("Content-Type"))
        Logging.debug(
            "CctTransportBackend",
            "Content-Encoding: %s",
            connection.getHeaderField("Content-Encoding")
        )

        if (responseCode == 302 || responseCode == 301 || responseCode == 307) {
            val location = connection.getHeaderField("Location")
            return TransportResponse(responseCode, URL(location), 0L)
        }

        if (responseCode != 200) {
            return TransportResponse(responseCode, null, 0L)
        }

        // The body is unzipped only when the response header is exactly "gzip". Returning from
        // inside use still closes the stream.
        connection.getInputStream().use {
            if ("gzip" == connection.getHeaderField("Content-Encoding")) {
                GZIPInputStream(it).use { gzipInputStream ->
                    return TransportResponse(
                        responseCode,
                        null,
                        LogResponse.fromJson(BufferedReader(InputStreamReader(gzipInputStream))).nextRequestMillis
                    )
                }
            }

            return TransportResponse(
                responseCode,
                null,
                LogResponse.fromJson(BufferedReader(InputStreamReader(it))).nextRequestMillis
            )
        }
    }

    /**
     * Each batch updates the tracker. Events starting at or after d + f.a are ignored, and j keeps
     * the latest end time. Events starting at or after f.a add the part of their duration above c
     * to k. When e is set, an earlier event adds its part past f.a, minus c. Example with f.a =
     * 1000, d = 5000, c = 50: an event at 1200 lasting 200 adds 150 to k. An event at 900 lasting
     * 300 adds 150 when e is true.
     */
    override fun c(events: List<LongTask>) {
        val tracker = c as TimeToInteractiveTracker
        // Until f is set, nothing is counted and the message is not rescheduled.
        val input = tracker.f ?: return
        for (event in events) {
            if (event.timeMs >= tracker.d + input.a) {
                continue
            }
            tracker.j = max(tracker.j, event.timeMs + event.durationMs)
            if (event.timeMs >= input.a) {
                tracker.k = max(event.durationMs - tracker.c, 0L) + tracker.k
                continue
            }
            if (tracker.e && event.timeMs + event.durationMs > input.a) {
                tracker.k = max(event.timeMs + event.durationMs - input.a - tracker.c, 0L) + tracker.k
            }
        }
        val handler = tracker.i
        // Message 0 is removed before it is re-posted, so only one is pending. Each batch
        // therefore pushes it back by another d milliseconds.
        handler.removeMessages(0)
        handler.sendEmptyMessageDelayed(0, tracker.d)
    }

    override fun d(total: Long, loaded: Long) {
        val task = (c as DownloadRequest).download ?: return
        // A total of -1 or 0 reports -1 instead of dividing. Otherwise, total 200 and loaded 50
        // give 25.0.
        val progress = if (total != -1L && total != 0L) loaded * 100f / total else -1f
        task.progress.loadedBytes = loaded
        task.progress.percent = progress
        if (total != task.totalBytes) {
            task.totalBytes = total
            val handler = task.handler
            // The Long total is split across the two Int arguments: 5,000,000,000 gives arg1 = 1
            // (high 32 bits) and arg2 = 705,032,704 (low 32 bits).
            if (handler != null) handler.obtainMessage(10, (total shr 32).toInt(), total.toInt(), task).sendToTarget()
        }
    }

    /**
     * Each branch runs in its own transaction that is ended in finally. An exception rolls it
     * back; only a normal finish marks it successful.
     */
    override fun execute(): Any? {
        val target = c
        when (b) {
            27 -> {
                val store = target as LocalEventStore
                val defaultCount = MetricsSnapshot.defaultCount
                // The builder starts with an empty source list and no window or global metrics. It
                // goes to the row reader along with the map, and the reader's result is the
                // returned snapshot.
                val builder = MetricsBuilder()
                builder.timeWindow = null
                builder.sourceMetrics = ArrayList()
                builder.globalMetrics = null
                builder.appNamespace = ""
                val map = HashMap<Any?, Any?>()
                val database: SQLiteDatabase = store.getDatabase()
                database.beginTransaction()
                val snapshot = try {
                    val result = LocalEventStore.withCursor(
                        database.rawQuery(
                            "SELECT log_source, reason, events_dropped_count FROM log_event_dropped",
                            arrayOf<String>()
                        ),
                        DroppedEventsReader(store, map, builder, 2)
                    ) as MetricsSnapshot
                    database.setTransactionSuccessful()
                    result
                } finally {
                    database.endTransaction()
                }
                return snapshot
            }
            28 -> {
                val store = target as LocalEventStore
                // Example: now 1,000,000,000 and maxEventAgeMs 86,400,000 give a cutoff of
                // 913,600,000.
                val cutoff = store.clock.now() - store.config.maxEventAgeMs
                val database: SQLiteDatabase = store.getDatabase()
                database.beginTransaction()
                val deleted = try {
                    val args = arrayOf(cutoff.toString())
                    // The per-transport count runs before the delete, with the same condition,
                    // inside the same transaction. ExpiredEventsCounter therefore sees the same
                    // rows that the delete removes.
                    LocalEventStore.withCursor(
                        database.rawQuery(
                            "SELECT COUNT(*), transport_name FROM events WHERE timestamp_ms < ? GROUP BY transport_name",
                            args
                        ),
                        ExpiredEventsCounter(store, 0)
                    )
                    val count = database.delete("events", "timestamp_ms < ?", args)
                    database.setTransactionSuccessful()
                    count
                } finally {
                    database.endTransaction()
                }
                return deleted
            }
            else -> {
                val store = (target as UploadScheduler).eventStore as LocalEventStore
                val database: SQLiteDatabase = store.getDatabase()
                database.beginTransaction()
                try {
                    // Clearing the drop counters and stamping the upload time share one
                    // transaction, so either both take effect or neither does.
                    database.compileStatement("DELETE FROM log_event_dropped").execute()
                    // The current time is concatenated into the SQL as a number instead of being
                    // bound.
                    database.compileStatement("UPDATE global_log_event_state SET last_metrics_upload_ms=" + store.clock.now())
                        .execute()
                    database.setTransactionSuccessful()
                } finally {
                    database.endTransaction()
                }
                return null
            }
        }
    }

    /**
     * The Executor is the one registered in the container under the qualified key held in c.
     */
    override fun f(container: VideoSurfaceHolder): Any? =
        CodecController(
            container.get(Context::class.java) as Context,
            (container.get(InstallationIdProvider::class.java) as InstallationIdProvider).id(),
            container.setOf(QualifiedKey.of(MediaCodecHelper::class.java)),
            container.provider(UserAgentSource::class.java),
            container.getQualified(c as QualifiedKey) as Executor
        )

    override fun get(): Any? = Je.a(c as MviConfig.OptionalMetricsProvider)

    override fun onComplete(task: Task<Any?>) {
        com.my.tracker.obfuscated.r_2.b_2.b(c as com.my.tracker.obfuscated.r_2.c, task)
    }

    /**
     * The failure is reported as an event and as an error, and the popup action is then invoked
     * anyway. A null message is passed on as it is.
     */
    override fun onFailure(e: Exception) {
        AppMetrica.reportEvent("rate us play review not shown for sure")
        AppMetricaReporter.reportError("rate us play review not shown for sure", e.message, e)
        (c as FeedbackPopupAction).invoke()
    }

    override fun onImpression(view: View?) {
        when (b) {
            5 -> com.vungle.ads.J_2.a(c as com.vungle.ads.J_2, view)
            else -> com.vungle.ads.t0_2.d(c as com.vungle.ads.t0_2, view)
        }
    }

    /**
     * A purchases query result goes through the same onPurchasesUpdated path as an update.
     */
    override fun onQueryPurchasesResponse(billingResult: BillingResult, purchases: MutableList<Purchase>) {
        (c as BillingManager).onPurchasesUpdated(billingResult, purchases)
    }

    override fun onSkuDetailsResponse(billingResult: BillingResult, skuDetails: MutableList<SkuDetails>?) {
        com.my.tracker.obfuscated.t_2.b(c as com.my.tracker.obfuscated.t_2, billingResult, skuDetails)
    }

    /**
     * Code 7 requires the result to be an AppSetIdInfo. Code 10 passes it on uncast. Any other
     * code hands it to b2_2.a together with c.
     */
    override fun onSuccess(result: Any?) {
        when (b) {
            7 -> com.vungle.ads.internal.platform.b_2.b(
                c as com.vungle.ads.internal.platform.b_2,
                result as AppSetIdInfo
            )
            10 -> (c as ReviewFlowCallback).invoke(result)
            else -> com.chartboost.sdk.impl.b2_2.a(c as _c, result)
        }
    }

    override fun onWaitFinished() {
        io.appmetrica.analytics.impl.p6_2.a(c as io.appmetrica.analytics.impl.p6_2)
    }

    override fun reportData(type: Int, data: Bundle) {
        (c as kk).reportData(type, data)
    }

    override fun a(list: MutableList<Any?>?) {
        (c as com.my.tracker.obfuscated.u_2).b(list)
    }
}
