/*
 * Serves as a general holder whose four untyped slots, primary through quaternary, take different
 * roles depending on how it was built, and each method casts the slots to the types its role
 * expects. The roles are a registry of pooled view factories keyed by name, binding and styling a
 * select view, drawing rounded indicator shapes, forwarding media load events after mapping child
 * ids and times to a parent source, loading pictures over HTTP with a cache, timing out transient
 * bar records on a main-thread Handler, dispatching queued async calls with global and per-host
 * limits, and sending transport events. A method used on an instance set up for another role fails
 * at its first cast, so each instance must only be driven through the methods of its own role.
 */
package app.videoplayer

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.drawable.PictureDrawable
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.View
import android.view.ViewGroup
import androidx.collection.ArrayMap
import async.Coroutines
import base.PoolProfiler
import base.SampleHolder
import binding.ValueUpdater
import binding.VariableCallbacks
import calls.QueuedCall
import com.android.billingclient.api.zzci
import com.yandex.div.core.view2.divs.widgets.DivSelectView
import com.yandex.mobile.ads.impl.D2_2
import drawers.IndicatorDrawer
import errors.ErrorCollector
import eventing.InternalEventBuilder
import events.EventDispatcher
import events.SessionEventListener
import expressions.ExpressionResolver
import http.ClientBuilder
import http.HttpClient
import http.RequestBuilder
import httputil.HttpUtil
import images.ImageCallback
import images.ImageLoader
import images.LoadHandle
import iterables.IterableOps
import loading.BytesHandle
import loading.EmptyHandle
import loading.PictureLoadTask
import model.CallbackSet
import model.FontWeight
import model.SelectDiv
import model.SelectOption
import predicates.OptionPredicate
import profiling.SessionProfiler
import runtime.EncodedData
import runtime.EventRuntime
import runtime.TransportTarget
import scheduling.TaskScheduler
import scopes.TaskScope
import seq.FilteringIterator
import seq.SequenceOps
import sizes.BillingRouteFactory
import snackbar.BarCallback
import snackbar.BarRecord
import snackbar.TimeoutCallback
import snackbar.TransientBar
import source.CompositeSource
import source.LoadData
import source.LoadEventInfo
import source.LoadEventListener
import source.PeriodId
import svg.SvgParser
import svgcache.PictureCache
import text.StringJoin
import transport.EventPriority
import transport.EventTransport
import transport.PayloadEncoding
import transport.TransportEvent
import util.Arrays2
import viewpool.PoolChannel
import viewpool.ViewBuilder
import viewpool.ViewFactoryRegistry
import viewpool.ViewMaker
import java.io.IOException
import java.io.InterruptedIOException
import java.util.ArrayDeque
import java.util.ArrayList
import java.util.HashMap
import java.util.NoSuchElementException
import java.util.concurrent.ExecutorService
import java.util.concurrent.RejectedExecutionException
import java.util.concurrent.SynchronousQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import kotlin.math.ceil

/**
 * The slots are public and mutable, and several methods replace them after construction:
 * getExecutor fills primary lazily, updateEventState swaps secondary and tertiary, and
 * dispatchPending moves quaternary into tertiary.
 */
