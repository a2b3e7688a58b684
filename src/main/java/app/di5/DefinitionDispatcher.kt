/*
 * Builds dependency-injection objects for Koin: each instance is a definition function that takes
 * the resolving Scope and the caller's ParametersHolder, and its fixed id picks which object one
 * call constructs. Most branches pull their collaborators from the scope with scope.get and a
 * cast, so whatever they need must already be registered there, some of it under a string
 * qualifier. One branch reads runtime parameters instead, and several only forward to provider
 * functions or expose a member of an already resolved object. Every invoke runs its branch again;
 * whether the container reuses the result depends on how the definition is registered.
 */
package app.di5

import app.analytics.AppMetricaReporter
import retrofit2.Retrofit
import org.koin.android.ext.koin.androidContext
import billing.purchase.BillingManager
import app.di.providers.ServiceProvider as BillingComponent
import org.koin.core.scope.Scope
import org.koin.core.error.DefinitionParameterException
import app.config.InactiveFeature
import okhttp3.Cache
import okhttp3.OkHttpClient
import metrics.GatedReporter
import app.names.TypeNameFormatter
import org.koin.core.parameter.ParametersHolder
import presenter.AdPresenterController
import ads.applovin.AdPresenterFactory
import presenter.BlockIdController
import org.koin.core.qualifier.StringQualifier
import scopes.FirstScopeProvider
import scopes.SecondScopeProvider
import sticky.AdPresenterProvider
import ads.sticky.BannerFactory
import ads.config.BlockIdProvider as BlockIdSource
import ads.sticky.FragmentScreenModel
import ads.sticky.ScreenParams
import webview.WebViewInterceptor

import android.content.SharedPreferences

import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.navigation.fragment.findNavController

import io.appmetrica.analytics.AppMetricaYandex
import io.appmetrica.analytics.MviEventsReporter

import java.io.File

import ru.yandex.games.features.ads.StickyViewModel
import ru.yandex.games.features.billing.network.BillingApiService
import ru.yandex.games.features.billing.ui.BillingBottomSheetFragment
import ru.yandex.games.features.passport.network.PlayhopApiService
import ru.yandex.games.libs.core.data.provideConfigDao
import ru.yandex.games.libs.core.data.provideExperimentsDao
import ru.yandex.games.libs.core.data.provideGamesDao
import ru.yandex.games.libs.core.data.provideGamesDatabase
import ru.yandex.games.libs.core.data.provideHistoryDao
import ru.yandex.games.libs.core.data.providePlayingHistoryDao
import ru.yandex.games.libs.core.utils.CookieUrlSource
import ru.yandex.games.libs.core.utils.CountryDetector
import ru.yandex.games.libs.game_screen.offline.OfflineHeaders
import ru.yandex.games.libs.game_screen.offline.OfflineRequestInterceptor

/**
 * Dependency definitions; [id] selects which one this instance builds.
 */
