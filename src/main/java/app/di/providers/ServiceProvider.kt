package app.di.providers

import org.koin.core.scope.Scope

import app.billing2.BillingComponent
import app.billing2.BillingConnection
import app.billing2.ProductLoader

import javax.inject.Provider

/**
 * Resolves a billing service from the Koin scope held in [source], selected by [kind].
 * For any other kind, [source] is returned as is.
 */
class ServiceProvider(@JvmField val source: Any, @JvmField val kind: Int) : Provider<Any> {
    override fun get(): Any = when (kind) {
        0 -> (source as Scope).get<ProductLoader>(ProductLoader::class, null, null)
        1 -> (source as Scope).get<BillingComponent>(BillingComponent::class, null, null)
        2 -> (source as Scope).get<BillingConnection>(BillingConnection::class, null, null)
        else -> source
    }
}
