/*
 * Provides one Callback class whose behaviour is chosen by caseIndex, fixed at construction, with
 * capturedValue holding the object that case works on. On each call, invoke casts its argument to
 * the type its case expects. The cases install a client plugin into a scope, close or cancel
 * resources when a job completes, fill serial descriptor builders, format descriptor elements and
 * type projections, notify variable listeners and observers, build a parameterized SQL query, and
 * store a loaded bitmap. Cases 10, 12, 18, 21, 25, 27 and 28 return a computed value, and all
 * other cases return Unit. A capturedValue that does not match its caseIndex fails with
 * ClassCastException at the first cast.
 */
package app.http.client

import android.graphics.Bitmap
import app.collections.CollectionView
import app.collections.ListUtils
import app.di.Releasable
import app.di.ValueHolder
import app.drawing.BitmapDrawableHolder
import app.stream.ByteStreamState
import attributes.ScopeSlot
import bytes.ByteArrays
import calls.CancellableCall
import callbacks.Callback
import callbacks.ClickHandler
import descriptors.SerialDescriptorBuilder
import elements.TreeNode
import encoding.ByteFormat
import engine.ClientEngine
import engines.HttpEngine
import expressions.ExpressionResolver
import model.Variable
import observers.ObserverIterator
import observers.ObserverList
import plugins.ClientPlugins
import plugins.HttpClientPlugin
import plugins.ResponseValidatorRule
import plugins.ScreenHelper
import ranges.ValueRange
import reflection.TypeProjection
import reflection.Variance
import serialization.PolymorphicSerializerHolder
import serializers.TripleSerializer
import storage.DatabaseScope
import tags.Tag
import tree.TreeBuilder
import util.SerialDescriptors
import variables.VariableController
import variables.VariableSource
import java.io.Closeable
import java.io.IOException
import java.util.concurrent.ConcurrentLinkedQueue

