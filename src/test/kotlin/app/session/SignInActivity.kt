package app.session

import android.os.Bundle
import androidx.appcompat.R
import mainmodules.signInActivityDefinitions
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import ru.yandex.games.libs.core.app.KoinActivity

/** An activity whose scope holds the session and the passport, as the main activity's does. */
class SignInActivity : KoinActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        setTheme(R.style.Theme_AppCompat_Light)
        super.onCreate(savedInstanceState)
    }

    companion object {
        fun declareScope() = loadKoinModules(module { scope<SignInActivity> { signInActivityDefinitions() } })
    }
}
