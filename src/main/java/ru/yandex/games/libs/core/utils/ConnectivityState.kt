/*
 * Two other names for ConnectivityStateMonitor, both meaning the same type.
 */
package ru.yandex.games.libs.core.utils

/** The monitor under the names its observers and the screens use. */
typealias ConnectivityState = ConnectivityStateMonitor

typealias NetworkStateProvider = ConnectivityStateMonitor
