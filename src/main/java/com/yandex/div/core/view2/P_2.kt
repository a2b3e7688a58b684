/*
 * Packs many unrelated small roles into one class: the integer kind picks the role, and the two
 * untyped slots primary and secondary hold that role's state. Each method casts the slots to the
 * types its role expects, so calling a method from another role fails with a ClassCastException.
 * The roles are image loading that sends SVG urls to their own loader and rewrites asset urls, a
 * subtitle timeline, layered variable lookup, ad lifecycle callbacks that report to loggers,
 * saving the install referrer, backend factory discovery, installation data kept in a JSON file, a
 * cross-process file lock, a file written with a backup, and a tag holder that notifies observers.
 * The secondary constructors and createCrossProcessLock set up the slots for some kinds; other
 * holders get their slots from the primary constructor. Several roles fill a slot on first use and
 * reuse it afterwards: the backend map, the data file and the map snapshot.
 */
package com.yandex.div.core.view2

import adapters.AdErrorMapper
import ads.sticky.AdBase
import ads.sticky.AdError
import ads.sticky.AdListener
import ads.AdNetwork
import android.content.ComponentName
import android.content.Context
import android.content.pm.PackageManager
import android.os.BaseBundle
import android.os.RemoteException
import android.util.DisplayMetrics
import android.util.Log
import android.util.TypedValue
import app.ads.applovin.ApplovinAdInstance
import app.ads.applovin.GameState
import assets.AssetUrlRule
import callbacks.Callback
import app.catalog.NavigationScreen
import app.catalog.NavigationState
import app.di.modules.ClidMap
import clid.ReferrerTracker
import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.InstallReferrerStateListener
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.MaxError
import com.google.android.datatransport.cct.CctBackendFactory
import com.google.android.datatransport.runtime.backends.TransportBackendDiscovery
import com.yandex.div.core.view2.divs.widgets.r_2
import com.yandex.mobile.ads.impl.pz
import divutils.DivSizes
import ads.loader.Expression
import expressions.ExpressionResolver
import images.ImageCallback
import images.ImageLoadTask
import images.ImageLoader
import installations.InstallationIdProvider
import ads.applovin.InterstitialAdWrapper
import io.appmetrica.analytics.AppMetrica
import io.appmetrica.analytics.AppMetricaYandex
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.RandomAccessFile
import java.lang.reflect.InvocationTargetException
import java.nio.channels.FileChannel
import java.nio.channels.FileLock
import java.nio.channels.OverlappingFileLockException
import java.util.Collections
import logging.AppLogger
import mathutils.Rounding
import media.Arrays2
import media.Assertions
import media.AtomicFileOutputStream
import model.CircleShapeTemplate
import model.CornerTemplate
import model.DataTemplate
import model.DimensionUnit
import model.IndicatorTemplate
import model.IndicatorType
import model.ItemSizeTemplate
import model.RoundedRectTemplate
import model.RoundedShapeTemplate
import model.StretchShapeTemplate
import app.navigation.LaunchController
import observers.ChangeObserver
import org.json.JSONException
import org.json.JSONObject
import passport.PassportManager
import persistence.InstallationData
import registration.RegistrationListener
import render.RenderConfig
import shapes.ItemShape
import status.RegistrationStatus
import subscriptions.Subscription
import subtitle.Cue
import subtitle.Subtitle
import svg.SvgImageLoader
import tags.Tag
import variable.Variable
import variables.VariableSink
import variables.VariableSource

/**
 * Holder whose role is chosen by [kind]; [primary] and [secondary] carry the state of that role.
 */
