/*
 * Supplies the bodies of Koin definitions: each FeatureDefinitions instance is a factory function
 * whose fixed index decides what invoke builds. Dependencies come from the scope, except at index
 * 1, which takes all three from the parameters given at resolution. Most feature objects wrap a
 * DefinitionAdapter bound to the same scope, each with its own second argument. Index 2 gathers
 * the feature objects into a map keyed by label. Indexes 0 and 28 look up sticky objects by named
 * qualifiers, and Koin resolution fails if a name has no registered definition.
 */
package app.di.features

import android.content.Context
import android.content.SharedPreferences
import android.content.res.Resources
import androidx.work.WorkManager
import blocks.StickyBlockProvider
import ads.config.BlockIdProvider as CatalogRepository
import app.di4.DefinitionAdapter
import app.config.AbsorbedInAppUpdateFeature
import app.config.ArchivedFeature
import app.config.BillingFeature
import app.config.HiddenFeature
import app.config.InactiveFeature
import app.config.LazyProvider
import app.config.OfflineFeature
import app.config.OverrideCountryFeature
import app.config.RateUsFeature
import app.config.ServerConfigFeature
import app.config.StickyByConfigFeature
import app.config.TestFeature
import app.config.WebViewCacheFeature
import features.Feature
import gameswidget.PlayingHistoryKeys
import history.ReportingService
import app.session2.ImageLoader
import network.NetworkClient
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import push.ProfileFeature
import retrofit2.Retrofit
import ru.yandex.games.features.ads.StickyViewModel
import ru.yandex.games.libs.core.data.history.PlayingHistoryTrigger
import ru.yandex.games.libs.core.utils.ResourceProvider
import ru.yandex.games.libs.core.utils.ResourceProviderImpl
import ru.yandex.games.libs.game_screen.offline.OfflineGameComponent
import ads.sticky.BannerFactory
import ads.sticky.FragmentScreenModel
import ads.sticky.ScreenParams
import mediation.LocalStorage

// Koin definition bodies; the index selects which definition is built.
class FeatureDefinitions(@JvmField val index: Int) : (Scope, ParametersHolder) -> Any {

    /**
     * Koin calls this on each resolution of the definition. The result is typed Any, so the
     * registration must expect the type that matches its index.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): Any {
        // Any index other than 0 to 28, negative ones included, falls to the else branch and
        // builds OfflineGameComponent through Retrofit, so no index throws here.
        return when (index) {
            // Catalog screen model, built from the catalog sticky block provider, the catalog
            // sticky feature and the literal "CatalogFragment".
            0 -> FragmentScreenModel(
                scope.get<StickyBlockProvider>(named("CATALOG_STICKY_BLOCK_ID_PROVIDER")),
                scope.get<StickyByConfigFeature>(named("CATALOG_SCREEN_STICKY_FEATURE")),
                "CatalogFragment",
            )
            // The caller must pass a FragmentScreenModel, a BannerFactory and a ScreenParams when
            // requesting this view model, because none of them comes from the scope.
            1 -> StickyViewModel(
                parameters.get<FragmentScreenModel>(),
                parameters.get<BannerFactory>(),
                parameters.get<ScreenParams>(),
            )
            // associateBy keeps the last element for a repeated label, so two features with the
            // same label leave only the later one in the map.
            2 -> listOf<Feature>(
                scope.get<NetworkClient>(),
                scope.get<OfflineFeature>(),
                scope.get<ServerConfigFeature>(),
                scope.get<TestFeature>(),
                scope.get<RateUsFeature>(),
                scope.get<InactiveFeature>(),
                scope.get<BillingFeature>(),
                scope.get<OverrideCountryFeature>(),
                scope.get<ProfileFeature>(),
                scope.get<WebViewCacheFeature>(),
                scope.get<ImageLoader>(),
                scope.get<ReportingService>(),
                scope.get<ArchivedFeature>(),
                scope.get<LocalStorage>(),
                scope.get<StickyByConfigFeature>(named("GAME_SCREEN_STICKY_FEATURE")),
                scope.get<StickyByConfigFeature>(named("CATALOG_SCREEN_STICKY_FEATURE")),
                scope.get<AbsorbedInAppUpdateFeature>(),
                scope.get<HiddenFeature>(),
            ).associateBy { it.label }
            // MODE_PRIVATE keeps this preferences file private to the app.
            3 -> scope.androidContext().getSharedPreferences("features_debug_panel_preferences", Context.MODE_PRIVATE)
            // The second DefinitionAdapter argument differs for each feature and is passed through
            // unchanged.
            4 -> OfflineFeature(DefinitionAdapter(scope, 9))
            5 -> ServerConfigFeature(DefinitionAdapter(scope, 14))
            6 -> RateUsFeature(DefinitionAdapter(scope, 5))
            7 -> InactiveFeature("debug_applovin", DefinitionAdapter(scope, 11))
            8 -> BillingFeature(DefinitionAdapter(scope, 16))
            9 -> OverrideCountryFeature(DefinitionAdapter(scope, 12))
            10 -> ImageLoader(DefinitionAdapter(scope, 2))
            11 -> NetworkClient(DefinitionAdapter(scope, 1))
            12 -> TestFeature(DefinitionAdapter(scope, 15))
            13 -> WebViewCacheFeature(DefinitionAdapter(scope, 8))
            14 -> LocalStorage(DefinitionAdapter(scope, 3))
            15 -> ProfileFeature(DefinitionAdapter(scope, 13))
            16 -> AbsorbedInAppUpdateFeature(DefinitionAdapter(scope, 10))
            // HiddenFeature is the only feature built here without the scope, using a LazyProvider
            // instead of a DefinitionAdapter.
            17 -> HiddenFeature("ad_blocks_from_remote_config", LazyProvider(3))
            18 -> ReportingService(DefinitionAdapter(scope, 0))
            19 -> ArchivedFeature("handle_web_link", DefinitionAdapter(scope, 6))
            // The two sticky features differ only in their key and adapter argument. Indexes 0 and
            // 28 fetch them by the qualifiers GAME_SCREEN_STICKY_FEATURE and
            // CATALOG_SCREEN_STICKY_FEATURE.
            20 -> StickyByConfigFeature("game_scr", DefinitionAdapter(scope, 7))
            21 -> StickyByConfigFeature("catalog_scr", DefinitionAdapter(scope, 4))
            // If the key is absent, this reads true, so the flag stays true until something stores
            // false.
            22 -> scope.get<SharedPreferences>().getBoolean("show_welcome", true)
            23 -> listOf("games")
            // The trigger receives a one-element list holding only the playing-history key.
            24 -> PlayingHistoryTrigger(scope.androidContext(), listOf(PlayingHistoryKeys.HISTORY_KEY))
            25 -> ResourceProviderImpl(scope.get<ResourceProvider>(), scope.get<Resources>())
            // CatalogRepository is an import alias for BlockIdProvider.
            26 -> StickyBlockProvider(scope.get<CatalogRepository>(), 1)
            // getInstance returns the single WorkManager for the process, so repeated resolutions
            // share it.
            27 -> WorkManager.getInstance(scope.androidContext())
            // The game screen counterpart of index 0, using the game qualifiers and the literal
            // "GameFragment".
            28 -> FragmentScreenModel(
                scope.get<StickyBlockProvider>(named("GAME_STICKY_BLOCK_ID_PROVIDER")),
                scope.get<StickyByConfigFeature>(named("GAME_SCREEN_STICKY_FEATURE")),
                "GameFragment",
            )
            else -> scope.get<Retrofit>().create(OfflineGameComponent::class.java)
        }
    }
}
