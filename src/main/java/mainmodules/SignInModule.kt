/*
 * Registers the sign-in singletons and the activity-scoped session and passport parts. The API
 * service comes from the definition dispatcher, cast to PlayhopApiService. The web cookies get a
 * config holder built right here around a client config whose one argument is resolved from the
 * container.
 */
package mainmodules

import app.di5.DefinitionDispatcher
import app.session.LoginSessionManager
import app.session.PassportConfig
import app.session.PassportManager
import app.session.PassportPresenter
import cookies.WebCookiesImpl
import org.koin.dsl.ScopeDSL
import org.koin.dsl.bind
import org.koin.dsl.module
import ru.yandex.games.features.passport.network.PlayhopApiService
import ru.yandex.games.libs.core.utils.ClientConfig
import ru.yandex.games.libs.core.utils.ConfigHolder
import ru.yandex.games.libs.core.utils.WebCookies

/**
 * The sign-in: the backend's token exchange, the passport's settings and the app's own cookies, as
 * [coreModule] (the same case names).
 */
val signInModule = module {
    single { DefinitionDispatcher(21)(this, it) as PlayhopApiService } // DD 21
    single { PassportConfig() } // KMD 5
    // No definition class builds it; CookieSync asks for it.
    single<WebCookies> { WebCookiesImpl(get(), get(), ConfigHolder(ClientConfig(get()))) }
}

/**
 * The session and the passport in the activity's scope (both take the activity); the main
 * activity's scope declares them.
 */
fun ScopeDSL.signInActivityDefinitions() {
    scoped { LoginSessionManager(get(), get()) } // KMD 4
    // bind registers the presenter also as PassportManager within the scope, so both types resolve
    // to the same scoped instance.
    scoped { PassportPresenter(get(), get(), get(), get()) } bind PassportManager::class // KMD 9
}