class DefinitionDispatcher(val id: Int) : (Scope, ParametersHolder) -> Any {
    /**
     * Any id not matched below, including negatives and values above 23, falls through to the else
     * branch and builds a GatedReporter.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): Any {
        return when (id) {
            0 -> {
                val context = scope.androidContext()
                val builder = OkHttpClient.Builder()
                // Redirect responses are handed back to the caller as they are instead of being
                // followed by the client.
                builder.followRedirects(false)
                val cacheDir = context.cacheDir
                // The disk cache sits in a webview_cache subfolder of the app's cache directory.
                val file = File(cacheDir, "webview_cache")
                // 200 MB disk cache for the web view client
                builder.cache(Cache(file, 209715200L))
                // Added as an application interceptor, so it runs once per call before OkHttp's
                // own cache and network handling.
                builder.interceptors().add(WebViewInterceptor.INSTANCE)
                builder.build()
            }

            1 -> {
                // Runtime parameters are looked up by type, not position, so the caller may pass
                // the three values in any order; a missing one raises DefinitionParameterException
                // naming the full type.
                val screenModel = parameters.getOrNull(FragmentScreenModel::class)
                    ?: throw DefinitionParameterException(
                        "No value found for type '" + TypeNameFormatter.fullName(FragmentScreenModel::class) + "'"
                    )
                val bannerFactory = parameters.getOrNull(BannerFactory::class)
                    ?: throw DefinitionParameterException(
                        "No value found for type '" + TypeNameFormatter.fullName(BannerFactory::class) + "'"
                    )
                val screenParams = parameters.getOrNull(ScreenParams::class)
                    ?: throw DefinitionParameterException(
                        "No value found for type '" + TypeNameFormatter.fullName(ScreenParams::class) + "'"
                    )
                StickyViewModel(
                    screenModel as FragmentScreenModel,
                    bannerFactory as BannerFactory,
                    screenParams as ScreenParams
                )
            }

            2 -> {
                // This takes the client bound under the name WEB_VIEW_OK_HTTP_CLIENT, not an
                // unqualified OkHttpClient binding.
                val qualifier = StringQualifier("WEB_VIEW_OK_HTTP_CLIENT")
                val client = scope.get(OkHttpClient::class, qualifier, null) as OkHttpClient
                // The remaining collaborators are resolved without a qualifier, so each needs a
                // default binding in the scope.
                val reporter = scope.get(AppMetricaReporter::class, null, null) as AppMetricaReporter
                val headers = scope.get(OfflineHeaders::class, null, null) as OfflineHeaders
                val cookieUrlSource = scope.get(CookieUrlSource::class, null, null) as CookieUrlSource
                OfflineRequestInterceptor(client, reporter, headers, cookieUrlSource)
            }

            3 -> {
                val presenterProvider = scope.get(AdPresenterFactory::class, null, null) as AdPresenterProvider
                val feature = scope.get(InactiveFeature::class, null, null) as InactiveFeature
                AdPresenterController(presenterProvider, feature)
            }

            4 -> {
                scope.get(BlockIdSource::class, null, null) as BlockIdSource
                BlockIdController()
            }

            // Both scope providers receive the resolving scope itself rather than objects already
            // resolved from it.
            5 -> FirstScopeProvider(scope)

            6 -> SecondScopeProvider(scope)

            7 -> {
                // The service is a Retrofit proxy made from the scope's Retrofit instance, so it
                // uses that instance's base URL and converters; id 21 does the same for another
                // service interface.
                val service = (scope.get(Retrofit::class, null, null) as Retrofit)
                    .create(BillingApiService::class.java)
                service as BillingApiService
            }

            // Exposes the billingClient property of the resolved BillingManager as a binding of
            // its own.
            8 -> (scope.get(BillingManager::class, null, null) as BillingManager).billingClient

            // Ids 9, 10 and 11 build the same component type, differing only in the integer passed
            // along with the scope.
            9 -> BillingComponent(scope, 2)

            10 -> BillingComponent(scope, 0)

            11 -> BillingComponent(scope, 1)

            // Ids 12 to 14 need a BillingBottomSheetFragment resolvable from this scope;
            // findNavController throws IllegalStateException if that fragment is not hosted in a
            // navigation graph.
            12 -> (scope.get(BillingBottomSheetFragment::class, null, null) as Fragment).findNavController()

            13 -> {
                // viewLifecycleOwner throws if the fragment's view has not been created yet or was
                // already destroyed, so this binding can only be resolved while the view exists.
                val viewLifecycleOwner: LifecycleOwner =
                    (scope.get(BillingBottomSheetFragment::class, null, null) as BillingBottomSheetFragment)
                        .viewLifecycleOwner
                viewLifecycleOwner
            }

            14 -> (scope.get(BillingBottomSheetFragment::class, null, null) as BillingBottomSheetFragment)
                .getRecyclerWithShimmerBinding()

            // Ids 15 to 20 hand both the scope and the caller's parameters straight to the
            // provider functions, adding nothing of their own.
            15 -> provideGamesDatabase(scope, parameters)

            16 -> provideExperimentsDao(scope, parameters)

            17 -> providePlayingHistoryDao(scope, parameters)

            18 -> provideHistoryDao(scope, parameters)

            19 -> provideGamesDao(scope, parameters)

            20 -> provideConfigDao(scope, parameters)

            21 -> {
                val service = (scope.get(Retrofit::class, null, null) as Retrofit)
                    .create(PlayhopApiService::class.java)
                service as PlayhopApiService
            }

            22 -> {
                // androidContext throws if the Koin application was started without an Android
                // context.
                val context = scope.androidContext()
                val preferences = scope.get(SharedPreferences::class, null, null) as SharedPreferences
                CountryDetector(context, preferences)
            }

            23 -> {
                // Unlike the other branches, this one reads nothing from the scope and takes the
                // reporter from a static library call.
                val mviEventsReporter: MviEventsReporter = AppMetricaYandex.getMviEventsReporter()
                mviEventsReporter
            }

            else -> {
                val reporter = scope.get(MviEventsReporter::class, null, null) as MviEventsReporter
                val qualifier = StringQualifier("first_run_qualifier")
                // The Boolean is resolved under the first_run_qualifier name, so an unqualified
                // Boolean binding would not be picked; both it and the reporter must be registered
                // before this id is resolved.
                val firstRun = scope.get(Boolean::class, qualifier, null) as Boolean
                GatedReporter(reporter, firstRun)
            }
        }
    }
}
