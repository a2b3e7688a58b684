// Stand-in for the maker's analytics SDK (AppMetrica): only the members the app calls.
package io.appmetrica.analytics

interface MviMetricsReporter {
    /** How the screen's start came about. */
    enum class StartupType { COLD, WARM, HOT }
}
