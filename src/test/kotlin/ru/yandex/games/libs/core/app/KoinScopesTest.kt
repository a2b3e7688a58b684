/*
 * Tests the Koin scopes tied to MainActivity and its navigation screens. The activity scope
 * resolves the activity itself and a NetworkStateProvider, and it closes when the activity is
 * destroyed. A screen's scope resolves that same provider instance and closes once the screen is
 * popped. AppLaunch opens the activity and idles the looper between steps.
 */
package ru.yandex.games.libs.core.app

import androidx.fragment.app.Fragment
import androidx.navigation.findNavController
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.yandex.games.R
import ru.yandex.games.libs.core.utils.NetworkStateProvider
import testing.AppLaunch
import testing.webRequest

/** The scopes of the main activity and of its screens, as the app's parts resolve from them. */
@RunWith(RobolectricTestRunner::class)
class KoinScopesTest {
    @get:Rule
    val launch = AppLaunch()

    /**
     * The top screen is the last fragment in the navigation host's child fragment manager.
     */
    private fun screen(): Fragment =
        launch.activity.supportFragmentManager.primaryNavigationFragment!!.childFragmentManager.fragments.last()

    @Test
    fun activityScopedDefinitionsGetTheActivityAndDieWithIt() {
        val activity = launch.open()
        val scope = activity.scope
        val monitor = scope.get<NetworkStateProvider>()
        assertSame(activity, scope.get<KoinActivity>())
        assertEquals(true, monitor.isConnected.value)

        // Calls the network callback directly, as if the active network were lost. The flow shows
        // the change only after idle().
        monitor.lifecycleObserver.onLost(monitor.connectivityManager.activeNetwork!!)
        launch.idle()
        assertEquals(false, monitor.netAvailabilityFlow.value)

        // close destroys the activity, and the destroy is expected to close its scope.
        launch.controller.close()
        assertTrue(scope.closed)
    }

    @Test
    fun aScreensScopeLivesAsLongAsItsView() {
        val activity = launch.open()
        val catalog = launch.catalogPage
        shadowOf(catalog).webViewClient.shouldOverrideUrlLoading(catalog, webRequest(catalog.url + "app/100"))
        launch.idle()
        val game = screen() as KoinFragment
        val gameScope = game.scope
        // Both scopes return the same instance, so the screen scope reaches the activity's
        // provider instead of making its own.
        assertSame(activity.scope.get<NetworkStateProvider>(), gameScope.get<NetworkStateProvider>())

        assertFalse(gameScope.closed)
        // Popping the game returns to the catalog and removes the game screen's view.
        activity.findNavController(R.id.nav_host_fragment).popBackStack()
        launch.idle()
        assertTrue(gameScope.closed)
    }
}
