package app.startup.info

/** The lifecycle events collected for the startup type. */
typealias LaunchState = app.mvi.LifecycleEventReporter
