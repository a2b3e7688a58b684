/*
 * Adapts a single object to many unrelated callback interfaces, so that one small constructor call
 * can serve as a listener, resolver, factory or task wherever an interface is expected. Each
 * override casts the untyped `target` and `payload` fields to the types it needs and usually
 * forwards to one static or instance call. Several overrides branch on `kind` to pick among
 * related forwards. Three overrides do real work: `apply` loads persisted events with their
 * metadata rows, `readStoredValue` resolves a typed stored value from a cached JSON record, and
 * `updateFromEvents` turns one batch of player events into session updates and playback-metrics
 * reports. The class keeps no mutable state of its own, so the caller must build each instance
 * with a `kind`, `target` and `payload` that fit the interface it will later invoke.
 */
package app.media

import analytics.ErrorCode
import analytics.EventDispatcher
import analytics.EventListener
import analytics.EventRecordBuilder
import analytics.EventTime
import analytics.MetricsCollector
import analytics.SessionEntry
import analytics.SessionTracker

import audio.AudioInitException
import audio.AudioWriteException

import catalogui.CatalogController

import codec.DecoderException
import codec.DecoderInitException

import components.ComponentDefinition
import components.InstanceFactory

import coroutines.PendingResult

import datasource.BadResponseCodeException
import datasource.ContentParseException
import datasource.FileSourceException
import datasource.HttpSourceException
import datasource.SocketSourceException

import dbops.DbOperation
import dbops.TaggedOperation

import drm.DecryptionException
import drm.DrmSessionException
import drm.ExpiredKeysException

import failures.DeclarationException

import filters.KeyFilter

import functions.CompositeCallback

import immutable.ReadOnlyListIterator

import lazyinit.LazyHolder

import media.LoadData
import media.PeriodId

import playback.Constants
import playback.MediaFormat
import playback.MediaTimeline
import playback.PendingFormatUpdate
import playback.PlayerApi
import playback.PlayerError
import playback.PlayerImpl
import playback.TrackGroupInfo
import playback.TrackSet
import playback.UnrecognizedInputException

import providers.ValueProvider

import ranking.EventPriority

import rawjson.RawJsonRecord

import reporting.ErrorCollector

import runtime.ValueResolver

import scheduling.TaskHandle

import storage.DataAccess
import storage.LoadResult
import storage.RawJsonRepository
import storage.StorageError

import support.NameVersion
import support.StoredValuesController

import tasks.BackgroundTask

import transport.EventContext

import util.EventCallback
import util.EventFlags
import util.IterationCallback
import util.NetworkObserver
import util.PlatformUtil

import values.StoredValue

import android.app.Activity
import android.content.Context
import android.content.IntentSender
import android.content.pm.ApplicationInfo
import android.database.Cursor
import android.database.SQLException
import android.database.sqlite.SQLiteDatabase
import android.media.DeniedByServerException
import android.media.MediaCodec
import android.media.MediaDrm
import android.media.MediaDrmResetException
import android.media.NotProvisionedException
import android.media.metrics.PlaybackMetrics
import android.os.Build
import android.os.SystemClock
import android.os.Trace
import android.system.ErrnoException
import android.system.OsConstants
import android.util.SparseArray

import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.core.view.b_2
import androidx.media3.common.AudioAttributes
import androidx.media3.common.DeviceInfo
import androidx.media3.common.FlagSet
import androidx.media3.common.Metadata
import androidx.media3.common.PlaybackParameters
import androidx.media3.common.Player
import androidx.media3.common.TrackGroup
import androidx.media3.common.TrackSelectionParameters
import androidx.media3.common.Tracks
import androidx.media3.common.VideoSize
import androidx.media3.common.text.CueGroup
import androidx.media3.common.util.ListenerSet
import androidx.media3.exoplayer.analytics.AnalyticsListener
import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector
import androidx.media3.exoplayer.analytics.v_2
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector
import androidx.privacysandbox.ads.adservices.java.internal.CoroutineAdapterKt
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.google.android.exoplayer2.drm.DrmInitData
import com.google.android.gms.auth.api.identity.BeginSignInResult
import com.google.android.gms.tasks.OnSuccessListener
import com.google.firebase.FirebaseCommonRegistrar
import com.my.target.c3_2
import com.my.target.e0_2
import com.my.target.g5_2
import com.my.target.hb
import com.my.target.j3_2
import com.my.target.n6_2
import com.my.target.nativeads.NativeAdLoader
import com.my.target.nativeads.NativeBannerAdLoader
import com.my.target.q2_2
import com.my.target.u2_2
import com.my.target.v6
import com.my.target.y2_2
import com.my.target.z0_2
import com.yandex.pulse.ApplicationParams
import com.yandex.pulse.PulseService
import com.yandex.pulse.mvi.tracker.ResponsivenessTracker

import java.io.FileNotFoundException
import java.io.IOException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.UUID

import org.json.JSONException
import org.json.JSONObject

import ru.yandex.games.catalog.CatalogFragment

/**
 * Instances are immutable triples. `kind` chooses the branch in `create`, `evaluate`,
 * `a(component, location)` and `invoke(p1)`, and is ignored by the other overrides. `target` and
 * `payload` are untyped and are cast on every call, so an instance built for one callback throws
 * ClassCastException if it is invoked through another.
 */
