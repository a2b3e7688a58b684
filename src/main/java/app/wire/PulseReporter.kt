/*
 * Assembles one metrics log per flush and starts the collectors that feed it. flushLogs builds a
 * LogBuilder holding a protobuf log and system profile, then publishes it in protoHolder so
 * HistogramRecorder can add samples while histogram deltas are snapshotted for the application and
 * each library. It then serializes, gzips and hashes the result into the size-limited store and
 * clears protoHolder. start() clears the stability marker, counts a resume, registers the network
 * receiver once, posts the first scheduler message and starts the log store holder. The nullable
 * fields must be set before either method runs, since both dereference them with !!.
 */
package app.wire

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.SystemClock
import clients.ComponentClient
import com.google.protobuf.nano.MessageNano
import com.yandex.pulse.ApplicationParams
import com.yandex.pulse.ComponentParams
import com.yandex.pulse.LibraryParams
import com.yandex.pulse.R
import com.yandex.pulse.metrics.MetricsState
import com.yandex.pulse.metrics.NetworkChangeDetector
import hashing.Hashing
import histogram.HistogramRegistry
import histogram.RegistryKey
import holders.TagHolder
import logs.LogBuilder
import providers.NetworkMetricsProvider
import providers.StateProvider
import snapshot.SnapshotManager
import variations.Variation
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.Locale
import java.util.concurrent.Executor
import java.util.concurrent.TimeUnit
import java.util.zip.GZIPOutputStream
import java.io.ByteArrayOutputStream
import java.io.IOException

