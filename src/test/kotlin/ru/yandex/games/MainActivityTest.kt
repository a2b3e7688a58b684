/*
 * Robolectric tests that start the app through the AppLaunch rule and check what the launcher path
 * produces: the navigation destination shown, the URL loaded by the catalog or game web view,
 * views shown or hidden, and the analytics reports sent. Each test opens the activity with open(),
 * sometimes passing an intent or the first-launch flag. It then calls the app's callbacks
 * directly: web client progress, network callbacks, surface listener, back press and activity
 * result. It calls idle() so that queued main-thread work runs before the assertions. Dependencies
 * come from the rule's container or the activity's scope, so the test sees the instances the app
 * uses.
 */
package ru.yandex.games

import android.app.Activity
import android.content.Intent
import android.content.res.Configuration
import android.graphics.SurfaceTexture
import android.net.ConnectivityManager
import android.net.Uri
import android.view.TextureView
import android.view.View
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import app.billing2.BillingConnection
import app.billing2.Connected
import app.di.ModuleDispatcher
import app.session.AuthError
import app.session.PassportManager
import app.session.PassportPresenter
import app.webview.LoadError
import app.webview.TerminalPageState
import com.xsolla.android.login.SocialAuth
import events.Orientation
import io.appmetrica.analytics.AppMetrica
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import ru.yandex.games.libs.core.utils.BaseUrlProvider
import ru.yandex.games.libs.core.utils.ConnectivityCallback
import ru.yandex.games.libs.core.utils.ConnectivityStateMonitor
import ru.yandex.games.libs.core.utils.PlayhopUrlProvider
import testing.AppLaunch
import testing.linkRequest

