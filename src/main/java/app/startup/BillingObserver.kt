/*
 * Collects billing client events into a BillingEventHandler, but only when billing is supported.
 */
package app.startup

import M5.x
import N5.r_2
import billing.BillingEventHandler
import billing.BillingImpl
import ru.yandex.games.MainActivity

/**
 * Наблюдение за биллингом
 */
class BillingObserver(private val activity: MainActivity) {
    suspend fun run() {
        val billing = activity.billing as BillingImpl

        // When billing is unsupported, the method returns at once and no events are collected.
        if (!billing.availability.isSupported()) {
            return
        }

        billing.client.events.collect(x(3, r_2.b, BillingEventHandler(billing, null)))
    }
}
