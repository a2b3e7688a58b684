/*
 * Packs many zero-argument closures into one class: switchIndex picks the branch, and receiver and
 * argument carry the captured values. The branches cover view-model creation, one-time
 * initialisation per scope or per definition, serializer descriptors and JSON name maps, reading
 * stored JSON rows, error-transformer chains, and plain forwarding of callbacks. Each branch casts
 * both fields to the types it needs, so a mismatched pair throws ClassCastException. Any unlisted
 * index falls to a rule predicate.
 */
package app.viewmodel

import android.content.Context
import android.view.View
import androidx.lifecycle.ViewModelStoreOwner
import app.bridge.ObjectAdapter
import app.collections.EmptyMaps
import app.collections.ListUtils
import callbacks.CallbackHolder
import common.ResolutionContext
import composite.CompositeErrorTransformer
import conditions.Condition
import descriptor.Kinds
import descriptor.TypeDescriptor
import events.Event
import factories.ModuleDefinition
import factories.ModuleRegistry
import inject.InstanceProvider
import internals.CacheEntry
import internals.EnumTypeDescriptor
import internals.GeneratedDescriptor
import internals.SerializerCache
import items.ItemEntry
import items.ItemList
import java.io.File
import java.nio.charset.StandardCharsets
import java.util.LinkedHashMap
import java.util.Locale
import json.AlternativeNames
import json.JsonFormat
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref
import kotlin.reflect.KClass
import lookup.FragmentScopes
import naming.NameMapping
import org.json.JSONObject
import org.koin.core.parameter.ParametersHolder
import reporting.ErrorContext
import resolve.ViewModelResolver
import ru.yandex.games.MainViewModel
import ru.yandex.games.catalog.CatalogFragment
import rules.RuleHolder
import org.koin.core.scope.Scope
import serializer.EnumTypeSerializer
import serializer.Serializer
import storage.RawDataCursor
import storage.StorageTable
import tracking.Tracker
import transform.ErrorTransformer
import transformers.DefaultErrorTransformer