public class TaggedDispatcher(
    public val kind: Int,
    public val target: Any?,
    public val payload: Any?,
) : SqlFunction, InstanceFactory, OnSuccessListener<Any?>, EventCallback, IterationCallback, SwipeRefreshLayout.OnRefreshListener, ListenerSet.Event<Any?>, ListenerSet.IterationFinishedEvent<Any?>, DefaultTrackSelector.TrackInfo.Factory, CallbackToFutureAdapter.Resolver<Any?>, e0_2.d, z0_2.a_2, com.my.target.l.b_2, ValueProvider, BackgroundTask {
    /**
     * Casts `target` and `payload` and forwards the string, which may be null, to `d`; the method
     * has no other logic.
     */
    public override fun a() {
        (target as hb).d(payload as String?)
    }

    /**
     * Loads events for the context's own priority first, up to the store's `loadLimit`. It then
     * fills the remaining room from each other priority in enum order and finally merges the
     * `event_metadata` rows into each event. Example: with `loadLimit` 100, if the first query
     * returns 60 rows, the next priority is asked for 40; if it returns 40, `left` becomes 0 and
     * the loop stops.
     */
    public override fun apply(it: Any?): Any {
        val databaseForWriting: SQLiteDatabase = it as SQLiteDatabase
        val cursor: EventStore = this.target as EventStore
        val expectedEvents: StoreConfig = cursor.config
        val payload: EventContext = payload as EventContext
        val result =
            cursor.loadEvents(
                databaseForWriting,
                payload,
                expectedEvents.loadLimit
            )
        // The priority already loaded above is skipped, so no priority is queried twice.
        for (transpId: EventPriority? in EventPriority.values()) {
            if (transpId == payload.priority) {
                continue
            }
            // `left` is recomputed on every pass because `result` grows with each top-up query.
            val left: Int = expectedEvents.loadLimit - result.size
            if (left <= 0) {
                break
            }
            // These null checks run only when a top-up query is actually needed. A missing backend
            // name therefore throws only if the first query left room in the limit.
            val backendName: String = payload.backendName ?: throw NullPointerException("Null backendName")
            if (transpId == null) {
                throw NullPointerException("Null priority")
            }
            // The context is rebuilt with the same backend name and details and only the priority
            // swapped. The query is capped at `left`, so `result.size` never goes past
            // `loadLimit`.
            result.addAll(
                cursor.loadEvents(
                    databaseForWriting,
                    EventContext(backendName, payload.details, transpId),
                    left
                )
            )
        }
        val groupsByEventId: HashMap<Long, MutableSet<MetadataEntry>> = HashMap<Long, MutableSet<MetadataEntry>>()
        // Builds a SQL IN clause from the loaded event ids in list order. Example: ids 5, 9 and 12
        // give "event_id IN (5,9,12)"; the comma is skipped after the last id.
        val sb: StringBuilder = StringBuilder("event_id IN (")
        for (i: Int in 0 until result.size) {
            sb.append((result[i] as PersistedEvent).id)
            if (i < result.size - 1) {
                sb.append(',')
            }
        }
        sb.append(')')
        // Reads only the event id, name and value columns. The cursor is closed in the `finally`
        // block, even if reading a row throws.
        val groupsCursor: Cursor = databaseForWriting.query("event_metadata", arrayOf("event_id", "name", "value"), sb.toString(), null, null, null, null)
        try {
            while (groupsCursor.moveToNext()) {
                val eventId: Long = groupsCursor.getLong(0)
                // Groups metadata rows by event id, creating each event's set the first time one
                // of its rows is seen. Events with no rows get no entry in the map.
                var set: MutableSet<MetadataEntry>? = groupsByEventId[eventId]
                if (set == null) {
                    set = HashSet<MetadataEntry>()
                    groupsByEventId[eventId] = set
                }
                val pair: MetadataEntry = MetadataEntry(groupsCursor.getString(1), groupsCursor.getString(2))
                set.add(pair)
            }
        } finally {
            groupsCursor.close()
        }
        // A list iterator is used so each event can be replaced in place with `set`, which keeps
        // its position in the priority ordering.
        val iterator = result.listIterator()
        while (iterator.hasNext()) {
            val b: PersistedEvent = iterator.next() as PersistedEvent
            // Events without metadata rows are left untouched in the list.
            if (!groupsByEventId.containsKey(b.id)) {
                continue
            }
            // The stored event is rebuilt through its builder with every metadata pair added. The
            // new record keeps the original id and context, so only the event body changes.
            val map: EventRecordBuilder = b.event.toBuilder()
            val groupId: Long = b.id
            val groups: MutableSet<MetadataEntry> = groupsByEventId[groupId]!!
            for (pair: MetadataEntry in groups) {
                map.addMetadata(pair.name, pair.value)
            }
            iterator.set(
                PersistedEvent(
                    groupId,
                    b.context,
                    map.build()
                )
            )
        }
        // Returns the same list the first query produced, now topped up and enriched. Rows from
        // the context's own priority come first.
        return result
    }

    /**
     * Forwards the completer to the coroutine adapter. Under the
     * `CallbackToFutureAdapter.Resolver` contract, the returned object is only used to describe
     * the future in its `toString`.
     */
    public override fun attachCompleter(completer: CallbackToFutureAdapter.Completer<Any?>): Any? {
        return CoroutineAdapterKt.a(target as PendingResult, payload, completer)
    }

    /**
     * Resolves the stored value `name` by reading the record "stored_value_<name>" from the
     * repository's memory cache, or from the database on a cache miss. Load errors are reported to
     * the `ErrorCollector`. An expired record is deleted. Otherwise the JSON's "type" field
     * selects how `parseStoredValue` reads it. The method returns null whenever no usable value
     * results.
     */
    public override fun readStoredValue(name: String): Any? {
        val jsonReader: ValueResolver = target as ValueResolver
        val measurer: ErrorCollector = payload as ErrorCollector
        val storage: StoredValuesController = jsonReader.storedValues as StoredValuesController
        val parameterId = "stored_value_$name"
        val self: LazyHolder = storage.repository as LazyHolder
        val provider: RawJsonRepository = self.value as RawJsonRepository
        // The lookup always uses a one-element id list, so the empty-list branch below is never
        // taken here.
        val names: List<String> = listOf(parameterId)
        val loaded: LoadResult
        if (!names.isEmpty()) {
            val namesLeft = names.toMutableSet()
            val presentRemote = ArrayList<RawJsonRecord>(names.size)
            // Cache hits are collected first and removed from `namesLeft`, so only ids missing
            // from the cache reach the database.
            for (id in names) {
                val record = provider.cache[id] as RawJsonRecord?
                if (record != null) {
                    presentRemote.add(record)
                    namesLeft.remove(id)
                }
            }
            if (!namesLeft.isEmpty()) {
                var remoteResult: List<RawJsonRecord> = emptyList()
                val errors = ArrayList<StorageError>()
                val handler: DataAccess = provider.access
                val remoteKey = "Read raw jsons with ids: $namesLeft"
                val capturedErrors = ArrayList<StorageError>()
                // Only SQLException and IllegalStateException are turned into StorageError values,
                // each tagged with a description that lists the requested ids. Any other exception
                // escapes this method. After a caught failure `remoteResult` stays empty.
                try {
                    remoteResult = handler.readRawJsons(namesLeft)
                } catch (error: SQLException) {
                    capturedErrors.add(DataAccess.wrapException(handler, error, remoteKey))
                } catch (error: IllegalStateException) {
                    capturedErrors.add(DataAccess.wrapException(handler, error, remoteKey))
                }
                // Captured errors pass through the repository's `collectErrors` before they are
                // joined with the load result.
                errors.addAll(RawJsonRepository.collectErrors(capturedErrors))
                val fetched = LoadResult(remoteResult, errors)
                // Each fetched record is written into the memory cache under its own id, so the
                // next read of the same name is served from the cache.
                for (record in remoteResult) {
                    provider.cache[record.getId()] = record
                }
                // Cached records come before fetched ones. With a single requested id, at most one
                // of the two lists is non-empty.
                loaded = LoadResult(presentRemote + fetched.items, fetched.errors)
            } else {
                loaded = LoadResult(presentRemote, emptyList<StorageError>())
            }
        } else {
            loaded = LoadResult.EMPTY
        }
        // Errors are reported before the value is parsed. A failed read does not throw; it ends
        // with `loaded.items` empty and a null result.
        for (error in loaded.errors) {
            measurer.report(error as StorageError)
        }
        // Only the first record is used. A record with no JSON data yields null without any
        // report.
        val parameter: RawJsonRecord? = loaded.items.firstOrNull() as RawJsonRecord?
        var storedValue: StoredValue? = null
        if (parameter != null) {
            val payload: JSONObject? = parameter.getData()
            if (payload != null) {
                // `expiration_time` is compared with the wall clock in milliseconds, and equality
                // counts as expired. Example: expiration 1000 and now 1000 make the value expire;
                // now 999 keeps it.
                if (payload.has("expiration_time")) {
                    val expirationTimestamp: Long = payload.getLong("expiration_time")
                    val now: Long = System.currentTimeMillis()
                    if (now >= expirationTimestamp) {
                        // The stored value has expired: delete it from the database and from the memory cache.
                        val memoryCache: RawJsonRepository = self.value as RawJsonRepository
                        val keysToRemove = KeyFilter(parameterId, 2)
                        val handler: DataAccess = memoryCache.access
                        val removedKeys = LinkedHashSet<String>()
                        val removal = CompositeCallback(handler, keysToRemove, removedKeys, 4)
                        val operations = arrayOf<DbOperation>(TaggedOperation(removal, 1))
                        val executor = handler.executor
                        // The deletion and the follow-up operation run through the repository's
                        // executor before the cache is touched. Their errors go through
                        // `collectErrors`, but they are not sent to the `ErrorCollector`.
                        executor.runOperations(1, *operations)
                        RawJsonRepository.collectErrors(executor.runOperations(2, TaggedOperation(removedKeys, 0)).errors)
                        // Only the ids that were collected as removed are evicted from the memory
                        // cache.
                        for (id in removedKeys) {
                            memoryCache.cache.remove(id)
                        }
                        // An expired value reads as absent, and no type parsing is attempted.
                        return null
                    }
                }

                try {
                    // `getString` throws JSONException when "type" is missing or cannot be read as
                    // a string. That case is handled by the catch below.
                    val declaredType = payload.getString("type")
                    // Turns the declared type name into the integer code that `parseStoredValue`
                    // expects. Any unlisted name, including a change of case such as "URL", maps
                    // to 0.
                    val valueType: Int = when (declaredType) {
                        "url" -> 6
                        "color" -> 5
                        "number" -> 4
                        "boolean" -> 3
                        "integer" -> 2
                        "string" -> 1
                        else -> 0
                    }

                    // Known types are parsed from the same JSON object, with `name` passed through
                    // as the value's name.
                    if (valueType != 0) {
                        storedValue = StoredValuesController.parseStoredValue(
                            valueType,
                            name,
                            payload
                        )
                    } else {
                        // An unknown type is reported as a DeclarationException that names both
                        // the stored value and the rejected type string, and the result is null.
                        val error = DeclarationException(
                            "Stored value '$name' declaration failed because of unknown type '$declaredType'",
                            null,
                            2
                        )
                        measurer.report(error)
                        storedValue = null
                    }
                } catch (error: JSONException) {
                    val wrapped: DeclarationException = DeclarationException("Stored value '$name' declaration failed: ${error.message}", error)
                    measurer.report(wrapped)
                    storedValue = null
                }
            }
        }
        // Converts the parsed stored value to its plain value. Every failure path above leaves
        // `storedValue` null, so this returns null.
        return storedValue?.toValue()
    }

    /**
     * Casts both fields and forwards `payload` to `target`'s `b`; nothing else happens here.
     */
    public override fun c() {
        (target as n6_2).b(payload as com.my.target.k_2)
    }

    /**
     * Builds track infos for one track group. Kind 18 passes `payload` as an IntArray; every other
     * kind passes it as a String. Both branches use `target` as the selector Parameters.
     */
    public override fun create(trackGroupIndex: Int, trackGroup: TrackGroup?, formatSupport: IntArray?): List<*> {
        return when (kind) {
            18 -> {
                DefaultTrackSelector.c(
                    target as DefaultTrackSelector.Parameters,
                    payload as IntArray?,
                    trackGroupIndex,
                    trackGroup,
                    formatSupport
                )
            }

            else -> {
                DefaultTrackSelector.f(
                    target as DefaultTrackSelector.Parameters,
                    payload as String?,
                    trackGroupIndex,
                    trackGroup,
                    formatSupport
                )
            }
        }
    }

    /**
     * Kind 1 builds a NameVersion whose name is `target` and whose value comes from a device or
     * app property chosen by the payload's `b` field. Every other kind runs the component
     * definition's factory inside a named trace section.
     */
    public override fun evaluate(depth: DataAccess): Any? {
        return when (kind) {
            1 -> {
                val context: Context = depth.get(Context::class.java) as Context
                // Selector 20 gives the target SDK version, 21 the minimum SDK version, 22 the
                // device form factor, and any other value the installer package.
                val value: String = when ((payload as com.google.android.material.internal.j).b) {
                    20 -> {
                        val applicationInfo: ApplicationInfo? = context.applicationInfo
                        // When `applicationInfo` is null, the property becomes an empty string
                        // rather than failing.
                        if (applicationInfo != null) applicationInfo.targetSdkVersion.toString() else ""
                    }

                    21 -> {
                        val applicationInfo: ApplicationInfo? = context.applicationInfo
                        if (applicationInfo != null) applicationInfo.minSdkVersion.toString() else ""
                    }

                    22 -> {
                        val sdkInt: Int = Build.VERSION.SDK_INT
                        // Features are checked in order and the first match wins. Example: a
                        // device that reports both television and watch yields "tv". The embedded
                        // feature is only queried on API 26 or higher, and a device with none of
                        // these features yields "".
                        if (context.packageManager.hasSystemFeature("android.hardware.type.television")) {
                            "tv"
                        } else if (context.packageManager.hasSystemFeature("android.hardware.type.watch")) {
                            "watch"
                        } else if (context.packageManager.hasSystemFeature("android.hardware.type.automotive")) {
                            "auto"
                        } else if (sdkInt >= 26 && context.packageManager.hasSystemFeature("android.hardware.type.embedded")) {
                            "embedded"
                        } else {
                            ""
                        }
                    }

                    else -> {
                        // A null installer, for example for a sideloaded app, gives an empty
                        // value. A non-null package name is passed through
                        // `FirebaseCommonRegistrar.a`.
                        val installerPackageName: String? = context.packageManager.getInstallerPackageName(context.packageName)
                        if (installerPackageName != null) FirebaseCommonRegistrar.a(installerPackageName) else ""
                    }
                }
                NameVersion(target as String?, value)
            }

            else -> {
                val sectionName: String = target as String
                val definition: ComponentDefinition = payload as ComponentDefinition
                // The `finally` block keeps `beginSection` and `endSection` paired on this thread
                // even when the factory throws. The exception still propagates to the caller.
                try {
                    Trace.beginSection(sectionName)
                    definition.factory.evaluate(depth)
                } finally {
                    Trace.endSection()
                }
            }
        }
    }

    /**
     * Each call builds a new ResponsivenessTracker from `target` and the payload's `s` field, so
     * callers that need one shared instance must cache it themselves.
     */
    public override fun get(): Any {
        val mvi = target as com.yandex.pulse.mvi.h
        return ResponsivenessTracker(
            com.yandex.pulse.mvi.d(mvi, 2),
            (payload as com.yandex.pulse.mvi.i).s
        )
    }

    /**
     * Called when a ListenerSet finishes an iteration. It forwards the collector, the player, the
     * listener and the event flags to `DefaultAnalyticsCollector.G`.
     */
    public override fun invoke(p1: Any?, p2: FlagSet) {
        DefaultAnalyticsCollector.G(
            target as DefaultAnalyticsCollector,
            payload as Player,
            p1 as AnalyticsListener,
            p2
        )
    }

    /**
     * Forwards the swipe-to-refresh event to the catalog fragment together with its controller.
     */
    public override fun onRefresh() {
        CatalogFragment.onCatalogRefresh(target as CatalogFragment, payload as CatalogController)
    }

    /**
     * Starts the sign-in intent sender from the activity. The callback gets true once the launch
     * call returns and false if it throws SendIntentException. The result of the launched screen
     * arrives later, through the activity, under the request code passed here.
     */
    public override fun onSuccess(result: Any?) {
        try {
            (target as Activity).startIntentSenderForResult((result as BeginSignInResult).pendingIntent.intentSender, 31001, null, 0, 0, 0)
            (payload as CompositeCallback).invoke(true)
        } catch (exception: IntentSender.SendIntentException) {
            (payload as CompositeCallback).invoke(false)
            // The launch failure is printed and not rethrown, so the success listener always
            // completes normally.
            exception.printStackTrace()
        }
    }

    /**
     * Starts the pulse service with the application parameters and returns the task handle
     * produced by that call.
     */
    public override fun run(): TaskHandle {
        return PulseService.a(target as PulseService, payload as ApplicationParams)
    }

    /**
     * Forwards a loaded component and its location. Kinds 24 and 25 go to the native ad and native
     * banner loaders. Kind 26 and every other kind forward to two different target types, each
     * with its own casts.
     */
    public override fun a(component: com.my.target.q_2, location: com.my.target.m_2) {
        when (kind) {
            24 -> {
                NativeAdLoader.a(target as NativeAdLoader, payload as com.my.target.l, component as v6, location)
            }

            25 -> {
                NativeBannerAdLoader.a(target as NativeBannerAdLoader, payload as com.my.target.l, component as v6, location)
            }

            26 -> {
                (target as q2_2).b(payload as j3_2, component as u2_2, location)
            }

            else -> {
                (target as y2_2).b(payload as g5_2, component as c3_2, location)
            }
        }
    }

    /**
     * Kind 4 records a pending format change for the metrics collector. Every other kind forwards
     * the stored event time and payload to the analytics listener `p1` through
     * `DefaultAnalyticsCollector`, with `payload` cast to the type that kind carries.
     */
    public override fun invoke(p1: Any?) {
        when (kind) {
            4 -> {
                val metrics: MetricsCollector = p1 as MetricsCollector
                val eventTime: EventTime = target as EventTime
                val periodId: PeriodId? = eventTime.periodId
                // Loads without a period id are ignored, so no pending format is recorded for
                // them.
                if (periodId != null) {
                    val loadData: LoadData = payload as LoadData
                    val format: MediaFormat = loadData.format
                    // `checkNotNull` throws IllegalStateException if the load carries no format.
                    checkNotNull(format)
                    val timeline: MediaTimeline = eventTime.timeline
                    // The session id is resolved for this timeline and period, so the format is
                    // attributed to the session that is playing that period.
                    val sessionId: String = metrics.sessionManager.sessionIdFor(timeline, periodId)
                    val update = PendingFormatUpdate(2, format, sessionId)
                    // Track types 0 and 2 both fill the video slot; any other type is dropped.
                    // Example: `trackType` 1 replaces `pendingAudio`, overwriting any earlier
                    // audio update that has not yet been reported.
                    when (loadData.trackType) {
                        0, 2 -> metrics.pendingVideo = update
                        1 -> metrics.pendingAudio = update
                        3 -> metrics.pendingText = update
                    }
                }
            }
            7 -> {
                DefaultAnalyticsCollector.U(
                    target as AnalyticsListener.EventTime,
                    payload as PlaybackParameters,
                    p1 as AnalyticsListener
                )
            }
            8 -> {
                DefaultAnalyticsCollector.j0(
                    target as AnalyticsListener.EventTime,
                    payload as Player.Commands,
                    p1 as AnalyticsListener
                )
            }
            10 -> {
                DefaultAnalyticsCollector.l0(
                    target as AnalyticsListener.EventTime,
                    payload as AudioAttributes,
                    p1 as AnalyticsListener
                )
            }
            11 -> {
                DefaultAnalyticsCollector.e0(
                    target as AnalyticsListener.EventTime,
                    payload as Metadata,
                    p1 as AnalyticsListener
                )
            }
            12 -> {
                DefaultAnalyticsCollector.h0(
                    target as AnalyticsListener.EventTime,
                    payload as Tracks,
                    p1 as AnalyticsListener
                )
            }
            13 -> {
                DefaultAnalyticsCollector.Y(
                    target as AnalyticsListener.EventTime,
                    payload as List<*>,
                    p1 as AnalyticsListener
                )
            }
            14 -> {
                DefaultAnalyticsCollector.c0(
                    target as AnalyticsListener.EventTime,
                    payload as DeviceInfo,
                    p1 as AnalyticsListener
                )
            }
            15 -> {
                DefaultAnalyticsCollector.f(
                    target as AnalyticsListener.EventTime,
                    payload as VideoSize,
                    p1 as AnalyticsListener
                )
            }
            16 -> {
                DefaultAnalyticsCollector.B(
                    target as AnalyticsListener.EventTime,
                    payload as CueGroup,
                    p1 as AnalyticsListener
                )
            }
            else -> {
                // This branch also catches any kind not listed above, so such a kind must carry
                // TrackSelectionParameters in `payload`.
                DefaultAnalyticsCollector.r(
                    target as AnalyticsListener.EventTime,
                    payload as TrackSelectionParameters,
                    p1 as AnalyticsListener
                )
            }
        }
    }

    /**
     * Processes one batch of player events for the metrics collector. It first snapshots the event
     * time of every flagged event, updates sessions per event, and then reports DRM type, pending
     * errors, track format changes, network type and playback state. A 1028 event clears all
     * sessions at the end. Every report in one batch shares one `elapsedRealtime` reading.
     */
    public override fun updateFromEvents(state: Any?, eventFlags: EventFlags) {
        val player: EventDispatcher = target as EventDispatcher
        val updatedPlayer: PlayerApi = payload as PlayerApi
        val listener: EventListener = state as EventListener
        val eventTimes = player.eventTimes

        // Event times are copied up front, keyed by event id. `checkNotNull` throws if the
        // dispatcher has no time for a flagged event.
        val previousStates: SparseArray<EventTime> = SparseArray(eventFlags.flags.size())
        for (index: Int in 0 until eventFlags.flags.size()) {
            val eventId: Int = eventFlags.get(index)
            val previousTime: EventTime = checkNotNull(eventTimes.get(eventId)) as EventTime
            previousStates.append(eventId, previousTime)
        }
        val metrics: MetricsCollector = listener as MetricsCollector
        // An empty flag set skips everything, including the network and playback-state checks.
        if (eventFlags.flags.size() != 0) {
            for (index: Int in 0 until eventFlags.flags.size()) {
                val eventId = eventFlags.get(index)
                val previousTime: EventTime = checkNotNull(previousStates.get(eventId))
                // Event 0 moves the tracker to the event's timeline. A session is kept only if it
                // can be translated from the old timeline to the new one and has not finished at
                // this time. The listener hears only about dropped sessions that were created, and
                // the current session id is cleared if it was dropped.
                if (eventId == 0) {
                    val tracker: SessionTracker = metrics.sessionManager
                    // Session changes run while holding the tracker's monitor, so they are
                    // serialised with other blocks that synchronize on the tracker.
                    synchronized(tracker) {
                        checkNotNull(tracker.listener)
                        val previousTimeline: MediaTimeline = tracker.timeline
                        tracker.timeline = previousTime.timeline
                        val iterator = tracker.sessions.values.iterator()
                        while (iterator.hasNext()) {
                            val entry: SessionEntry = iterator.next() as SessionEntry
                            if (entry.translateTimeline(previousTimeline, tracker.timeline) && !entry.isFinishedAt(previousTime)) {
                                continue
                            }
                            iterator.remove()
                            if (entry.created) {
                                if (entry.sessionId == tracker.currentSessionId) {
                                    tracker.currentSessionId = null
                                }
                                tracker.listener.onSessionFinished(previousTime, entry.sessionId)
                            }
                        }
                        // The current session is re-selected only after the stale entries have
                        // been removed.
                        tracker.updateCurrentSession(previousTime)
                    }
                } else if (eventId == 11) {
                    val tracker: SessionTracker = metrics.sessionManager
                    val pendingReason: Int = metrics.pendingReason
                    synchronized(tracker) {
                        checkNotNull(tracker.listener)
                        val noPendingReason: Boolean = pendingReason == 0
                        val iterator = tracker.sessions.values.iterator()
                        while (iterator.hasNext()) {
                            val entry: SessionEntry = iterator.next() as SessionEntry
                            if (entry.isFinishedAt(previousTime)) {
                                iterator.remove()
                                if (entry.created) {
                                    val isCurrent: Boolean = entry.sessionId == tracker.currentSessionId
                                    if (noPendingReason && isCurrent) {
                                        val wasActive: Boolean = entry.active
                                    }
                                    if (isCurrent) {
                                        tracker.currentSessionId = null
                                    }
                                    tracker.listener.onSessionFinished(previousTime, entry.sessionId)
                                }
                            }
                        }
                        tracker.updateCurrentSession(previousTime)
                    }
                } else {
                    // Every other flagged event lets the tracker update its sessions from that
                    // event's time.
                    metrics.sessionManager.updateSessions(previousTime)
                }
            }
            val elapsedRealtime: Long = SystemClock.elapsedRealtime()
            // Flag 0 moves the collector to the new timeline and period, but only while a metrics
            // builder exists.
            if (eventFlags.flags.get(0)) {
                val currentTime: EventTime = checkNotNull(previousStates.get(0))
                if (metrics.metricsBuilder != null) {
                    metrics.updatePeriod(currentTime.timeline, currentTime.periodId)
                }
            }

            if (eventFlags.flags.get(2) && metrics.metricsBuilder != null) {
                val playerImpl: PlayerImpl = updatedPlayer as PlayerImpl
                playerImpl.verifyThread()
                val periods: ReadOnlyListIterator = playerImpl.playbackInfo.trackSelectorResult.tracks.groups.listIterator(0)
                var bestDrmInitData: DrmInitData? = null
                // Scans the selected tracks group by group, and within each group in index order.
                // The labelled break stops at the first selected format that has DRM init data.
                search@ while (periods.hasNext()) {
                    val v: TrackGroupInfo = periods.next() as TrackGroupInfo
                    for (i in 0 until v.length) {
                        if (v.selected[i]) {
                            bestDrmInitData = v.group.formats[i].drmInitData
                            if (bestDrmInitData != null) {
                                break@search
                            }
                        }
                    }
                }

                if (bestDrmInitData != null) {
                    val builder: PlaybackMetrics.Builder = metrics.metricsBuilder!!
                    val sdkLevel: Int = PlatformUtil.SDK_LEVEL
                    // Map the first recognised DRM scheme to a metrics DRM type; 1 when none matches.
                    var state = 1
                    // Example: with schemes [unknown, PlayReady, Widevine], the first scheme
                    // continues, the second sets 2 and breaks, so the Widevine entry is never
                    // reached.
                    for (schemeInitData in 0 until bestDrmInitData.f) {
                        val uuid: UUID = bestDrmInitData.b[schemeInitData].c
                        state = if (uuid == Constants.WIDEVINE_UUID) {
                            3
                        } else if (uuid == Constants.PLAYREADY_UUID) {
                            2
                        } else if (uuid == Constants.CLEARKEY_UUID) {
                            6
                        } else {
                            continue
                        }
                        break
                    }
                    b_2.y(builder, state)
                }
            }

            // Each batch that contains flag 1011 adds one to `droppedFrameEvents`, however many
            // frames the event covered.
            if (eventFlags.flags.get(1011)) {
                metrics.droppedFrameEvents++
            }
            // A pending error is turned into a code and sub-code, reported once with its time
            // since the collector started, and then cleared. A later batch therefore does not
            // report it again.
            val activePlayerError: PlayerError? = metrics.pendingError
            if (activePlayerError != null) {
                val autoplay: Boolean = metrics.loadingDataType == 4
                val adaptivePlayback: Int = activePlayerError.errorCode
                val chunk: ErrorCode
                // Error code 1001 is checked before the cause is examined, so it always yields
                // (20, 0).
                if (adaptivePlayback == 1001) {
                    chunk = ErrorCode(20, 0)
                } else {
                    val rendererIndex: Boolean = activePlayerError.type == 1
                    val edgeCase: Int = activePlayerError.rendererSupport
                    val causeException: Throwable? = activePlayerError.cause
                    // Every other error must carry a cause; a null cause throws
                    // IllegalStateException.
                    checkNotNull(causeException)
                    val throwable: Throwable = causeException
                    // The DRM code starts at 27 and is overridden only when `drmErrorType` returns
                    // one of the four listed values. Example: a type of 6004 gives 25, while 6099
                    // keeps 27.
                    var drmErrorCode = 27
                    // IOException causes are tested in order, so the first matching test wins. A
                    // response-code failure keeps the HTTP status as its sub-code.
                    if (throwable is IOException) {
                        chunk = if (throwable is BadResponseCodeException) {
                            ErrorCode(5, throwable.responseCode)
                        } else if (throwable is ContentParseException || throwable is UnrecognizedInputException) {
                            ErrorCode(
                                if (autoplay) {
                                    10
                                } else {
                                    11
                                }, 0
                            )
                        } else if (
                            throwable is HttpSourceException ||
                            throwable is SocketSourceException
                        ) {
                            // When the network observer reports type 1, the error is classed as
                            // (3, 0) without looking at the cause chain.
                            if (NetworkObserver.getInstance(metrics.context).getNetworkType() == 1) {
                                ErrorCode(3, 0)
                            } else {
                                // Otherwise the nested cause tells unknown-host and socket-timeout
                                // failures apart. A remaining HTTP source error of type 1 gives
                                // (4, 0), and any other source failure gives (8, 0).
                                val pendingTimeoutMillis: Throwable? = throwable.cause
                                if (pendingTimeoutMillis is UnknownHostException) {
                                    ErrorCode(6, 0)
                                } else if (pendingTimeoutMillis is SocketTimeoutException) {
                                    ErrorCode(7, 0)
                                } else if (
                                    throwable is HttpSourceException && throwable.type == 1
                                ) {
                                    ErrorCode(4, 0)
                                } else {
                                    ErrorCode(8, 0)
                                }
                            }
                        } else if (adaptivePlayback == 1002) {
                            ErrorCode(21, 0)
                        } else if (throwable is DrmSessionException) {
                            val endedPlayer: Throwable? = throwable.cause
                            checkNotNull(endedPlayer)
                            val cause: Throwable = endedPlayer
                            // Tests for the platform DRM exceptions are gated on the SDK level.
                            // The state-exception branch uses the code parsed from
                            // `diagnosticInfo` as its sub-code.
                            if (PlatformUtil.SDK_LEVEL >= 21 && cause is MediaDrm.MediaDrmStateException) {
                                val queueEntryId: Int = PlatformUtil.parseErrorCode(cause.diagnosticInfo)
                                when (PlatformUtil.drmErrorType(queueEntryId)) {
                                    6002 -> drmErrorCode = 24
                                    6003 -> drmErrorCode = 28
                                    6004 -> drmErrorCode = 25
                                    6005 -> drmErrorCode = 26
                                }
                                ErrorCode(drmErrorCode, queueEntryId)
                            } else if (PlatformUtil.SDK_LEVEL >= 23 && cause is MediaDrmResetException) {
                                ErrorCode(27, 0)
                            } else if (PlatformUtil.SDK_LEVEL >= 18 && cause is NotProvisionedException) {
                                ErrorCode(24, 0)
                            } else if (
                                PlatformUtil.SDK_LEVEL >= 18 &&
                                cause is DeniedByServerException
                            ) {
                                ErrorCode(29, 0)
                            } else if (cause is ExpiredKeysException) {
                                ErrorCode(23, 0)
                            } else if (
                                cause is DecryptionException
                            ) {
                                ErrorCode(28, 0)
                            } else {
                                ErrorCode(30, 0)
                            }
                        } else if (
                            throwable is FileSourceException &&
                            throwable.cause is FileNotFoundException
                        ) {
                            val endedPlayer: Throwable? = throwable.cause
                            checkNotNull(endedPlayer)
                            val pendingPause: Throwable? = endedPlayer.cause
                            // A missing file is split by errno: EACCES, on SDK 21 or higher, gives
                            // 32, and any other cause gives 31.
                            if (PlatformUtil.SDK_LEVEL >= 21 && pendingPause is ErrnoException && pendingPause.errno == OsConstants.EACCES) {
                                ErrorCode(32, 0)
                            } else {
                                ErrorCode(31, 0)
                            }
                        } else {
                            ErrorCode(9, 0)
                        }
                    } else if (rendererIndex && (edgeCase == 0 || edgeCase == 1)) {
                        chunk = ErrorCode(35, 0)
                    } else if (rendererIndex && edgeCase == 3) {
                        chunk = ErrorCode(15, 0)
                    } else if (rendererIndex && edgeCase == 2) {
                        chunk = ErrorCode(23, 0)
                    } else if (throwable is DecoderInitException) {
                        chunk = ErrorCode(13, PlatformUtil.parseErrorCode(throwable.diagnosticInfo))
                    } else if (throwable is DecoderException) {
                        chunk = ErrorCode(14, PlatformUtil.parseErrorCode(throwable.diagnosticInfo))
                    } else if (throwable is OutOfMemoryError) {
                        chunk = ErrorCode(14, 0)
                    } else if (throwable is AudioInitException) {
                        chunk = ErrorCode(17, throwable.errorCode)
                    } else if (throwable is AudioWriteException) {
                        chunk = ErrorCode(18, throwable.errorCode)
                    } else if (PlatformUtil.SDK_LEVEL >= 16 && throwable is MediaCodec.CryptoException) {
                        val transpId: Int = throwable.errorCode
                        when (PlatformUtil.drmErrorType(transpId)) {
                            6002 -> drmErrorCode = 24
                            6003 -> drmErrorCode = 28
                            6004 -> drmErrorCode = 25
                            6005 -> drmErrorCode = 26
                        }
                        chunk = ErrorCode(drmErrorCode, transpId)
                    } else {
                        chunk = ErrorCode(22, 0)
                    }
                }
                // The error event time is measured from `startTimeMs` using the batch's single
                // clock reading.
                metrics.playbackSession.reportPlaybackErrorEvent(
                    v_2.d()
                        .setTimeSinceCreatedMillis(elapsedRealtime - metrics.startTimeMs)
                        .setErrorCode(chunk.code)
                        .setSubErrorCode(chunk.subCode)
                        .setException(activePlayerError)
                        .build()
                )
                metrics.reportedChange = true
                metrics.pendingError = null
            }
            // Flag 2 clears the stored format of each track type that is missing from the current
            // tracks and reports the change with a null format. Nothing is cleared when no video,
            // audio or text group is present at all.
            if (eventFlags.flags.get(2)) {
                val periodIndex: PlayerImpl = updatedPlayer as PlayerImpl
                periodIndex.verifyThread()
                val groupIndex: TrackSet = periodIndex.playbackInfo.trackSelectorResult.tracks
                val hasVideo: Boolean = groupIndex.containsType(2)
                val hasAudio: Boolean = groupIndex.containsType(1)
                val hasText: Boolean = groupIndex.containsType(3)
                if (hasVideo || hasAudio || hasText) {
                    if (!hasVideo && !PlatformUtil.areEqual(metrics.currentVideoFormat, null)) {
                        val pendingPlaybackStart = metrics.currentVideoFormat == null
                        metrics.currentVideoFormat = null
                        metrics.reportTrackChange(1, elapsedRealtime, null, if (pendingPlaybackStart) 1 else 0)
                    }
                    if (!hasAudio && !PlatformUtil.areEqual(metrics.currentAudioFormat, null)) {
                        val shouldPausePlayerDefault = metrics.currentAudioFormat == null
                        metrics.currentAudioFormat = null
                        metrics.reportTrackChange(0, elapsedRealtime, null, if (shouldPausePlayerDefault) 1 else 0)
                    }
                    if (!hasText && !PlatformUtil.areEqual(metrics.currentTextFormat, null)) {
                        val autoplay = metrics.currentTextFormat == null
                        metrics.currentTextFormat = null
                        metrics.reportTrackChange(2, elapsedRealtime, null, if (autoplay) 1 else 0)
                    }
                }
            }
            // A pending video format is reported only once its height is known (not -1). Until
            // then it stays pending for a later batch. Audio and text formats have no such wait.
            if (metrics.canReport(metrics.pendingVideo)) {
                val trackIndex: MediaFormat = metrics.pendingVideo.format as MediaFormat
                if (trackIndex.height != -1) {
                    if (!PlatformUtil.areEqual(metrics.currentVideoFormat, trackIndex)) {
                        // The last argument is 1 when no format was stored before this change and
                        // 0 otherwise. An unchanged format is not reported again, but the pending
                        // slot is still cleared.
                        val newVideoCodecSamples = metrics.currentVideoFormat == null
                        metrics.currentVideoFormat = trackIndex
                        metrics.reportTrackChange(1, elapsedRealtime, trackIndex, if (newVideoCodecSamples) 1 else 0)
                    }
                    metrics.pendingVideo = null
                }
            }
            if (metrics.canReport(metrics.pendingAudio)) {
                val trackIndex: MediaFormat = metrics.pendingAudio.format as MediaFormat
                if (!PlatformUtil.areEqual(metrics.currentAudioFormat, trackIndex)) {
                    val newAudioCodecSamples = metrics.currentAudioFormat == null
                    metrics.currentAudioFormat = trackIndex
                    metrics.reportTrackChange(0, elapsedRealtime, trackIndex, if (newAudioCodecSamples) 1 else 0)
                }
                metrics.pendingAudio = null
            }
            if (metrics.canReport(metrics.pendingText)) {
                val trackIndex: MediaFormat = metrics.pendingText.format as MediaFormat
                if (!PlatformUtil.areEqual(metrics.currentTextFormat, trackIndex)) {
                    val newTextCodecSamples = metrics.currentTextFormat == null
                    metrics.currentTextFormat = trackIndex
                    metrics.reportTrackChange(2, elapsedRealtime, trackIndex, if (newTextCodecSamples) 1 else 0)
                }
                metrics.pendingText = null
            }
            // Maps the network observer's type to the value reported in the metrics, with 1 for
            // any type not listed. Example: observer type 7 is reported as 3.
            val networkType = when (NetworkObserver.getInstance(metrics.context).getNetworkType()) {
                0 -> 0
                1 -> 9
                2 -> 2
                3 -> 4
                4 -> 5
                5 -> 6
                7 -> 3
                9 -> 8
                10 -> 7
                else -> 1
            }
            // A network event is sent only when the mapped type differs from the last one
            // reported.
            if (networkType != metrics.networkType) {
                metrics.networkType = networkType
                metrics.playbackSession.reportNetworkEvent(
                    v_2.c()
                        .setNetworkType(networkType)
                        .setTimeSinceCreatedMillis(elapsedRealtime - metrics.startTimeMs)
                        .build()
                )
            }
            val playerImpl: PlayerImpl = updatedPlayer as PlayerImpl
            // The pending-seek marker survives only while the player reports state 2.
            if (playerImpl.getPlaybackState() != 2) {
                metrics.pendingSeek = false
            }
            playerImpl.verifyThread()
            // `hasPlayerError` clears as soon as the player has no error. It is set only in a
            // batch that contains flag 10; otherwise it keeps its previous value.
            if (playerImpl.playbackInfo.playbackError == null) {
                metrics.hasPlayerError = false
            } else if (eventFlags.flags.get(10)) {
                metrics.hasPlayerError = true
            }
            val state: Int = playerImpl.getPlaybackState()
            // States are chosen in priority order: pending seek, error, state 4, state 2, state 3,
            // state 1. Example: state 3 with play-when-ready set and suppression reason 0 gives 3.
            // State 2 while the previous metrics state is 0 or 2 stays 2. Any other case keeps the
            // previous value.
            val playerState = if (metrics.pendingSeek) {
                5
            } else if (metrics.hasPlayerError) {
                13
            } else if (state == 4) {
                11
            } else if (
                state == 2
            ) {
                if (metrics.playbackState == 0 || metrics.playbackState == 2) {
                    2
                } else if (!playerImpl.getPlayWhenReady()) {
                    7
                } else {
                    playerImpl.verifyThread()
                    if (playerImpl.playbackInfo.suppressionReason == 0) {
                        6
                    } else {
                        10
                    }
                }
            } else if (state == 3) {
                if (!playerImpl.getPlayWhenReady()) {
                    4
                } else {
                    playerImpl.verifyThread()
                    if (playerImpl.playbackInfo.suppressionReason != 0) {
                        9
                    } else {
                        3
                    }
                }
            } else if (state == 1 && metrics.playbackState != 0) {
                12
            } else {
                metrics.playbackState
            }
            // A playback-state event is sent only on a change, and `reportedChange` records that
            // one was sent.
            if (metrics.playbackState != playerState) {
                metrics.playbackState = playerState
                metrics.reportedChange = true
                metrics.playbackSession.reportPlaybackStateEvent(
                    v_2.k()
                        .setState(metrics.playbackState)
                        .setTimeSinceCreatedMillis(elapsedRealtime - metrics.startTimeMs)
                        .build()
                )
            }

            // Flag 1028 drops every session and clears the current id. Created sessions are
            // reported as finished with the 1028 event time, and a null listener is skipped here
            // instead of failing a check.
            if (eventFlags.flags.get(1028)) {
                val tracker: SessionTracker = metrics.sessionManager
                val lastSelectionOverrides: EventTime = checkNotNull(previousStates.get(1028))
                synchronized(tracker) {
                    tracker.currentSessionId = null
                    val tvHelper = tracker.sessions.values.iterator()
                    while (tvHelper.hasNext()) {
                        val second: SessionEntry = tvHelper.next() as SessionEntry
                        tvHelper.remove()
                        if (second.created) {
                            val previousSelectedTracks: MetricsCollector? = tracker.listener
                            previousSelectedTracks?.onSessionFinished(lastSelectionOverrides, second.sessionId)
                        }
                    }
                }
            }
        }
    }
}
