package app.di.providers

import org.koin.core.scope.Scope as b_2

import app.billing2.BillingComponent
import app.billing2.BillingConnection
import app.billing2.ProductLoader

import javax.inject.Provider as a_2

/**
 * Resolves a billing service from the Koin scope held in [source], selected by [kind].
 * For any other kind, [source] is returned as is.
 */
class ServiceProvider(@JvmField val source: Any, @JvmField val kind: Int) : a_2<Any> {
    override fun get(): Any = when (kind) {
        0 -> (source as b_2).get<ProductLoader>(ProductLoader::class, null, null)
        1 -> (source as b_2).get<BillingComponent>(BillingComponent::class, null, null)
        2 -> (source as b_2).get<BillingConnection>(BillingConnection::class, null, null)
        else -> source
    }
}
