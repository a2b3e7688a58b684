/*
 * One object stands in for many unrelated callback, adapter and helper interfaces. It holds a
 * single target `t` and an integer `type`. Most methods cast `t` to the class they need and
 * forward to it, so which methods work depends on what `t` holds. `type` chooses the branch in the
 * tab callbacks, in `construct` and in `convert`. The property-delegate `setValue` is the only
 * method that replaces `t`. The player methods and several listener methods do nothing or return
 * constants.
 */
package app.core

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.SurfaceTexture
import android.graphics.drawable.ColorDrawable
import android.media.MediaPlayer
import android.renderscript.Allocation
import android.renderscript.Element
import android.renderscript.RenderScript
import android.renderscript.ScriptIntrinsicBlur
import android.util.DisplayMetrics
import android.util.Log
import android.view.Surface
import android.view.View
import android.view.ViewGroup
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import androidx.viewpager.widget.ViewPager
import binding.ImageBinding
import bytes.ParsableByteArray
import callback.CallbackHolder
import subtitle.ResponseBody
import collect.Defaults
import collect.DefaultsBuilder
import collect.FixedList
import collect.MapOptions
import collect.MapParams
import collect.MapSource
import com.google.android.exoplayer2.metadata.Metadata
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.bottomappbar.BottomAppBar
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton
import com.google.android.material.internal.ViewUtils
import com.yandex.div.core.view2.divs.widgets.C_2
import com.yandex.div.core.view2.t_2
import com.yandex.div.internal.widget.tabs.h
import com.yandex.div.internal.widget.tabs.k_2
import com.yandex.div.internal.widget.tabs.p_2
import com.yandex.div.internal.widget.tabs.y_2
import connection.ConnectionPool
import encoding.TextCharsets
import extractor.ExtractorInput
import factory.ObjectConstructor
import http.Call
import http.Callback
import http.Converter
import http.HttpException
import http.Invocation
import http.Response
import id3.FramePredicate
import id3.Id3Decoder
import image.ImageSource
import json.Gson
import json.JsonIOException
import json.TypeAdapter
import load.ImageLoadTask
import match.Target
import match.TargetMatcher
import media.DrmSchemes
import media.Format
import media.FormatBuilder
import media.StreamInfo
import org.json.JSONArray
import playback.PlaybackEvent
import playback.TrackType
import player.PlayerListener
import reflect.ReflectionHelper
import stream.JsonReader
import surface.SurfaceListener
import tabitems.TabItem
import tasks.TaskRunner
import util.Sockets
import values.JsonArraySource
import video.VideoControllerImpl
import welcome.CompletionListener
import welcome.ErrorListener
import welcome.PlayerHandle
import welcome.PreparedListener
import app.videoplayer.VideoPlayer
import welcome.WelcomeView
import java.io.EOFException
import java.io.IOException
import java.lang.ref.WeakReference
import java.lang.reflect.Constructor
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.util.Collections
import java.util.EnumMap
import java.util.Optional
import java.util.UUID
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.ExecutorService
import java.util.concurrent.TimeUnit
import kotlin.coroutines.Continuation
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * `t` is the only state the class keeps. A method whose cast does not match what `t` currently
 * holds throws, and so does a non-null cast when `t` is null.
 */
