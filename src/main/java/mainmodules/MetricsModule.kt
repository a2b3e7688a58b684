/*
 * Registers the startup and screen-metrics singletons. The Reporter that screens use is a
 * GatedReporter built by the dispatcher. The first-run flag is a plain Boolean kept under a name
 * qualifier.
 */
package mainmodules

import app.di.features.FeatureDefinitions
import app.di5.DefinitionDispatcher
import app.startup.AnalyticsService
import app.startup.StartupTypeDetector
import app.startup.info.LaunchState
import io.appmetrica.analytics.MviEventsReporter
import metrics.GatedReporter
import metrics.Reporter
import org.koin.core.qualifier.named
import org.koin.dsl.module

/** Screen metrics, as [coreModule] (the same case names). */
val metricsModule = module {
    single { LaunchState() } // KMD 25
    // createdAtStart builds this service as soon as the modules load, not on its first request.
    single(createdAtStart = true) { AnalyticsService(get()) } // KMD 24: records the process start
    single { StartupTypeDetector(get()) } // KMD else
    single { DefinitionDispatcher(23)(this, it) as MviEventsReporter } // DD 23
    // The qualifier keeps this Boolean apart from any other Boolean definition, so callers must
    // ask for it with the same name.
    single(named("first_run_qualifier")) { FeatureDefinitions(22)(this, it) as Boolean } // FD 22
    single<Reporter> { DefinitionDispatcher(24)(this, it) as GatedReporter } // DD else
}
