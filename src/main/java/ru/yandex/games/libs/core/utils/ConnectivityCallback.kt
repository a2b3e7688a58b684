package ru.yandex.games.libs.core.utils

import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities

class ConnectivityCallback(private val state: ConnectivityState) : ConnectivityManager.NetworkCallback() {

    override fun onAvailable(network: Network) {
        super.onAvailable(network)
        // The current value is checked first so an unchanged state isn't posted again. postValue
        // delivers on the main thread.
        if (state.isOnline.value != true) {
            state.isOnline.postValue(true)
        }
    }

    override fun onLost(network: Network) {
        super.onLost(network)
        if (state.isOnline.value != false) {
            state.isOnline.postValue(false)
        }
    }

    override fun onCapabilitiesChanged(
            network: Network,
            networkCapabilities: NetworkCapabilities
    ) {
        super.onCapabilitiesChanged(network, networkCapabilities)
        // A network can gain or lose internet capability without onAvailable or onLost firing.
        // Losing it here counts as offline.
        if (networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)) {
            if (state.isOnline.value != true) {
                state.isOnline.postValue(true)
            }
        } else {
            if (state.isOnline.value != false) {
                state.isOnline.postValue(false)
            }
        }
    }
}
