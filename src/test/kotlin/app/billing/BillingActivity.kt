package app.billing

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentContainerView
import androidx.navigation.NavAction
import androidx.navigation.NavGraph
import androidx.navigation.NavGraphNavigator
import androidx.navigation.fragment.DialogFragmentNavigator
import androidx.navigation.fragment.FragmentNavigator
import androidx.navigation.fragment.NavHostFragment
import mainmodules.billingActivityDefinitions
import mainmodules.navigationActivityDefinitions
import mainmodules.signInActivityDefinitions
import mainmodules.webActivityDefinitions
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import ru.yandex.games.R
import ru.yandex.games.features.billing.ui.BillingBottomSheetFragment
import ru.yandex.games.libs.core.app.KoinActivity

/**
 * An activity that shows the catalog's destination with its action to the purchase sheet, and whose
 * scope holds billing's definitions (with the sign-in's and the pages'), as the main activity's does.
 */
class BillingActivity : KoinActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        setTheme(com.google.android.material.R.style.Theme_MaterialComponents_Light_NoActionBar)
        super.onCreate(savedInstanceState)
        setContentView(FragmentContainerView(this).apply { id = R.id.nav_host_fragment })
        val host = NavHostFragment()
        supportFragmentManager.beginTransaction().replace(R.id.nav_host_fragment, host)
            .setPrimaryNavigationFragment(host).commitNow()
        val navigators = host.navController.navigatorProvider
        host.navController.graph = NavGraph(navigators.getNavigator(NavGraphNavigator::class.java)).apply {
            addDestination(FragmentNavigator.Destination(navigators.getNavigator(FragmentNavigator::class.java)).apply {
                id = CATALOG
                setClassName(Fragment::class.java.name)
                putAction(2131361853, NavAction(SHEET))
            })
            addDestination(DialogFragmentNavigator.Destination(navigators.getNavigator(DialogFragmentNavigator::class.java)).apply {
                id = SHEET
                setClassName(BillingBottomSheetFragment::class.java.name)
            })
            startDestination = CATALOG
        }
    }

    val sheet: BillingBottomSheetFragment?
        get() = supportFragmentManager.primaryNavigationFragment!!.childFragmentManager.fragments
            .filterIsInstance<BillingBottomSheetFragment>().firstOrNull()

    companion object {
        const val CATALOG = 2131362065
        const val SHEET = 1

        fun declareScope() = loadKoinModules(module {
            scope<BillingActivity> {
                billingActivityDefinitions()
                signInActivityDefinitions()
                webActivityDefinitions()
                navigationActivityDefinitions()
            }
        })
    }
}
