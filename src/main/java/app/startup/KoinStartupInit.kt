/*
 * Configures a KoinApplication for GameApp with error-level Android logging and the app as
 * context, then loads one of two module sets chosen by kind.
 */
package app.startup

import altmodules.AltModules
import mainmodules.MainModules
import org.koin.android.ext.koin.androidContext
import org.koin.android.ext.koin.androidLogger
import org.koin.core.KoinApplication
import org.koin.core.logger.Level
import ru.yandex.games.GameApp

/**
 * Обработчик старта Koin для GameApp
 */
class KoinStartupInit(
    private val app: GameApp,
    private val kind: Int
) : (KoinApplication) -> Unit {
    override fun invoke(koinApplication: KoinApplication) {
        koinApplication.androidLogger(Level.ERROR)
        koinApplication.androidContext(app)
        // Kind 0 loads MainModules; every other value, negatives included, loads AltModules.
        when (kind) {
            0 -> koinApplication.modules(MainModules.modules)
            else -> koinApplication.modules(AltModules.modules)
        }
    }
}
