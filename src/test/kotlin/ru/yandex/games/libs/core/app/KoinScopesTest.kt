package ru.yandex.games.libs.core.app

import android.content.Context
import android.net.ConnectivityManager
import android.os.Bundle
import android.view.View
import androidx.appcompat.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.core.scope.Scope
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ru.yandex.games.libs.core.utils.ConnectivityStateMonitor
import ru.yandex.games.libs.core.utils.NetworkStateProvider

@RunWith(RobolectricTestRunner::class)
class KoinScopesTest {
    class TestActivity : KoinActivity() {
        override fun onCreate(savedInstanceState: Bundle?) {
            setTheme(R.style.Theme_AppCompat)
            super.onCreate(savedInstanceState)
        }
    }

    class TestFragment : KoinFragment() {
        var viewScope: Scope? = null
        override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
            viewScope = scope
        }

        override fun onCreateView(
            inflater: android.view.LayoutInflater, container: android.view.ViewGroup?, savedInstanceState: Bundle?
        ): View? = super.onCreateView(inflater, container, savedInstanceState) ?: View(inflater.context)
    }

    @Before
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        startKoin {
            modules(module {
                single { app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager }
                scope<TestActivity> { scoped { ConnectivityStateMonitor(get(), get()) } }
            })
        }
    }

    @After
    fun stop() = stopKoin()

    @Test
    fun activityScopedDefinitionsGetTheActivityAndDieWithIt() {
        val controller = Robolectric.buildActivity(TestActivity::class.java).setup()
        val activity = controller.get()
        val monitor = activity.scope.get<NetworkStateProvider>()
        assertSame(activity.scope.get<KoinActivity>(), activity)
        assertEquals(true, monitor.isConnected.value)

        monitor.lifecycleObserver.onLost(monitor.connectivityManager.activeNetwork!!)
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertEquals(false, monitor.netAvailabilityFlow.value)

        controller.destroy()
        assertTrue(activity.scope.closed)
    }

    @Test
    fun fragmentScopeLivesAsLongAsItsView() {
        val activity = Robolectric.buildActivity(TestActivity::class.java).setup().get()
        val fragment = TestFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val first = fragment.viewScope!!
        assertFalse(first.closed)
        assertSame(activity.scope.get<ConnectivityStateMonitor>(), first.get<NetworkStateProvider>())

        activity.supportFragmentManager.beginTransaction().detach(fragment).commitNow()
        assertTrue(first.closed)
        activity.supportFragmentManager.beginTransaction().attach(fragment).commitNow()
        assertFalse(fragment.viewScope!!.closed)
        assertTrue(fragment.viewScope !== first)
    }

    @Test
    fun bottomSheetScopeLivesWhileItIsShown() {
        val activity = Robolectric.buildActivity(TestActivity::class.java).setup().get()
        val sheet = KoinBottomSheetFragment()
        sheet.showNow(activity.supportFragmentManager, "sheet")
        val scope = sheet.scope
        assertSame(activity.scope.get<ConnectivityStateMonitor>(), scope.get<ConnectivityStateMonitor>())

        sheet.dismiss()
        activity.supportFragmentManager.executePendingTransactions()
        assertTrue(scope.closed)
    }
}
