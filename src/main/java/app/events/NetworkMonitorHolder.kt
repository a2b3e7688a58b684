package app.events

import popup.NetworkMonitor

/** A listener of the launch controller's screen changes: the popup host it hands them to. */
class NetworkMonitorHolder(val listener: NetworkMonitor)