/** The app opened as the launcher opens it: MainActivity, its start chain and the catalog screen. */
@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    /**
     * JUnit builds a new rule for each test, so the controller, preferences and destination start
     * fresh every time.
     */
    @get:Rule
    val launch = AppLaunch()
    /**
     * These are getters rather than stored values, so every access reads the rule's current
     * objects.
     */
    private val koin get() = launch.koin
    private val controller get() = launch.controller

    private fun idle() = launch.idle()
    /**
     * With the defaults there is no intent and no first launch, so the app goes straight to the
     * catalog rather than the welcome screen.
     */
    private fun open(intent: Intent? = null, firstLaunch: Boolean = false) = launch.open(intent, firstLaunch)


    @Test
    fun theAppOpensOnTheCatalog() {
        val activity = open()
        assertEquals(R.id.catalogFragment, launch.destination)
        val webView = launch.catalogPage
        assertEquals(koin.get<BaseUrlProvider>().getBaseUrl(), shadowOf(webView).lastLoadedUrl)
        assertTrue(AppMetrica.getReports().any { it.name == "activity launch" })
        // Billing must already be connected by the time open() returns, with no extra idle()
        // needed.
        assertTrue(activity.scope.get<BillingConnection>().state.value is Connected)
        // The page's JS kits are in.
        assertTrue(shadowOf(webView).getJavascriptInterface("BILLING_KIT") != null)
    }

    @Test
    fun aFailedCatalogLoadShowsTheErrorWhoseRetryReloadsAsTheReturningConnectionDoes() {
        val activity = open()
        val page = launch.catalogPage
        fun shown(id: Int) = activity.findViewById<View>(id)?.isShown == true
        assertTrue(shown(R.id.shimmer_loading))
        // Setting pendingError before progress reaches 100 makes the finished load count as a
        // failure. Without it, progress 100 counts as the page shown, as the last step of this
        // test relies on.
        koin.get<TerminalPageState>().pendingError = LoadError(page.url)
        shadowOf(page).webChromeClient.onProgressChanged(page, 100)
        idle()
        assertTrue(shown(R.id.error) && !shown(R.id.shimmer_loading))

        activity.findViewById<View>(R.id.refresh_button)!!.performClick()
        idle()
        assertTrue(shown(R.id.shimmer_loading) && !shown(R.id.error))
        // The retry button must reload the page exactly once.
        assertEquals(1, shadowOf(page).reloadInvocations)
        // A page that failed again is reloaded once the connection is back.
        koin.get<TerminalPageState>().pendingError = LoadError(page.url)
        shadowOf(page).webChromeClient.onProgressChanged(page, 100)
        val connection = activity.scope.get<ConnectivityStateMonitor>().isOnline
        // Going false and then true gives the monitor an offline-to-online change. The count
        // reaches 2 without idle(), so the reload runs as the value changes.
        connection.value = false
        connection.value = true
        assertEquals(2, shadowOf(page).reloadInvocations)
        // The page shown hides the loading and error views.
        shadowOf(page).webChromeClient.onProgressChanged(page, 100)
        idle()
        assertTrue(!shown(R.id.state_view_container))
    }

    @Test
    fun aConnectionLostAndBackBeforeTheMainThreadRunsEndsOnline() {
        val activity = open()
        val manager = activity.getSystemService(ConnectivityManager::class.java)!!
        // single() fails unless exactly one ConnectivityCallback is registered with the manager.
        val callback = shadowOf(manager).networkCallbacks.single { it is ConnectivityCallback }
        // Both the lost and available callbacks fire before any main-thread work runs. The final
        // value must be online, so the queued updates must apply in the order they were posted.
        callback.onLost(manager.activeNetwork!!)
        callback.onAvailable(manager.activeNetwork!!)
        idle()
        assertEquals(true, activity.scope.get<ConnectivityStateMonitor>().isOnline.value)
    }

    @Test
    fun theFirstLaunchShowsTheWelcomeScreenWhoseStartLeadsToTheCatalog() {
        val activity = open(firstLaunch = true)
        assertEquals(R.id.welcomeScreenFragment, launch.destination)
        assertEquals("Welcome to Games", activity.findViewById<TextView>(R.id.welcome_title)!!.text.toString())
        val terms = activity.findViewById<TextView>(R.id.welcome_license)!!.text
        assertTrue(terms.contains("the licence agreement") && terms.contains("personal data"))
        // The video plays once its view's surface is there, and the titles move on with it.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(8000, 0) }
        val video = activity.findViewById<TextureView>(R.id.welcome_fullscreen_video)!!
        video.surfaceTextureListener!!.onSurfaceTextureAvailable(SurfaceTexture(0), 64, 64)
        // Once the queued work has run, the title must have moved on from the first text.
        launch.idle(3)
        assertEquals("Hundreds of games in one app", activity.findViewById<TextView>(R.id.welcome_title)!!.text.toString())

        activity.findViewById<View>(R.id.welcome_start_work)!!.performClick()
        idle()
        // getBoolean defaults to true, so a missing key would read as the welcome screen still
        // pending; only an explicit false passes.
        assertEquals(false, launch.preferences.getBoolean("show_welcome", true))
        assertEquals(R.id.catalogFragment, launch.destination)
        assertEquals(koin.get<BaseUrlProvider>().getBaseUrl(), shadowOf(launch.catalogPage).lastLoadedUrl)
    }

    @Test
    fun backOnTheWelcomeScreenLeavesTheApp() {
        val activity = open(firstLaunch = true)
        activity.onBackPressedDispatcher.onBackPressed()
        assertTrue(activity.isFinishing)
        // Leaving by back keeps the flag true, so the welcome screen appears again on the next
        // launch.
        assertEquals(true, launch.preferences.getBoolean("show_welcome", true))
    }

    @Test
    fun aGameLinkInTheCatalogOpensTheGameScreenWithItsPage() {
        open()
        val page = launch.catalogPage
        val link = Uri.parse(koin.get<BaseUrlProvider>().getBaseUrl() + "/app/100")
        // Returning true means the catalog web view does not load the link itself; the app routes
        // it to the game screen instead.
        assertTrue(shadowOf(page).webViewClient.shouldOverrideUrlLoading(page, linkRequest(link)))
        idle()
        assertEquals(R.id.gameFragment, launch.destination)
        val game = launch.gamePage
        assertEquals(link.toString(), shadowOf(game).lastLoadedUrl)
    }

    @Test
    fun aGameShortcutOpensItsGameAndIsReportedAsTheLaunchsTarget() {
        val shortcut = Intent(Intent.ACTION_VIEW, Uri.parse("playhop://GAME_SHORTCUT.authority/app/200"))
            .putExtra("extra_shortcut_game_id", "200").putExtra("extra_shortcut_game_title", "Chess")
        val activity = open(shortcut)
        assertEquals(R.id.gameFragment, launch.destination)
        val game = launch.gamePage
        // The game URL is built from the app URL plus the shortcut URI's path, here "app/200"; the
        // shortcut's authority is not part of it.
        assertEquals(koin.get<PlayhopUrlProvider>().appUrl + "app/200", shadowOf(game).lastLoadedUrl)
        assertEquals("Chess", activity.findViewById<TextView>(ru.yandex.games.libs.game_screen.R.id.game_title)!!.text.toString())
        @Suppress("UNCHECKED_CAST")
        val launch = AppMetrica.getReports().single { it.name == "activity launch" }.value as Map<String, Any?>
        // The values are compared through toString() because the map holds them as Any?.
        assertEquals("SHORTCUT", launch["launchSource"].toString())
        assertEquals("game", launch["target"])
        assertEquals("true", launch["isShortcutForGameAdded"].toString())
    }

    @Test
    fun rotationAndActivityResultsAreHandedOn() {
        val activity = open()
        val landscape = Configuration(activity.resources.configuration).apply { orientation = Configuration.ORIENTATION_LANDSCAPE }
        controller.configurationChange(landscape)
        // replayCache.last() is the latest event sent, so the rotation must be the most recent
        // dispatch.
        assertEquals(Orientation(Configuration.ORIENTATION_LANDSCAPE), koin.get<ModuleDispatcher>().events.replayCache.last())

        // The social sign-in's answer comes as the activity's result.
        val passport = activity.scope.get<PassportManager>() as PassportPresenter
        val events = mutableListOf<Any>()
        // The collector starts before loginGoogle() so that the error it emits is not missed.
        activity.lifecycleScope.launch { passport.authRepository.logoutEvents.collect { events += it } }
        passport.loginGoogle()
        // A cancelled result with no data must end up as the "social: cancelled" error.
        shadowOf(activity).callOnActivityResult(SocialAuth.REQUEST_CODE, Activity.RESULT_CANCELED, null)
        idle()
        assertEquals(listOf<Any>(AuthError("social: cancelled")), events)
    }

}