class DispatchLambda(
    val capturedValue: Any?,
    val caseIndex: Int,
): Callback {

    override fun invoke(value: Any?): Any? {
        when (caseIndex) {
            // HttpClientConfig.install registers this case as a plugin's installer. It gets the
            // plugin registry from the scope's attributes, creating it through
            // AttributesFactory.INSTANCE if absent, prepares the plugin from its stored config and
            // stores the result under the plugin key. The `!!` throws NullPointerException when no
            // config exists for that key; install stores the config before registering this
            // installer.
            0 -> {
                val scope: TagHolder = value as TagHolder
                val attributeKey = ClientPlugins.pluginRegistryKey
                @Suppress("UNCHECKED_CAST")
                val plugin = capturedValue as HttpClientPlugin<Any, Any>
                (scope.attributes.computeIfAbsent(attributeKey, AttributesFactory.INSTANCE) as ScopeSlot).put(
                    plugin.key,
                    plugin.prepare(scope.config.pluginConfigs[plugin.key]!!)
                        .also {
                            // Because of `also`, the prepared instance is installed into the scope
                            // before put makes it visible in the registry.
                            plugin.install(
                                it,
                                scope
                            )
                        },
                )
            }
            // The completion throwable is ignored, so the engine is closed on both normal and
            // failed completion.
            1 -> {
                val value1: Throwable? = value as Throwable?
                (capturedValue as HttpEngine).close()
            }
            // Reading the engine's lazy value and closing it. Releasable is checked first, so an
            // object that is both Releasable and Closeable is closed as Releasable. Any exception
            // from close is swallowed, so this completion handler does not throw.
            2 -> {
                val value1: Throwable? = value as Throwable?
                val stringCell : Any = ((capturedValue as ClientEngine) as HttpEngine).lazyValue.value as ValueHolder
                try {
                    if (stringCell is Releasable) {
                        stringCell.close()
                    } else if (stringCell is Closeable) {
                        stringCell.close()
                    }
                } catch (e: Throwable) {
                    // ignore close exceptions
                }
            }
            // The safe call lets a null capturedValue pass without effect.
            3 -> {
                val value1: Throwable? = value as Throwable?
                (capturedValue as subtitle.P_2?)?.close()
            }
            4 -> {
                val value1: Throwable? = value as Throwable?
                (capturedValue as CancellableCall).cancel()
            }
            // Copies expectSuccess from the captured config into the validator config and appends
            // a new rule. Calling it twice appends two rules.
            5 -> {
                val validatorConfig : ScreenHelper = value as ScreenHelper
                validatorConfig.expectSuccess = (capturedValue as HttpClientConfig).expectSuccess
                val rule : ResponseValidatorRule = ResponseValidatorRule(2,null)
                validatorConfig.validators.add(rule)
            }
            6 -> {
                val value1: Throwable? = value as Throwable?
                (capturedValue as J5.D0_2).b(null)
            }
            7 -> {
                val desc : SerialDescriptorBuilder = value as SerialDescriptorBuilder
                desc.annotations = emptyList()
            }
            // Adds two elements, "type" and "value". For a base class named Foo, the value
            // descriptor is named "kotlinx.serialization.Polymorphic<Foo>".
            8 -> {
                val desc : SerialDescriptorBuilder = value as SerialDescriptorBuilder
                SerialDescriptorBuilder.element(desc, "type", X5.u0_2.b)
                SerialDescriptorBuilder.element(
                    desc,
                    "value",
                    SerialDescriptors.build("kotlinx.serialization.Polymorphic<" + (capturedValue as PolymorphicSerializerHolder).baseClass.name() + ">",
                        V5.k_2.c,
                        emptyArray(),
                        V5.j.h
                    )
                )
                desc.annotations = emptyList()
            }
            // toByte keeps only the low 8 bits, so 300 becomes 44 before it is formatted and
            // appended.
            9 -> {
                val value1: Byte = (value	 as Number).toByte()
                (capturedValue as StringBuilder).append(ByteFormat.format(value1))
            }
            // Returns the entry of f at index i and h() of g[i], joined by ": ".
            10 -> {
                val i: Int = (value	 as Number).toInt()
                val descriptor : V5.h = (capturedValue as V5.h)
                return "${descriptor.f[i]}: ${descriptor.g[i].h()}"
            }
            11 -> {
                val desc : SerialDescriptorBuilder = value as SerialDescriptorBuilder
              desc.annotations = emptyList()
            }
            12 -> {
                val i: Int = (value	 as Number).toInt()
                val descriptor: X5.h0_2 = (capturedValue as X5.h0_2)
                return "${descriptor.e[i]}: ${descriptor.g(i).h()}"
            }
            // Elements are added in the order first, second, third, which gives them indices 0, 1
            // and 2.
            13 -> {
                val desc : SerialDescriptorBuilder = value as SerialDescriptorBuilder
                val serializer : TripleSerializer = (capturedValue as TripleSerializer)
                SerialDescriptorBuilder.element(desc, "first", serializer.aSerializer.descriptor)
                SerialDescriptorBuilder.element(desc, "second", serializer.bSerializer.descriptor)
                SerialDescriptorBuilder.element(desc, "third", serializer.cSerializer.descriptor)
            }
            14 -> {
                val value1: MutableList<Any?> = value as MutableList<Any?>
                value1.add(capturedValue)
            }
            15 -> {
                val value1: TreeNode = value as TreeNode
                val builder: TreeBuilder = capturedValue as TreeBuilder
                // The node is stored under the builder's most recent key.
                builder.put(value1, ListUtils.last(builder.keys) as String)
            }
            16 -> {
                val value1: TreeNode = value as TreeNode
                (capturedValue as kotlin.jvm.internal.z_2<TreeNode>).b = value1
            }
            // Invalidates everything that depends on the changed variable. For each dependent key,
            // the cached resolved value is removed and every registered observer handler is
            // invoked. A variable with no entry in variableDependents causes nothing to happen.
            17 -> {
                val variable : Variable = value as Variable
                val resolver : ExpressionResolver = (capturedValue as ExpressionResolver)
                val list : Any? = (resolver.variableDependents[variable.getName()] as Set<*>?)?.let{ListUtils.toList(it)}
                if (list != null) {
                    val str: Iterable<String> = list as Iterable<String>
                    for (key in str) {
                        resolver.resolvedValues.remove(key)
                        val iterator = (resolver.observers[key] as ObserverList?)?.let { ObserverIterator(it) }
                        if (iterator != null) {
                            while (iterator.hasNext()) {
                                (iterator.next() as ClickHandler).invoke()
                            }
                        }
                    }
                }
            }
            // A predicate that is true only when the node's id equals the captured tag's value.
            18 -> {
                val logId : com.yandex.div.core.view2.g_2 = value as com.yandex.div.core.view2.g_2
                val expectedId : String = (capturedValue as Tag).value
                return logId.a == expectedId
            }
            19 -> {
                val tokens : Map<*, *> = (value	 as Map<*, *>)
                (capturedValue as com.yandex.div.core.view2.E_2).c_3.removeCallbacksAndMessages(tokens)
            }
            // true installs the shared interceptor listener and false clears it.
            20 -> {
                val value1: Boolean = value as Boolean
                (capturedValue as com.yandex.div.core.view2.divs.widgets.t_2).setOnInterceptTouchEventListener(if (value1)
                    com.yandex.div.core.view2.divs.widgets.E_2.a
                 else null)
            }
            // Returns true when the item's c lies outside the captured range.
            21 -> {
                val item: com.yandex.div.internal.widget.indicator.i = value as com.yandex.div.internal.widget.indicator.i
                return !(capturedValue as ValueRange).contains(item.c)
            }
            // Any IOException sets hasErrors on the stream state.
            22 -> {
                val value1: IOException = value as IOException
                ByteArrays.SHARED
                (capturedValue as ByteStreamState).hasErrors = true
            }
            // ConcurrentLinkedQueue iteration is weakly consistent, so listeners added or removed
            // during dispatch do not raise ConcurrentModificationException.
            23 -> {
                val value1: String = value as String
                for (listener in (capturedValue as VariableController).listeners as ConcurrentLinkedQueue<Callback>) {
                    listener.invoke(value1)
                }
            }
            24 -> {
                val value1: String = value as String
                for (listener in (capturedValue as VariableSource).listeners as ConcurrentLinkedQueue<Callback>) {
                    listener.invoke(value1)
                }
            }
            // Builds an IN clause with one "?" per id, so three ids give "(?, ?, ?)".
            25 -> {
                val database : DatabaseScope = value as DatabaseScope
                val ids = capturedValue as Set<*>
                // One placeholder per id; the ids themselves are bound as arguments
                val query = "\n    SELECT raw_json_id, raw_json_data\n    FROM raw_json\n    WHERE raw_json_id IN\n " +
                        ListUtils.joinToString(
                            ids.map { "?" },
                            ", ",
                            "(",
                            ")",
                            null,
                            56
                        )
                // There is one string binding per placeholder, so the argument count matches the
                // query. The result of rawQuery is returned.
                val bindings = ids.map { it.toString() }.toTypedArray()
                return database.db.rawQuery(query,bindings)
            }
            26 -> {
                val value1: Throwable? = value as Throwable?
                if (value1 != null) {
                    (capturedValue as io.ktor.utils.io.jvm.javaio.c).b.resumeWith(Result.failure(value1))
                }
            }
            // Renders a type projection. A null variance becomes the star "*", ordinal 0 gives the
            // bare type, 1 prefixes "in " and 2 prefixes "out ". For example, ordinal 2 on String
            // gives "out String".
            27 -> {
                val projection : TypeProjection = value as TypeProjection
                val projectionText: String = when(val variance: Variance? = projection.variance) {
                    null -> "*"
                    else -> {
                        val type = projection.type
                        // When a(true) yields null, the text falls back to toString of the type.
                        val typeText : String = type?.a(true) ?: type.toString()
                        when(variance.ordinal) {
                            0 -> typeText
                            1 -> "in $typeText"
                            2 -> "out $typeText"
                            else -> throw NoWhenBranchMatchedException()
                        }
                    }
                }
                return projectionText
            }
            28 -> {
                // Identity comparison lets a collection that contains itself print "(this
                // Collection)" instead of recursing.
                return if (value === (capturedValue as CollectionView)) "(this Collection)" else value.toString()
            }
            else -> {
                // Any other index, including negative ones, lands here. It stores the bitmap,
                // clears pending, marks the holder loaded and then calls invalidateSelf.
                val value1: Bitmap = (value as Bitmap)
                (capturedValue as BitmapDrawableHolder).bitmap = value1
                capturedValue.pending = null
                capturedValue.loaded = true
                capturedValue.invalidateSelf()
            }
        }
          // Cases without their own return result in Unit.
          return Unit
    }
}
