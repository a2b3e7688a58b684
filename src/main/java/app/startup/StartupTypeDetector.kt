package app.startup

import app.startup.info.LaunchState

/** Gives the screens the lifecycle events collected since the last stop. */
class StartupTypeDetector(val tracker: LaunchState)
