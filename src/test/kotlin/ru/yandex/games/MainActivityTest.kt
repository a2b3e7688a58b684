package ru.yandex.games

import android.content.SharedPreferences
import android.os.Looper
import android.webkit.WebView
import androidx.core.view.allViews
import app.billing2.BillingConnection
import app.billing2.Connected
import io.appmetrica.analytics.AppMetrica
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import androidx.work.testing.WorkManagerTestInitHelper
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.yandex.games.libs.core.utils.BaseUrlProvider
import java.time.Duration

/** The app opened as the launcher opens it: MainActivity, its start chain and the catalog screen. */
@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    private val koin get() = GlobalContext.get()

    @Before
    fun startTheProviders() {
        // Robolectric runs no manifest provider: WorkManager's start is the test's.
        WorkManagerTestInitHelper.initializeTestWorkManager(RuntimeEnvironment.getApplication())
        AppMetrica.clearReports()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

    @Test
    fun theAppOpensOnTheCatalog() {
        koin.get<SharedPreferences>().edit().putBoolean("show_welcome", false).commit()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle()
        val webView = activity.window.decorView.allViews.filterIsInstance<WebView>().single()
        assertEquals(koin.get<BaseUrlProvider>().getBaseUrl(), shadowOf(webView).lastLoadedUrl)
        assertTrue(AppMetrica.getReports().any { it.name == "activity launch" })
        assertTrue(activity.scope.get<BillingConnection>().state.value is Connected)
    }
}
