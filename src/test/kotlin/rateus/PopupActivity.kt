package rateus

import android.os.Bundle
import androidx.appcompat.R
import mainmodules.rateUsActivityDefinitions
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import ru.yandex.games.libs.core.app.KoinActivity

/** An activity whose scope holds the popups' and consent's definitions, as the main activity's does. */
class PopupActivity : KoinActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        setTheme(R.style.Theme_AppCompat_Light)
        super.onCreate(savedInstanceState)
    }

    companion object {
        fun declareScope() = loadKoinModules(module { scope<PopupActivity> { rateUsActivityDefinitions() } })
    }
}
