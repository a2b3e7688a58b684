package mainmodules

import android.content.SharedPreferences
import app.startup.AnalyticsService
import app.startup.StartupTypeDetector
import app.startup.info.LaunchState
import io.appmetrica.analytics.AppMetricaYandex
import io.appmetrica.analytics.MviEventsReporter
import metrics.GatedReporter
import metrics.Reporter
import org.koin.core.qualifier.named
import org.koin.dsl.module

/** Screen metrics, as [coreModule] (the same case names). */
val metricsModule = module {
    single { LaunchState() } // KMD 25
    single(createdAtStart = true) { AnalyticsService(get()) } // KMD 24: records the process start
    single { StartupTypeDetector(get()) } // KMD else
    single<MviEventsReporter> { AppMetricaYandex.getMviEventsReporter() } // DD 23
    single(named("first_run_qualifier")) { get<SharedPreferences>().getBoolean("show_welcome", true) } // FD 22
    single<Reporter> { GatedReporter(get(), get(named("first_run_qualifier"))) } // DD else
}