class ProxyHolder(
    var t: Any?,
    val type: Int) : VideoPlayer, ObjectConstructor,
    TargetMatcher, Callback, Converter, SurfaceListener, JsonArraySource, ReadWriteProperty<Any?, Any?>,
    OnApplyWindowInsetsListener, ViewUtils.OnApplyWindowInsetsListener,
    ExtendedFloatingActionButton.Size, PlayerListener, k_2,
    com.yandex.pulse.mvi.p_2 {

    /**
     * `createTarget` builds `t` from `type`, so one number picks both the target and the branches
     * taken below.
     */
    constructor(type: Int) : this(createTarget(type), type)

    /**
     * Pairs the RenderScript with type 25. `blurBitmap` later casts `t` back to RenderScript.
     */
    constructor(renderScript: RenderScript) : this(renderScript, 25)
    /**
     * Only the adapter is kept, as `t`. Type 10 is not 9, so `convert` takes its JSON-reading
     * branch.
     */
    constructor(gson: Gson, adapter: TypeAdapter) : this(adapter, 10)
    /**
     * `t` becomes the application context's shared preferences, opened with mode 0 (private), and
     * `type` is 0.
     */
    constructor(converter: Context) : this(converter.getApplicationContext().getSharedPreferences("XSOLLA_LOGIN", 0), 0)

    /**
     * Hands the insets to the AppBarLayout held in `t` and returns whatever that call returns.
     */
    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
       return (t as AppBarLayout).onWindowInsetChanged(insets)
    }

    private fun onTabSelectedInternal(p: p_2) {}

    /**
     * With type 26, `t` is a ViewPager and receives `p.b` through `setCurrentItem` directly. With
     * any other type, `t` is a y_2 whose `K` leads through a CallbackHolder owner to an h whose
     * `c` receives the same value. A null `K` makes the call a no-op.
     */
    override fun o(p: p_2) {
        if ((type==26)) {
            (t as ViewPager).setCurrentItem(p.b)
        } else {
            val holder = (t as y_2).K ?: return
            ((holder as CallbackHolder).owner as h).c.setCurrentItem(p.b)
        }
    }

    fun onPlaybackEvent(d: PlaybackEvent) {}

    /**
     * `duration` and `currentPosition` report 0, and `play`, `seekTo` and `release` have no
     * effect.
     */
    override fun play() {}

    override fun duration(): Int {
        return 0
    }

    override fun seekTo(position: Int) {}

    override fun currentPosition(): Int {
        return 0
    }

    fun onTrackInfo(d: PlaybackEvent) {}

    override fun release() {}

    fun getTrackType(): TrackType = t as TrackType

    /**
     * Plays the bundled welcome_screen.mp4 asset onto the new surface for the VideoControllerImpl
     * held in `t`. The player is prepared asynchronously, its listeners are attached, and the
     * handle is stored on the controller. If opening the asset throws IOException, the failure is
     * logged and the listener's WelcomeView owner, if there is one, gets `onVideoError`.
     */
    override fun onSurfaceTextureAvailable(var1: SurfaceTexture) {
        val vc = (t as VideoControllerImpl)
        val vieww = Surface(var1)

        try {
            val mp = MediaPlayer()

            (vc.context as Context).resources.assets.openFd("welcome_screen.mp4").use { fd ->
                mp.setDataSource(fd.fileDescriptor, fd.startOffset, fd.length)
            }

            mp.setSurface(vieww)
            mp.isLooping = false
            mp.prepareAsync()
            mp.setOnPreparedListener(PreparedListener(mp, vc))
            mp.setOnCompletionListener(CompletionListener(vc, 0))
            mp.setOnErrorListener(ErrorListener(vc, 0))

            vc.player = PlayerHandle(vc, mp, 1)
        } catch (e: IOException) {
            Log.e("VideoControllerImpl", "onSurfaceTextureAvailable failure", e)
            // The cast is to a nullable type, so a missing listener just skips the error callback.
            val callback = vc.listener as CallbackHolder?
            if (callback != null) {
                (callback.owner as WelcomeView).videoCallback.onVideoError()
            }
        }
    }

    override fun onPrepared(mp: MediaPlayer) {}

    fun getDrmSession(): Int {
        return 1
    }

    /**
     * The call ends early for type 26, for a null `K`, for a null `L` list, and for a null entry
     * or null data. Only non-null data is passed, with the position `p.b`, to
     * `onActiveTabClicked`.
     */
    override fun a(p: p_2) {
        if ((type==26)) return
        val holder = (t as y_2)
        if (holder.K == null) return

        val pos = p.b
        val list = holder.L ?: return
        val tabView = list[pos] as TabItem?
        val tabData = if (tabView == null) null else tabView.data.value
        if (tabData != null) {
            ((holder.K as CallbackHolder).owner as h).i.onActiveTabClicked(tabData, pos)
        }
    }

    /**
     * Reports through the h in `t` using its `r` field and the "V2" label. `e`, `g` and `k` below
     * use the static helper instead, and differ only in the last string.
     */
    override fun c(score: Double, context: Map<String, Any>?) {
        val inputDims = (t as com.yandex.pulse.mvi.h)
        inputDims.a.reportTotalScore(inputDims.r, "V2", score, context)
    }

    /**
     * The delegated property's value lives in `t`. A null `t`, or a referent already collected,
     * reads as null.
     */
    override fun getValue(thisRef: Any?, property: KProperty<*>): Any? {
        val ref = (t as WeakReference<*>?) ?: return null
        return ref.get()
    }

    /**
     * Non-null values are wrapped in a WeakReference, so the delegate does not keep them
     * reachable. Assigning null clears `t`.
     */
    override fun setValue(thisRef: Any?, property: KProperty<*>, value: Any?) {
        t = if (value != null) WeakReference(value) else null
    }

    /**
     * With type 4, `t` must be a ParameterizedType whose first type argument is a Class; the
     * result is an empty EnumMap keyed by that class. Any other shape throws JsonIOException.
     * Every other type treats `t` as a no-argument Constructor and invokes it.
     */
    override fun construct(): Any? {
        if (type == 4) {
            val loc = t as Type
            if (loc !is ParameterizedType) {
                throw JsonIOException("Invalid EnumMap type: $loc")
            }
            val actualTypeArgument = loc.actualTypeArguments[0]
            if (actualTypeArgument !is Class<*>) {
                throw JsonIOException("Invalid EnumMap type: $loc")
            }
            // the key type is only known at runtime, so the class cast is unchecked
            @Suppress("UNCHECKED_CAST")
            return EnumMap<TimeUnit, Any?>(actualTypeArgument as Class<TimeUnit>)
        }

        val constructor = t as Constructor<*>
        // Reflection failures are rethrown as RuntimeException. An InvocationTargetException is
        // unwrapped so that the constructor's own exception becomes the cause.
        try {
            return constructor.newInstance()
        }
        catch (e: InstantiationException) {
            throw RuntimeException("Failed to invoke constructor '"
                    + ReflectionHelper.constructorToString(constructor) + "' with no args", e)
        }
        catch (e: InvocationTargetException) {
            throw RuntimeException("Failed to invoke constructor '"
                    + ReflectionHelper.constructorToString(constructor) + "' with no args", e.cause)
        }
        catch (e: IllegalAccessException) {
            throw RuntimeException(
                "Unexpected IllegalAccessException occurred (Gson 2.11.0). Certain ReflectionAccessFilter features require Java >= 9 to work correctly. If you are not using ReflectionAccessFilter, report this to the Gson maintainers.",
                e
            )
        }
    }

    fun getWidevineUuid(): UUID = DrmSchemes.WIDEVINE_UUID

    @Suppress("UNCHECKED_CAST")
    override fun onResponse(call: Call, response: Response) {
        val successful = response.raw.isSuccessful()
        val continuation = t as Continuation<Any?>
        if (successful) {
            val body = response.body

            if(body == null){
                // The request's Invocation tag identifies the declared method behind the call.
                // Without that tag, a bare KotlinNullPointerException is thrown from this callback
                // and the continuation is not resumed.
                val tag = Invocation::class.java.cast(call.request().tags.get(Invocation::class.java))
                    ?: throw KotlinNullPointerException()
                val functionName = tag.method
                var callingClassName = functionName.declaringClass.getName()
                val errorMessage = "Response from $callingClassName.${functionName.name} was null but response body type was declared as non-null"
                val kotlinNullPointerException = KotlinNullPointerException(errorMessage)
                continuation.resumeWith(Result.failure(kotlinNullPointerException))
            }else{
                continuation.resumeWith(Result.success(body))
            }

        } else {
            continuation.resumeWith(Result.failure(HttpException(response)))
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun onFailure(call: Call, t: Throwable) {
        val exc = Result.failure<Any?>(t)
        (this.t as Continuation<Any?>).resumeWith(exc)
    }

    /**
     * Type 9 delegates to the Converter in `t` and wraps the result in Optional, so a null result
     * becomes an empty Optional. Any other type parses the body with the TypeAdapter in `t`.
     */
    override fun convert(value: Any?): Any? {
        val proxyIO = when {
            type==9 -> (value as ResponseBody).let { ios ->
                Optional.ofNullable((t as Converter).convert(ios))
            }
            else -> (value as ResponseBody).let { ios ->
                val legacy = ios.charStream()
                val wrapper = JsonReader(legacy)
                wrapper.strictness = 2
                // Once one value has been read, anything other than the end of the document
                // throws, so trailing content is rejected. The `finally` closes the body on
                // success and on failure alike.
                try {
                    val result = (t as TypeAdapter).read(wrapper)
                    // 10: end of the document
                    if (wrapper.peek() != 10) {
                        throw JsonIOException("JSON document was not fully consumed.")
                    }
                    result
                } finally { ios.close() }
            }
        }

        return proxyIO
    }

    /**
     * Any JSONArray is accepted. `getJsonArray` returns the one in `t`, which the type-12
     * constructor creates empty.
     */
    override fun isJsonArray(value: Any): Boolean = value is JSONArray
    override fun getJsonArray() = t as JSONArray

    override fun e(score: Double, context: Map<String, Any>?) {
        com.yandex.pulse.mvi.h.a(t as com.yandex.pulse.mvi.h, "V2", score, context, "warm")
    }

    override fun g(score: Double, context: Map<String, Any>?) {
        com.yandex.pulse.mvi.h.a(t as com.yandex.pulse.mvi.h, "V2", score, context, "hot")
    }

    override fun k(score: Double, context: Map<String, Any>?) {
        com.yandex.pulse.mvi.h.a(t as com.yandex.pulse.mvi.h, "V2", score, context, "cold")
    }

    /**
     * Peeks at consecutive ID3 tags at the start of the input without consuming them. Each pass
     * peeks a 10-byte header into `t`, which must hold at least 10 bytes, and adds header plus
     * body size to the total. The loop stops at end of input or when the marker does not match.
     * Only the first tag is decoded; later tags are skipped by advancing the peek position.
     * Example: bodies of 100 and 50 bytes give 110 + 60 = 170.
     */
    @Throws(IOException::class)
    fun readId3Metadata(input: ExtractorInput, evaluator: FramePredicate?): Metadata? {
        var totalBytesRead = 0
        val id3Data = t as ParsableByteArray
        var segmentIndex: Metadata? = null

        while (true) {
            try {
                input.peekFully(id3Data.data, 0, 10, false)
            } catch (unused: EOFException) {
                break
            }
            id3Data.setPosition(0)
            // "ID3" tag
            if (id3Data.readUnsignedInt24() != 4801587) {
                break
            }

            // Steps past the two version bytes and the flags byte to reach the size field.
            id3Data.skipBytes(3)

            // The size is synchsafe, seven bits per byte, and does not count the 10-byte header,
            // hence the +10.
            val framesize = id3Data.readSynchSafeInt()
            val totalFrameSize = framesize + 10
            if (segmentIndex == null) {
                // The decoder needs header and body in one array, so the header that was already
                // peeked is copied to the front and the body is peeked in after it.
                val bitmap = ByteArray(totalFrameSize)
                System.arraycopy(id3Data.data, 0, bitmap, 0, 10)
                input.peekFully(bitmap, 10, framesize, false)
                segmentIndex = Id3Decoder(evaluator).decode(totalFrameSize, bitmap)
            } else {
                input.advancePeekPosition(framesize, false)
            }
            totalBytesRead += totalFrameSize
        }

        // Resetting to 0 and then advancing by the total puts the peek position just past the
        // counted tags. The header that ended the loop is not counted.
        input.peekBufferPosition = 0
        input.advancePeekPosition(totalBytesRead, false)
        return segmentIndex
    }

    /**
     * All five Size methods describe the collapsed button held in `t`. Both side paddings equal
     * `collapsedPadding`, and width, height and both layout-param dimensions equal
     * `collapsedSize`.
     */
    override fun getPaddingStart(): Int {
        return (t as ExtendedFloatingActionButton).collapsedPadding
    }

    override fun getPaddingEnd(): Int {
        return (t as ExtendedFloatingActionButton).collapsedPadding
    }

    override fun getHeight(): Int = (t as ExtendedFloatingActionButton).collapsedSize

    override fun getWidth(): Int = (t as ExtendedFloatingActionButton).collapsedSize

    override fun getLayoutParams(): ViewGroup.LayoutParams {
        val fab = (t as ExtendedFloatingActionButton)
        return ViewGroup.LayoutParams(fab.collapsedSize, fab.collapsedSize)
    }

    /**
     * Walks the descriptor bytes as type/length records and jumps to each record's end, so unknown
     * records are skipped. The list in `t` is returned when no record has type 134. Each 134
     * record replaces the result with a new list, so only the last such record's formats are
     * returned.
     */
    fun parseClosedCaptions(w: StreamInfo): List<*> {
        val data = w.descriptorBytes
        val captionReader = ParsableByteArray(data as ByteArray)
        var tracks: List<*> = t as FixedList<*>
        while (captionReader.bytesLeft() > 0) {
            val atomType = captionReader.readUnsignedByte()
            val atomSize = captionReader.readUnsignedByte()
            val atomPosition = captionReader.position + atomSize
            // caption service descriptor
            if (atomType == 134) {
                val list = ArrayList<Any>()
                tracks = list

                // The low five bits give the service count, 0 to 31. Each service entry is 6
                // bytes: 3 language bytes, two data bytes and one skipped byte.
                val ccCount = captionReader.readUnsignedByte() and 0x1f

                for (j in 0 until ccCount) {
                    val language = captionReader.readString(3, TextCharsets.DEFAULT)
                    val cc_dataA = captionReader.readUnsignedByte()
                    // With the top bit set, the entry is a 708 service numbered by the low six
                    // bits; for example, 0x85 gives service 5. Otherwise it is a 608 stream on
                    // channel 1.
                    val swap708 = (cc_dataA and 0x80) != 0

                    val cc_data: Int
                    val codecMime: String
                    if (swap708) {
                        cc_data = cc_dataA and 0x3f
                        codecMime = "application/cea-708"
                    } else {
                        codecMime = "application/cea-608"
                        cc_data = 1
                    }

                    val captionDataB = captionReader.readUnsignedByte().toByte()
                    captionReader.skipBytes(1)

                    // A 708 entry gets one one-byte array: 1 when bit 0x40 of the second data byte
                    // is set, 0 otherwise. A 608 entry carries no initialization data.
                    val enabled = if (swap708) {
                        Collections.singletonList(
                            if ((captionDataB.toInt() and 0x40) != 0) byteArrayOf(1) else byteArrayOf(0)
                        )
                    } else {
                        null
                    }

                    val formatB = FormatBuilder()
                    formatB.sampleMimeType = codecMime
                    formatB.language = language
                    formatB.accessibilityChannel = cc_data
                    formatB.initializationData = enabled

                    list.add(Format(formatB))
                }
            }

            // Jumping to the end recorded from the length byte keeps the walk aligned, whatever
            // number of bytes the 134 parse actually read.
            captionReader.setPosition(atomPosition)
        }

        return tracks
    }

    /**
     * Stores the system window insets that the BottomAppBar in `t` opts into, and returns the
     * insets it was given. A change to the bottom inset alone is stored without repositioning.
     */
    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat, initialPadding: ViewUtils.RelativePadding): WindowInsetsCompat {
        (t as BottomAppBar).also {

            val paddingBottomSystemWindowInsets = it.paddingBottomSystemWindowInsets
            if(paddingBottomSystemWindowInsets) {
                it.bottomInset = insets.systemWindowInsetBottom
            }

            var leftChanged = false
            val paddingLeftSystemWindowInsets = it.paddingLeftSystemWindowInsets
            if(paddingLeftSystemWindowInsets) {
                // The comparison must come before the assignment; afterwards the two values would
                // always be equal.
                leftChanged = it.leftInset != insets.systemWindowInsetLeft
                it.leftInset = insets.systemWindowInsetLeft
            }

            var rightChanged = false
            val paddingRightSystemWindowInsets = it.paddingRightSystemWindowInsets
            if(paddingRightSystemWindowInsets) {
                rightChanged = it.rightInset != insets.systemWindowInsetRight
                it.rightInset = insets.systemWindowInsetRight
            }

            if(leftChanged || rightChanged) {
                // When left or right changed, running animations are cancelled first. Then the
                // cutout and FAB translation, and after them the action menu position, are
                // recomputed from the new insets.
                it.cancelAnimations()
                it.setCutoutStateAndTranslateFab()
                it.setActionMenuViewPosition()
            }
        }

        return insets
    }

    /**
     * Asks the passed target whether it matches the Target held in `t`.
     */
    override fun matchesTarget(target: Target): Boolean {
        return target.matches(t as Target)
    }

    /**
     * Each call builds new params over the map from the MapSource in `t`, with fresh default
     * options.
     */
    fun buildParams(): MapParams {
        val map = (t as MapSource).asMap()
        val options = MapOptions()
        val params = MapParams(map)
        params.options = options
        return params
    }

    fun loadImage(
        view: C_2,
        url: ImageSource?,
        imageUrl: String?,
        placeholderColor: Int,
        synchronous: Boolean,
        action: (Any?) -> Unit,
        setter: (Any?) -> Unit,
    ) {

        // A null `imageUrl` skips loading and hands a ColorDrawable of the placeholder colour
        // straight to `action`. Otherwise, any task saved on `view` is cancelled, with
        // interruption, before the new task is built. `url` is used only as a `t_2` argument.
        if (imageUrl!=null) {
            val onAssetLoaded = t_2(url, action, this, placeholderColor, setter)
            view.loadingTask?.cancel(true)
            val listener = ImageLoadTask(imageUrl, synchronous, ImageBinding(5, onAssetLoaded, view))

            // A synchronous load runs on the calling thread and is not saved. An asynchronous load
            // is submitted to the ExecutorService in `t`, and its future is saved on `view` so
            // that the next call can cancel it.
            if (synchronous) {
                listener.run()
            } else {
                val future = (t as ExecutorService).submit(listener)
                if (future != null) {
                    view.saveLoadingTask(future)
                }
            }

        } else {
            action.invoke(ColorDrawable(placeholderColor))
        }
    }

    /**
     * Removes every pooled connection that has no calls. Under the connection's lock it is taken
     * out of the pool and marked to refuse new exchanges. Its socket is closed after the lock is
     * released. Busy connections stay, and cleanup tasks are cancelled only once the pool is
     * empty.
     */
    fun closeIdleConnections() {
        val lock = t as ConnectionPool
        val iterator = lock.connections.iterator()

        while (iterator.hasNext()) {
            val connection = iterator.next()
            val socket = synchronized(connection) {
                if (connection.calls.isEmpty()) {
                    iterator.remove()
                    connection.noNewExchanges = true
                    connection.socket!!
                } else {
                    null
                }
            }
            if (socket != null) {
                Sockets.closeQuietly(socket)
            }
        }

        if(lock.connections.isEmpty()) {
            lock.cleanupQueue.cancelAll()
        }
    }

    /**
     * A radius of 0 returns the same bitmap; any other radius returns a new one.
     * ScriptIntrinsicBlur accepts radii up to 25, so a larger radius shrinks the image by
     * radius/25 and blurs at 25. Example: radius 50 on a 400x300 bitmap gives a 200x150 result
     * blurred at 25. A negative radius reaches `setRadius` unchanged.
     */
    fun blurBitmap(bitmap: Bitmap, radius: Int): Bitmap {
        if (radius == 0) return bitmap

        val maxRadius = 25
        val scaleFactor = if (radius > maxRadius) {
            radius.toFloat() / maxRadius
        } else {
            1.0f
        }

        val scaledRadius = if (radius > maxRadius) maxRadius else radius

        val scaledBitmap = if (scaleFactor == 1.0f) {
            bitmap.copy(bitmap.config, false)
        } else {
            val scaledWidth = (bitmap.width / scaleFactor).toInt()
            val scaledHeight = (bitmap.height / scaleFactor).toInt()
            Bitmap.createScaledBitmap(bitmap, scaledWidth, scaledHeight, false)
        }

        val rs = t as RenderScript
        val input = Allocation.createFromBitmap(rs, scaledBitmap)
        val output = Allocation.createTyped(rs, input.type)
        val script = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs))

        script.setRadius(scaledRadius.toFloat())
        script.setInput(input)
        script.forEach(output)

        // The blurred pixels are copied back into the working bitmap, which is what gets returned.
        output.copyTo(scaledBitmap)

        input.destroy()
        output.destroy()

        return scaledBitmap
    }

    companion object {
        /**
         * Mode 14 leaves `t` null, which `getValue` reads as no value. Every unlisted mode gets a
         * 10-byte ParsableByteArray, the size `readId3Metadata` peeks into.
         */
        private fun createTarget(mode: Int): Any? = when (mode) {
            12 -> JSONArray()
            14 -> null
            15 -> ConnectionPool(TaskRunner.INSTANCE, TimeUnit.MINUTES)
            24 -> ConcurrentLinkedQueue<Any>()
            else -> ParsableByteArray(10)
        }

        @JvmStatic
        fun flipHorizontal(original: Bitmap): Bitmap {
            val matrix = Matrix()
            matrix.preScale(-1f, 1f)
            return Bitmap.createBitmap(original, 0, 0, original.width, original.height, matrix, false).also {
                it.setDensity(DisplayMetrics.DENSITY_DEFAULT)
            }
        }

        @JvmStatic
        fun createDefaultState(): DefaultsBuilder {
            return DefaultsBuilder(Defaults.INSTANCE)
        }

    }

}
