/*
 * Registers in Koin the sticky banners' block-id providers, screen models, view model and
 * factories, plus the full-screen ads' reporting hub, state and catalog. Several entries call a
 * FeatureDefinitions case with the scope and parameters and cast what it returns.
 * adsActivityDefinitions adds the activity-scoped mediator and ad manager, which exist only in
 * scopes whose ScopeDSL calls it.
 */
package mainmodules

import app.di.features.FeatureDefinitions
import ads.sticky.AdvertState
import ads.sticky.FallbackBannerFactory
import ads.sticky.FragmentScreenModel
import ads.sticky.NativeFactoryHolder
import ads.sticky.StickyBannerFactory
import app.ads.bridge.NativeAdControlAdvertManager
import app.catalog.Catalog
import blocks.StickyBlockProvider
import mediation.MediationResolver
import mediation.MediatorHolder
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.dsl.ScopeDSL
import org.koin.dsl.bind
import org.koin.dsl.module
import reporting.ReportingHub
import ru.yandex.games.features.ads.StickyViewModel

/**
 * The sticky banners and the full-screen ads, as [coreModule] (the same case names; FD =
 * app/di/features/FeatureDefinitions, DD = app/di5/DefinitionDispatcher, MD = app/di4/ModuleDefinitions,
 * KDL = app/di3/KoinDefinitionLambda).
 */
val adsModule = module {
    // The sticky banners' block ids: the catalog's (no case builds it; FragmentScreenModel's FD 0 takes it) and the game's.
    single(named("CATALOG_STICKY_BLOCK_ID_PROVIDER")) { StickyBlockProvider(get(), 0) }
    // The cast fails when the object is first created if the case returns another type, so each
    // case number must match its declared class.
    single(named("GAME_STICKY_BLOCK_ID_PROVIDER")) { FeatureDefinitions(26)(this, it) as StickyBlockProvider } // FD 26
    // A factory, so each lookup of this name builds a new model.
    factory(named("CATALOG_SCREEN_SPECIFICATIONS")) { FeatureDefinitions(0)(this, it) as FragmentScreenModel } // FD 0 (under the name the catalog screen asks for)
    factory(named("GAME_SCREEN_SPECIFICATIONS")) { FeatureDefinitions(28)(this, it) as FragmentScreenModel } // FD 28
    // viewModel ties the instance to the lifecycle of the owner that requests it.
    viewModel { FeatureDefinitions(1)(this, it) as StickyViewModel } // FD 1 (DD 1 builds it too)
    // No case builds the factory that the catalog screen asks for, nor its two parts.
    single { FallbackBannerFactory() }
    single { NativeFactoryHolder(get()) }
    single { StickyBannerFactory(get(), get()) }

    // The full-screen ads' revenue reporting, and what the page's ad kit takes (KDL 25).
    single { ReportingHub(get()) }
    single { AdvertState() }
    single { Catalog() }
}

/**
 * The full-screen ads' definitions in the activity's scope (the activity is the scope's source), for
 * the main activity's scope to declare: the mediator (MD 14, without its two mediation settings, types
 * found nowhere) and the ad manager (no case builds it; KDL 25 and the game screen take it).
 */
fun ScopeDSL.adsActivityDefinitions() {
    // bind lets MediationResolver lookups get this same scoped holder.
    scoped { MediatorHolder(get(), get(), get()) } bind MediationResolver::class // MD 14
    scoped { NativeAdControlAdvertManager(get(), get(), get(), get(), get()) }
}
