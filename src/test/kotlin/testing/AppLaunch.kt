/*
 * A JUnit rule that builds the app for each Robolectric test. Its constructor resets and reruns
 * the androidx.startup initialization, and open builds MainActivity with a controller and runs the
 * looper. Its getters read the activity's views, Koin singletons and preferences; a test must call
 * open before any activity getter, since controller is lateinit. after closes whatever was opened
 * and detaches AppStartStopTracker from the process lifecycle.
 */
package testing

import android.content.Intent
import android.content.SharedPreferences
import android.os.Looper
import android.view.ViewGroup
import android.webkit.WebView
import androidx.core.view.allViews
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.navigation.findNavController
import androidx.startup.AppInitializer
import androidx.startup.InitializationProvider
import androidx.work.testing.WorkManagerTestInitHelper
import app.catalog2.KitRegistry
import io.appmetrica.analytics.AppMetrica
import okhttp3.mockwebserver.MockWebServer
import org.koin.core.Koin
import org.junit.rules.ExternalResource
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import ru.yandex.games.MainActivity
import ru.yandex.games.R
import ru.yandex.games.core.AppStartStopTracker
import java.time.Duration

/**
 * The app as README's start opens it: the Application from the manifest (Koin started), what the
 * device starts beside it (the manifest's start providers, an installer record), then MainActivity
 * opened by the launcher or by an [Intent]. A test's rule (`@get:Rule val launch = AppLaunch()`): the
 * activity is closed and the app leaves the foreground when the test ends, as its process does.
 */
class AppLaunch : ExternalResource() {
    val app = RuntimeEnvironment.getApplication()
    val koin: Koin get() = GlobalContext.get()
    val preferences: SharedPreferences get() = koin.get()
    lateinit var controller: ActivityController<MainActivity>
    val activity: MainActivity get() = controller.get()

    init {
        // Robolectric runs no manifest provider: the runner starts the manifest's start provider,
        // on WorkManager's test form. Each test is a new process, but Robolectric keeps the
        // libraries' statics: the provider's record of what it started goes first.
        WorkManagerTestInitHelper.initializeTestWorkManager(app)
        // Clears AppInitializer's private static instance by reflection, so the provider below
        // builds a fresh one instead of reusing the previous test's.
        AppInitializer::class.java.getDeclaredField("sInstance").apply { isAccessible = true }.set(null, null)
        Robolectric.setupContentProvider(InitializationProvider::class.java, "${app.packageName}.androidx-startup")
        // What a store install records (the launch reports read the installer).
        shadowOf(app.packageManager).setInstallSourceInfo(app.packageName, null, null)
        AppMetrica.clearReports()
    }

    /** The backend at [server], as the debug panel's server setting points it. */
    fun useBackend(server: MockWebServer) {
        preferences.edit().putBoolean("base_url", true)
            .putString("base_url.api_url", server.url("/").toString().trimEnd('/')).commit()
    }

    /** Opens the app as the launcher (or [intent]) does; past the first launch unless [firstLaunch]. */
    fun open(intent: Intent? = null, firstLaunch: Boolean = false): MainActivity {
        // Turns off show_welcome before the activity starts, which stands for a launch after the
        // first.
        if (!firstLaunch) preferences.edit().putBoolean("show_welcome", false).commit()
        // A second open destroys the earlier activity first, so one test can reopen the app with a
        // new intent.
        close()
        // setup takes the activity through create, start, resume and visible, then idle lets its
        // posted work run.
        controller = Robolectric.buildActivity(MainActivity::class.java, intent).setup()
        idle()
        return activity
    }

    /** The navigation destination shown. */
    val destination: Int get() = activity.findNavController(R.id.nav_host_fragment).currentDestination!!.id

    /** The one page shown: the catalog's, when no game is open. */
    val catalogPage: WebView get() = activity.window.decorView.allViews.filterIsInstance<WebView>().single()

    /** The game screen's page. */
    val gamePage: WebView
        get() = activity.findViewById<ViewGroup>(ru.yandex.games.libs.game_screen.R.id.webview_container)!!.getChildAt(0) as WebView

    /** The secret that the pages' kits take, as the activity's script hands it to a page. */
    val kitSecret: String get() = String(activity.scope.get<KitRegistry>().scriptSource.bytes)

    private fun close() {
        // Skips an activity that is already destroyed, so closing twice does nothing.
        if (::controller.isInitialized && !activity.isDestroyed) controller.close()
    }

    override fun after() {
        // A test that never opened the app has nothing to close or detach.
        if (!::controller.isInitialized) return
        close()
        idle()
        // ProcessLifecycleOwner is a process-wide singleton that outlives the test, so the tracker
        // is removed to keep it from getting the next test's events.
        ProcessLifecycleOwner.get().lifecycle.removeObserver(koin.get<AppStartStopTracker>())
    }

    /**
     * Advances the main looper's clock by the given seconds and runs every task due within them,
     * not only those due now.
     */
    fun idle(seconds: Long = 1) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))
}
