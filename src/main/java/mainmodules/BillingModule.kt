/*
 * Registers billing's app-wide singletons and, through billingActivityDefinitions, the
 * activity-scoped objects of the purchase flow; those exist only in scopes whose ScopeDSL calls
 * it. Several entries come from DefinitionDispatcher cases cast to their type, and the cast fails
 * on first creation if the case returns something else. The scoped objects take the activity's
 * lifecycleScope, whose coroutines are cancelled when the activity is destroyed.
 */
package mainmodules

import app.di5.DefinitionDispatcher
import com.android.billingclient.api.BillingClient
import androidx.lifecycle.lifecycleScope
import app.billing.BillingFragment
import app.billing2.BalanceRepository
import app.billing2.BillingComponent
import app.billing2.BillingConnection
import app.billing2.BillingManager
import app.billing2.BillingRepository
import app.billing2.BillingService
import app.billing2.BillingViewModel
import app.billing2.ProductLoader
import app.billing2.PurchaseLogger
import app.billing2.PurchaseManager
import javax.inject.Provider
import org.koin.dsl.ScopeDSL
import org.koin.dsl.bind
import org.koin.dsl.module
import ru.yandex.games.features.billing.network.BillingApiService
import ru.yandex.games.features.billing.ui.BillingBottomSheetFragment
import ru.yandex.games.libs.core.app.KoinActivity
import ru.yandex.games.libs.core.utils.ScreenHelper
import ui.billing.purchase.BillingCatalogHolder

/**
 * Billing's definitions, as [coreModule] (the same case names; ServiceProvider =
 * app/di/providers/ServiceProvider, whose kinds are the providers that DD 9 to 11 build).
 */
val billingModule = module {
    // A singleton API service for the whole app, unlike the activity-scoped objects below.
    single { DefinitionDispatcher(7)(this, it) as BillingApiService } // DD 7
    // No definition class builds these (nor the activity's ones below that name no case).
    single { PurchaseLogger() }
    single { BalanceRepository(get()) }
    single { BillingService() }

    // The purchase sheet's packs and their selection, for the sheet's scope.
    scope<BillingBottomSheetFragment> {
        // Lives as long as a purchase sheet's scope, so each sheet gets its own holder.
        scoped { BillingCatalogHolder(get()) } // KMD 2 (as "PurchaseController(repository)")
    }
}

/**
 * Billing's definitions in the activity's scope (the activity is the scope's source, and the billing
 * service's purchase flow opens over it); the main activity's scope declares them. Their coroutines
 * run in the activity's lifecycle scope.
 */
fun ScopeDSL.billingActivityDefinitions() {
    scoped {
        // Fully qualified because three classes named BillingManager are used here; this one is
        // registered under its own type.
        billing.purchase.BillingManager(
            get<KoinActivity>(),
            get<KoinActivity>().lifecycleScope,
            DefinitionDispatcher(9)(this, it) as Provider<BillingConnection>, // DD 9 (ServiceProvider 2)
            get(),
            DefinitionDispatcher(10)(this, it) as Provider<ProductLoader>, // DD 10 (ServiceProvider 0)
            get(),
            get()
        )
    }
    scoped { DefinitionDispatcher(8)(this, it) as BillingClient } // DD 8
    scoped { BillingConnection(get<KoinActivity>().lifecycleScope, get(), get()) }
    scoped { ProductLoader(get(), get(), get(), get()) }
    // Registered only as BillingRepository; the PurchaseManager entry reaches the BillingViewModel
    // by casting this lookup back.
    scoped<BillingRepository> { BillingViewModel(get(), get(), get(), get<KoinActivity>().lifecycleScope) }
    scoped { ScreenHelper(get<KoinActivity>()) }
    // The imported BillingManager, which also answers BillingComponent lookups.
    scoped {
        BillingManager(get(), get(), get(), get(), get(), get(), get(), get(), get(), get())
    } bind BillingComponent::class
    // Registered only as PurchaseManager, so a lookup by the concrete class finds nothing.
    scoped<PurchaseManager> {
        app.billing.BillingManager(
            get(),
            get<BillingRepository>() as BillingViewModel,
            get(),
            DefinitionDispatcher(11)(this, it) as Provider<BillingComponent>, // DD 11 (ServiceProvider 1)
            get(),
            get(),
            get<KoinActivity>().lifecycleScope
        )
    }
    scoped { BillingFragment(get(), get()) }
}