class PulseReporter(
    val context: Context,
    @JvmField val executor: Executor,
    val config: com.yandex.pulse.d
) {
    @JvmField var appParams: ApplicationParams? = null
    @JvmField var mainComponent: ComponentClient? = null
    /**
     * Keyed by library name; flushLogs uses these keys as currentLibrary, so they must equal
     * LibraryComponent.libraryName for the samples to reach the log.
     */
    @JvmField val libraryParams: HashMap<String, LibraryParams> = HashMap()
    /**
     * Only the values are used; their array order fixes each library's index in umaProto.extra.
     */
    @JvmField val libraryClients: HashMap<String, LibraryComponent> = HashMap()
    @JvmField var metricsState: MetricsState? = null
    @JvmField var uploadScheduler: ReschedulingTask? = null
    @JvmField var networkChangeDetector: NetworkChangeDetector? = null
    @JvmField var stabilityTracker: StabilityTracker? = null
    @JvmField var logStoreHolder: LogStoreHolder? = null
    @JvmField var protoHolder: TagHolder? = null
    @JvmField var snapshotManager: SnapshotManager? = null
    @JvmField var clientIdStore: StabilityLogStore? = null
    @JvmField var stateProvider: StateProvider? = null
    @JvmField var consent: NetworkMetricsProvider? = null
    @JvmField var initialized: Boolean = false
    /**
     * Written unchanged into umaProto.number of each log.
     */
    @JvmField var channelCode: Int = 0
    /**
     * Set by flushLogs before each registry snapshot and read by HistogramRecorder.record to
     * choose the prefix and the target buffer; a null currentLibrary means the application itself.
     */
    @JvmField var histogramPrefix: String = ""
    @JvmField var currentLibrary: String? = null

    /**
     * Every call starts a fresh LogBuilder and leaves protoHolder null when done, so samples
     * recorded outside a call have no builder to land in.
     */
    fun flushLogs() {
        val holder = protoHolder!!
        val clientId = clientIdStore!!.metricsState.state.clientId
        val sessionId = channelCode
        val appClient = mainComponent
        val clients = libraryClients.values.toTypedArray()
        val ctx = context

        // Build the log for the current session.
        val builder = LogBuilder()
        builder.context = ctx
        builder.applicationClient = appClient
        builder.libraryClients = clients
        val umaProto = ProtoMessage(0)
        builder.umaProto = umaProto
        SystemClock.elapsedRealtime()
        builder.samples = SampleBuffer()
        builder.libraryBuffers = HashMap<String, SampleBuffer>()
        // Only a hash of the client id goes into the log.
        umaProto.identifier = Hashing.clientIdHash(clientId)
        umaProto.number = sessionId
        val profile = SystemProfile()
        umaProto.content = profile
        val locale = Locale.getDefault()
        val language = locale.language
        val country = locale.country
        // Joins language and country, e.g. en and US give en-US, while a locale with an empty
        // country yields just en.
        profile.applicationLocale = if (country.isNotEmpty()) "$language-$country" else language
        if (appClient != null) {
            val params = appClient.params as ComponentParams
            profile.appVersion = params.versionString
            // Channel codes 1 to 4 pass through and any other value, such as 0 or 9, is written as
            // 0; library channels below follow the same rule.
            profile.channel = when (params.channel) {
                1 -> 1
                2 -> 2
                3 -> 3
                4 -> 4
                else -> 0
            }
            profile.appPackageName = params.packageName
        }
        if (profile.hardware == null) {
            profile.hardware = Hardware()
        }
        val hardware = profile.hardware
        hardware.cpuArchitecture = CpuArchitecture.value
        val totalMemory = TotalMemory.bytes
        val kilo = 1024L
        // Reduces bytes to mebibytes by two integer divisions, e.g. 4294967296 gives 4096, and any
        // remainder is dropped.
        hardware.systemRamMb = totalMemory / kilo / kilo
        profile.hardware.hardwareClass = Build.MODEL
        if (profile.os == null) {
            profile.os = OsInfo()
        }
        val os = profile.os
        os.name = "Android"
        os.version = Build.VERSION.RELEASE
        os.buildFingerprint = OsBuildInfo.value
        // One ProtoPair per library client, in the same order as clients; the closing step relies
        // on that index to attach each library's drained samples.
        umaProto.extra = arrayOfNulls<ProtoPair>(clients.size)
        for (index in clients.indices) {
            val client = clients[index]
            val libraryInfo = ProtoMessage(1)
            val params = client.params as ComponentParams
            libraryInfo.content = params.versionString
            libraryInfo.identifier = params.packageName
            libraryInfo.number = when (params.channel) {
                1 -> 1
                2 -> 2
                3 -> 3
                4 -> 4
                else -> 0
            }
            val apiKeyInfo = ApiKeyInfo()
            libraryInfo.extra = apiKeyInfo
            apiKeyInfo.apiKey = (client.params as ComponentParams).metricaApiKey
            @Suppress("UNCHECKED_CAST")
            val variations = client.variations as Array<Variation>?
            if (variations != null && variations.isNotEmpty()) {
                libraryInfo.entries = arrayOfNulls<FieldTrial>(variations.size)
                for (i in variations.indices) {
                    @Suppress("UNCHECKED_CAST")
                    val trials = libraryInfo.entries as Array<FieldTrial>
                    trials[i] = FieldTrial(0)
                    trials[i].nameId = Hashing.nameHash(variations[i].trialName)
                    trials[i].groupId = Hashing.nameHash(variations[i].groupName)
                }
            }
            @Suppress("UNCHECKED_CAST")
            val entries = umaProto.extra as Array<ProtoPair>
            entries[index] = ProtoPair(0)
            entries[index].first = libraryInfo
        }
        // Publishing the builder here is what lets HistogramRecorder.record find it through
        // protoHolder during the snapshots.
        holder.value = builder

        // Fill in the system profile.
        val currentBuilder = protoHolder!!.value as LogBuilder
        val networkState = consent
        val systemProfile = (currentBuilder.umaProto as ProtoMessage).content as SystemProfile
        if (systemProfile.appInfo == null) {
            systemProfile.appInfo = ProtoMessage(2)
        }
        val applicationClient = currentBuilder.applicationClient as ComponentClient?
        if (applicationClient != null) {
            val appInfo = systemProfile.appInfo
            val params = applicationClient.params as ComponentParams
            // The application client's params must be ApplicationParams, or this cast throws.
            appInfo.identifier = (params as ApplicationParams).metricaDeviceId
            appInfo.content = params.metricaApiKey
            appInfo.extra = params.metricaUuid
        }
        val appInfo = systemProfile.appInfo
        val appContext = currentBuilder.context as Context
        // appInfo.number becomes 2 when the integer resource me_min_screen_width_bucket is 2 or
        // more, otherwise 1.
        appInfo.number = if (appContext.resources.getInteger(R.integer.me_min_screen_width_bucket) >= 2) 2 else 1
        systemProfile.appInfo.entries = String.format("PulseSDK %s", "3.0.1")
        if (systemProfile.hardware == null) {
            systemProfile.hardware = Hardware()
        }
        val profileHardware = systemProfile.hardware
        if (profileHardware.cpu == null) {
            profileHardware.cpu = EventMessage(1)
        }
        val cpu = systemProfile.hardware.cpu
        // The CPU marker and first value are fixed; only the core count comes from the device.
        cpu.marker = "unknown"
        cpu.firstValue = 0
        systemProfile.hardware.cpu.secondValue = CpuCores.count
        if (applicationClient != null) {
            @Suppress("UNCHECKED_CAST")
            val variations = applicationClient.variations as Array<Variation>?
            if (variations != null && variations.isNotEmpty()) {
                systemProfile.fieldTrials = arrayOfNulls<FieldTrial>(variations.size)
                for (i in variations.indices) {
                    systemProfile.fieldTrials[i] = FieldTrial(1)
                    systemProfile.fieldTrials[i].nameId = Hashing.nameHash(variations[i].trialName)
                    systemProfile.fieldTrials[i].groupId = Hashing.nameHash(variations[i].groupName)
                }
            }
        }
        if (systemProfile.hardware == null) {
            systemProfile.hardware = Hardware()
        }
        systemProfile.hardware.screenWidth = DisplayInfo.metrics(appContext).widthPixels
        systemProfile.hardware.screenHeight = DisplayInfo.metrics(appContext).heightPixels
        systemProfile.hardware.screenScaleFactor = DisplayInfo.metrics(appContext).density
        // Network details are written only when a NetworkMetricsProvider is set.
        if (networkState != null) {
            if (networkState.connectionTypeIsAmbiguous) {
                val notifierInitialized = networkState.detectorInitialized
            }
            if (systemProfile.network == null) {
                systemProfile.network = ProtoPair(1)
            }
            systemProfile.network.first = networkState.connectionTypeIsAmbiguous
            val network = systemProfile.network
            // Connection types 1 to 5 keep their codes, 6 and 7 swap, and anything else becomes 0;
            // for example a stored 6 is written as 7.
            network.second = when (networkState.connectionType) {
                1 -> 1
                2 -> 2
                3 -> 3
                4 -> 4
                5 -> 5
                6 -> 7
                7 -> 6
                else -> 0
            }
            // After reporting, the provider takes the detector's value e and clears the ambiguity
            // flag; any nonzero type also marks it initialized.
            networkState.connectionType = (networkState.detector as NetworkChangeDetector).e
            if (networkState.connectionType != 0) {
                networkState.detectorInitialized = true
            }
            networkState.connectionTypeIsAmbiguous = false
        }

        // Move the stored resume counters into the histogram.
        val tracker = stabilityTracker!!
        // Counters held in the stability message move into buckets 0 and 1 of the AppResumeStatus
        // histogram and are reset to 0, so the same count is not added twice; a null counter
        // counts as 0.
        val firstCount = tracker.getStability().firstValue ?: 0
        val recorder = tracker.recorderLazy
        var changed = false
        if (firstCount != 0) {
            recorder.value.addCount(0, firstCount)
            tracker.getStability().firstValue = 0
            changed = true
        }
        val secondCount = tracker.getStability().secondValue ?: 0
        if (secondCount != 0) {
            recorder.value.addCount(1, secondCount)
            tracker.getStability().secondValue = 0
            changed = true
        }
        // a() on the state is called only if a counter actually moved.
        if (changed) {
            tracker.metricsState.a()
        }

        // Snapshot the histograms of the application and of each library.
        val params = appParams
        if (params != null) {
            currentLibrary = null
            histogramPrefix = params.histogramPrefix
            val key = RegistryKey.main()
            val manager = snapshotManager
            val id = key.id
            // Lookup and snapshot run under HistogramRegistry.lock, and a registry is constructed
            // first if none exists.
            synchronized(HistogramRegistry.lock) {
                if (HistogramRegistry.instance == null) {
                    HistogramRegistry()
                }
                HistogramRegistry.forKey(id).snapshotDeltas(manager)
            }
        }
        // Each library sets the routing fields before its snapshot; after the loop, currentLibrary
        // still names the last library.
        for ((name, library) in libraryParams) {
            currentLibrary = name
            histogramPrefix = library.histogramPrefix
            val key = RegistryKey.of(currentLibrary)
            val manager = snapshotManager
            val id = key.id
            synchronized(HistogramRegistry.lock) {
                if (HistogramRegistry.instance == null) {
                    HistogramRegistry()
                }
                HistogramRegistry.forKey(id).snapshotDeltas(manager)
            }
        }

        // Close the log and put it into the store.
        val currentHolder = protoHolder!!
        val logStore = logStoreHolder!!.logStore
        val finished = currentHolder.value as LogBuilder
        // Draining empties each buffer, so a sample is taken into only one log.
        val events = (finished.samples as SampleBuffer).drainSamples()
        val uma = finished.umaProto as ProtoMessage
        uma.entries = events
        @Suppress("UNCHECKED_CAST")
        val finishedClients = finished.libraryClients as Array<LibraryComponent>
        // Indexes line up because finished.libraryClients is the same clients array used to build
        // umaProto.extra; a library that recorded nothing has no buffer and keeps second unset.
        for (index in finishedClients.indices) {
            val client = finishedClients[index]
            @Suppress("UNCHECKED_CAST")
            val buffer = (finished.libraryBuffers as HashMap<String, SampleBuffer>)[client.libraryName]
            if (buffer != null) {
                @Suppress("UNCHECKED_CAST")
                (uma.extra as Array<ProtoPair>)[index].second = buffer.drainSamples()
            }
        }
        val bytes = MessageNano.toByteArray((currentHolder.value as LogBuilder).umaProto as ProtoMessage)
        // An empty serialization adds no record.
        if (bytes.isNotEmpty()) {
            currentHolder.value!!
            val store = logStore.sizeLimitedLogStore
            val record = BytesMessage()

            // Compress
            val out = ByteArrayOutputStream()
            var gz: GZIPOutputStream? = null
            // If gzip fails with IOException, data is left null.
            val written = try {
                gz = GZIPOutputStream(out)
                gz.write(bytes)
                true
            } catch (e: IOException) {
                false
            } finally {
                LogStoreBase.closeQuietly(gz)
            }
            record.data = if (written) out.toByteArray() else null

            // SHA-1
            record.hash = try {
                MessageDigest.getInstance("SHA-1").digest(bytes)
            } catch (e: NoSuchAlgorithmException) {
                throw IllegalStateException(e)
            }
            // Whole seconds since the epoch.
            record.timestamp = System.currentTimeMillis() / 1000
            store.entries.add(record)
            // Compressed size as an integer percentage of the raw size, e.g. 300 bytes from 1000
            // raw gives 30.
            val ratio = record.data.size * 100 / bytes.size
            MetricsHistograms.protoCompressionRatio.record(ratio)
        }
        // Clearing the holder ends the window in which HistogramRecorder can record.
        currentHolder.value = null
    }

    fun start() {
        val state = stateProvider!!.state as MetricsState
        val stateProto = state.state
        if (stateProto.stability == null) {
            stateProto.stability = EventMessage(0)
        }
        val stability = state.state.stability
        // The stability message is created if absent before its marker is cleared and a() is
        // called.
        stability.marker = false
        state.a()

        val trackerHolder = stabilityTracker!!
        trackerHolder.run {
            // skipNextIncrement suppresses exactly one increment and is then reset.
            if (skipNextIncrement) {
                skipNextIncrement = false
            } else {
                val stabilityCounter = getStability()
                val count = getStability().firstValue ?: 0
                stabilityCounter.firstValue = count + 1
                metricsState.a()
            }
        }

        val detector = networkChangeDetector!!
        detector.run {
            // Registration happens only once, because every later call returns here after g is
            // set.
            if (g) return@run
            if (h) {
                c.sendEmptyMessage(1)
            }
            val filter = d
            val ctx = a
            // registerReceiver returns the current sticky intent for the filter or null, and an
            // IllegalArgumentException counts as null; i records whether one came back, which
            // MessageHandler uses to ignore the next message 0 once.
            val intent: Intent? = try {
                ctx.registerReceiver(detector, filter)
            } catch (e: IllegalArgumentException) {
                null
            }
            i = intent != null
            g = true
        }

        val scheduler = uploadScheduler!!
        val delay = ReschedulingTask.DELAY_MILLIS
        scheduler.run {
            d = true
            // Message 0 is posted with DELAY_MILLIS only when neither c nor e is set;
            // MessageHandler clears c and sets e on delivery, so repeated start() calls do not
            // queue a second message.
            if (!c && !e) {
                c = true
                b.sendEmptyMessageDelayed(0, delay)
            }
        }

        logStoreHolder!!.start()
    }

    companion object {
        @JvmField
        val SHORT_INTERVAL_MILLIS: Long = TimeUnit.MINUTES.toMillis(5L)

        @JvmField
        val LONG_INTERVAL_MILLIS: Long = TimeUnit.MINUTES.toMillis(15L)
    }
}
