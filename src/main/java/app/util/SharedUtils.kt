/*
 * Collects stateless helpers used across the program: URL path and authority building, serializer
 * selection, template-field resolution for JSON-driven entities, integer and expression arithmetic
 * with overflow checks, byte and stream parsing, and view tint and accessibility upkeep. Every
 * helper is a @JvmStatic function on the companion object, so callers need no instance. The
 * template resolvers share one lookup order: an overridable value present in the JSON data first,
 * then the field's own value, then a referenced key. Resolved entity lists go through
 * resolveOrNull, which logs failures and drops them. The abstract members at the end define hooks
 * for subclasses and hold no state of their own.
 */
package app.util

import android.content.Context
import android.content.SharedPreferences
import android.content.res.ColorStateList
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.util.DisplayMetrics
import android.view.View
import android.view.ViewGroup
import android.view.ViewParent
import android.widget.ImageView
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.view.ViewCompat
import androidx.datastore.core.DataStore
import androidx.datastore.core.DataStoreFactory
import bufferio.BufferedInput
import bufferrors.InsufficientSpaceException
import bytedata.ByteData
import checks.Checks
import com.google.android.material.internal.CheckableImageButton
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.textfield.TextInputLayout
import components.ComponentDependency
import components.ComponentSpec
import components.QualifiedType
import divmodel.FixedSize
import divmodel.SizeUnit
import evalerrors.OverflowException
import expressions.ExprList
import expressions.ExprResolver
import extensions.SharedExtensions
import factory.ConstantFactory
import filelambdas.FileProducer
import futures.FutureListener
import futures.FutureWaiter
import futures.PendingFuture
import helpers.CoroutineCalls
import helpers.SharedCalls
import httpcore.HeaderList
import httpcore.TlsProtocol
import httpcore.WebUrl
import io.ktor.utils.io.ByteBufferChannel
import io.ktor.utils.io.ByteReadChannel
import iobuffers.WriteBuffer
import java.io.IOException
import java.io.Serializable
import java.lang.reflect.Constructor
import java.lang.reflect.Field
import java.lang.reflect.Method
import java.math.RoundingMode
import java.nio.Buffer
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.Arrays
import java.util.Objects
import java.util.TreeSet
import kotlin.reflect.KClass
import kotlin.reflect.KType
import lambdas.ExtractorFactory
import media.ParsableBytes
import memcopy.MemoryCopy
import network.SocketTimeoutError
import operators.DivideOp
import operators.FactorOp
import operators.MinusOp
import operators.ModuloOp
import operators.MultiplyOp
import operators.PlusOp
import operators.SumOp
import org.json.JSONObject
import parsing.EntityTemplate
import parsing.ParseEnvironment
import parsing.ParsedEntity
import parsing.TemplateParseException
import prefstore.DataStores
import prefstore.PreferencesSerializer
import primitives.IntArrayList
import reflect.SharedBase
import requests.RequestData
import seeking.SeekPoints
import serialcore.ValueSerializer
import serializers.ArrayValueSerializer
import serializers.BuiltinSerializers
import serializers.CollectionSerializer
import serializers.EntrySerializer
import serializers.KeyValueMapSerializer
import serializers.SerializerLookup
import serializers.TripleValueSerializer
import serialmodules.SerialModule
import suppliers.PlainMemoizer
import suppliers.SerializableMemoizer
import suppliers.ValueSupplier
import templatefields.EmptyField
import templatefields.ReferenceField
import templatefields.TemplateField
import templatefields.ValueField
import timeouts.TimeoutConfig
import treatments.PrimaryTreatment
import treatments.SecondaryTreatment
import units.UnitConversions
import urls.UrlBuilder
import urls.UrlCodecs
import urls.UrlPaths
import validation.ListValidator

/**
 * Base for subclasses that supply size, display, reflection and future-node primitives; the
 * companion object holds the shared static helpers.
 */
