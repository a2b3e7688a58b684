/*
 * Serves dependency-injection definitions and small helper values through one two-argument
 * function whose branch is fixed by the index given at construction. Scope branches resolve
 * collaborators from a Koin scope or read services from its Android context. Other branches
 * combine coroutine contexts, count or collect thread-state elements, or remove a draw listener.
 * Each branch casts its arguments, so a wrong type for the chosen index throws ClassCastException,
 * and any unlisted index falls through to the config-source adapter.
 */
package app.listeners

import android.appwidget.AppWidgetManager
import android.content.ClipboardManager
import android.content.SharedPreferences
import android.net.ConnectivityManager
import android.preference.PreferenceManager
import android.view.ViewTreeObserver
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.analytics.AppMetricaReporter
import app.analytics.events.EventLogger
import app.collections.ListUtils
import concurrency.Dispatching
import concurrency.ItemTransform
import concurrency.Scopes
import config.ConfigSource
import kotlin.coroutines.CoroutineContext
import features.DebugPanelPreferences
import features.DebugPanelSettings
import features.ExperimentFeatureMatcher
import features.FeatureOverrides
import features.FeatureRepository
import features.FeatureSource
import handlers.ScopeElement
import java.util.regex.Pattern
import metrics.ReportingService
import org.koin.core.parameter.ParametersHolder
import org.koin.android.ext.koin.androidContext
import providers.SourceAdapter
import org.koin.core.qualifier.StringQualifier
import ru.yandex.games.libs.core.network.di.NetworkModuleKt
import org.koin.core.scope.Scope
import threading.ThreadStateElement
import threading.ThreadStateHolder

/**
 * Two-argument function that picks its behaviour by caseIndex. Most cases expect p1 to be a
 * Scope.
 */
