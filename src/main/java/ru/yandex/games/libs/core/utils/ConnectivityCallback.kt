package ru.yandex.games.libs.core.utils

import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities

class ConnectivityCallback(private val state: ConnectivityState) : ConnectivityManager.NetworkCallback() {

    // The value last posted, or the seed. postValue applies later on the main thread, so the
    // LiveData's own value may still be an older one here.
    private var posted = state.isOnline.value

    override fun onAvailable(network: Network) {
        super.onAvailable(network)
        // The last posted value is checked first so an unchanged state isn't posted again.
        if (posted != true) {
            posted = true
            state.isOnline.postValue(true)
        }
    }

    override fun onLost(network: Network) {
        super.onLost(network)
        if (posted != false) {
            posted = false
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
            if (posted != true) {
                posted = true
                state.isOnline.postValue(true)
            }
        } else {
            if (posted != false) {
                posted = false
                state.isOnline.postValue(false)
            }
        }
    }
}
