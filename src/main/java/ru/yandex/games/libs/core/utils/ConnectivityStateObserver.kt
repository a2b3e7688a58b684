/*
 * Ties network monitoring to a lifecycle. When the owner is created, the callback held in
 * monitor.lifecycleObserver is registered. On destroy that callback is unregistered and this
 * observer detaches itself. onCreate must have run first so that onDestroy has a registration to
 * remove.
 */
package ru.yandex.games.libs.core.utils

import android.net.NetworkCapabilities
import android.net.NetworkRequest
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

class ConnectivityStateObserver(private val monitor: ConnectivityState) :
    DefaultLifecycleObserver {

    override fun onCreate(owner: LifecycleOwner) {
        // Transport types in a NetworkRequest match any one of them, while the internet capability
        // is required, so Wi-Fi or cellular networks with internet both qualify.
        monitor.connectivityManager
                .registerNetworkCallback(
                        NetworkRequest.Builder().addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                                .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                                .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
                                .build(),
                        monitor.lifecycleObserver
                )
    }

    override fun onDestroy(owner: LifecycleOwner) {
        monitor.connectivityManager
                .unregisterNetworkCallback(monitor.lifecycleObserver)
        // Drops the owner's reference to this observer once the callback is gone.
        owner.lifecycle.removeObserver(this)
    }

}