class ModuleDefinitions(

    val caseIndex: Int

) : (Any?, Any?) -> Any? {

    override fun invoke(
        p1: Any?,
        p2: Any?
    ): Any? = when (caseIndex) {

        // Returns p1 as it is; a null or non-Boolean argument throws on the cast.
        2 -> p1 as Boolean

        // Adds one to p1, so 4 gives 5.
        6 -> (p1 as Int) + 1

        1 -> {

            // Both collaborators are resolved without a qualifier or parameters, and are then
            // wrapped into a new ReportingService on each call.
            val reporter = (p1 as Scope).get(AppMetricaReporter::class, null, null) as AppMetricaReporter

            val events = (p1 as Scope).get(EventLogger::class, null, null) as EventLogger

            ReportingService(reporter, events)

        }

        // Compares with equals, so two nulls count as equal.
        5 -> p1 == p2

        7 -> {

            // CoroutineContext.plus lets each later element replace an earlier one with the same
            // key, so the added elements override matching keys from the process lifecycle scope.
            val lifecycle = ProcessLifecycleOwner.get().lifecycleScope.coroutineContext.plus(Scopes.newJob()).plus(Dispatching.DISPATCHER).plus(ScopeElement.INSTANCE)

            Scopes.create(lifecycle)

        }

        8 -> {

            if (p2 is ThreadStateElement) {

                // Counts thread-state elements: a non-Int p1 counts as 1 and each element adds
                // one, so 2 becomes 3. A count of exactly 0 returns the element itself instead. A
                // p2 that is not an element leaves p1 unchanged.
                val result = ((p1 as? Int) ?: 1).let { if (it != 0) it + 1 else p2 }

                result

            } else

                p1

        }

        9 -> {

            // Keeps the first element found: p1 if it is set, otherwise p2 if p2 is an element,
            // otherwise null. A non-null p1 that is not an element throws.
            val found = p1 as ThreadStateElement?

            found ?: (p2 as? ThreadStateElement)

        }

        0 -> {

            // Returns Unit; p2 must be the same listener instance that was registered.
            val removeDrawListener = (p1 as ViewTreeObserver).run { removeOnDrawListener(p2 as ViewDrawListener) }

            removeDrawListener

        }

        10 -> {

            val holder = p1 as ThreadStateHolder

            if (p2 is ThreadStateElement) {

                // The state is computed from the holder's context, and then the state and the
                // element are stored at the same index.
                val state = p2.updateState(holder.context)

                // The index is captured before the count is raised, so both arrays use one slot;
                // the arrays need room at that index or the write throws. A p2 that is not an
                // element leaves the holder unchanged.
                val index = holder.count

                holder.states[index] = state

                holder.count = index + 1

                holder.elements[index] = p2

            }

            holder

        }

        12 -> {

            val k = (p1 as Scope).androidContext().resources

            k

        }

        11 -> {

            val k = (p1 as Scope).androidContext().filesDir

            k

        }

        15 -> {

            val k = PreferenceManager.getDefaultSharedPreferences((p1 as Scope).androidContext())

            k

        }

        14 -> {

            val k = (p1 as Scope).androidContext().getSystemService("connectivity") as ConnectivityManager

            k

        }

        13 -> {

            val k = (p1 as Scope).androidContext().getSystemService("clipboard") as ClipboardManager

            k

        }

        // Cases 3 and 4 behave the same way: they add the element to the context.
        3, 4 -> (p1 as CoroutineContext).plus(p2 as CoroutineContext.Element)

        16 -> {

            val k = AppWidgetManager.getInstance((p1 as Scope).androidContext())

            k

        }

        17 -> {

            val scope = (p1 as Scope).get(DebugPanelPreferences::class, null, null) as DebugPanelPreferences

            val get = (p1 as Scope).get(FeatureOverrides::class, null, null) as FeatureOverrides

            // The overrides are resolved in the same way as in case 20, and the preferences in the
            // same way as in case 19.
            FeatureRepository(scope, get)

        }

        18 -> {

            val scope = (p1 as Scope).get(DebugPanelPreferences::class, null, null) as DebugPanelPreferences

            DebugPanelSettings(scope)

        }

        19 -> {

            // The qualifier uses the same name that case 21 passes to getSharedPreferences with
            // mode 0.
            val scope = (p1 as Scope).get(SharedPreferences::class, StringQualifier("features_debug_panel_preferences"), null) as SharedPreferences

            DebugPanelPreferences(scope)

        }

        20 -> {

            val get = (p1 as Scope).get(FeatureSource::class, null, null) as FeatureSource

            FeatureOverrides(get)

        }

        21 -> {

            val k = (p1 as Scope).androidContext().getSharedPreferences("features_debug_panel_preferences", 0)

            k

        }

        22 -> {

            val prefixes = (p1 as Scope).get(List::class, StringQualifier("EXPERIMENTS_TO_FEATURES_SUPPORTED_PREFIXES"), null) as List<*>

            // If the joined prefixes read exp|ab, the pattern is (agl|exp|ab)\..*, which matches
            // any name that starts with agl., exp. or ab.
            val matcher = ExperimentFeatureMatcher(Pattern.compile(String.format("(agl|%s)\\..*", ListUtils.join(prefixes, "|", null, null, ItemTransform(5), 30))))

            matcher

        }

        // The network indexes do not follow the order of the definition names, so 24 is the first
        // and 23 the fourth.
        23 -> NetworkModuleKt.fourthDefinition(p1 as Scope, p2 as ParametersHolder)

        24 -> NetworkModuleKt.firstDefinition(p1 as Scope, p2 as ParametersHolder)

        25 -> NetworkModuleKt.thirdDefinition(p1 as Scope, p2 as ParametersHolder)

        26 -> NetworkModuleKt.secondDefinition(p1 as Scope, p2 as ParametersHolder)

        27 -> NetworkModuleKt.sixthDefinition(p1 as Scope, p2 as ParametersHolder)

        28 -> NetworkModuleKt.fifthDefinition(p1 as Scope, p2 as ParametersHolder)

        else -> {

            // This branch also catches negative or out-of-range indexes.
            val callback = SourceAdapter((p1 as Scope).get(ConfigSource::class, null, null) as ConfigSource, 0)

            callback

        }

    }

}