class DispatchLambda(

    val switchIndex: kotlin.Int,

    val receiver: kotlin.Any?,

    val argument: kotlin.Any?

) : Lambda<kotlin.Any?>(0), () -> kotlin.Any? {

    override fun invoke(): kotlin.Any? = when (switchIndex) {

        // ViewModelCreator uses this branch as its fallback to reach the inherited creation logic.
        0 -> ViewModelCreator.createDefault(receiver as ViewModelCreator, argument as KClass<*>)

        1 -> {

            val registry = receiver as ModuleRegistry

            // The value is created only when none is stored for the scope id. With a null context
            // the lookup key is null, so the !! throws unless a value is already stored under
            // null.
            val context = argument as ResolutionContext?

            if (registry.values[(context?.scope as Scope?)?.id] == null) registry.values[(context!!.scope as Scope).id] = registry.create(context)

            Unit

        }

        2 -> {

            val definition = receiver as ModuleDefinition

            // The value is created only while it is null, so a create call that returns null runs
            // again on the next invoke.
            if (definition.value == null) definition.value = definition.create(argument as ResolutionContext)

            Unit

        }

        3 -> {

            val tracker = argument as Tracker

            // The current node is evaluated before the tracker moves to its parent, so the result
            // belongs to the node that was current on entry.
            val result = (receiver as ObjectAdapter).evaluate(tracker.current)

            tracker.moveTo(tracker.current.parent)

            result

        }

        7 -> {

            // The compute function is run on the class; a result that is not a Serializer throws
            // before it is wrapped.
            val serializer = ((receiver as SerializerCache).compute as (KClass<*>) -> kotlin.Any?)(argument as KClass<*>) as Serializer

            CacheEntry(serializer)

        }

        9 -> {

            // An argument of main gives divkit_optimized_viewpool_profile_main.json inside
            // filesDir.
            File((receiver as Context).filesDir, String.format("divkit_optimized_viewpool_profile_%s.json", argument as String))

        }

        11 -> {

            val data = receiver as RawDataCursor

            // A closed cursor is refused. Otherwise the raw_json_data blob is decoded as UTF-8 and
            // parsed, and malformed JSON makes JSONObject throw.
            if (data.closed) throw IllegalStateException("Data no longer valid!")

            val cursor = data.cursor

            JSONObject(String(cursor.getBlob(StorageTable.columnIndex(argument as StorageTable, cursor, "raw_json_data")), StandardCharsets.UTF_8))

        }

        12 -> {

            val context = argument as ErrorContext

            val provider = receiver as InstanceProvider?

            if (provider == null) {

                context.target

                DefaultErrorTransformer(9)

            } else {

                CompositeErrorTransformer.SHARED

                val transformers = arrayOfNulls<ErrorTransformer>(2)

                transformers[0] = provider.get() as ErrorTransformer

                context.target

                transformers[1] = DefaultErrorTransformer(9)

                CompositeErrorTransformer(transformers, 12)

            }

        }

        13 -> {

            val counter = receiver as Ref.IntRef

            val list = argument as ItemList

            // The shared counter moves forward to the first ItemEntry at or after it, so items
            // [header, entryA] with counter 0 end with counter 1 and return entryA's content. The
            // counter is not moved past the entry, and null is returned when no entry remains.
            while (counter.element < (list.items() as ArrayList<*>).size) {

                if ((list.items() as ArrayList<*>)[counter.element] is ItemEntry) break

                counter.element++

            }

            (ListUtils.elementOrNull(counter.element, list.items()) as? ItemEntry)?.content

        }

        4 -> {

            val scope = receiver as Scope

            // The holder goes to the front of the stack, ahead of any parameters already there.
            scope.parameterStack.addFirst(argument as ParametersHolder)

            Unit

        }

        5 -> {

            val viewModelFactory = run {

                // The owner lambda runs on every invoke. MainViewModel is then resolved against
                // that owner's store, the fragment's default creation extras and the fragment's
                // Koin scope.
                val backStackEntry = (argument as () -> ViewModelStoreOwner).invoke()

                val owner = backStackEntry.viewModelStore

                val this_ = receiver as CatalogFragment

                val extras = this_.defaultViewModelCreationExtras

                val scope = FragmentScopes.scopeOf(this_)

                ViewModelResolver.resolve(MainViewModel::class, owner, extras, scope, null)

            }

            viewModelFactory

        }

        6 -> {

            // The callback's own result is discarded and Unit is returned.
            val lambda = receiver as CallbackHolder

            (lambda.callback as (Event) -> kotlin.Any?).invoke(argument as Event)

            Unit

        }

        8 -> {

            val serializer = receiver as EnumTypeSerializer

            // An overridden descriptor is used when present. Otherwise one is built under the
            // argument's name with one element per enum constant in declaration order, so an enum
            // {A, B} gives elements A and B.
            var descriptor: GeneratedDescriptor? = serializer.overriddenDescriptor as EnumTypeDescriptor?

            if (descriptor == null) {

                val values = serializer.values as Array<Enum<*>>

                descriptor = EnumTypeDescriptor(argument as String, values.size)

                for (value in values) descriptor.addElement(value.name, false)

            }

            descriptor

        }

        10 -> {

            // Maps alternative names to element indexes; for an element Red at index 0 with the
            // alternative crimson and case-insensitive enums, the map holds crimson to 0 and red
            // to 0.
            val results = LinkedHashMap<String, Int>()

            val json = argument as JsonFormat

            val caseInsensitive = json.configuration.caseInsensitiveEnums

            val descriptor = receiver as TypeDescriptor

            // Names are lowercased only for enum descriptors, and only when the JSON configuration
            // asks for case-insensitive enums.
            val lowerCase = caseInsensitive && descriptor.kind == Kinds.ENUM

            NameMapping.prepareNames(descriptor, json)

            val count = descriptor.elementsCount()

            for (index in 0 until count) {

                val alternatives = ArrayList<kotlin.Any?>()

                for (element in descriptor.getElementAnnotations(index) as Iterable<*>) {

                    // Only AlternativeNames annotations are kept, and their names are used only if
                    // ListUtils.onlyOrNull returns one of them.
                    if (element is AlternativeNames) alternatives.add(element)

                }

                (ListUtils.onlyOrNull(alternatives) as AlternativeNames?)?.names?.let { list ->

                    for (name in list) {

                        // Locale.ROOT keeps lowercasing the same on every device locale.
                        NameMapping.putName(results, descriptor, if (lowerCase) name.lowercase(Locale.ROOT) else name, index)

                    }

                }

                // The element's own name is added only in lowercase mode; in other modes only the
                // alternative names go into the map.
                val name = if (lowerCase) descriptor.getElementName(index).lowercase(Locale.ROOT) else null

                if (name != null) NameMapping.putName(results, descriptor, name, index)

            }

            // The shared empty map is returned when nothing was collected.
            if (results.isEmpty()) EmptyMaps.EMPTY else results

        }

        14 -> {

            (receiver as View.OnClickListener).onClick(argument as View)

            Unit

        }

        else -> {

            // A predicate result that is not a Boolean throws on the cast.
            val e = (receiver as RuleHolder).predicate.test(argument as Condition) as Boolean

            e

        }

    }

}
