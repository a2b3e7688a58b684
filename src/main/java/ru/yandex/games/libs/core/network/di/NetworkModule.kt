/*
 * Registers a Koin module that wires the network stack: an OkHttp client built with the app
 * backend and token interceptors, a Retrofit instance over that client, and Retrofit-generated API
 * services. Every definition is a single, so each object is created on first request and then
 * shared. Services resolve the Retrofit, which resolves the named client, which in turn resolves
 * both interceptors. NetworkModuleKt exposes the same factory functions to outside callers.
 */
@file:JvmName("NetworkModule")

package ru.yandex.games.libs.core.network.di

import okhttp3.OkHttpClient
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import org.koin.dsl.module
import retrofit2.Retrofit
import ru.yandex.games.libs.core.network.AppBackendInterceptor
import ru.yandex.games.libs.core.network.AppSetsApiService
import ru.yandex.games.libs.core.network.ExperimentsApiService
import ru.yandex.games.libs.core.network.PassportApiService
import ru.yandex.games.libs.core.network.PlayingHistoryApiService
import ru.yandex.games.libs.core.network.TokenAuthenticationInterceptor
import ru.yandex.games.libs.core.network.createOkHttp
import ru.yandex.games.libs.core.network.createRetrofit

/**
 * Qualifier that tells this client apart from any other OkHttpClient bound in Koin; retrofit looks
 * it up by the same name.
 */
const val MAIN_OK_HTTP_CLIENT = "MAIN_OK_HTTP_CLIENT"

val networkModule = module {
    single { retrofit(it) }
    single(named(MAIN_OK_HTTP_CLIENT)) { okHttpClient(it) }

    single { AppBackendInterceptor(get(), get(), get()) }
    single { TokenAuthenticationInterceptor(get(), get()) }

    single { experimentsApiService(it) }
    single { appSetsApiService(it) }
    single { passportApiService(it) }

    single { playingHistoryApiService(it) }
}

private fun Scope.okHttpClient(
    parameters: ParametersHolder
): OkHttpClient {
    // Both interceptors are resolved from the singles above, so the client uses their shared
    // instances.
    return createOkHttp(
        appBackendInterceptor = get(),
        tokenAuthenticationInterceptor = get()
    )
}

private fun Scope.retrofit(
    parameters: ParametersHolder
): Retrofit {
    return createRetrofit(
        get(named(MAIN_OK_HTTP_CLIENT)),
        get(),
    )
}

private fun Scope.experimentsApiService(
    parameters: ParametersHolder
): ExperimentsApiService {
    // Retrofit.create returns a proxy that implements the interface from its annotations; each
    // service is built this way from the one shared Retrofit.
    return get<Retrofit>().create(ExperimentsApiService::class.java)
}

private fun Scope.appSetsApiService(
    parameters: ParametersHolder
): AppSetsApiService {
    return get<Retrofit>().create(AppSetsApiService::class.java)
}

private fun Scope.passportApiService(
    parameters: ParametersHolder
): PassportApiService {
    return get<Retrofit>().create(PassportApiService::class.java)
}

private fun Scope.playingHistoryApiService(
    parameters: ParametersHolder
): PlayingHistoryApiService {
    return get<Retrofit>().create(PlayingHistoryApiService::class.java)
}

/** The module's definitions, numbered in the module's order, for the app's definition classes. */
object NetworkModuleKt {
    /**
     * Each numbered function calls its factory directly, so every call builds a new object instead
     * of returning the module's single. The numbering follows the module's order and skips the two
     * interceptor singles.
     */
    fun firstDefinition(scope: Scope, parameters: ParametersHolder) = scope.retrofit(parameters)

    fun secondDefinition(scope: Scope, parameters: ParametersHolder) = scope.okHttpClient(parameters)

    fun thirdDefinition(scope: Scope, parameters: ParametersHolder) = scope.experimentsApiService(parameters)

    fun fourthDefinition(scope: Scope, parameters: ParametersHolder) = scope.appSetsApiService(parameters)

    fun fifthDefinition(scope: Scope, parameters: ParametersHolder) = scope.passportApiService(parameters)

    fun sixthDefinition(scope: Scope, parameters: ParametersHolder) = scope.playingHistoryApiService(parameters)
}