abstract class SharedUtils {
    companion object {
        /**
         * Cached reflective handle to the player class; it is filled on first use by
         * sendUnityMessage and reused after that.
         */
        lateinit var unityPlayer: Class<*>

        /**
         * Builds a '#'-separated payload and hands it to a static send method found by reflection.
         * For example "net", "login", "x" gives "net#login#x", and a null value drops the last
         * part to give "net#login". A null methodName is printed as "null" by the string template.
         * Any reflection or invocation error is printed and swallowed, so callers never see a
         * failure.
         */
        @JvmStatic
        fun sendUnityMessage(socialNetwork: String, methodName: String?, value: String?) {
            try {
                // The isInitialized check makes Class.forName run only once per process, on the
                // first call that succeeds in loading the class.
                if (!::unityPlayer.isInitialized) {
                    unityPlayer = Class.forName("com.unity3d.player.UnityPlayer")
                }
                unityPlayer.getMethod(
                    "UnitySendMessage",
                    String::class.java,
                    String::class.java,
                    String::class.java
                ).invoke(
                    unityPlayer,
                    "SocialNetworks",
                    "ReceiveSocialAuthResult",
                    "$socialNetwork#$methodName${if (value != null) "#$value" else ""}"
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        /**
         * Returns one DataStore per id, cached in DataStores.stores, so repeated calls with the
         * same id share a single store and its backing file.
         */
        @JvmStatic
        fun getDataStore(context: Context, id: String): DataStore<*> {
            // getOrPut only builds a store when the id is absent, which keeps two stores from ever
            // being created over the same file through this path.
            return DataStores.stores.getOrPut(id) {
                DataStoreFactory.create(PreferencesSerializer.instance, produceFile = FileProducer(9, context, id))
            } as DataStore<*>
        }

        /**
         * Turns a path string into segments: a blank string gives no segments, "/" gives the
         * shared root path, and anything else is split on '/'. For example "/a/b" becomes ["",
         * "a", "b"], keeping the leading empty segment that toPathString joins back into "/a/b".
         */
        @JvmStatic
        fun setPathFromString(url: UrlBuilder, value: String) {
            url.pathSegments = if (value.isBlank()) {
                emptyList()
            } else if (value == "/") {
                UrlPaths.ROOT_PATH
            } else {
                value.split('/').toMutableList()
            }
        }

        /**
         * Sets the path from raw segments, percent-encoding each one through
         * UrlCodecs.encodePathPart so that reserved characters inside a segment cannot split it.
         */
        @JvmStatic
        fun setPathSegments(url: UrlBuilder, vararg segments: String) {
            url.pathSegments = segments.map {
                UrlCodecs.encodePathPart(it, false)
            }
        }

        /**
         * Inverse of setPathFromString. No segments gives "", a single empty segment gives "/",
         * and several segments are joined with '/'. For example ["", "a"] becomes "/a".
         */
        @JvmStatic
        fun toPathString(url: UrlBuilder): String {
            return when {
                url.pathSegments.isEmpty() -> ""
                url.pathSegments.size == 1 -> (url.pathSegments.first().ifEmpty { "/" })
                else -> url.pathSegments.joinToString("/")
            }
        }

        @JvmStatic
        fun isNullOrBlank(value: String?): Boolean = value == null || value.isBlank()

        /**
         * Wraps a supplier so that its value is cached. Memoizers are returned unchanged, so
         * wrapping twice adds no layer. A Serializable supplier gets the serializable memoizer so
         * the wrapper stays serializable too.
         */
        @JvmStatic
        fun memoize(supplier: ValueSupplier): ValueSupplier =
            if (supplier is PlainMemoizer || supplier is SerializableMemoizer) supplier
            else if (supplier is Serializable) SerializableMemoizer(supplier)
            else PlainMemoizer().also { it.delegate = supplier }

        /**
         * Lowercase-free hex digest: the URL text is UTF-8 encoded, hashed with MD5 and rendered
         * as hex, giving a fixed 32-character key for the same URL.
         */
        @JvmStatic
        fun md5Url(url: WebUrl): String {
            return ByteData.encodeUtf8(url.url).digest("MD5").hex()
        }

        /**
         * Strict conversion: only 0 and 1 are accepted, and any other value, such as 2 or -1,
         * throws instead of being treated as true.
         */
        @JvmStatic
        fun intToBoolean(value: Int): Boolean {
            return when (value) {
                0 -> {
                    false
                }

                1 -> {
                    true
                }

                else -> {
                    throw IllegalArgumentException("Unable to convert $value to boolean")
                }
            }
        }

        /**
         * Describes a component whose only provided interface is VersionInfo and which has no
         * dependencies. A ConstantFactory returns the same VersionInfo built from name and
         * version. The sets are copied into new HashSets before being passed on.
         */
        @JvmStatic
        fun buildComponent(name: String, version: String): ComponentSpec<*> {
            val versionInfo = versions.VersionInfo(name, version)
            val providedInterfaces = HashSet<Any>()
            val dependencies = HashSet<Any>()
            val publishedEvents = HashSet<Any>()
            providedInterfaces.add(QualifiedType.of(versions.VersionInfo::class.java))
            val factory = ConstantFactory(versionInfo)
            return ComponentSpec<Any>(null, HashSet(providedInterfaces), HashSet(dependencies), 0, 1, factory, publishedEvents)
        }

        /**
         * Builds a component that provides VersionInfo, requires a Context, and creates its
         * instance through an ExtractorFactory wrapping the given extractor.
         */
        @JvmStatic
        fun buildContextComponent(
            name: String,
            extractor: com.google.android.material.internal.j
        ): ComponentSpec<*> {
            val additionalInterfaces = emptyArray<Class<*>>()
            val providedInterfaces = HashSet<Any>()
            val dependencies = HashSet<Any>()
            val publishedEvents = HashSet<Any>()
            providedInterfaces.add(QualifiedType.of(versions.VersionInfo::class.java))
            for (type in additionalInterfaces) {
                Objects.requireNonNull(type, "Null interface")
                providedInterfaces.add(QualifiedType.of(type))
            }
            val dependency = ComponentDependency.required(Context::class.java)
            // Rejects a component that lists Context as both provided and required, since it could
            // never be satisfied.
            if (providedInterfaces.contains(dependency.type)) {
                throw IllegalArgumentException("Components are not allowed to depend on interfaces they themselves provide.")
            }
            dependencies.add(dependency)
            val factory = ExtractorFactory(1, name, extractor)
            return ComponentSpec<Any>(null, HashSet(providedInterfaces), HashSet(dependencies), 0, 1, factory, publishedEvents)
        }

        /**
         * Linear search over the half-open range [from, to) and returns -1 when x is absent. For
         * example [4, 7, 7] with x = 7, from = 0, to = 3 gives 1. Indices outside the array make
         * v[i] throw.
         */
        @JvmStatic
        fun intArrayIndexOf(v: IntArray, x: Int, from: Int, to: Int): Int {
            for (i in from until to) {
                if (v[i] == x) {
                    return i
                }
            }
            return -1
        }

        @JvmStatic
        fun wrapByteContent(content: ByteArray): ByteBufferChannel {
            // ByteBuffer.wrap shares the array rather than copying it, so later writes to content
            // show through the channel.
            val byteBuffer = ByteBuffer.wrap(content, 0, content.size)
            return ByteBufferChannel(byteBuffer)
        }

        /**
         * Selects the treatment by number: 1 gives SecondaryTreatment, and 0 or any unknown value
         * falls back to PrimaryTreatment.
         */
        @JvmStatic
        fun createFactory(typeSystem: Int): SharedBase {
            return when (typeSystem) {
                0 -> PrimaryTreatment()
                1 -> SecondaryTreatment()
                else -> PrimaryTreatment()
            }
        }

        /**
         * Resolves a required list field, then checks it with validator. When it is overridable
         * and the key is in data, the list is read from data. A ValueField holds templates, which
         * are resolved one by one; templates that fail are logged and dropped by resolveOrNull. A
         * ReferenceField is read from its referenced key. Anything else, or a list that fails
         * validation, throws.
         */
        @JvmStatic
        fun resolveValidatedList(
            field: TemplateField,
            env: ParseEnvironment,
            key: String,
            data: JSONObject,
            validator: ListValidator,
            reader: (String, JSONObject, ParseEnvironment) -> Any?
        ): List<*> {
            val list = when {
                field.overridable && data.has(key) -> {
                    reader.invoke(key, data, env) as List<*>
                }
                field is ValueField -> {
                    (field.value as Iterable<EntityTemplate>).mapNotNull {
                        resolveOrNull(it, env, data)
                    }
                }
                field is ReferenceField -> {
                    reader.invoke(field.reference, data, env) as List<*>
                }
                else -> {
                    throw SharedCalls.missingValue(key, data)
                }
            }
            if (validator.isValid(list)) {
                return list
            } else {
                throw SharedCalls.invalidValue(data, key, list)
            }
        }

        /**
         * Maps numeric codes to scale types. Code 4 is not listed, so it and any other unknown
         * value land on CENTER, the same as the default.
         */
        @JvmStatic
        fun toScaleType(value: Int): ImageView.ScaleType {
            return when (value) {
                0 -> ImageView.ScaleType.FIT_XY
                1 -> ImageView.ScaleType.FIT_START
                2 -> ImageView.ScaleType.FIT_CENTER
                3 -> ImageView.ScaleType.FIT_END
                5 -> ImageView.ScaleType.CENTER_CROP
                6 -> ImageView.ScaleType.CENTER_INSIDE
                else -> ImageView.ScaleType.CENTER
            }
        }

        /**
         * Clamps value into [minValue, 1073741823]. For example (5, 10) gives 10 and (2000000000,
         * 0) gives 1073741823. A minValue above the upper bound fails the require with a formatted
         * message.
         */
        @JvmStatic
        fun clampInt(value: Int, minValue: Int): Int {
            require(minValue <= 1073741823) {
                SharedBase.lenientFormat(
                    "min (%s) must be less than or equal to max (%s)",
                    *arrayOf<Any>(minValue, 1073741823)
                )
            }
            return Math.min(Math.max(value, minValue), 1073741823)
        }

        /**
         * Saturates instead of wrapping: 3000000000L gives Int.MAX_VALUE and -3000000000L gives
         * Int.MIN_VALUE, while in-range values are converted exactly.
         */
        @JvmStatic
        fun saturatedCast(value: Long): Int {
            if (value > 2147483647L) {
                return Int.MAX_VALUE
            }
            if (value < -2147483648L) {
                return Int.MIN_VALUE
            }
            return value.toInt()
        }

        /**
         * Detects truncation by widening the result back. For example 2147483648L becomes
         * -2147483648, which no longer equals the input, so checkArgument fails.
         */
        @JvmStatic
        fun checkedLongToInt(value: Long): Int {
            val result = value.toInt()
            Checks.checkArgument(result.toLong() == value, "Out of range: %s", value)
            return result
        }

        /**
         * Returns a copy of the field with the requested overridable flag. A null or empty field
         * maps to placeholder when overridable and to nullField when not, and value and reference
         * fields keep their payload.
         */
        @JvmStatic
        fun withOverridable(field: TemplateField?, overridable: Boolean): TemplateField {
            return when {
                field == null || field == EmptyField.nullField || field == EmptyField.placeholder ->
                    if (overridable) EmptyField.placeholder else EmptyField.nullField
                field is ValueField -> ValueField(field.value, overridable)
                field is ReferenceField -> ReferenceField(overridable, field.reference)
                else -> error("Unknown field type")
            }
        }

        /**
         * Picks a serializer for the common collection, map, pair and triple classes and for
         * arrays. list holds the type-argument serializers in order, so a map uses list[0] for
         * keys and list[1] for values. Unknown classes fall through to the compiled-serializer
         * lookup with the same arguments, which may also return null.
         */
        @JvmStatic
        fun createSerializer(
            type: KClass<*>,
            list: ArrayList<ValueSerializer>,
            elementClassProvider: () -> Any?
        ): ValueSerializer? {
            return when {
                type == Collection::class ||
                        type == List::class ||
                        type == MutableList::class ||
                        type == ArrayList::class -> CollectionSerializer(list[0], 0)
                type == HashSet::class -> CollectionSerializer(list[0], 1)
                type == Set::class ||
                        type == MutableSet::class ||
                        type == LinkedHashSet::class -> CollectionSerializer(list[0], 2)
                type == HashMap::class -> KeyValueMapSerializer(list[0], list[1], 0)
                type == Map::class ||
                        type == MutableMap::class ||
                        type == LinkedHashMap::class -> KeyValueMapSerializer(list[0], list[1], 1)
                type == Map.Entry::class -> EntrySerializer(list[0], list[1], 0)
                type == Pair::class -> EntrySerializer(list[0], list[1], 1)
                type == Triple::class -> TripleValueSerializer(list[0], list[1], list[2])
                // Arrays need the element class at runtime, which elementClassProvider supplies
                // lazily; it is only called on this branch.
                type.java.isArray -> {
                    @Suppress("UNCHECKED_CAST")
                    ArrayValueSerializer(elementClassProvider() as KClass<Any>, list[0])
                }
                else -> {
                    null
                }
            } ?: run {
                SerializerLookup.compiledSerializer(type, *list.toTypedArray())
            }
        }

        /**
         * Tries the compiled serializer for the class first and only then the built-in map, so a
         * compiled serializer wins when both exist.
         */
        @JvmStatic
        fun getSerializerOrNull(type: KClass<*>): ValueSerializer? {
            return SerializerLookup.compiledSerializer(type)
                ?: (BuiltinSerializers.map as Map<*, *>)[type] as ValueSerializer?
        }

        @JvmStatic
        fun getSerializerOrThrow(type: KClass<*>): ValueSerializer {
            return getSerializerOrNull(type) ?: SerializerLookup.throwNotRegistered(type)
        }

        /**
         * Resolves in strict mode through the module and throws a not-registered error for the
         * type's class when nothing is found.
         */
        @JvmStatic
        fun resolveSerializerOrThrow(module: SerialModule, type: KType): ValueSerializer {
            return SharedExtensions.serializerForType(module, type, true)
                ?: SerializerLookup.throwNotRegistered(SerializerLookup.kclassOf(type))
        }

        /**
         * Builds serializers for each type argument in order. In non-strict mode the first missing
         * one makes the whole result null; in strict mode resolveSerializerOrThrow throws instead.
         * An empty argument list gives an empty list.
         */
        @JvmStatic
        fun resolveTypeArguments(
            module: SerialModule,
            typeArguments: List<KType>,
            failOnMissing: Boolean
        ): ArrayList<ValueSerializer>? {
            val result = ArrayList<ValueSerializer>(typeArguments.size)
            if (!failOnMissing) {
                typeArguments.forEach { type ->
                    val serializer = SharedExtensions.serializerForType(module, type, false) ?: return null
                    result.add(serializer)
                }
            } else {
                typeArguments.forEach { type ->
                    result.add(resolveSerializerOrThrow(module, type))
                }
            }
            return result
        }

        /**
         * An IntArrayList is copied straight from its backing array window [start, end) without
         * unboxing. Other collections have each element cast to Number and converted with toInt,
         * so 3.9 becomes 3; a non-number element throws ClassCastException.
         */
        @JvmStatic
        fun toIntArray(collection: Collection<*>): IntArray {
            if (collection is IntArrayList) {
                return Arrays.copyOfRange(collection.array, collection.start, collection.end)
            }
            val values = collection.toTypedArray()
            val ret = IntArray(values.size)
            values.forEachIndexed { index, number ->
                ret[index] = (number as Number).toInt()
            }
            return ret
        }

        /**
         * Renders user, password, host and port as an authority. For example user "u", password
         * "p", host "h", port 8080 gives "u:p@h:8080". A port of 0, or one equal to the protocol
         * default, is left out, and the password is only written when a user is set.
         */
        @JvmStatic
        fun UrlBuilder.toAuthorityString(): String {
            return buildString {
                val userInfo = buildString {
                    user?.let {
                        append(it)
                        if (password != null) {
                            append(':')
                            append(password)
                        }
                        append("@")
                    }
                }

                append(userInfo)

                append(host)
                port.takeIf { it != 0 && it != protocol.defaultPort }?.toString()?.let {
                    append(":")
                    append(it)
                }
            }
        }

        /**
         * Keeps focus and click flags in step with the listeners. The button is focusable when it
         * has either a click or a long-click listener, but only clickable and pressable with a
         * click listener. Accessibility importance is set to 1 (yes) when focusable and 2 (no)
         * otherwise, so screen readers skip an inert icon.
         */
        @JvmStatic
        fun updateClickableState(button: CheckableImageButton, listener: View.OnLongClickListener?) {
            val hasOnClickListeners = ViewCompat.hasOnClickListeners(button)
            val hasLongClickListener = listener != null
            val focusable = hasOnClickListeners || hasLongClickListener
            button.isFocusable = focusable
            button.isClickable = hasOnClickListeners
            button.setPressable(hasOnClickListeners)
            button.isLongClickable = hasLongClickListener
            ViewCompat.setImportantForAccessibility(button, if (!focusable) 2 else 1)
        }

        /**
         * Maps Java's protocol names to TlsProtocol, matching case exactly, and throws for any
         * name not listed.
         */
        @JvmStatic
        fun parseTlsVersion(javaName: String): TlsProtocol {
            return when (javaName) {
                "SSLv3" -> TlsProtocol.SSL_3_0
                "TLSv1" -> TlsProtocol.TLS_1_0
                "TLSv1.1" -> TlsProtocol.TLS_1_1
                "TLSv1.2" -> TlsProtocol.TLS_1_2
                "TLSv1.3" -> TlsProtocol.TLS_1_3
                else -> {
                    throw IllegalArgumentException("Unexpected TLS version: $javaName")
                }
            }
        }

        /**
         * Evaluates the size's unit and value through the resolver and converts the value to
         * pixels. dp and sp go through UnitConversions with the display metrics, px is used as is,
         * and a missing unit also uses the raw value. A null size gives 0f.
         */
        @JvmStatic
        fun resolveDimension(size: FixedSize?, expressionResolver: ExprResolver, metrics: DisplayMetrics): Float {
            val unitExpr = size?.unit
            // The !! on size in the branches below holds because a non-null unit could only come
            // from a non-null size.
            return when (if (unitExpr != null) unitExpr.evaluate(expressionResolver) as SizeUnit? else null) {
                SizeUnit.dp -> {
                    UnitConversions.dpToPx(size!!.value.evaluate(expressionResolver) as Number, metrics)
                }
                SizeUnit.sp -> {
                    UnitConversions.spToPx(size!!.value.evaluate(expressionResolver) as Number, metrics)
                }
                SizeUnit.px -> {
                    (size!!.value.evaluate(expressionResolver) as Number).toDouble().toFloat()
                }
                else -> {
                    (size?.value?.evaluate(expressionResolver) as Number?)?.toDouble()?.toFloat() ?: 0.0f
                }
            }
        }

        /**
         * Required single value with the shared lookup order; when no source matches it throws a
         * missing-value error for key.
         */
        @JvmStatic
        fun resolveOrReadValue(
            field: TemplateField,
            env: ParseEnvironment,
            key: String,
            data: JSONObject,
            reader: (String, JSONObject, ParseEnvironment) -> Any?
        ): Any? {
            return if (field.overridable && data.has(key)) {
                reader.invoke(key, data, env)
            } else if (field is ValueField) {
                field.value
            } else if (field is ReferenceField) {
                reader.invoke(field.reference, data, env)
            } else {
                throw SharedCalls.missingValue(key, data)
            }
        }

        /**
         * Same as resolveOrReadValue with the key fixed to "colors" and the result cast to
         * ExprList.
         */
        @JvmStatic
        fun resolveColors(
            field: TemplateField,
            env: ParseEnvironment,
            data: JSONObject,
            reader: (String, JSONObject, ParseEnvironment) -> Any?
        ): ExprList? {
            return if (field.overridable && data.has("colors")) {
                reader.invoke("colors", data, env) as ExprList?
            } else if (field is ValueField) {
                field.value as ExprList?
            } else if (field is ReferenceField) {
                reader.invoke(field.reference, data, env) as ExprList?
            } else {
                throw SharedCalls.missingValue("colors", data)
            }
        }

        /**
         * Optional form of resolveOrReadValue: when no source applies it returns null instead of
         * throwing.
         */
        @JvmStatic
        fun resolveOptionalValue(
            field: TemplateField,
            env: ParseEnvironment,
            key: String,
            data: JSONObject,
            reader: (String, JSONObject, ParseEnvironment) -> Any?
        ): Any? {
            return if (field.overridable && data.has(key)) {
                reader.invoke(key, data, env)
            } else if (field is ValueField) {
                field.value
            } else if (field is ReferenceField) {
                reader.invoke(field.reference, data, env)
            } else {
                null
            }
        }

        /**
         * Optional "transition_triggers" list. An absent list returns null. A list that fails
         * validation is logged through the environment's logger and also returns null rather than
         * throwing, so one bad value does not abort parsing.
         */
        @JvmStatic
        fun resolveTransitionTriggers(
            field: TemplateField,
            env: ParseEnvironment,
            data: JSONObject,
            validator: ListValidator,
            reader: (String, JSONObject, ParseEnvironment) -> Any?
        ): List<*>? {
            val triggers: List<*>?
            triggers = if (field.overridable && data.has("transition_triggers")) {
                reader.invoke("transition_triggers", data, env) as List<*>?
            } else if (field is ValueField) {
                field.value as List<*>?
            } else if (field is ReferenceField) {
                reader.invoke(field.reference, data, env) as List<*>?
            } else {
                null
            }
            if (triggers == null) {
                return null
            }
            return if (validator.isValid(triggers)) {
                triggers
            } else {
                env.getLogger().logError(SharedCalls.invalidValue(data, "transition_triggers", triggers))
                null
            }
        }

        /**
         * Optional entity: a template held in a ValueField is resolved through resolveOrNull, so a
         * parse failure is logged and gives null.
         */
        @JvmStatic
        fun resolveOptionalTemplate(
            field: TemplateField,
            env: ParseEnvironment,
            key: String,
            data: JSONObject,
            reader: (String, JSONObject, ParseEnvironment) -> Any?
        ): ParsedEntity? {
            return if (field.overridable && data.has(key)) {
                reader.invoke(key, data, env) as ParsedEntity?
            } else if (field is ValueField) {
                resolveOrNull(field.value as EntityTemplate, env, data)
            } else if (field is ReferenceField) {
                reader.invoke(field.reference, data, env) as ParsedEntity?
            } else {
                null
            }
        }

        /**
         * Required entity. A template parse failure in a ValueField is rethrown as a dependency
         * failure naming key, and having no source throws a missing-value error.
         */
        @JvmStatic
        fun resolveTemplate(
            field: TemplateField,
            env: ParseEnvironment,
            key: String,
            data: JSONObject,
            reader: (String, JSONObject, ParseEnvironment) -> Any?
        ): ParsedEntity {
            return if (field.overridable && data.has(key)) {
                reader.invoke(key, data, env) as ParsedEntity
            } else if (field is ValueField) {
                try {
                    (field.value as EntityTemplate).resolve(env, data)
                } catch (e: TemplateParseException) {
                    throw SharedCalls.dependencyFailed(data, key, e)
                }
            } else if (field is ReferenceField) {
                reader.invoke(field.reference, data, env) as ParsedEntity
            } else {
                throw SharedCalls.missingValue(key, data)
            }
        }

        /**
         * Optional list of entities: templates that fail to resolve are logged and dropped, so the
         * result can be shorter than the template list. Having no source gives null.
         */
        @JvmStatic
        fun resolveList(
            field: TemplateField,
            env: ParseEnvironment,
            key: String,
            data: JSONObject,
            reader: (String, JSONObject, ParseEnvironment) -> Any?
        ): List<*>? {
            return if (field.overridable && data.has(key)) {
                reader.invoke(key, data, env) as List<*>?
            } else if (field is ValueField) {
                (field.value as Iterable<EntityTemplate>).mapNotNull {
                    resolveOrNull(it, env, data)
                }
            } else if (field is ReferenceField) {
                reader.invoke(field.reference, data, env) as List<*>?
            } else {
                null
            }
        }

        /** Resolves the template, logging the parse error and returning null when it fails. */
        @JvmStatic
        fun resolveOrNull(template: EntityTemplate, env: ParseEnvironment, data: JSONObject): ParsedEntity? {
            return try {
                template.resolve(env, data)
            } catch (e: TemplateParseException) {
                env.getLogger().logError(e)
                null
            }
        }

        /**
         * Builds the timeout message from the request URL and its socket timeout, writing
         * "unknown" when no timeout config is set.
         */
        @JvmStatic
        fun createSocketTimeoutError(request: RequestData, cause: Throwable?): SocketTimeoutError {
            return SocketTimeoutError(
                "Socket timeout has expired [url=${request.url}, socket_timeout=" +
                        "${(request.getTimeoutConfig() as TimeoutConfig?)?.socketTimeoutMillis ?: "unknown"}] ms",
                cause
            )
        }

        /**
         * Reads a decimal number that must fill the rest of the line and lie in 0..Int.MAX_VALUE.
         * For example "42\n" gives 42, while "42x" or "-1" throw IOException. A
         * NumberFormatException from the reader is rethrown as IOException, so callers handle a
         * single exception type.
         */
        @JvmStatic
        fun readStrictInt(source: BufferedInput): Int {
            try {
                val long = source.readDecimalLong()
                val readUtf8LineStrict = source.readUtf8LineStrict(Long.MAX_VALUE)
                if (long < 0L || long > Int.MAX_VALUE.toLong() || readUtf8LineStrict.isNotEmpty()) {
                    throw IOException("expected an int but was \"$long$readUtf8LineStrict\"")
                }
                return long.toInt()
            } catch (e: NumberFormatException) {
                throw IOException(e.message)
            }
        }

        /**
         * Parses a length-prefixed table of long pairs into SeekPoints. After one skipped byte, a
         * 24-bit length gives the table size; for example length 54 gives 3 entries. A first long
         * of -1 ends the table early and the arrays are truncated to the entries read so far. The
         * final skip moves the reader to the recorded end, so trailing bytes are consumed either
         * way.
         */
        @JvmStatic
        fun readLongPairs(data: ParsableBytes): SeekPoints {
            data.skipBytes(1)
            val length = data.readUnsignedInt24()
            val endPosition = data.position.toLong() + length
            // Each entry takes 18 bytes: two longs and two skipped bytes.
            val size = length / 18
            var first = LongArray(size)
            var second = LongArray(size)
            for (index in 0 until size) {
                val n = data.readLong()
                if (n == -1L) {
                    first = Arrays.copyOf(first, index)
                    second = Arrays.copyOf(second, index)
                    break
                }
                first[index] = n
                second[index] = data.readLong()
                data.skipBytes(2)
            }
            data.skipBytes((endPosition - data.position).toInt())
            return SeekPoints(first, second, false, 8)
        }

        /**
         * Re-tints the icon for the current combined state of the layout and the button. The two
         * state arrays are concatenated so that the tint list sees both, and its color for that
         * state is applied as a single-color tint. Nothing happens without a drawable or when the
         * tint list is null or not stateful.
         */
        @JvmStatic
        fun refreshIconDrawableState(
            layout: TextInputLayout,
            button: CheckableImageButton,
            iconTintList: ColorStateList?
        ) {
            var drawable = button.drawable
            if (button.drawable != null && iconTintList != null && iconTintList.isStateful) {
                val drawableState = layout.drawableState
                val drawableState1 = button.drawableState
                val i = drawableState.size
                val i2 = drawableState1.size
                val copyOf = Arrays.copyOf(drawableState, i + i2)
                System.arraycopy(drawableState1, 0, copyOf, i, i2)
                val colorForState = iconTintList.getColorForState(copyOf, iconTintList.defaultColor)
                // Wrapping and mutating gives this button its own drawable, so the tint does not
                // spread to other users of the same resource.
                drawable = DrawableCompat.wrap(drawable).mutate()
                DrawableCompat.setTintList(drawable, ColorStateList.valueOf(colorForState))
                button.setImageDrawable(drawable)
            }
        }

        /**
         * Applies the tint list and mode to a wrapped, mutated copy of the icon. A stateful list
         * is first reduced to the color for the combined layout and button state; otherwise the
         * list is applied as given, including null.
         */
        @JvmStatic
        fun applyIconTint(
            layout: TextInputLayout,
            button: CheckableImageButton,
            tintList: ColorStateList?,
            tintMode: PorterDuff.Mode?
        ) {
            var drawable: Drawable? = button.drawable
            if (drawable != null) {
                drawable = DrawableCompat.wrap(drawable).mutate()
                if (tintList != null && tintList.isStateful) {
                    val drawableState = layout.drawableState
                    val drawableState1 = button.drawableState
                    val length = drawableState.size
                    val state = Arrays.copyOf(drawableState, drawableState.size + drawableState1.size)
                    System.arraycopy(drawableState1, 0, state, length, drawableState1.size)
                    DrawableCompat.setTintList(
                        drawable,
                        ColorStateList.valueOf(tintList.getColorForState(state, tintList.defaultColor))
                    )
                } else {
                    DrawableCompat.setTintList(drawable, tintList)
                }
                if (tintMode != null) {
                    DrawableCompat.setTintMode(drawable, tintMode)
                }
            }
            // Reference comparison: the drawable is only set again when wrapping produced a new
            // object, which avoids a needless reset of the same instance.
            if (button.drawable !== drawable) {
                button.setImageDrawable(drawable)
            }
        }

        /**
         * Sums the elevation of every View ancestor and passes the total to the shape drawable, so
         * the elevation overlay reflects absolute height. It climbs until a parent is not a View
         * and does nothing when the overlay is disabled.
         */
        @JvmStatic
        fun applyElevationOverlay(
            view: View,
            materialShapeDrawable: MaterialShapeDrawable
        ) {
            if (materialShapeDrawable.isElevationOverlayEnabled) {
                var f2 = 0.0f
                var parent: ViewParent? = view.parent
                while (parent is View) {
                    f2 += ViewCompat.getElevation(parent as View)
                    parent = parent.getParent()
                }
                materialShapeDrawable.setParentAbsoluteElevation(f2)
            }
        }

        /**
         * Adds or subtracts two operands of the same kind. Longs are checked for overflow, doubles
         * follow IEEE rules, and strings only support '+', as concatenation. Mixed kinds, such as
         * Long with Double, go to throwOperatorError.
         */
        @JvmStatic
        fun applyArithmetic(operator: SumOp, left: Any, right: Any): Any {
            return when {
                left is Long && right is Long -> {
                    when (operator) {
                        is PlusOp -> {
                            val sum = left + right
                            // Overflow when both operands differ in sign from the result.
                            if (((left xor sum) and (right xor sum)) < 0L) {
                                throw OverflowException("$left + $right")
                            }
                            sum
                        }
                        is MinusOp -> {
                            val difference = left - right
                            // Subtraction overflows only when the operands differ in sign and the
                            // result's sign differs from left. For example Long.MIN_VALUE - 1
                            // wraps to Long.MAX_VALUE, which matches both conditions.
                            if (((left xor right) and (left xor difference)) < 0L) {
                                throw OverflowException("$left - $right")
                            }
                            difference
                        }
                        else -> {
                            throw NoWhenBranchMatchedException()
                        }
                    }
                }
                left is Double && right is Double -> {
                    when (operator) {
                        is PlusOp -> { left + right }
                        is MinusOp -> { left - right }
                        else -> {
                            throw NoWhenBranchMatchedException()
                        }
                    }
                }
                left is String && right is String -> {
                    when (operator) {
                        is PlusOp -> { "$left$right" }
                        else -> { SharedBase.throwOperatorError(operator, left, right) }
                    }
                }
                else -> { SharedBase.throwOperatorError(operator, left, right) }
            }
        }

        /**
         * Multiplies, divides or takes the remainder for two Longs or two Doubles. A zero divisor,
         * including 0.0, is handed to throwEvaluationError before the operation runs. Mixed
         * operand kinds go to throwOperatorError.
         */
        @JvmStatic
        fun applyNumericOperator(operator: FactorOp, left: Any, right: Any): Number {
            return when {
                left is Long && right is Long -> {
                    when (operator) {
                        is MultiplyOp -> {
                            val product = left * right
                            // Only operands wider than 31 bits can overflow.
                            if ((Math.abs(left) or Math.abs(right)) ushr 31 != 0L) {
                                // Checks the product by dividing back: for example 2^32 * 2^32
                                // wraps to 0, and 0 / 2^32 is not 2^32, so it throws. MIN_VALUE *
                                // -1 is handled separately because dividing back would itself
                                // overflow.
                                if ((right != 0L && product / right != left) ||
                                    (left == Long.MIN_VALUE && right == -1L)
                                ) {
                                    throw OverflowException("$left * $right")
                                }
                            }
                            product
                        }
                        is DivideOp -> {
                            if (right == 0L) {
                                SharedBase.throwEvaluationError("$left / $right", "Division by zero is not supported.", null)
                            }
                            left / right
                        }
                        is ModuloOp -> {
                            if (right == 0L) {
                                SharedBase.throwEvaluationError("$left % $right", "Division by zero is not supported.", null)
                            }
                            left % right
                        }
                        else -> {
                            throw NoWhenBranchMatchedException()
                        }
                    }
                }
                left is Double && right is Double -> {
                    when (operator) {
                        is MultiplyOp -> { left * right }
                        is DivideOp -> {
                            if (right == 0.0) {
                                SharedBase.throwEvaluationError("$left / $right", "Division by zero is not supported.", null)
                            }
                            left / right
                        }
                        is ModuloOp -> {
                            if (right == 0.0) {
                                SharedBase.throwEvaluationError("$left % $right", "Division by zero is not supported.", null)
                            }
                            left % right
                        }
                        else -> {
                            throw NoWhenBranchMatchedException()
                        }
                    }
                }
                else -> { SharedBase.throwOperatorError(operator, left, right) }
            }
        }

        /**
         * Reads everything left in the channel and returns it as bytes, suspending until the
         * channel is exhausted.
         */
        @JvmStatic
        suspend fun receiveSuspending(channel: ByteReadChannel) =
            CoroutineCalls.readBytes(SharedExtensions.readRemaining(channel))

        /**
         * Collects the field names from every Vary header, split on commas and trimmed, into a
         * case-insensitive sorted set. For example "Vary: Accept, origin" and "Vary: ORIGIN" give
         * {Accept, origin}. When there is no Vary header, an empty set is returned without
         * allocating a TreeSet.
         */
        @JvmStatic
        fun parseVaryFields(headers: HeaderList): Set<String> {
            var result: TreeSet<String>? = null
            for (i in 0 until headers.size()) {
                if ("Vary".equals(headers.name(i), ignoreCase = true)) {
                    val value = headers.value(i)
                    if (result == null) {
                        result = TreeSet(String.CASE_INSENSITIVE_ORDER)
                    }
                    value.split(',').forEach { item ->
                        result.add(item.trim())
                    }
                }
            }
            return result ?: emptySet()
        }

        /**
         * Copies the size, and the margins when both sides support them, from source onto
         * destination; a null source leaves destination untouched.
         */
        @JvmStatic
        fun copyLayoutParams(destination: ViewGroup.LayoutParams, source: ViewGroup.LayoutParams?) {
            if (source == null) {
                return
            }
            destination.width = source.width
            destination.height = source.height
            if (destination is ViewGroup.MarginLayoutParams &&
                source is ViewGroup.MarginLayoutParams) {
                destination.leftMargin = source.leftMargin
                destination.topMargin = source.topMargin
                destination.rightMargin = source.rightMargin
                destination.bottomMargin = source.bottomMargin
                // Start and end margins are only copied when the source uses relative margins, so
                // absolute left and right values are not overwritten by unset relative ones.
                if (source.isMarginRelative) {
                    destination.setMarginStart(source.getMarginStart())
                    destination.setMarginEnd(source.getMarginEnd())
                }
            }
            // When both params are of the widget type d, its fields h and g are copied as well.
            if (destination is com.yandex.div.internal.widget.d && source is com.yandex.div.internal.widget.d) {
                destination.h = source.h
                destination.g = source.g
            }
        }

        /**
         * Copies all remaining bytes of buffer into target at its write position and then commits
         * them. It throws InsufficientSpaceException first when the free space between
         * writePosition and limit is too small, so nothing is partly written.
         */
        @JvmStatic
        fun writeBuffer(target: WriteBuffer, buffer: ByteBuffer) {
            // remaining is captured before copying because put in the else branch consumes the
            // buffer, and the same count is committed at the end.
            val remaining = buffer.remaining()
            val writePosition = target.writePosition
            val availableWriteSize = target.limit - writePosition
            if (availableWriteSize < remaining) {
                throw InsufficientSpaceException(
                    "Not enough free space to write buffer content of $remaining bytes, available $availableWriteSize bytes."
                )
            }
            val arrBuffer = target.memory
            // An array-backed writable buffer is copied in bulk from a big-endian slice of its
            // array. That copy does not move the source, so its position is set to the limit by
            // hand to mark it consumed.
            if (buffer.hasArray() && !buffer.isReadOnly) {
                val bytes = buffer.array()
                val bufferPosition = buffer.arrayOffset() + buffer.position()
                val byteBuffer = ByteBuffer.wrap(bytes, bufferPosition, buffer.remaining()).slice().order(ByteOrder.BIG_ENDIAN)
                MemoryCopy.copy(byteBuffer, arrBuffer, 0, remaining, writePosition)
                (buffer as Buffer).position(buffer.limit())
            } else {
                val byteBuffer2 = SharedCalls.sliceBuffer(arrBuffer, writePosition, buffer.remaining())
                byteBuffer2.put(buffer)
            }
            target.commitWritten(remaining)
        }

        /** Divides [dividend] by 8, rounding the quotient with [roundingMode]. */
        @JvmStatic
        fun divideRounded(dividend: Int, roundingMode: RoundingMode): Int {
            // Worked example: 13 gives q = 1 and r = 5. Under HALF_UP, 5 is compared with 8 - 5 =
            // 3, and since it is larger the result is 2. The division truncates toward zero, so
            // -13 gives q = -1 and r = -5.
            val q = dividend / 8
            val r = dividend - 8 * q
            if (r == 0) {
                return q
            } else {
                // signum is 1 for a non-negative dividend and -1 for a negative one, since the
                // divisor 8 is positive; it is the direction to step away from zero.
                val signum = 1 or (dividend xor 8 shr 31)
                return when (roundingMode) {
                    // r is non-zero on this path, so UNNECESSARY always throws here.
                    RoundingMode.UNNECESSARY -> {
                        if (r != 0) {
                            throw ArithmeticException("mode was UNNECESSARY, but rounding was necessary")
                        } else {
                            q
                        }
                    }
                    RoundingMode.DOWN -> {
                        q
                    }
                    RoundingMode.UP -> {
                        q + signum
                    }
                    // FLOOR only steps away from zero for negatives: -13 gives q = -1 plus signum
                    // -1, which is -2, while 13 stays 1.
                    RoundingMode.FLOOR -> {
                        if (signum < 0) q + signum else q
                    }
                    RoundingMode.CEILING -> {
                        if (signum > 0) q + signum else q
                    }
                    RoundingMode.HALF_DOWN,
                    RoundingMode.HALF_UP,
                    RoundingMode.HALF_EVEN -> {
                        val absr = Math.abs(r)
                        // cmp compares |r| with the distance to the next multiple: below zero
                        // rounds toward zero, above zero rounds away, and zero is an exact half.
                        // For example 12 gives r = 4 and cmp = 0, so HALF_UP gives 2, HALF_EVEN
                        // gives 2 because q = 1 is odd, and HALF_DOWN gives 1.
                        val cmpRemainderToHalfDivisor = absr - (Math.abs(8) - absr)
                        return when {
                            cmpRemainderToHalfDivisor == 0 ->
                                if (roundingMode == RoundingMode.HALF_UP ||
                                    (roundingMode == RoundingMode.HALF_EVEN && (q and 1) != 0)
                                ) q + signum else q
                            cmpRemainderToHalfDivisor > 0 -> q + signum
                            else -> q
                        }
                    }
                    else -> {
                        throw AssertionError()
                    }
                }
            }
        }

        /**
         * Prefers the activity launch counter and otherwise falls back to the app launch counter
         * minus one. With neither key set it returns -1; with only "lite_app_num_launches" = 5 it
         * returns 4.
         */
        @JvmStatic
        fun getActivityLaunchCount(preferences: SharedPreferences): Int =
            preferences.getInt("lite_app_activity_num_launches",
                preferences.getInt("lite_app_num_launches", 0) - 1)
    }

    /**
     * Subclasses receive the size through this hook; the base class stores nothing itself.
     */
    abstract fun setSize(size: Int)

    /**
     * Default is a no-op, so subclasses only override it when they hold state to clear.
     */
    open fun onReset() {}

    /**
     * Default dimensions of 0 mean "no preferred size" unless a subclass overrides them.
     */
    open fun getDefaultWidth(): Int {
        return 0
    }
    open fun getDefaultHeight(): Int {
        return 0
    }
    abstract fun isSupportedType(type: Class<*>): Boolean

    open fun onSizeUnitChanged(size: Int, sizeUnit: SizeUnit) {}
    abstract fun getScreenWidth(): Int
    abstract fun getDisplayMetrics2(): DisplayMetrics
    abstract fun getTypeFactory(): SharedBase

    /**
     * The following hooks give subclasses control over the waiter nodes and listener links of a
     * PendingFuture. Each compareAndSet hook returns whether the swap from expected to new took
     * place, so callers can retry on false.
     */
    abstract fun releaseOwner(owner: FutureWaiter, blocking: Thread)
    abstract fun swapNodes(a: FutureWaiter, b: FutureWaiter)
    abstract fun compareAndSetCache(
        future: PendingFuture,
        expected: FutureListener,
        new: FutureListener
    ): Boolean

    abstract fun compareAndSetItem(
        future: PendingFuture,
        expected: Any?,
        new: Any?
    ): Boolean

    abstract fun compareAndSetNode(
        future: PendingFuture,
        expected: FutureWaiter,
        new: FutureWaiter
    ): Boolean

    /**
     * Reads the current waiter node and listener link of a future; the node read may return null.
     */
    abstract fun readNodeRef(future: PendingFuture): FutureWaiter?
    abstract fun readEdgeRef(future: PendingFuture): FutureListener

    /**
     * Reflection lookups are left to subclasses, so the strategy for finding constructors, handler
     * methods and field names can differ per implementation.
     */
    abstract fun getDeclaredConstructor(
        clazz: Class<*>
    ): Constructor<*>

    abstract fun getDeclaredMethod(
        implementationClass: Class<*>,
        handlerMethod: Field
    ): Method

    abstract fun getFieldNames(
        clazz: Class<*>
    ): Array<String>

    /**
     * Counts and limits are reported by the subclass; the base class enforces neither.
     */
    abstract fun getKeyCount(): Int
    abstract fun getSizeLimit(): Int
}
