/*
 * Adapts one wrapped object, `target`, to a dozen unrelated interfaces and helper roles; each
 * method casts `target` to the single type that method needs. A cast fails with ClassCastException
 * if the adapter was built around a different object, so the constructor a caller picks decides
 * which methods it may call. The methods fall into groups. Some parse blocks and elements into the
 * fields of a `Q.d` extractor. Some build and await HTTP calls on a `G4.e` client. Some encode or
 * decode parameter names and values. Others persist typed values as JSON, forward window insets,
 * button metrics and score reports, or turn a callback into a coroutine resume. The extractor
 * methods share mutable state on that extractor, so their relative call order matters.
 */
package app.bridge

import android.content.res.Configuration
import android.graphics.Rect
import android.media.AudioAttributes
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import com.facebook.ads.AdView
import com.facebook.ads.internal.api.AdViewParentApi
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton
import java.io.IOException
import java.io.InputStream
import java.net.MalformedURLException
import java.net.URL
import java.util.Arrays
import java.util.UUID
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.math.max
import kotlin.reflect.typeOf
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * `target` is the only state; every instance method reads it and casts it, so one adapter serves
 * exactly one of the roles below.
 */
class ObjectAdapter(
    @JvmField val target: Any? // Adapt calls to this object
) : J1.p_2<Any>, Q6.f<Any?>, OnApplyWindowInsetsListener, T3.g_2<Any>, V4.B_2, AdViewParentApi, C0.j,
    com.google.android.material.button.b_2, com.google.android.material.floatingactionbutton.k_2,
    com.yandex.div.internal.widget.tabs.b_2, com.yandex.pulse.mvi.p_2 {

    /**
     * Each secondary constructor picks the object that later casts expect; any extra parameters
     * are not kept.
     */
    constructor(typefaceProvider: i3.b_2) : this(typefaceProvider as Any)

    constructor(encodedParametersBuilder: V4.C_2) : this(encodedParametersBuilder as Any)

    /**
     * Only the registry becomes the target; `tag` is dropped, so `bindDataTag` sees the registry
     * alone.
     */
    constructor(tagRegistry: a3.c, tag: k5.a_2) : this(tagRegistry as Any)

    /**
     * Wraps the source first with `A6.a_2(source, 16)` and then with `i1.b_2.X`, and keeps only
     * the outer result.
     */
    constructor(source: A4.a_2) : this(i1.b_2.X(A6.a_2(source, 16)))

    /**
     * Chooses a fresh target by `kind`. For example, 1 gives the `Z5.l` that `onChecked` casts, 14
     * gives the `Uri` that `i()` returns, and 15 gives the `b5.a_2` that `unlinkDefinition` casts.
     * Any unlisted kind yields an empty HashSet.
     */
    constructor(kind: Int) : this(
        when (kind) {
            1 -> Z5.l()
            5 -> Any()
            14 -> Uri.EMPTY
            15 -> b5.a_2()
            25 -> Rect()
            else -> HashSet<Any?>()
        }
    )

    /**
     * The target becomes a built AudioAttributes rather than the config holder itself.
     */
    constructor(attributes: G.f) : this(buildAudioAttributes(attributes))

    /**
     * Only the UUID is stored; `version` and `data` play no further part.
     */
    constructor(uuid: UUID, version: Int, data: ByteArray) : this(uuid as Any)

    /**
     * The target is whatever `Z5.k_2` returns for the stream with `H5.a_2.a`; the stream itself is
     * not kept.
     */
    constructor(stream: InputStream) : this(Z5.k_2(stream, H5.a_2.a))

    companion object {
        // `@Volatile` makes a write to this shared slot visible to other threads without locking.
        @Volatile
        @JvmField
        var instance: ObjectAdapter? = null

        // Reads the JSON "value" field in the shape that matches `type`. A missing or mistyped
        // field throws JSONException from org.json, and an index outside 0 to 5 throws `H1.t_2`.
        @JvmStatic
        @Throws(JSONException::class)
        fun parseStoredValue(type: Int, name: String, json: JSONObject): g.a_2 {
            // Branches on the index that `k.c.c` returns for `type`, not on `type` directly.
            return when (k.c.c(type)) {
                0 -> I3.g_2(name, json.getString("value"))
                1 -> I3.f(name, json.getLong("value"))
                2 -> I3.c(name, json.getBoolean("value"))
                3 -> I3.e(name, json.getDouble("value"))
                4 -> {
                    val value = json.getString("value")
                    // The colour text is converted through `F5.A_2.M` before it is stored, so a
                    // bad string fails here and not at first use.
                    I3.d(name, F5.A_2.M(value))
                }
                5 -> {
                    val value = json.getString("value")
                    try {
                        // Constructing a URL only checks the syntax and opens no connection. The
                        // string is still stored as given, and the parsed URL is thrown away.
                        URL(value)
                    } catch (e: MalformedURLException) {
                        // Rethrown as IllegalArgumentException, so callers that only catch
                        // JSONException do not see a bad URL as a JSON error.
                        throw IllegalArgumentException("Invalid url $value")
                    }
                    I3.h(name, value)
                }
                else -> throw H1.t_2()
            }
        }

        // Returns a new list the same size as `args` with each element checked against its
        // declared type. Arguments past the last declared one reuse that last declared type. For
        // declared [NUMBER] and args [1L, 2L], the result is [1.0, 2.0].
        @JvmStatic
        fun convertArguments(function: i1.b_2, args: ArrayList<Any?>): ArrayList<Any?> {
            val declaredArgs = function.C()
            return args.mapIndexedTo(ArrayList(args.size)) { index, arg ->
                val declaredType = (declaredArgs[minOf(index, declaredArgs.lastIndex)] as J3.v_2).a
                // Maps the runtime class to a type tag. A null or any unlisted class aborts the
                // whole conversion with `J3.l`.
                val actualType = when (arg) {
                    is Long -> J3.n.INTEGER
                    is Double -> J3.n.NUMBER
                    is Boolean -> J3.n.BOOLEAN
                    is String -> J3.n.STRING
                    is M3.b_2 -> J3.n.DATETIME
                    is M3.a_2 -> J3.n.COLOR
                    is M3.c -> J3.n.URL
                    is JSONObject -> J3.n.DICT
                    is JSONArray -> J3.n.ARRAY
                    null -> throw J3.l("Unable to find type for null", null)
                    else -> throw J3.l("Unable to find type for ${arg.javaClass.name}", null)
                }
                // An integer passed where a number is declared is widened to a double
                if (declaredType != actualType && arg is Long && declaredType == J3.n.NUMBER) {
                    // Only this Long-to-Double case is converted; other mismatches pass through
                    // unchanged, so they are left for later checks.
                    arg.toDouble()
                } else {
                    arg
                }
            }
        }

        @JvmStatic
        fun createDrmComponent(source: F5.A_2): com.google.android.exoplayer2.drm.a_2 {
            com.yandex.div.core.view2.P_2(16)
            HashMap<Any?, Any?>()
            throw NullPointerException()
        }

        // Applies the operator as `<`, `<=`, `>=` or `>` through `compareTo`; any other operator
        // subclass throws `H1.t_2`. Both values must be comparable to each other, or `compareTo`
        // itself throws.
        @JvmStatic
        fun compare(operator: L3.q_2, left: Comparable<Any>, right: Comparable<Any>): Boolean {
            return when (operator) {
                is L3.o -> left.compareTo(right) < 0
                is L3.p_2 -> left.compareTo(right) <= 0
                is L3.n -> left.compareTo(right) >= 0
                is L3.m_2 -> left.compareTo(right) > 0
                else -> throw H1.t_2()
            }
        }

        // Sets content type, flags and usage from the config. Fields `f` and `g` are added only
        // when `y0.y_2.a` reaches 29 and 32 respectively, because those setters are called through
        // version-gated helpers.
        private fun buildAudioAttributes(config: G.f): AudioAttributes {
            val builder = AudioAttributes.Builder().setContentType(config.b).setFlags(config.c)
                .setUsage(config.d)
            val sdkInt = y0.y_2.a
            if (sdkInt >= 29) {
                G.d.a(builder, config.f)
            }
            if (sdkInt >= 32) {
                G.e.a(builder, config.g)
            }
            return builder.build()
        }
    }

    /**
     * Asks the `b5.a_2` target for the holder of `definition`. When there is one, it walks nodes
     * from `O5.j.b`'s entry for that holder via `f()` until the walk returns to the holder; the
     * only exit is reaching the holder. A null holder returns at once.
     */
    fun unlinkDefinition(definition: k8.a_2) {
        val holder = (target as b5.a_2).a(definition) as J5.y0_2?
        if (holder != null) {
            var node = O5.j.b.get(holder) as O5.j
            while (node != holder as Any) {
                node = node.f()
            }
        }
    }

    /**
     * Builds a request on `builder`, attaches `body` with its `M2.i` type, and awaits the call on
     * the `G4.e` target; the call's result is discarded.
     */
    suspend fun executeRequest(
        id: Int,
        name: String,
        query: String,
        state: String,
        body: M2.i
    ) {
        val builder = Q4.d()
        builder.c(V4.v_2.c)
        // The `O2.h` lambda receives `builder.a` twice and fills it from id, name, query and
        // state.
        O2.h(id, name, query, state).invoke(builder.a, builder.a)
        l6.l.p(builder, V4.d.a)
        builder.d = body
        // `typeOf` keeps the full KType of `M2.i`, which `e5.a_2` pairs with the class so the
        // body's type is recorded alongside it.
        val bodyType = typeOf<M2.i>()
        builder.b(e5.a_2(M2.i::class, F5.A_2.r(bodyType, false), bodyType))
        S4.i(builder, target as G4.e).c()
    }

    /**
     * Persists one typed value under "stored_value_" plus its name and reports each failure to
     * `errorCollector`. It returns true only when the write produced no errors.
     */
    fun storeValue(entity: g.a_2, lifetime: Long, errorCollector: z3.c): Boolean {
        val key = "stored_value_" + entity.C()
        // Strings, integers, booleans and numbers are stored as their raw values; URLs and colours
        // are stored via `toString()`. Any other subtype throws before anything is written.
        val value: Any = when (entity) {
            is I3.g_2, is I3.f, is I3.c, is I3.e -> entity.D()
            is I3.h, is I3.d -> entity.D().toString()
            else -> throw H1.t_2()
        }

        val encoded = JSONObject()
        // `lifetime` is multiplied by 1000 and added to the current epoch milliseconds. For
        // example, a lifetime of 60 at time T gives T + 60000.
        encoded.put("expiration_time", lifetime * 1000 + System.currentTimeMillis())
        encoded.put(
            "type", when (entity) {
                is I3.g_2 -> "string"
                is I3.f -> "integer"
                is I3.c -> "boolean"
                is I3.e -> "number"
                is I3.d -> "color"
                is I3.h -> "url"
                else -> throw H1.t_2()
            }
        )
        // The "type" tag written above lets `parseStoredValue` pick the matching reader when the
        // value is loaded back.
        encoded.put("value", value)

        val items = listOf(m4.a_2(key, encoded))

        // Forces the Lazy target, so the repository is created on the first store if it did not
        // exist yet.
        val repository = (target as Lazy<*>).value as i4.m_2
        // Items go into the repository's `b` map by id before the storage write runs; a failed
        // write still leaves them in that map.
        for (item in items as List<m4.b_2>) {
            repository.b.put(item.id, item)
        }
        val storage = repository.a.d_3 as f6.c
        // `G4.f(9, …)` fills `statements` with what to run for these items, and all of them are
        // passed together in one call to `i`.
        val collectStatements = G4.f(9, storage, items)
        val statements = ArrayList<k4.j>()
        collectStatements.invoke(statements)
        val result = (storage.c_3 as g2.b_2).i(1, *statements.toTypedArray())
        val errors = ArrayList<i4.l>()
        // Errors come from `i4.m_2.a` applied to the result's `a`; each is forwarded in order, and
        // an empty list means success.
        errors.addAll(i4.m_2.a(result.a))
        for (error in errors) {
            errorCollector.a(error)
        }
        return errors.isEmpty()
    }

    /**
     * Handles the start of a master element by `id` on the `Q.d` target. It resets or creates the
     * per-element state that the later `onIntegerElement` and `readBlock` calls fill in, and ids
     * not listed are ignored.
     */
    @Throws(E.v0_2::class)
    fun onElementParsed(id: Int, type: Long, value: Long) {
        val extractor = target as Q.d
        y0.b_2.i(extractor.b0)
        when (id) {
            160 -> {
                extractor.Q_3 = false
                extractor.R = 0L
            }
            // Starts a new `Q.c` with defaults: -1 for unset integers and floats, plus a few fixed
            // values. Every later `extractor.u.*` write lands on this object until the id comes
            // again.
            174 -> {
                extractor.u = Q.c().apply {
                    m = -1
                    n = -1
                    o = -1
                    p = -1
                    q = 0
                    r = -1
                    s = 0.0f
                    t = 0.0f
                    u = 0.0f
                    v = null
                    w = -1
                    x = false
                    y = -1
                    z = -1
                    A = -1
                    B = 1000
                    C = 200
                    D = -1.0f
                    E_3 = -1.0f
                    F = -1.0f
                    G = -1.0f
                    H = -1.0f
                    I = -1.0f
                    J = -1.0f
                    K = -1.0f
                    L = -1.0f
                    M = -1.0f
                    O = 1
                    P = -1
                    Q = 8000
                    R = 0L
                    S = 0L
                    V = true
                    W = "eng"
                }
            }
            187 -> {
                extractor.E_3 = false
            }
            19899 -> {
                extractor.w = -1
                extractor.x = -1L
            }
            20533 -> {
                extractor.e(id)
                extractor.u.h = true
            }
            21968 -> {
                extractor.e(id)
                extractor.u.x = true
            }
            408125543 -> {
                // A `q` of -1 means no value has been stored yet. A second call with a different
                // `type` throws, while the same `type` is accepted again.
                val segmentPosition = extractor.q
                if (segmentPosition != -1L && segmentPosition != type) {
                    throw E.v0_2.a(null, "Multiple Segment elements not supported")
                }
                extractor.q = type
                extractor.p = value
            }
            // Replaces `C` and `D` with new `Q.e(6)` instances, which ids 179 and 241 in
            // `onIntegerElement` then append to.
            475249515 -> {
                extractor.C = Q.e(6)
                extractor.D = Q.e(6)
            }
            524531317 -> {
                // `v` makes this run at most once. While `d` is set and `z` is not -1, it only
                // raises `y` and leaves `v` false, so a later pass can still take the else branch.
                if (!extractor.v) {
                    if (extractor.d && extractor.z != -1L) {
                        extractor.y = true
                    } else {
                        extractor.b0.c(K.q_2(extractor.t))
                        extractor.v = true
                    }
                }
            }
        }
    }

    /**
     * Decodes the parameter entries through `i1.b_2.u` on the `V4.C_2` target.
     */
    override fun a(): Set<Map.Entry<String, List<String>>> {
        return (i1.b_2.u(target as V4.C_2) as a5.m_2).a()
    }

    /**
     * The name is encoded the same way `append` stores it, and each stored value is decoded back.
     * An absent name gives null rather than an empty list.
     */
    override fun b(name: String): List<String>? {
        val encodedName = V4.c.f(name, false)
        return (target as V4.C_2).b(encodedName)?.map { V4.c.e(it, 0, 0, true, 11) }
    }

    /**
     * Reports the score straight to the listener's `a` with its `r`. The warm, hot and cold
     * variants below go through `h.a` with a label instead.
     */
    override fun c(d1: Double, map: Map<String, Double>) {
        val listener = target as com.yandex.pulse.mvi.h
        listener.a.reportTotalScore(listener.r, "", d1, map)
    }

    /**
     * Reflectively creates an instance of the `Class` target through `J1.x.a.a`. Any failure is
     * rethrown as a RuntimeException that names the type and keeps the original as its cause.
     */
    override fun construct(): Any {
        val type = target as Class<*>
        try {
            return J1.x.a.a(type)
        } catch (e: Exception) {
            throw RuntimeException(
                "Unable to create instance of $type" +
                    ". Registering an InstanceCreator or a TypeAdapter for this type, or adding a no-args constructor may fix this problem.",
                e
            )
        }
    }

    /**
     * Resumes the suspended continuation with the response. A continuation may be resumed only
     * once, so `d` and `n` must not both fire for one call.
     */
    override fun d(call: Q6.c<Any?>, response: Q6.N_2<Any?>) {
        (target as J5.l<Q6.N_2<Any?>>).resume(response)
    }

    override fun e(d1: Double, map: Map<String, Double>) {
        com.yandex.pulse.mvi.h.a(target as com.yandex.pulse.mvi.h, "", d1, map, "warm")
    }

    /**
     * Encodes the name as in `append` and encodes each value. All encoded values are then passed
     * in one call to `f` on the target.
     */
    override fun f(name: String, values: Iterable<String>) {
        val encodedName = V4.c.f(name, false)
        val encodedValues = values.map { V4.c.f(it, true) }
        (target as V4.C_2).f(encodedName, encodedValues)
    }

    override fun g(d1: Double, map: Map<String, Double>) {
        com.yandex.pulse.mvi.h.a(target as com.yandex.pulse.mvi.h, "", d1, map, "hot")
    }

    override fun getHeight(): Int {
        return (target as ExtendedFloatingActionButton).measuredHeight
    }

    /**
     * Both -2 values are `ViewGroup.LayoutParams.WRAP_CONTENT`.
     */
    override fun getLayoutParams(): ViewGroup.LayoutParams {
        return ViewGroup.LayoutParams(-2, -2)
    }

    override fun getPaddingEnd(): Int {
        return (target as ExtendedFloatingActionButton).extendedPaddingEnd
    }

    override fun getPaddingStart(): Int {
        return (target as ExtendedFloatingActionButton).extendedPaddingStart
    }

    /**
     * Swaps the collapsed padding for the extended padding. For example, a measured width of 200
     * with collapsed padding 16, start 20 and end 24 gives 200 − 32 + 20 + 24 = 212.
     */
    override fun getWidth(): Int {
        val button = target as ExtendedFloatingActionButton
        val contentWidth = button.measuredWidth - button.getCollapsedPadding() * 2
        return button.extendedPaddingEnd + (button.extendedPaddingStart + contentWidth)
    }

    /**
     * Only a check marks the position on the `Z5.l` target; an uncheck does nothing here.
     */
    fun onChecked(position: Int, checked: Boolean) {
        val selection = target as Z5.l
        if (checked) {
            selection.b(position)
        }
    }

    /**
     * Returns the `Uri` target, which the kind-14 constructor sets to `Uri.EMPTY`.
     */
    override fun i(): Any {
        return target as Uri
    }

    /**
     * Names and values go through `V4.c.f` with different flags, `false` for names and `true` for
     * values; `b`, `f` and `names` rely on the same pairing.
     */
    fun append(name: String, value: String) {
        val encodedName = V4.c.f(name, false)
        val encodedValue = V4.c.f(value, true)
        (target as V4.C_2).d(encodedName, encodedValue)
    }

    override fun k(d1: Double, map: Map<String, Double>) {
        com.yandex.pulse.mvi.h.a(target as com.yandex.pulse.mvi.h, "", d1, map, "cold")
    }

    /**
     * Same request sequence as `executeRequest`, with `O2.b_2` and 0 as its sixth argument. It
     * awaits the call and reads the response as `N2.u_2`.
     */
    suspend fun requestCode(
        name: String,
        id: Int,
        query: String,
        state: String,
        value: String,
        suffix: String,
        body: M2.c?
    ): N2.u_2 {
        val builder = Q4.d()
        builder.c(V4.v_2.c)
        O2.b_2(name, query, state, value, id, 0, suffix).invoke(builder.a, builder.a)
        l6.l.p(builder, V4.d.a)
        // A null body is replaced by `W4.a_2.a`, but it is still recorded with the `M2.c` type,
        // just as a real body would be.
        if (body == null) {
            builder.d = W4.a_2.a
            val bodyType = typeOf<M2.c>()
            builder.b(e5.a_2(M2.c::class, F5.A_2.r(bodyType, false), bodyType))
        } else {
            builder.d = body
            val bodyType = typeOf<M2.c>()
            builder.b(e5.a_2(M2.c::class, F5.A_2.r(bodyType, false), bodyType))
        }
        // `c()` runs the call, `b()` takes its response, and `a` reads the response into the
        // requested type; a wrong type fails at the final cast.
        val call = (S4.i(builder, target as G4.e).c() as S4.b_2).b()
        val responseType = typeOf<N2.u_2>()
        return call.a(e5.a_2(N2.u_2::class, F5.A_2.r(responseType, false), responseType)) as N2.u_2
    }

    /**
     * Reads the payload of a binary element into the extractor. For block ids 161 and 163, it
     * walks a staged state kept in `G_3`: 0 reads the track number, 1 parses the header and
     * lacing, and 2 delivers frames. Unknown ids throw.
     */
    @Throws(IOException::class)
    fun readBlock(id: Int, size: Int, input: K.i) {
        val extractor = target as Q.d
        val tracks = extractor.c
        // Position in the scratch header after the 4 fixed bytes. The lacing loops below advance
        // it as they read size bytes.
        var offset = 4
        if (id != 161 && id != 163) {
            when (id) {
                165 -> {
                    // Reads this element only while a block is in stage 2, for track `M`. It keeps
                    // the bytes only when `P` (from id 238) is 4 and the track's codec string is
                    // "V_VP9"; otherwise the bytes are skipped.
                    if (extractor.G_3 == 2) {
                        val track = tracks.get(extractor.M) as Q.c
                        if (extractor.P == 4 && "V_VP9" == track.b) {
                            val buffer = extractor.n
                            buffer.B(size)
                            input.readFully(buffer.a, 0, size, false)
                        } else {
                            input.skipFully(size)
                        }
                    }
                }
                16877 -> {
                    extractor.e(id)
                    val track = extractor.u
                    val codec = track.g
                    // The bytes are kept only when `u.g`, set by id 16871, equals one of the two
                    // listed values; otherwise they are skipped without allocating.
                    if (codec != 1685485123 && codec != 1685480259) {
                        input.skipFully(size)
                    } else {
                        val bytes = ByteArray(size)
                        track.N = bytes
                        input.readFully(bytes, 0, size, false)
                    }
                }
                16981 -> {
                    extractor.e(id)
                    val bytes = ByteArray(size)
                    extractor.u.i = bytes
                    input.readFully(bytes, 0, size, false)
                }
                18402 -> {
                    val bytes = ByteArray(size)
                    input.readFully(bytes, 0, size, false)
                    extractor.e(id)
                    // Unlike its neighbours, this case reads the bytes before calling `e(id)`,
                    // then stores `K.x(1, bytes, 0, 0)` rather than the raw array.
                    extractor.u.j = K.x(1, bytes, 0, 0)
                }
                21419 -> {
                    val buffer = extractor.i
                    // The 4-byte buffer is zeroed and filled right-aligned, so a shorter value
                    // reads back big-endian. For example, size 2 with bytes 12 34 gives 00 00 12
                    // 34. `w` is later reset to -1 by id 19899.
                    Arrays.fill(buffer.a, 0.toByte())
                    input.readFully(buffer.a, 4 - size, size, false)
                    buffer.E(0)
                    extractor.w = buffer.u().toInt()
                }
                25506 -> {
                    extractor.e(id)
                    val bytes = ByteArray(size)
                    extractor.u.k = bytes
                    input.readFully(bytes, 0, size, false)
                }
                30322 -> {
                    extractor.e(id)
                    val bytes = ByteArray(size)
                    extractor.u.v = bytes
                    input.readFully(bytes, 0, size, false)
                }
                else -> throw E.v0_2.a(null, "Unexpected id: $id")
            }
        } else {
            val scratch = extractor.g
            // Stage 0 reads the track number into `M` and stores the reader's `c` in `N`. It then
            // moves to stage 1 and resets the scratch buffer to length 0.
            if (extractor.G_3 == 0) {
                val varintReader = extractor.b
                extractor.M = varintReader.c(input, false, true, 8).toInt()
                extractor.N = varintReader.c
                extractor.I = -9223372036854775807L
                extractor.G_3 = 1
                scratch.B(0)
            }
            // An unknown track number skips the rest of the block (`size - N` bytes) and returns
            // to stage 0.
            val track = tracks.get(extractor.M) as Q.c?
            if (track != null) {
                track.X!!
                if (extractor.G_3 == 1) {
                    // `h` ensures at least 3 header bytes are in `scratch`. Header bytes 0 and 1
                    // are the relative timecode, and byte 2 holds the flags.
                    extractor.h(input, 3)
                    // Bits 1-2 of the block flags select the lacing mode
                    val lacing = (scratch.a[2].toInt() and 6) shr 1
                    if (lacing == 0) {
                        extractor.K = 1
                        // When the cached sizes array is too small it is replaced by a new one at
                        // least twice as large. The old values are not copied, because every slot
                        // used is rewritten below.
                        var sizes = extractor.L
                        if (sizes == null) {
                            sizes = IntArray(1)
                        } else if (sizes.size < 1) {
                            sizes = IntArray(max(sizes.size * 2, 1))
                        }
                        extractor.L = sizes
                        // One frame fills the block after the track number and the 3 header bytes.
                        // For example, size 100 with `N` = 1 gives 96.
                        sizes[0] = size - extractor.N - 3
                    } else {
                        extractor.h(input, 4)
                        // The stored count is one less than the frame count. For example, byte 2
                        // means 3 frames.
                        val frameCount = (scratch.a[3].toInt() and 0xff) + 1
                        extractor.K = frameCount
                        var sizes = extractor.L
                        if (sizes == null) {
                            sizes = IntArray(frameCount)
                        } else if (sizes.size < frameCount) {
                            sizes = IntArray(max(sizes.size * 2, frameCount))
                        }
                        extractor.L = sizes
                        if (lacing != 2) {
                            if (lacing == 1) {
                                // Each frame size is a run of bytes summed until one is below 255
                                var frame = 0
                                var total = 0
                                // Sizes are found for every frame but the last. The last frame
                                // gets whatever is left of the block after the header, the size
                                // bytes and the other frames.
                                while (frame < extractor.K - 1) {
                                    extractor.L[frame] = 0
                                    while (true) {
                                        val next = offset + 1
                                        extractor.h(input, next)
                                        val byteValue = scratch.a[offset].toInt() and 0xff
                                        extractor.L[frame] += byteValue
                                        val frameSize = extractor.L[frame]
                                        offset = next
                                        // For example, bytes 255 then 10 give a frame of 265 and
                                        // move `offset` on by 2.
                                        if (byteValue != 255) {
                                            total += frameSize
                                            frame++
                                            break
                                        }
                                    }
                                }
                                extractor.L[extractor.K - 1] = size - extractor.N - offset - total
                            } else {
                                if (lacing != 3) {
                                    throw E.v0_2.a(null, "Unexpected lacing value: $lacing")
                                }
                                // Frame sizes are varints; after the first they are signed differences
                                var frame = 0
                                var total = 0
                                while (frame < extractor.K - 1) {
                                    extractor.L[frame] = 0
                                    var next = offset + 1
                                    extractor.h(input, next)
                                    // A zero first byte has no marker bit, so the varint length
                                    // cannot be found.
                                    if (scratch.a[offset].toInt() == 0) {
                                        throw E.v0_2.a(null, "No valid varint length mask found")
                                    }
                                    var readValue = 0L
                                    var lengthIndex = 0
                                    while (lengthIndex < 8) {
                                        // The position of the highest set bit in the first byte
                                        // gives how many extra bytes follow. That marker bit is
                                        // cleared before the bytes are joined big-endian.
                                        val mask = 1 shl (7 - lengthIndex)
                                        if ((scratch.a[offset].toInt() and mask) != 0) {
                                            val end = next + lengthIndex
                                            extractor.h(input, end)
                                            readValue = (scratch.a[offset].toInt() and 0xff and mask.inv()).toLong()
                                            while (next < end) {
                                                readValue = (readValue shl 8) or (scratch.a[next].toInt() and 0xff).toLong()
                                                next++
                                            }
                                            if (frame > 0) {
                                                // Later sizes are signed: the midpoint of the range
                                                // is subtracted. For example, with one byte, 0xBF
                                                // gives 63 − 63 = 0 and 0x80 gives 0 − 63 = −63.
                                                readValue -= (1L shl (lengthIndex * 7 + 6)) - 1L
                                            }
                                            break
                                        }
                                        lengthIndex++
                                    }
                                    offset = next
                                    if (readValue < -2147483648L || readValue > 2147483647L) {
                                        throw E.v0_2.a(null, "EBML lacing sample size out of range.")
                                    }
                                    var frameSize = readValue.toInt()
                                    val frameSizes = extractor.L
                                    // Each signed value is added to the previous frame's size, so
                                    // sizes form a running total from the first.
                                    if (frame != 0) {
                                        frameSize += frameSizes[frame - 1]
                                    }
                                    frameSizes[frame] = frameSize
                                    total += frameSize
                                    frame++
                                }
                                extractor.L[extractor.K - 1] = size - extractor.N - offset - total
                            }
                        } else {
                            // All frames share the same size
                            val frameSize = size - extractor.N - 4
                            val count = extractor.K
                            // Integer division spreads the payload after the 4 header bytes
                            // evenly. For example, size 305, `N` = 1 and 3 frames give 100 each,
                            // and any remainder is dropped.
                            Arrays.fill(sizes, 0, count, frameSize / count)
                        }
                    }
                    val header = scratch.a
                    // Byte 0 is not masked, so the timecode is a signed 16-bit value. For example,
                    // FF FE gives −2.
                    val timecode = (header[1].toInt() and 0xff) or (header[0].toInt() shl 8)
                    val clusterTimecode = extractor.B
                    // The block time is `j` of the relative timecode plus `B`, which id 231 sets
                    // through `j` as well.
                    extractor.H = extractor.j(timecode.toLong()) + clusterTimecode
                    // `O` is 1 when `track.d` is 2, or when this is id 163 with the top flag bit
                    // set; otherwise it is 0.
                    extractor.O =
                        if (track.d != 2 && (id != 163 || (scratch.a[2].toInt() and 0x80) != 128)) 0 else 1
                    extractor.G_3 = 2
                    extractor.J = 0
                }
                // Id 163 writes every frame immediately and resets to stage 0. Each frame's time
                // is offset by its index times `track.e` divided by 1000.
                if (id == 163) {
                    while (extractor.J < extractor.K) {
                        val sampleSize = extractor.k(input, track, extractor.L[extractor.J], false)
                        val blockTime = extractor.H
                        extractor.f(track, extractor.J * track.e / 1000 + blockTime, extractor.O, sampleSize, 0)
                        extractor.J++
                    }
                    extractor.G_3 = 0
                    return
                }
                // Other block ids only replace each size with what `k` returns and leave `G_3` at
                // 2, so the stage-2 checks, such as the one for id 165, still apply afterwards.
                while (extractor.J < extractor.K) {
                    val sizes = extractor.L
                    sizes[extractor.J] = extractor.k(input, track, sizes[extractor.J], true)
                    extractor.J++
                }
                return
            }
            input.skipFully(size - extractor.N)
            extractor.G_3 = 0
        }
    }

    /**
     * The failure counterpart of `d`; it resumes the continuation by throwing `e1` at the
     * suspension point.
     */
    override fun n(call: Q6.c<Any?>, e1: Throwable) {
        (target as J5.l<Q6.N_2<Any?>>).resumeWithException(e1)
    }

    override fun names(): Set<String> {
        // Decodes every key of the target's `b` map with the name flags. Keys that decode to the
        // same text collapse into one entry of the set.
        val keys = ((target as V4.C_2).b as Map<*, *>).keys
        return keys.map { V4.c.e(it as String, 0, 0, false, 15) }.toSet()
    }

    /**
     * Stores the bottom, left and right insets on the `T0.k_2` target and then calls its `e()`;
     * the top inset is not recorded.
     */
    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val bottomInset = insets.systemWindowInsetBottom
        val sheet = target as T0.k_2
        sheet.m = bottomInset
        sheet.n = insets.systemWindowInsetLeft
        sheet.o = insets.systemWindowInsetRight
        sheet.e()
        // The insets are returned unchanged, so none of them are consumed by this listener.
        return insets
    }

    override fun onConfigurationChanged(configuration: Configuration) {
        // Forwards the configuration to the `AdView` target through its `access$001` method.
        AdView.`access$001`(target as AdView, configuration)
    }

    /**
     * Accepts a value only when it is a `Uri`, the same type that `i()` returns.
     */
    override fun p(value: Any): Boolean {
        return value is Uri
    }

    fun bindDataTag(frame: com.yandex.div.core.view2.f, category: String) {
        val dataTag = frame.a.dataTag
        (target as a3.c).a(dataTag, category)
    }

    /**
     * Evaluates `expr` with this adapter as its context. A `J3.l` passes through unchanged, while
     * any other Exception is wrapped in `J3.l` that keeps the original as its cause, so callers
     * need to catch one type.
     */
    fun evaluate(expr: J3.k_2): Any? {
        try {
            return expr.a(this)
        } catch (e: J3.l) {
            throw e
        } catch (e: Exception) {
            throw J3.l(e.message ?: "", e)
        }
    }

    suspend fun getSocialAuthLink(
        name: String,
        id: Int,
        query: String,
        state: String,
        value: String,
        suffix: String
    ): N2.A_2 {
        val builder = Q4.d()
        builder.c(V4.v_2.b)
        O2.b_2(name, query, state, value, id, 1, suffix).invoke(builder.a, builder.a)
        l6.l.p(builder, V4.d.a)
        // Unlike `requestCode`, this checks what the path step left in `builder.d`. A `W4.d` body
        // keeps it and clears the type with `b(null)`; a null body becomes `W4.a_2.a`; any other
        // body is recorded as `Any`.
        val currentBody = builder.d
        if (currentBody == null) {
            builder.d = W4.a_2.a
            val bodyType = typeOf<Any>()
            builder.b(e5.a_2(Any::class, F5.A_2.r(bodyType, false), bodyType))
        } else if (currentBody is W4.d) {
            builder.d = currentBody
            builder.b(null)
        } else {
            builder.d = currentBody
            val bodyType = typeOf<Any>()
            builder.b(e5.a_2(Any::class, F5.A_2.r(bodyType, false), bodyType))
        }
        val call = (S4.i(builder, target as G4.e).c() as S4.b_2).b()
        val responseType = typeOf<N2.A_2>()
        return call.a(e5.a_2(N2.A_2::class, F5.A_2.r(responseType, false), responseType)) as N2.A_2
    }

    /**
     * Sends the code, grant type, client id and redirect URI as form fields to "oauth2/token" and
     * awaits an `N2.c` response.
     */
    suspend fun exchangeCode(code: String, grantType: String, clientId: Int, redirectUri: String): N2.c {
        val formBuilder = t6.b_2.c()
        formBuilder.d("code", code)
        formBuilder.d("grant_type", grantType)
        // The client id is turned into its decimal text, since every form value is a string.
        formBuilder.d("client_id", clientId.toString())
        formBuilder.d("redirect_uri", redirectUri)
        val formValues = formBuilder.b as Map<String, List<String>>
        val parameters = V4.D_2(formValues)
        val builder = Q4.d()
        builder.c(V4.v_2.c)
        // The form map is wrapped in `V4.D_2` and then `M4.l`. The type is cleared with `b(null)`
        // because the body is already built and needs no type for conversion.
        builder.d = M4.l(parameters)
        builder.b(null)
        V4.F_2.b(builder.a, "oauth2/token")
        val client = target as G4.e
        val call = (S4.i(builder, client).c() as S4.b_2).b()
        val responseType = typeOf<N2.c>()
        return call.a(e5.a_2(N2.c::class, F5.A_2.r(responseType, false), responseType)) as N2.c
    }

    /**
     * Sends a request with no body, built with `V4.v_2.b` and the path from `O2.f.h`.
     * `H5.s_2(token, 1)` is applied to `builder.a()` before the call is awaited as `N2.Z_2`.
     */
    suspend fun getUserDetails(token: String): N2.Z_2 {
        val builder = Q4.d()
        builder.c(V4.v_2.b)
        O2.f.h.invoke(builder.a, builder.a)
        H5.s_2(token, 1).invoke(builder.a())
        val call = (S4.i(builder, target as G4.e).c() as S4.b_2).b()
        val responseType = typeOf<N2.Z_2>()
        return call.a(e5.a_2(N2.Z_2::class, F5.A_2.r(responseType, false), responseType)) as N2.Z_2
    }

    /**
     * Handles an integer element by `id`. It either checks that the value is one this parser
     * accepts, throwing otherwise, or writes the value into the extractor or its current track `u`
     * after calling `e(id)`. Unlisted ids are ignored.
     */
    @Throws(E.v0_2::class)
    fun onIntegerElement(id: Int, value: Long) {
        val extractor = target as Q.d
        when (id) {
            20529 -> {
                if (value != 0L) {
                    throw E.v0_2.a(null, "ContentEncodingOrder $value not supported")
                }
            }
            // Only 1 is accepted here. Ids 20529, 16980, 18401 and 18408 each accept one value as
            // well, while 17029 accepts 1 or 2.
            20530 -> {
                if (value != 1L) {
                    throw E.v0_2.a(null, "ContentEncodingScope $value not supported")
                }
            }
            131 -> {
                extractor.e(id)
                extractor.u.d = value.toInt()
            }
            136 -> {
                extractor.e(id)
                extractor.u.V = value == 1L
            }
            // Ids 155, 179 and 231 pass the value through `j` before storing it; other ids store
            // it as given.
            155 -> {
                extractor.I = extractor.j(value)
            }
            159 -> {
                extractor.e(id)
                extractor.u.O = value.toInt()
            }
            176 -> {
                extractor.e(id)
                extractor.u.m = value.toInt()
            }
            // Appends to `C`, which id 475249515 in `onElementParsed` creates, so that element has
            // to come first.
            179 -> {
                extractor.d(id)
                extractor.C.h(extractor.j(value))
            }
            186 -> {
                extractor.e(id)
                extractor.u.n = value.toInt()
            }
            215 -> {
                extractor.e(id)
                extractor.u.c = value.toInt()
            }
            231 -> {
                // Stored in `B` and added to every block time in `readBlock`.
                extractor.B = extractor.j(value)
            }
            238 -> {
                // `readBlock` for id 165 keeps the bytes only when this value is 4.
                extractor.P = value.toInt()
            }
            241 -> {
                // Only the first value is taken; later ones are ignored until id 187 in
                // `onElementParsed` clears `E_3`.
                if (!extractor.E_3) {
                    extractor.d(id)
                    extractor.D.h(value)
                    extractor.E_3 = true
                }
            }
            251 -> {
                extractor.Q_3 = true
            }
            16871 -> {
                extractor.e(id)
                extractor.u.g = value.toInt()
            }
            16980 -> {
                if (value != 3L) {
                    throw E.v0_2.a(null, "ContentCompAlgo $value not supported")
                }
            }
            17029 -> {
                if (value < 1L || value > 2L) {
                    throw E.v0_2.a(null, "DocTypeReadVersion $value not supported")
                }
            }
            17143 -> {
                if (value != 1L) {
                    throw E.v0_2.a(null, "EBMLReadVersion $value not supported")
                }
            }
            18401 -> {
                if (value != 5L) {
                    throw E.v0_2.a(null, "ContentEncAlgo $value not supported")
                }
            }
            18408 -> {
                if (value != 1L) {
                    throw E.v0_2.a(null, "AESSettingsCipherMode $value not supported")
                }
            }
            // The value is stored relative to `q`, which the id 408125543 case in
            // `onElementParsed` sets.
            21420 -> {
                extractor.x = value + extractor.q
            }
            21432 -> {
                val mode = value.toInt()
                extractor.e(id)
                // Values are remapped: 0 to 0, 1 to 2, 3 to 1 and 15 to 3. Any other value leaves
                // `w` unchanged.
                when (mode) {
                    0 -> extractor.u.w = 0
                    1 -> extractor.u.w = 2
                    3 -> extractor.u.w = 1
                    15 -> extractor.u.w = 3
                }
            }
            21680 -> {
                extractor.e(id)
                extractor.u.o = value.toInt()
            }
            21682 -> {
                extractor.e(id)
                extractor.u.q = value.toInt()
            }
            21690 -> {
                extractor.e(id)
                extractor.u.p = value.toInt()
            }
            21930 -> {
                extractor.e(id)
                extractor.u.U = value == 1L
            }
            21998 -> {
                extractor.e(id)
                extractor.u.f = value.toInt()
            }
            22186 -> {
                extractor.e(id)
                extractor.u.R = value
            }
            22203 -> {
                extractor.e(id)
                extractor.u.S = value
            }
            25188 -> {
                extractor.e(id)
                extractor.u.P = value.toInt()
            }
            30114 -> {
                extractor.R = value
            }
            // Values 0 to 3 are copied as given, and any other value leaves `r` unchanged.
            30321 -> {
                extractor.e(id)
                when (value.toInt()) {
                    0 -> extractor.u.r = 0
                    1 -> extractor.u.r = 1
                    2 -> extractor.u.r = 2
                    3 -> extractor.u.r = 3
                }
            }
            2352003 -> {
                extractor.e(id)
                extractor.u.e = value.toInt()
            }
            2807729 -> {
                extractor.r = value
            }
            // Values 1 and 2 are swapped when stored, and any other value leaves `A` unchanged.
            21945 -> {
                extractor.e(id)
                when (value.toInt()) {
                    1 -> extractor.u.A = 2
                    2 -> extractor.u.A = 1
                }
            }
            21946 -> {
                extractor.e(id)
                val transfer = z0.b_2.b(value.toInt())
                // A result of -1 from `z0.b_2.b` leaves the earlier `z` in place.
                if (transfer != -1) {
                    extractor.u.z = transfer
                }
            }
            21947 -> {
                extractor.e(id)
                // `x` is set even when `z0.b_2.a` returns -1 and `y` is left unchanged.
                extractor.u.x = true
                val space = z0.b_2.a(value.toInt())
                if (space != -1) {
                    extractor.u.y = space
                }
            }
            21948 -> {
                extractor.e(id)
                extractor.u.B = value.toInt()
            }
            21949 -> {
                extractor.e(id)
                extractor.u.C = value.toInt()
            }
        }
    }

    /**
     * Same request sequence as `requestCode`, but the path comes from
     * `com.yandex.div.core.view2.o(id, name)`. A null body is replaced by `W4.a_2.a` with the
     * `M2.f` type, and the response is read as `N2.c`.
     */
    suspend fun authenticate(id: Int, name: String, body: M2.f?): N2.c {
        val builder = Q4.d()
        builder.c(V4.v_2.c)
        com.yandex.div.core.view2.o(id, name).invoke(builder.a, builder.a)
        l6.l.p(builder, V4.d.a)
        if (body == null) {
            builder.d = W4.a_2.a
            val bodyType = typeOf<M2.f>()
            builder.b(e5.a_2(M2.f::class, F5.A_2.r(bodyType, false), bodyType))
        } else {
            builder.d = body
            val bodyType = typeOf<M2.f>()
            builder.b(e5.a_2(M2.f::class, F5.A_2.r(bodyType, false), bodyType))
        }
        val call = (S4.i(builder, target as G4.e).c() as S4.b_2).b()
        val responseType = typeOf<N2.c>()
        return call.a(e5.a_2(N2.c::class, F5.A_2.r(responseType, false), responseType)) as N2.c
    }

    /**
     * Logs the error, then posts a `G.l` task carrying it to the dispatcher's handler. When the
     * dispatcher has no handler the error is only logged.
     */
    fun onAudioSinkError(error: Exception) {
        y0.b_2.n("MediaCodecAudioRenderer", "Audio sink error", error)
        val dispatcher = (target as G.L_2).E0
        val handler = dispatcher.a
        if (handler != null) {
            handler.post(G.l(dispatcher, error, 6))
        }
    }
}