class P_2(
    @JvmField val kind: Int,
    @JvmField var primary: Any?,
    @JvmField var secondary: Any?
) : MaxAdListener, VariableSource, AdListener, ImageLoader, InstallReferrerStateListener, Subtitle, RegistrationListener
{
    // Fills the slots for the map-based and tag-holder kinds. Kinds 1 and 6 start with two empty
    // insertion-ordered maps, and kind 6 wraps each map in a synchronized view. Kind 4 gets one
    // HashMap and a null secondary, which snapshot() fills on its first call. Kind 12 leaves both
    // slots null, and kind 16 sets only the primary map.
    constructor(kind: Int) : this(kind, null, null) {
        when (kind) {
            1 -> {
                this.primary = LinkedHashMap<Any?, Any?>()
                this.secondary = LinkedHashMap<Any?, Any?>()
            }
            4 -> {
                this.primary = HashMap<Any?, Any?>()
                this.secondary = null
            }
            6 -> {
                this.primary = Collections.synchronizedMap(LinkedHashMap<Any?, Any?>())
                this.secondary = Collections.synchronizedMap(LinkedHashMap<Any?, Any?>())
            }
            12 -> {}
            16 -> {
                this.primary = HashMap<Any?, Any?>()
            }
            else -> {
                // Any other kind becomes the holder used by update(): an initial value built from
                // Tag.EMPTY and null data, plus an empty list of observers.
                this.primary = e(Tag.EMPTY, null)
                this.secondary = ArrayList<Any?>()
            }
        }
    }

    // Kind 17 keeps the target file in primary and a sibling with a .bak suffix in secondary, so
    // data.json pairs with data.json.bak for startWrite().
    constructor(baseFile: File) : this(17, baseFile, File(baseFile.path + ".bak")) {}

    // Kind 9 wraps the given loader directly. Any other kind wraps a new kind-9 holder and adds
    // the asset url rule list that resolveAssetUrl() iterates. The kind-8 branches of loadImage
    // and loadImageBytes expect this layout.
    constructor(providedImageLoader: pz, kind: Int) : this(kind, null, null) {
        when (kind) {
            9 -> {
                this.primary = providedImageLoader
                val hasSvgSupport = providedImageLoader.hasSvgSupport()
                // SVG urls go to a separate loader only when the provided one cannot handle them
                this.secondary = if (!hasSvgSupport) SvgImageLoader(9) else null
            }
            else -> {
                this.primary = P_2(providedImageLoader, 9)
                this.secondary = listOf(AssetUrlRule())
            }
        }
    }

    // Kind 19 leaves the data file slot null until getDataFile() resolves it, and keeps the
    // provider in secondary for the persistence methods.
    constructor(provider: InstallationIdProvider) : this(19, null, provider) {}

    // Kind 14 keeps the context for getBackendFactory(). Its null secondary marks the backend map
    // as not yet scanned.
    constructor(context: Context) : this(14, context, null) {}

    // Subtitle role: secondary holds the event times as a LongArray, and primary holds an array of
    // cues indexed in parallel with it. The index is checked against 0 and the array size before
    // it is read.
    override fun getEventTime(index: Int): Long {
        Assertions.checkArgument(index >= 0)
        val times = this.secondary as LongArray
        Assertions.checkArgument(index < times.size)
        return times[index]
    }

    // Takes the index that binarySearchCeil gives and turns an out-of-range result into -1. For
    // example, with times [0, 500, 900], timeUs 600 gives 2, and timeUs 1000 gives 3, which equals
    // the size and is returned as -1.
    override fun getNextEventTimeIndex(timeUs: Long): Int {
        val times = this.secondary as LongArray
        val index: Int = Arrays2.binarySearchCeil(times, timeUs, false)
        return if (index < times.size) index else -1
    }

    override fun getEventTimeCount(): Int {
        return (this.secondary as LongArray).size
    }

    // Takes the floor index from binarySearchFloor, where -1 means there is no earlier event. A
    // Cue.EMPTY entry counts as a gap, so both -1 and an empty cue give an empty list. For
    // example, with times [0, 500, 900], timeUs 600 selects the cue at index 1.
    override fun getCues(timeUs: Long): List<Cue> {
        val cueIndex: Int = Arrays2.binarySearchFloor((this.secondary as LongArray), timeUs, false)
        if (cueIndex != -1) {
            val cue: Cue = (this.primary as Array<Cue>)[cueIndex]
            if (cue !== Cue.EMPTY) {
                return Collections.singletonList(cue)
            }
        }
        return Collections.emptyList()
    }

    // Variable role: the sink in secondary is checked first, and the source in primary only when
    // the sink returns null. A name held by both therefore resolves to the sink's variable. The
    // declaration and subscription methods that follow all delegate to primary only.
    override fun getVariable(name: String): Variable? {
        val variable = (this.secondary as VariableSink).getVariable(name)
        return variable ?: (this.primary as VariableSource).getVariable(name)
    }

    override fun declare(variable: Variable) {
        (this.primary as VariableSource).declare(variable)
    }

    // No work is done when the ad is dismissed.
    override fun onAdDismissed() {
    }

    override fun subscribe(callback: Callback) {
        (this.primary as VariableSource).subscribe(callback)
    }

    // The failure is logged and also passed to the PassportManager held in primary with a
    // "register: " prefix, so the message "timeout" is reported as "register: timeout".
    override fun onError(message: String, error: Throwable?) {
        Log.e("PassportManager", "ERROR register: " + message, error)
        val text = "register: " + message
        PassportManager.reportError(this.primary as PassportManager, text)
    }

    override fun cleanupSubscriptions() {
        (this.primary as VariableSource).cleanupSubscriptions()
    }

    override fun subscribeToChanges(name: String, config: RenderConfig, observer: ChangeObserver): Subscription {
        return (this.primary as VariableSource).subscribeToChanges(name, config, observer)
    }

    override fun restoreSubscriptions() {
        (this.primary as VariableSource).restoreSubscriptions()
    }

    // Sticky ad role: primary is the ad instance, and secondary is the particular ad this listener
    // was attached to. Every failure is reported, but the state goes back to WAITING only while
    // that ad is still the instance's current one. Callbacks from a replaced ad therefore cannot
    // reset the state of the newer ad.
    override fun onAdFailed(error: AdError) {
        val adInstance = this.primary as ApplovinAdInstance
        val reportingHub = adInstance.reporter
        val message = "[" + adInstance.adType + "]  " + error.message
        val environment = reportingHub.environment
        val fullMessage = "[AndroidApp:games] " + message
        val event = reportingHub.logger.createEvent(fullMessage)
        event.level = 4
        event.error = null
        // The extra field is a small JSON block holding the AppMetrica uuid for the app context.
        // trimIndent() strips the common indentation and the blank first and last lines.
        event.extra = ("\n                {\n                    \"uuid\":\"" + AppMetricaYandex.getUuid(environment.appSettings.context)
                + "\",\n                    \"app\":\"games\",\n                    \"os\":\"android\"\n                }\n            ").trimIndent()
        event.send()
        if (adInstance.currentInstance !== (this.secondary as AdBase)) {
            return
        }
        adInstance.state = GameState.WAITING
    }

    // Ignored unless this ad is still current. Otherwise the state becomes READY, and any pending
    // action queued while loading runs once and is then cleared so it cannot fire on a later load.
    override fun onAdLoaded() {
        val adInstance = this.primary as ApplovinAdInstance
        if (adInstance.currentInstance !== (this.secondary as AdBase)) {
            return
        }
        adInstance.state = GameState.READY
        val callback = adInstance.pendingResult
        if (callback != null) {
            callback.invoke()
        }
        adInstance.pendingResult = null
    }

    // Kind 8 rewrites asset urls first and then delegates to the inner kind-9 holder. Other kinds
    // choose the SVG or the default loader for each url.
    override fun loadImage(imageUrl: String, callback: ImageCallback): ImageLoadTask {
        when (kind) {
            8 -> return (this.primary as P_2).loadImage(resolveAssetUrl(imageUrl), callback)
            else -> {
                val task = getProperLoader(imageUrl).loadImage(imageUrl, callback)
                return task
            }
        }
    }

    // Routes requests for raw bytes the same way loadImage does.
    override fun loadImageBytes(imageUrl: String, callback: ImageCallback): ImageLoadTask {
        when (kind) {
            8 -> return (this.primary as P_2).loadImageBytes(resolveAssetUrl(imageUrl), callback)
            else -> {
                val task = getProperLoader(imageUrl).loadImageBytes(imageUrl, callback)
                return task
            }
        }
    }

    /** Reads the backend names declared in the service metadata once and instantiates the one registered for [name]. */
    fun getBackendFactory(name: String): CctBackendFactory? {
        // The metadata scan runs only on the first call. Its result is cached in secondary, even
        // when it is an empty map, so later lookups do not query PackageManager again.
        if (this.secondary == null) {
            val context = this.primary as Context
            val bundle: BaseBundle? = try {
                val packageManager = context.packageManager
                if (packageManager == null) {
                    Log.w("BackendRegistry", "Context has no PackageManager.")
                    null
                } else {
                    val serviceInfo = packageManager.getServiceInfo(
                        ComponentName(context, TransportBackendDiscovery::class.java), 128
                    )
                    if (serviceInfo != null) {
                        serviceInfo.metaData
                    } else {
                        Log.w("BackendRegistry", "TransportBackendDiscovery has no service info.")
                        null
                    }
                }
            } catch (e: PackageManager.NameNotFoundException) {
                Log.w("BackendRegistry", "Application info not found.")
                null
            }
            val backends: Map<String, String>
            if (bundle == null) {
                Log.w("BackendRegistry", "Could not retrieve metadata, returning empty list of transport backends.")
                backends = Collections.emptyMap()
            } else {
                val collected = HashMap<String, String>()
                // Only string values under keys starting with "backend:" count. Each value is a
                // comma-separated list of names, and every trimmed, non-empty name maps to the key
                // text after that 8-character prefix. For example, key "backend:x.Y" with value
                // "cct, cct2 " yields cct -> x.Y and cct2 -> x.Y. A name listed under two keys
                // keeps the key visited last.
                for (key in bundle.keySet()) {
                    val value = bundle.get(key)
                    if (value is String && key.startsWith("backend:")) {
                        for (part in value.split(",")) {
                            val backendName = part.trim()
                            if (!backendName.isEmpty()) {
                                collected[backendName] = key.substring(8)
                            }
                        }
                    }
                }
                backends = collected
            }
            this.secondary = backends
        }
        // An unknown name returns null. A known class is loaded by reflection and built through
        // its no-argument constructor, and each of the reflective failures caught below is logged
        // and also gives null.
        val className = (this.secondary as Map<*, *>)[name] as String? ?: return null
        try {
            return Class.forName(className).asSubclass(CctBackendFactory::class.java)
                .getDeclaredConstructor().newInstance()
        } catch (e: ClassNotFoundException) {
            Log.w("BackendRegistry", "Class " + className + " is not found.", e)
        } catch (e: IllegalAccessException) {
            Log.w("BackendRegistry", "Could not instantiate " + className + ".", e)
        } catch (e: InstantiationException) {
            Log.w("BackendRegistry", "Could not instantiate " + className + ".", e)
        } catch (e: NoSuchMethodException) {
            Log.w("BackendRegistry", "Could not instantiate " + className, e)
        } catch (e: InvocationTargetException) {
            Log.w("BackendRegistry", "Could not instantiate " + className, e)
        }
        return null
    }

    // Double-checked lazy init: the first null test skips locking once the file is known, and the
    // second test inside the lock keeps two racing threads from both building it. The name
    // includes the provider's persistence key, so key "abc" gives PersistedInstallation.abc.json
    // in the app files directory.
    fun getDataFile(): File {
        if (this.primary == null) {
            synchronized(this) {
                if (this.primary == null) {
                    val provider = this.secondary as InstallationIdProvider
                    provider.ensureActive()
                    val filesDir = provider.context.filesDir
                    val fileName = "PersistedInstallation." + (this.secondary as InstallationIdProvider).persistenceKey() + ".json"
                    this.primary = File(filesDir, fileName)
                }
            }
        }
        return this.primary as File
    }

    fun resolveAssetUrl(imageUrl: String): String {
        var url = imageUrl
        for (rule in this.secondary as List<AssetUrlRule>) {
            if (url.startsWith("divkit-asset")) {
                url = "file:///android_asset/divkit/" + url.removePrefix("divkit-asset://")
            }
        }
        return url
    }

    // Interstitial role: primary is the wrapper, and secondary is the string passed with every
    // report. Each MAX callback here reports its event name, the wrapper's current state and its
    // hashCode. Only the two load results also send the elapsed time since loadStartTime.
    override fun onAdClicked(ad: MaxAd) {
        val adWrapper = this.primary as InterstitialAdWrapper
        val reporter = adWrapper.eventLogger
        val network = AdNetwork.YANDEX
        val state = adWrapper.state
        val hashCode: Int = adWrapper.hashCode()
        reporter.report(network, this.secondary as String, state, "onAdClicked", null, null, hashCode)
    }

    // The MAX error is mapped once, and the same AdError goes to both the report and the wrapper's
    // listener, if one is set.
    override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
        val adError: AdError = AdErrorMapper.fromMaxError(error)
        val adWrapper = this.primary as InterstitialAdWrapper
        val reporter = adWrapper.eventLogger
        val network = AdNetwork.YANDEX
        val state = adWrapper.state
        val hashCode: Int = adWrapper.hashCode()
        reporter.report(network, this.secondary as String, state, "onAdDisplayFailed", adError, null, hashCode)
        val listener = adWrapper.listener
        if (listener != null) {
            listener.onAdFailed(adError)
        }
    }

    // Besides reporting, this tells the navigator that the interstitial screen is showing. The
    // cast fails if the navigator is not a LaunchController.
    override fun onAdDisplayed(ad: MaxAd) {
        val adWrapper = this.primary as InterstitialAdWrapper
        val reporter = adWrapper.eventLogger
        val network = AdNetwork.YANDEX
        val state = adWrapper.state
        val hashCode: Int = adWrapper.hashCode()
        reporter.report(network, this.secondary as String, state, "onAdDisplayed", null, null, hashCode)
        val navigator = adWrapper.navigator as LaunchController
        navigator.onNavigate(NavigationState(NavigationScreen.AD_INTERSTITIAL), true)
    }

    // Hiding the ad is forwarded to the listener as a dismissal.
    override fun onAdHidden(ad: MaxAd) {
        val adWrapper = this.primary as InterstitialAdWrapper
        val reporter = adWrapper.eventLogger
        val network = AdNetwork.YANDEX
        val state = adWrapper.state
        val hashCode: Int = adWrapper.hashCode()
        reporter.report(network, this.secondary as String, state, "onAdHidden", null, null, hashCode)
        val listener = adWrapper.listener
        if (listener != null) {
            listener.onAdDismissed()
        }
    }

    override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
        val adError: AdError = AdErrorMapper.fromMaxError(error)
        val adWrapper = this.primary as InterstitialAdWrapper
        val reporter = adWrapper.eventLogger
        val network = AdNetwork.YANDEX
        val state = adWrapper.state
        // Elapsed time is in wall-clock milliseconds: a load started at 1000 that fails at 3500
        // reports 2500.
        val elapsedTime: Long = System.currentTimeMillis() - adWrapper.loadStartTime
        val hashCode: Int = adWrapper.hashCode()
        reporter.report(network, this.secondary as String, state, "onAdLoadFailed", adError, elapsedTime, hashCode)
        val listener = adWrapper.listener
        if (listener != null) {
            listener.onAdFailed(adError)
        }
    }

    override fun onAdLoaded(ad: MaxAd) {
        val adWrapper = this.primary as InterstitialAdWrapper
        val reporter = adWrapper.eventLogger
        val network = AdNetwork.YANDEX
        val state = adWrapper.state
        val elapsedTime: Long = System.currentTimeMillis() - adWrapper.loadStartTime
        val hashCode: Int = adWrapper.hashCode()
        reporter.report(network, this.secondary as String, state, "onAdLoaded", null, elapsedTime, hashCode)
        // The loaded flag is set before the listener runs, so a listener that reads it already
        // sees true.
        adWrapper.loaded = true
        val listener = adWrapper.listener
        if (listener != null) {
            listener.onAdLoaded()
        }
    }

    // Install referrer role: primary is the tracker, and secondary is the connected referrer
    // client.
    override fun onInstallReferrerServiceDisconnected() {
        (this.primary as ReferrerTracker).logger.log("referrer service disconnected")
    }

    // Code 0 reads and stores the referrer. Codes 1 and 2 are logged with the messages below, and
    // any other non-zero code passes without a log. The connection is ended only on the code 0
    // path.
    override fun onInstallReferrerSetupFinished(responseCode: Int) {
        val tracker = this.primary as ReferrerTracker
        if (responseCode != 0) {
            val logger = tracker.logger
            if (responseCode != 1) {
                if (responseCode == 2) {
                    logger.log("referrer api not supported")
                }
            } else {
                logger.log("referrer service not available")
            }
        } else {
            val client = this.secondary as InstallReferrerClient
            try {
                val referrerDetails = client.installReferrer
                val context = tracker.context
                val clids = ClidMap.clids
                val sharedPreferences = context.getSharedPreferences("CLID_PREFERENCES", 0)
                val installReferrer = referrerDetails.installReferrer
                val editor = sharedPreferences.edit()
                // The raw referrer string is stored under REFERRER. commit() writes synchronously,
                // so the value is on disk before the event is reported.
                editor.putString("REFERRER", installReferrer)
                editor.commit()
                AppMetrica.reportEvent("referrer saved")
            } catch (e: RemoteException) {
                AppLogger.error("referrer not saved", e.message, e)
            }
            // This runs after the try, so the connection is ended after a successful read and also
            // after a RemoteException.
            client.endConnection()
        }
    }

    /** SVG urls (query ignored) go to the SVG loader when one is set, everything else to the provided loader. */
    fun getProperLoader(imageUrl: String): ImageLoader {
        var loader: ImageLoader? = this.secondary as SvgImageLoader?
        if (loader != null) {
            // The query is cut off before the suffix test, so a.svg?v=2 is tested as a.svg. A .png
            // url, or any url when no SVG loader is set, goes to the loader in primary.
            val queryStart = imageUrl.indexOf('?')
            val path = imageUrl.substring(0, if (queryStart == -1) imageUrl.length else queryStart)
            if (path.endsWith(".svg")) {
                return loader
            }
        }
        loader = this.primary as pz
        return loader
    }

    // Kind 4: the first call copies the current map into an unmodifiable snapshot and caches it,
    // and later calls return that same snapshot. Entries added to primary afterwards do not appear
    // in it. Synchronization makes concurrent first calls build a single copy.
    @Synchronized
    fun snapshot(): Map<*, *> {
        if (this.secondary == null) {
            this.secondary = Collections.unmodifiableMap(HashMap(this.primary as HashMap<Any?, Any?>))
        }
        return this.secondary as Map<*, *>
    }

    // Serializes the installation fields to JSON, with the status stored as its ordinal. The JSON
    // goes to a temp file in the files directory, which is then renamed onto the data file, so the
    // data file is replaced as a whole instead of being written in place. JSON and I/O failures
    // are caught and not rethrown, so callers get no signal that the write failed.
    fun persist(data: InstallationData) {
        try {
            val json = JSONObject()
            json.put("Fid", data.fid)
            json.put("Status", RegistrationStatus.ordinal(data.registrationStatus))
            json.put("AuthToken", data.authToken)
            json.put("RefreshToken", data.refreshToken)
            json.put("TokenCreationEpochInSecs", data.tokenCreationEpochInSecs)
            json.put("ExpiresInSecs", data.expiresInSecs)
            json.put("FisError", data.fisError)
            val provider = this.secondary as InstallationIdProvider
            provider.ensureActive()
            val file = File.createTempFile("PersistedInstallation", "tmp", provider.context.filesDir)
            val stream = FileOutputStream(file)
            stream.write(json.toString().toByteArray(charset("UTF-8")))
            // The stream is closed before the rename so that all bytes reach the temp file first.
            stream.close()
            // A failed rename is turned into an IOException, which the catch below swallows like
            // any other I/O failure.
            if (!file.renameTo(getDataFile())) {
                throw IOException("unable to rename the tmpfile to PersistedInstallation")
            }
        } catch (e: JSONException) {
        } catch (e: IOException) {
        }
    }

    // Reads the whole data file in 16 KB chunks. A missing or unreadable file, or malformed JSON,
    // falls back to an empty object, so every field takes its default: null for strings, 0 for the
    // numbers and 0 for the status index.
    fun readPersistedData(): InstallationData {
        val stream = ByteArrayOutputStream()
        val buffer = ByteArray(16384)
        val json: JSONObject = try {
            FileInputStream(getDataFile()).use { input ->
                while (true) {
                    val read = input.read(buffer, 0, 16384)
                    if (read < 0) {
                        break
                    }
                    stream.write(buffer, 0, read)
                }
                JSONObject(stream.toString())
            }
        } catch (e: IOException) {
            JSONObject()
        } catch (e: JSONException) {
            JSONObject()
        }
        val fid = json.optString("Fid", null)
        val statusIndex = json.optInt("Status", 0)
        val authToken = json.optString("AuthToken", null)
        val refreshToken = json.optString("RefreshToken", null)
        val tokenCreationEpochInSecs = json.optLong("TokenCreationEpochInSecs", 0L)
        val expiresInSecs = json.optLong("ExpiresInSecs", 0L)
        val fisError = json.optString("FisError", null)
        val status = RegistrationStatus.values(5)[statusIndex]
        if (status == 0) {
            throw NullPointerException("Null registrationStatus")
        }
        val missing = if (status == 0) " registrationStatus" else ""
        if (!missing.isEmpty()) {
            throw IllegalStateException("Missing required properties:" + missing)
        }
        // Note the argument order: expiresInSecs is passed before tokenCreationEpochInSecs, which
        // is the reverse of the order in which they are read above.
        return InstallationData(fid, status, authToken, refreshToken, expiresInSecs, tokenCreationEpochInSecs, fisError)
    }

    // Kind 18: the lock is released before its channel is closed, and an IOException from either
    // call is logged and otherwise ignored.
    fun releaseLock() {
        try {
            (this.secondary as FileLock).release()
            (this.primary as FileChannel).close()
        } catch (e: IOException) {
            Log.e("CrossProcessLock", "encountered error while releasing, ignoring", e)
        }
    }

    /** Moves the current file to the backup (or drops it when a backup exists) and opens a fresh output stream. */
    @Throws(IOException::class)
    fun startWrite(): AtomicFileOutputStream {
        val baseFile = this.primary as File
        if (baseFile.exists()) {
            val backupFile = this.secondary as File
            // With no backup present, the current file becomes the backup and keeps the last
            // complete copy. When a backup already exists, that backup is kept and the current
            // file is deleted instead.
            if (!backupFile.exists()) {
                if (!baseFile.renameTo(backupFile)) {
                    Assertions.warn("AtomicFile", "Couldn't rename file " + baseFile + " to backup file " + backupFile)
                }
            } else {
                baseFile.delete()
            }
        }
        // Opening fails when the parent directory is missing. In that case the directories are
        // created and the open is tried once more. A failure to create them, or a second failed
        // open, is rethrown as an IOException that keeps the original cause.
        val stream = try {
            AtomicFileOutputStream(baseFile)
        } catch (e: FileNotFoundException) {
            val parentFile = baseFile.parentFile
            if (parentFile == null || !parentFile.mkdirs()) {
                throw IOException(androidx.collection.a_2.j("Couldn't create ", baseFile), e)
            }
            try {
                AtomicFileOutputStream(baseFile)
            } catch (e2: FileNotFoundException) {
                throw IOException(androidx.collection.a_2.j("Couldn't create ", baseFile), e2)
            }
        }
        return stream
    }

    /** Stores the new tag and data and notifies the observers, unless nothing changed. */
    fun update(tag: Tag, data: DataTemplate?) {
        // The tag is compared by equality but the data by reference, so equal data in a new object
        // still counts as a change. Observers are then called in the order they appear in the
        // list, each with the newly stored value.
        if (tag == (this.primary as e).a && (this.primary as e).b === data) {
            return
        }
        this.primary = e(tag, data)
        for (callback in this.secondary as ArrayList<Callback>) {
            callback.invoke(this.primary as e)
        }
    }

    companion object
    {
        // Opens generatefid.lock in the files directory and blocks in channel.lock() until an
        // exclusive lock is held, so only one process at a time gets past this call. On
        // IOException, Error or OverlappingFileLockException, whatever was acquired is released
        // and null is returned, so callers must handle running without the lock.
        @JvmStatic
        fun createCrossProcessLock(context: Context): P_2? {
            var channel: FileChannel? = null
            var lock: FileLock? = null
            try {
                val file = File(context.filesDir, "generatefid.lock")
                channel = RandomAccessFile(file, "rw").channel
                lock = channel.lock()
                return P_2(18, channel, lock)
            } catch (e: IOException) {
                Log.e("CrossProcessLock", "encountered error while creating and acquiring the lock, ignoring", e)
            } catch (e: Error) {
                Log.e("CrossProcessLock", "encountered error while creating and acquiring the lock, ignoring", e)
            } catch (e: OverlappingFileLockException) {
                Log.e("CrossProcessLock", "encountered error while creating and acquiring the lock, ignoring", e)
            }
            if (lock != null) {
                try { lock.release() } catch (ignored: IOException) {}
            }
            if (channel != null) {
                try { channel.close() } catch (ignored: IOException) {}
            }
            return null
        }

        // Builds three item styles and a placement from the template, then sets them on the view
        // in one setStyle call. Sizes are evaluated as doubles and narrowed to floats before they
        // are used.
        @JvmStatic
        fun applyIndicatorStyle(
            view: r_2,
            expressionResolver: ExpressionResolver,
            template: IndicatorTemplate
        ) {
            val displayMetrics = view.resources.displayMetrics
            val activeItemSize = (template.activeItemSize.evaluate(expressionResolver) as Number).toDouble().toFloat()
            val inactiveItemSize = (template.minimumItemSize.evaluate(expressionResolver) as Number).toDouble().toFloat()
            val itemsCount = template.inactiveItemColor
            val activeShape = template.activeShape
            val inactiveShape = template.inactiveShape
            val minimumShape = template.inactiveMinimumShape

            // The base style comes from the first shape present, in the order inactive, active,
            // minimum, then the template's own shape. An active or minimum shape used as the base
            // is built with a scale of 1 divided by its size, so an active size of 2 gives a scale
            // of 0.5.
            val baseStyle: ItemShape = if (inactiveShape != null) {
                createItemStyle(inactiveShape, displayMetrics, expressionResolver, itemsCount, 1f)
            } else if (activeShape != null) {
                createItemStyle(activeShape, displayMetrics, expressionResolver, itemsCount, 1 / activeItemSize)
            } else if (minimumShape != null) {
                createItemStyle(minimumShape, displayMetrics, expressionResolver, itemsCount, 1 / inactiveItemSize)
            } else {
                // With no explicit shape, a rounded rect uses its rectangle at scale 1. A circle
                // uses its radius converted to pixels and an int evaluated from itemsCount. Any
                // other shape type throws.
                when (val shape = template.shape) {
                    is RoundedRectTemplate -> createItemStyle(shape.rectangle, displayMetrics, expressionResolver, itemsCount, 1f)
                    is CircleShapeTemplate -> {
                        val radius: Float = DivSizes.sizeToPx(shape.circle.radius, displayMetrics, expressionResolver)
                        val color = (itemsCount.evaluate(expressionResolver) as Number).toInt()
                        com.yandex.div.internal.widget.indicator.f(color, com.yandex.div.internal.widget.indicator.d(radius * 1f))
                    }
                    else -> throw NoWhenBranchMatchedException()
                }
            }

            val activeItemColor = template.activeItemColor
            // The active style uses its own shape at scale 1 when one is given. Otherwise it
            // scales the base by the active item size and uses the evaluated active item color as
            // the override.
            val activeStyle = if (activeShape != null) {
                createItemStyle(activeShape, displayMetrics, expressionResolver, activeItemColor, 1f)
            } else {
                scaleIndicatorStyle(baseStyle, activeItemSize, activeItemColor.evaluate(expressionResolver) as Int?)
            }

            // The inactive style uses the minimum shape when one is given. Otherwise it scales the
            // base by the minimum item size with a null override, which keeps the base's value.
            val inactiveStyle = if (minimumShape != null) {
                createItemStyle(minimumShape, displayMetrics, expressionResolver, itemsCount, 1f)
            } else {
                scaleIndicatorStyle(baseStyle, inactiveItemSize, null)
            }
            val animationType: Int
            // WORM becomes animation type 2, SLIDER becomes 3, and every other type becomes 1.
            animationType = when (template.animation.evaluate(expressionResolver) as IndicatorType) {
                IndicatorType.WORM -> 2
                IndicatorType.SLIDER -> 3
                else -> 1
            }
            // Without an explicit placement, a rounded placement is built from
            // spaceBetweenCenters. The spacing is then converted to pixels by
            // DivSizes.spacingToPx.
            val shape2 = template.itemsPlacement ?: RoundedShapeTemplate(CornerTemplate(template.spaceBetweenCenters))
            val shapeStyle = when (shape2) {
                is RoundedShapeTemplate -> {
                    val deviceDpm2 = DivSizes.spacingToPx(shape2.spacing.size, displayMetrics, expressionResolver)
                    com.yandex.div.internal.widget.indicator.a_2(deviceDpm2)
                }
                is StretchShapeTemplate -> {
                    val stretch = shape2.placement
                    val deviceDpm3 = DivSizes.spacingToPx(stretch.itemSpacing, displayMetrics, expressionResolver)
                    // The evaluated count is clamped to the Int range before narrowing, so
                    // 5000000000 becomes Int.MAX_VALUE instead of wrapping to a negative or
                    // unrelated value.
                    val clampedMaxItemLength = (stretch.maxVisibleItems.evaluate(expressionResolver) as Number).toLong()
                        .coerceIn(Integer.MIN_VALUE.toLong(), Integer.MAX_VALUE.toLong()).toInt()
                    com.yandex.div.internal.widget.indicator.b_2(deviceDpm3, clampedMaxItemLength)
                }
                else -> throw NoWhenBranchMatchedException()
            }

            view.setStyle(com.yandex.div.internal.widget.indicator.h(animationType, activeStyle, baseStyle, inactiveStyle, shapeStyle))
        }

        // Rebuilds the style with the given scale, keeping its type. In the first case, scale is
        // passed to DivSizes.roundedRect along with the existing fields. In the second case,
        // style.c.a is multiplied directly, so 10 at scale 1.5 gives 15. A non-null itemsCount
        // replaces style.b, and null keeps it; other style types throw.
        @JvmStatic
        fun scaleIndicatorStyle(
            style: ItemShape,
            scale: Float,
            itemsCount: Int?
        ): ItemShape {
            return when (style) {
                is com.yandex.div.internal.widget.indicator.g_2 -> {
                    DivSizes.roundedRect(itemsCount ?: style.b, style.c.a, style.c.b, style.c.c, scale, style.d, style.e_3)
                }
                is com.yandex.div.internal.widget.indicator.f -> {
                    com.yandex.div.internal.widget.indicator.f(itemsCount ?: style.b, com.yandex.div.internal.widget.indicator.d(style.c.a * scale))
                }
                else -> throw NoWhenBranchMatchedException()
            }
        }

        // Converts the template into pixel values and passes them to DivSizes.roundedRect. The
        // width, height and cornerRadius go through DivSizes.sizeToPx. The count comes from
        // backgroundColor when it is present, otherwise from the fallback expression. Without a
        // stroke, both the stroke width and the stroke color are null.
        @JvmStatic
        fun createItemStyle(
            itemCollectionStyle: ItemSizeTemplate,
            metrics: DisplayMetrics,
            resolver: ExpressionResolver,
            itemsCountFallbackExpression: Expression,
            itemSizeScale: Float
        ): com.yandex.div.internal.widget.indicator.g_2 {
            // The stroke unit defaults to DP when the stroke or its unit is missing.
            val spaceUnit = itemCollectionStyle.stroke?.unit?.evaluate(resolver) as DimensionUnit? ?: DimensionUnit.DP
            val stroke = itemCollectionStyle.stroke
            val space: Int? = stroke?.width?.let { widthExpression ->
                val value = (widthExpression.evaluate(resolver) as Number).toDouble()
                // The TypedValue unit is picked by the constant's ordinal, so reordering
                // DimensionUnit's constants would change the mapping. A 2 dp stroke at density 3
                // becomes 6 px before Rounding.round, and a px value passes through unscaled.
                val unitType = when (spaceUnit.ordinal) {
                    0 -> TypedValue.COMPLEX_UNIT_DIP
                    1 -> TypedValue.COMPLEX_UNIT_SP
                    2 -> TypedValue.COMPLEX_UNIT_PX
                    else -> throw NoWhenBranchMatchedException()
                }
                Rounding.round(TypedValue.applyDimension(unitType, value.toFloat(), metrics))
            }
            val count = ((itemCollectionStyle.backgroundColor ?: itemsCountFallbackExpression).evaluate(resolver) as Number).toInt()

            val width = DivSizes.sizeToPx(itemCollectionStyle.itemWidth, metrics, resolver)
            val height = DivSizes.sizeToPx(itemCollectionStyle.itemHeight, metrics, resolver)
            val maxRadius = DivSizes.sizeToPx(itemCollectionStyle.cornerRadius, metrics, resolver)
            val strokeWidth = space?.toFloat()
            val strokeColor = stroke?.color?.evaluate(resolver) as Int?
            return DivSizes.roundedRect(count, width, height, maxRadius, itemSizeScale, strokeWidth, strokeColor)
        }
    }
}