class ViewComponentHolder(
    @JvmField var primary: Any?,
    @JvmField var secondary: Any?,
    @JvmField var tertiary: Any?,
    @JvmField var quaternary: Any?,
    ) : ViewFactoryRegistry, IndicatorDrawer, LoadEventListener, SessionEventListener, ImageLoader, EventTransport, VariableCallbacks {


    /**
     * Promotes the queued bar record in quaternary to current in tertiary and clears the queue
     * slot. If the record's callback reference yields null, the current slot is cleared too and
     * nothing is posted. Otherwise a what=0 message carrying the callback's bar goes to the shared
     * TransientBar handler.
     */
    fun dispatchPending() {
        val next = this.quaternary as BarRecord? ?: return
        this.tertiary = next
        this.quaternary = null
        val target = (next.callback.get() ?: run {
            this.tertiary = null
            return
        }) as BarCallback
        val handler = TransientBar.handler
        handler.sendMessage(handler.obtainMessage(0, target.bar))
    }
    companion object {
        @JvmField
        var sharedInstance: ViewComponentHolder? = null

        /**
         * Builds the shared holder on first use with kind 1, which takes the constructor's else
         * branch and so holds a lock object in primary and a main-looper Handler in secondary, as
         * the timeout methods need.
         */
        @JvmStatic
        fun getSharedInstance(): ViewComponentHolder {
            val existing = sharedInstance
            if (existing != null) return existing

            val newInstance = ViewComponentHolder(1)
            sharedInstance = newInstance
            return newInstance
        }
    }
    /**
     * The PoolChannel is looked up while holding the map's monitor, and the view is obtained after
     * the lock is released. A tag with no registered channel throws NoSuchElementException.
     */
    override fun createView(tag: String): View {
        val factory =
            synchronized(quaternary as ArrayMap<*, *>) {
                @Suppress("UNCHECKED_CAST")
                val arrayMap = quaternary as ArrayMap<String, Any?>
                arrayMap[tag]
                    ?: throw NoSuchElementException("Factory is not registered")
            } as PoolChannel
        return factory.obtainView()
    }


    /**
     * Filters the SelectDiv options in primary with a predicate built from the resolver and the
     * value. Zero matches adds an error to the collector, notifies its observers and sets the text
     * to empty. Two or more matches also reports an error but shows the first match, e.g. options
     * valued "a", "b", "a" with value "a" pick the first "a" and log one warning.
     */
    override fun setOptionValue(value: Any?) {
        val optionValue = value as String
        val expressionResolver = quaternary as ExpressionResolver
        val optionsList = (primary as SelectDiv).options
        val allOptions = SequenceOps.filter(
            IterableOps.asSequence(optionsList),
            OptionPredicate(15, expressionResolver, optionValue)
        )
        val selectedOption = FilteringIterator(allOptions)
        val hasOption = selectedOption.hasNext()
        val errorCollector = tertiary as ErrorCollector
        val textToSet: CharSequence
        if (!hasOption) {
            val error = Throwable(androidx.fragment.app.j.h('"', "No option found with value = \"", optionValue))
            errorCollector.errors.add(error)
            errorCollector.notifyObservers()
            textToSet = ""
        } else {
            val option = selectedOption.next() as SelectOption
            if (selectedOption.hasNext()) {
                val error = Throwable(
                    StringJoin.concat("Multiple options found with value = \"", optionValue, "\", selecting first one")
                )
                errorCollector.errors.add(error)
                errorCollector.notifyObservers()
            }
            // An option without its own text displays its value, evaluated with the same resolver.
            textToSet = (option.text ?: option.value).evaluate(expressionResolver) as CharSequence
        }
        (secondary as DivSelectView).text = textToSet
    }


    /**
     * Registers at most one channel per name. A second call with a name already present is
     * ignored, so the first factory and its int argument stay in effect. The channel is built from
     * the objects in primary, secondary and tertiary, so those slots must hold the expected types.
     */
    override fun registerFactory(
        viewName: String,
        factory: ViewMaker,
        extensionHandlers: Int
    ) {
        synchronized(quaternary as ArrayMap<*, *>) {
            @Suppress("UNCHECKED_CAST")
            val residenceCache = quaternary as ArrayMap<String, Any?>
            if (!residenceCache.containsKey(viewName)) {
                residenceCache[viewName] = PoolChannel(
                    viewName,
                    primary as PoolProfiler,
                    secondary as SessionProfiler,
                    factory,
                    tertiary as ViewBuilder,
                    extensionHandlers
                )
            }
        }
    }


    override fun setValueUpdater2(valueUpdater: ValueUpdater) {
        (secondary as DivSelectView).setValueUpdater(valueUpdater)
    }


    /**
     * Fills a rounded rect centred on (cx, cy) with the secondary paint, then optionally strokes
     * it with the tertiary paint. Both paints keep the colour and width set here after the call,
     * and the RectF in quaternary is overwritten on every call.
     */
    override fun drawIndicatorItem(
        canvas: Canvas,
        cx: Float,
        cy: Float,
        itemSize: BillingRouteFactory,
        backgroundColor: Int,
        borderWidth: Float,
        borderColor: Int
    ) {
        val roundRect = itemSize as com.yandex.div.internal.widget.indicator.e
        val prevColor = (secondary as Paint).also { it.color = backgroundColor }
        val tempRectF = quaternary as RectF
        // Each edge is rounded up with ceil, e.g. cx = 10 and a = 5 give left ceil(7.5) = 8 and
        // right ceil(12.5) = 13.
        tempRectF.left = ceil((cx - roundRect.a / 2f).toDouble()).toFloat()
        tempRectF.top = ceil((cy - roundRect.b / 2f).toDouble()).toFloat()
        tempRectF.right = ceil((cx + roundRect.a / 2f).toDouble()).toFloat()
        tempRectF.bottom = ceil((cy + roundRect.b / 2f).toDouble()).toFloat()
        // Moves every edge inward by half the border width, e.g. width 2 shrinks the rect by 1 on
        // each side.
        if (borderWidth > 0.0f) {
            val inset = borderWidth / 2.0f
            tempRectF.left += inset
            tempRectF.top += inset
            tempRectF.right -= inset
            tempRectF.bottom -= inset
        }
        val cornerRadius = roundRect.c
        canvas.drawRoundRect(
            tempRectF,
            cornerRadius,
            cornerRadius,
            prevColor
        )
        // The border is drawn only when both colour and width are non-zero, over the same inset
        // rect and radius as the fill.
        if (borderColor != 0 && borderWidth != 0.0f) {
            (tertiary as Paint).apply {
                color = borderColor
                strokeWidth = borderWidth
                canvas.drawRoundRect(
                    tempRectF,
                    cornerRadius,
                    cornerRadius,
                    this
                )
            }
        }
    }


    /**
     * Each load callback forwards the event only when updateEventState can map the child period to
     * the parent; otherwise the event is silently dropped. The start and end times in loadData are
     * mapped by clampTimes before dispatch.
     */
    override fun onLoadStarted(windowIndex: Int, periodId: PeriodId?, loadData: LoadData) {
        if (updateEventState(windowIndex, periodId)) {
            (secondary as EventDispatcher).dispatchLoadStarted(clampTimes(loadData))
        }
    }


    /**
     * Same mapping and drop rule as onLoadStarted, with loadInfo passed through unchanged.
     */
    override fun onLoadCompleted(windowIndex: Int, periodId: PeriodId?, loadInfo: LoadEventInfo, loadData: LoadData) {
        if (updateEventState(windowIndex, periodId)) {
            (secondary as EventDispatcher).dispatchLoadCompleted(loadInfo, clampTimes(loadData))
        }
    }


    /**
     * Fills the given rect with the secondary paint, coloured from the background object nested in
     * primary, and uses one field of shape.c as both corner radii. A stroke with the tertiary
     * paint follows only when the shape's colour field e_3 and width field d are both non-zero.
     */
    override fun drawBackground(canvas: Canvas, rect: RectF) {
        val background = (primary as com.yandex.div.internal.widget.indicator.h).b
        val shape = background as com.yandex.div.internal.widget.indicator.g_2
        val paint = secondary as Paint
        paint.color = background.color()
        val itemSize = shape.c
        val cornerRadius = itemSize.c
        canvas.drawRoundRect(
            rect,
            cornerRadius,
            cornerRadius,
            paint
        )
        val borderColor = shape.e_3
        if (borderColor != 0) {
            val borderWidth = shape.d
            if (borderWidth != 0.0f) {
                (tertiary as Paint).run {
                    this.color = borderColor
                    strokeWidth = borderWidth
                    canvas.drawRoundRect(
                        rect,
                        itemSize.c,
                        itemSize.c,
                        this
                    )
                }
            }
        }
    }


    override fun hasSvgSupport(): Boolean? {
        return true
    }


    /**
     * Same mapping and drop rule as the other load callbacks.
     */
    override fun onLoadCanceled(windowIndex: Int, periodId: PeriodId?, loadInfo: LoadEventInfo, loadData: LoadData) {
        if (updateEventState(windowIndex, periodId)) {
            (secondary as EventDispatcher).dispatchLoadCanceled(loadInfo, clampTimes(loadData))
        }
    }


    /**
     * The exception and the wasCanceled flag are forwarded unchanged, and only the times in
     * loadData are remapped.
     */
    override fun onLoadError(
        windowIndex: Int,
        periodId: PeriodId?,
        loadInfo: LoadEventInfo,
        loadData: LoadData,
        iOException: IOException,
        wasCanceled: Boolean
    ) {
        if (updateEventState(windowIndex, periodId)) {
            (secondary as EventDispatcher).dispatchLoadError(loadInfo, clampTimes(loadData), iOException, wasCanceled)
        }
    }


    /**
     * Same mapping and drop rule as the other load callbacks.
     */
    override fun onUploadProgress(windowIndex: Int, periodId: PeriodId?, loadInfo: LoadEventInfo, loadData: LoadData) {
        if (updateEventState(windowIndex, periodId)) {
            (secondary as EventDispatcher).dispatchUploadProgress(loadInfo, clampTimes(loadData))
        }
    }


    /**
     * Changes the capacity of an already registered channel under the map lock. An unknown name
     * throws NoSuchElementException and registers nothing.
     */
    override fun setFactoryOrder(extensionHandlers: Int, viewName: String) {
        synchronized(quaternary as ArrayMap<*, *>) {
            @Suppress("UNCHECKED_CAST")
            val arrayMap = quaternary as ArrayMap<String, Any?>
            val factory = arrayMap[viewName]
                ?: throw NoSuchElementException("Factory is not registered")
            (factory as PoolChannel).capacity = extensionHandlers
        }
    }


    /**
     * The HTTP call is created before the cache is checked. On a hit it is never executed: the
     * callback runs synchronously and an EmptyHandle is returned. On a miss a PictureLoadTask runs
     * in the scope held in secondary, and the returned handle cancels the HTTP call.
     */
    override fun loadImage(imageUrl: String, callback: ImageCallback): LoadHandle {
        val requestBuilder = RequestBuilder()
        requestBuilder.url(imageUrl)
        val request = requestBuilder.build()
        val call = (primary as HttpClient).newCall(request)
        val cachedDrawable =
            (quaternary as PictureCache).pictures.get(imageUrl) as PictureDrawable?
        return if (cachedDrawable != null) {
            callback.onSuccess(cachedDrawable)
            EmptyHandle()
        } else {
            val job = PictureLoadTask(callback, this, imageUrl, call, null)
            Coroutines.startJob(secondary as TaskScope, null, null, job, 3)
            LoadHandle { call.cancel() }
        }
    }


    /**
     * All work is deferred to BytesHandle, which receives this holder, the URL and the callback.
     */
    override fun loadImageBytes(imageUrl: String, callback: ImageCallback): LoadHandle {
        return BytesHandle(this, imageUrl, callback)
    }


    /**
     * The family and the numeric weight are optional and may evaluate to null, while fontWeight
     * must always resolve. The typeface comes from the object in secondary.
     */
    fun applyTypeface(view: DivSelectView, textView: SelectDiv, resolver: ExpressionResolver) {
        val fontFamily = textView.fontFamily?.evaluate(resolver) as String?
        val fontStyle = textView.fontWeight.evaluate(resolver) as FontWeight
        val fontWeight = textView.fontWeightValue?.evaluate(resolver) as Long?
        view.setTypeface(
            (secondary as SampleHolder).typefaceFor(fontFamily, fontStyle, fontWeight)
        )
    }

    /**
     * Returns false without touching any messages when the callback reference yields null.
     * Otherwise it cancels pending timeout messages for the record on the secondary handler and
     * posts what=1, with checkPoints as arg1, to the TransientBar handler.
     */
    fun postMessage(callback: BarRecord, checkPoints: Int): Boolean {
        val currentActivity = callback.callback.get() as BarCallback? ?: return false
        (secondary as Handler).removeCallbacksAndMessages(callback)
        val handler = TransientBar.handler
        handler.sendMessage(handler.obtainMessage(1, checkPoints, 0, currentActivity.bar))
        return true
    }

    /**
     * Synchronized, so the pool is created once. It keeps no core threads, allows up to
     * Int.MAX_VALUE threads and ends idle ones after 60 seconds. Because a SynchronousQueue holds
     * no tasks, each task is handed straight to an idle thread or to a newly started one.
     */
    @Synchronized
    fun getExecutor(): ExecutorService {
        if (primary == null) {
            primary = ThreadPoolExecutor(
                0,
                Int.MAX_VALUE,
                60L,
                TimeUnit.SECONDS,
                SynchronousQueue(),
                D2_2(HttpUtil.clientName + " Dispatcher", false, 1)
            )
        }
        return primary as ThreadPoolExecutor
    }

    /**
     * The removal happens under this holder's lock, and a call that is absent raises
     * AssertionError. promoteAsyncCalls runs after that lock is released, so a freed slot can be
     * filled at once.
     */
    fun <T> finishCall(calls: ArrayDeque<T>, call: T) {
        synchronized(this) {
            if (!calls.remove(call)) throw AssertionError("Call wasn't in-flight!")
        }
        promoteAsyncCalls()
    }

    /**
     * The per-host counter is decremented before removal, so the promotion triggered by finishCall
     * already sees the freed host slot.
     */
    fun finishAsyncCall(call: QueuedCall) {
        call.callsPerHost.decrementAndGet()
        @Suppress("UNCHECKED_CAST")
        finishCall(tertiary as ArrayDeque<QueuedCall>, call)
    }

    /**
     * Compares callbacks by identity. A null callback, no current record, or a callback reference
     * that yields null all give false.
     */
    fun isCurrent(callback: BarCallback?): Boolean {
        val current = tertiary as BarRecord?
        return current != null && callback != null && current.callback.get() === callback
    }

    /**
     * Maps the child window index and period to the parent through the CompositeSource in
     * quaternary, using primary as the child id. A non-null period with no parent mapping returns
     * false, and a null period stays null. The dispatchers in secondary and tertiary are rebuilt
     * only when the mapped window or period differs from theirs, so repeated events for the same
     * window reuse them.
     */
    fun updateEventState(windowIndex: Int, periodId: PeriodId?): Boolean {
        val source = quaternary as CompositeSource
        val childId = primary
        val mappedPeriodId: PeriodId?
        if (periodId != null) {
            mappedPeriodId = source.childToParentPeriodId(childId, periodId) ?: return false
        } else {
            mappedPeriodId = null
        }
        val mappedWindowIndex = source.childToParentWindowIndex(childId, windowIndex)
        val loadEvents = secondary as EventDispatcher
        if (loadEvents.windowIndex != mappedWindowIndex || !Arrays2.areEqual(loadEvents.periodId, mappedPeriodId)) {
            secondary = EventDispatcher(source.loadEvents.listeners, mappedWindowIndex, mappedPeriodId)
        }
        val drmEvents = tertiary as EventDispatcher
        if (drmEvents.windowIndex != mappedWindowIndex || !Arrays2.areEqual(drmEvents.periodId, mappedPeriodId)) {
            tertiary = EventDispatcher(source.drmEvents.listeners, mappedWindowIndex, mappedPeriodId)
        }
        return true
    }

    /**
     * Maps both the start and end times through childToParentMediaTime. When neither changes, the
     * same LoadData instance is returned. Otherwise a copy is returned with the type, track and
     * format fields unchanged.
     */
    fun clampTimes(loadData: LoadData): LoadData {
        val source = quaternary as CompositeSource
        val childId = primary
        val startTimeMs = loadData.startTimeMs
        val mappedStartTimeMs = source.childToParentMediaTime(childId, startTimeMs)
        val endTimeMs = loadData.endTimeMs
        val mappedEndTimeMs = source.childToParentMediaTime(childId, endTimeMs)
        if (mappedStartTimeMs == startTimeMs && mappedEndTimeMs == endTimeMs) {
            return loadData
        }
        return LoadData(
            loadData.dataType,
            loadData.trackType,
            loadData.trackFormat,
            mappedStartTimeMs,
            mappedEndTimeMs
        )
    }

    /**
     * Locks on primary, which holds the plain lock object from the constructor's else branch. Only
     * the current record is paused, and pausing it again does nothing. Removing its messages
     * cancels the pending timeout.
     */
    fun pauseTimeout(callback: BarCallback?) {
        synchronized(primary!!) {
            if (isCurrent(callback)) {
                val record = tertiary as BarRecord
                if (!record.paused) {
                    record.paused = true
                    (secondary as Handler).removeCallbacksAndMessages(record)
                }
            }
        }
    }

    /**
     * Scans the ready deque in secondary in order and moves each call whose host counter is below
     * 5 into the running deque in tertiary. It stops once 64 calls are running, and calls for busy
     * hosts keep their place in the queue. For example, with 63 running, the first eligible call
     * moves and the next iteration stops at 64. The chosen calls start only after the lock is
     * released.
     */
    fun promoteAsyncCalls() {
        val assertThreadDoesntHoldLock = HttpUtil.emptyBytes

        // Move calls from secondary to tertiary.
        // At most 64 calls run at once and fewer than 5 per host.
        val executableCalls = ArrayList<QueuedCall>()

        synchronized(this) {
            @Suppress("UNCHECKED_CAST")
            val iterator = (secondary as ArrayDeque<QueuedCall>).iterator()
            while (iterator.hasNext()) {
                if ((tertiary as ArrayDeque<*>).size >= 64) break
                val asyncCall = iterator.next()

                if (asyncCall.callsPerHost.get() < 5) {
                    iterator.remove()
                    // Matched by the decrement in finishAsyncCall when the call ends or cannot
                    // start.
                    asyncCall.callsPerHost.incrementAndGet()
                    executableCalls.add(asyncCall)
                    @Suppress("UNCHECKED_CAST")
                    (tertiary as ArrayDeque<QueuedCall>).add(asyncCall)
                }
            }
            synchronized(this) {
                (tertiary as ArrayDeque<*>).size
                (quaternary as ArrayDeque<*>).size
            }
        }

        // Run the calls that were promoted.
        for (asyncCall in executableCalls) {
            // getExecutor is synchronized and creates the pool on first use, so the first promoted
            // call may start it.
            val executorService = getExecutor()
            asyncCall.executeOn(executorService)
        }
    }

    /**
     * If the pool rejects the task, the call ends with an InterruptedIOException that wraps the
     * rejection, and its callback is told of the failure. In every failing case, finally passes
     * the call to its client's dispatcher, which releases its running slot and host count. A
     * successful submit skips that step.
     */
    private fun QueuedCall.executeOn(executorService: ExecutorService) {
        val httpCall = this.call
        val dispatcher = httpCall.client.dispatcher
        val unusedBytes = HttpUtil.emptyBytes
        var success = false
        try {
            (executorService as ThreadPoolExecutor).execute(this)
            success = true
        } catch (e: RejectedExecutionException) {
            val ioException = InterruptedIOException("executor rejected")
            ioException.initCause(e)
            httpCall.noMoreExchanges(ioException)
            this.responseCallback.onFailure(httpCall, ioException)
        } finally {
            if (!success) {
                httpCall.client.dispatcher.finishAsyncCall(this)
            }
        }
    }

    /**
     * Unpausing schedules a full timeout from the record's duration, not the time that was left
     * when it was paused.
     */
    fun restoreTimeout(callback: BarCallback?) {
        synchronized(primary!!) {
            if (isCurrent(callback)) {
                val record = tertiary as BarRecord
                if (record.paused) {
                    record.paused = false
                    scheduleTimeout(record)
                }
            }
        }
    }

    fun scheduleTimeout(record: BarRecord) {
        var duration = record.duration
        // -2 schedules no timeout; other non-positive values map to fixed delays.
        if (duration == -2) {
            return
        }
        // For example, -1 gives 1500 ms, while 0 or any negative other than -1 and -2 gives 2750
        // ms. Positive values are used as milliseconds.
        if (duration <= 0) {
            duration = if (duration == -1) 1500 else 2750
        }
        val handler = secondary as Handler
        // Clearing the record's messages first keeps at most one pending timeout message per
        // record.
        handler.removeCallbacksAndMessages(record)
        handler.sendMessageDelayed(Message.obtain(handler, 0, record), duration.toLong())
    }

    /**
     * A null backend name in primary's target throws NullPointerException before anything is built
     * or scheduled. The event is stamped with both clocks from the runtime in quaternary. The
     * payload passes through the tertiary transformer, whose result must be a ByteArray, and is
     * tagged with the encoding in secondary. Sending then happens asynchronously on the
     * scheduler's executor.
     */
    fun runRequest(event: TransportEvent) {
        val callbacks = CallbackSet(21)
        val target = primary as TransportTarget
        val transformer = tertiary as zzci
        val encoding = secondary as PayloadEncoding
        val runtime = quaternary as EventRuntime
        val priority = EventPriority.DEFAULT

        val backendName = target.backendName ?: throw NullPointerException("Null backendName")
        val context = TransportTarget(
            backendName,
            target.extras,
            priority
        )

        val builder = InternalEventBuilder()
        builder.metadata = HashMap()
        builder.eventMillis = runtime.eventClock.now()
        builder.uptimeMillis = runtime.uptimeClock.now()
        builder.transportName = "PLAY_BILLING_LIBRARY"
        builder.payload = EncodedData(encoding, transformer.apply(event.payload) as ByteArray)
        builder.code = null
        val internalEvent = builder.build()

        val scheduler = runtime.scheduler as TaskScheduler

        val task = com.vungle.ads.internal.util.q_2(
            scheduler,
            context,
            callbacks,
            internalEvent
        )
        scheduler.executor.execute(task)
    }

    // Each kind sets up the fields for a different role of this holder.
    constructor(kind: Int) : this(null, null, null, null) {
        // Kind 9 sets up image loading, kind 5 the call dispatcher's three deques with primary
        // left null for getExecutor to fill, and any other kind the lock object and Handler used
        // by the bar timeout methods.
        when (kind) {
            9 -> {
                val clientBuilder = ClientBuilder()
                primary = HttpClient(clientBuilder)
                secondary = Coroutines.createScope()
                tertiary = SvgParser()
                quaternary = PictureCache(1)
            }
            5 -> {
                secondary = ArrayDeque<QueuedCall>()
                tertiary = ArrayDeque<QueuedCall>()
                quaternary = ArrayDeque<Any>()
            }
            else -> {
                primary = Any()
                // The Handler is bound to the main looper, so timeout messages are handled on the
                // main thread.
                secondary = Handler(Looper.getMainLooper(), TimeoutCallback(this))
            }
        }
    }

    /**
     * Leaves quaternary null, so only the roles that do not read that slot work on such an
     * instance.
     */
    constructor(
        context: Context,
        view: View,
        parent: ViewGroup
    ) : this(context, view, parent, null)

    /**
     * Leaves all four slots null for the caller to fill before use.
     */
    constructor() : this(null, null, null, null)
}
