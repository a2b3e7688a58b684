/*
 * Runs sign-in against a MockWebServer backend and the XLogin test double. Each test opens the
 * activity, takes the PassportPresenter from the activity scope and collects the auth repository's
 * logout events into a list. It then acts through the page's PASSPORT_KIT bridge, the login
 * popup's views, a logout link or direct calls. A login sends the token pair to the exchange
 * endpoint, whose Set-Cookie answer becomes the portal's login cookie. Failures show up as
 * AuthError events with a prefix that names the step. Work crosses the main looper and server
 * threads, so idleUntil pumps the looper until the expected result appears.
 */
package app.session

import android.app.Activity
import android.net.Uri
import android.os.Looper
import android.view.View
import android.webkit.CookieManager
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import android.widget.ToggleButton
import androidx.lifecycle.lifecycleScope
import com.xsolla.android.login.SocialAuth
import com.xsolla.android.login.XLogin
import cookies.WebCookiesImpl
import io.appmetrica.analytics.AppMetrica
import io.appmetrica.analytics.AppMetricaYandex
import java.io.IOException
import java.util.concurrent.ConcurrentLinkedQueue
import kotlinx.coroutines.launch
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import ru.yandex.games.MainActivity
import ru.yandex.games.features.passport.R
import ru.yandex.games.libs.core.utils.WebCookies
import testing.AppLaunch
import testing.webRequest

/** Sign-in in the app: the login popup, the session's refresh, the logout link, the portal's cookies. */
@RunWith(RobolectricTestRunner::class)
class SignInTest {
    @get:Rule
    val launch = AppLaunch()
    /**
     * A new backend for each test, shut down after it.
     */
    private val server = MockWebServer()
    /** The backend's answers to the token exchange, in turn (404 once none is left). */
    private val exchanges = ConcurrentLinkedQueue<MockResponse>()
    private lateinit var activity: MainActivity
    private lateinit var passport: PassportPresenter
    /**
     * Every value the logout events flow emits, in order. The collector started in start() appends
     * them on the main looper.
     */
    private val events = mutableListOf<Any>()
    /**
     * Empty when no cookie is stored, so contains checks fail rather than throw.
     */
    private val cookies get() = CookieManager.getInstance().getCookie("https://gameportal.example") ?: ""
    /**
     * The login library's token store, read by its preferences name.
     */
    private val tokens get() = activity.getSharedPreferences("XSOLLA_LOGIN", 0)

    @Before
    fun start() {
        // Only the exchange path takes a queued answer. Other paths, or an empty queue, get 404,
        // so stray requests never use up an answer.
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) =
                exchanges.takeIf { request.path == EXCHANGE }?.poll() ?: MockResponse().setResponseCode(404)
        }
        server.start()
        // The backend is set before open() so the app's start already talks to it.
        launch.useBackend(server)
        // The app's client id, which the start puts in the portal's cookies.
        launch.preferences.edit().putString("clientId", "client-7").commit()
        // Clears XLogin answers set by an earlier test.
        XLogin.reset()
        activity = launch.open()
        passport = activity.scope.get<PassportManager>() as PassportPresenter
        // The collector starts after open so the activity's lifecycle scope exists, and it runs as
        // long as that scope.
        activity.lifecycleScope.launch { passport.authRepository.logoutEvents.collect { events += it } }
    }

    @After
    fun stop() = server.shutdown()

    /**
     * Drains the main looper and sleeps 10 ms until done() holds or 10 s pass. It never fails
     * itself and leaves the miss to the assertions. The final idle runs whatever the last check
     * let through.
     */
    private fun idleUntil(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The token exchanges the backend got. */
    private fun exchangeRequests() = (0 until server.requestCount).map { server.takeRequest() }.filter { it.path == EXCHANGE }

    /**
     * Looks the view up in the most recently shown dialog and throws if it is absent.
     */
    private fun <T : View> popupView(id: Int): T = ShadowDialog.getLatestDialog().findViewById<T>(id)!!

    /**
     * The exchange's success answer: a Secure, HttpOnly cookie for the portal domain holding the
     * encrypted access token.
     */
    private fun loginCookieResponse() = MockResponse()
        .addHeader("Set-Cookie", "oauth_access_token=enc-a; Domain=.gameportal.example; Path=/; Secure; HttpOnly")

    @Test
    fun thePagesPassportKitOpensTheLoginWhichExchangesTheTokensForTheLoginCookies() {
        exchanges += loginCookieResponse()
        XLogin.answerWithTokens("access-1", "refresh-1")
        val kit = shadowOf(launch.catalogPage).getJavascriptInterface("PASSPORT_KIT") as JsBridge
        // A wrong secret makes openDialog throw, and no popup is shown.
        assertThrows(Exception::class.java) { kit.openDialog("wrong", "light") }
        assertFalse(passport.loginShown)
        kit.openDialog(launch.kitSecret, "light")

        val action = popupView<Button>(R.id.xlp_action_button)
        popupView<EditText>(R.id.xlp_login_edit_text).setText("player")
        popupView<EditText>(R.id.xlp_password_edit_text).setText("12345")
        // A five-character password keeps the action disabled, and the sixth character enables it.
        assertFalse(action.isEnabled)
        popupView<EditText>(R.id.xlp_password_edit_text).setText("123456")
        assertTrue(action.isEnabled)
        action.performClick()
        // Waits for AuthSuccess, which arrives only after the background exchange answers.
        idleUntil { AuthSuccess in events }

        assertFalse(ShadowDialog.getLatestDialog().isShowing)
        // single() proves exactly one exchange, which carries both tokens as headers.
        val request = exchangeRequests().single()
        assertEquals("access-1", request.getHeader("X-Xsolla-Access-Token"))
        assertEquals("refresh-1", request.getHeader("X-Xsolla-Refresh-Token"))
        assertTrue(cookies.contains("oauth_access_token=enc-a"))
        assertEquals(listOf<Any>(AuthSuccess), events)
        assertTrue(AppMetrica.getReports().any { it.name == "passport login from JS" })
    }

    @Test
    fun aFailedLoginEndsInItsErrorWithoutTheBackend() {
        // The login library fails itself, so the event text is "login: " plus the error's message.
        XLogin.answerWithError(IOException("invalid password"))

        passport.login("player", "123456")
        idleUntil { events.isNotEmpty() }

        assertEquals(listOf<Any>(AuthError("login: invalid password")), events)
        // A failed login never reaches the exchange endpoint.
        assertTrue(exchangeRequests().isEmpty())
    }

    @Test
    fun theCatalogsLogoutLinkForgetsTheTokensAndLogsOut() {
        tokens.edit().putString("oauthAccessToken", "a").putString("oauthRefreshToken", "r").commit()

        // True means the client takes over the logout link instead of loading it.
        assertTrue(shadowOf(launch.catalogPage).webViewClient.shouldOverrideUrlLoading(launch.catalogPage, webRequest("https://portal.example/auth/xsolla?mode=logout")))
        idleUntil { LoggedOut in events }

        // The login cookies are set expired (Robolectric's cookie store ignores an expired cookie,
        // so that is not seen here).
        assertNull(tokens.getString("oauthAccessToken", null))
        assertNull(tokens.getString("oauthRefreshToken", null))
        // The account change is emitted before LoggedOut.
        assertEquals(listOf(AuthChanged, LoggedOut), events)
        // Other auth paths are not taken over as deep links.
        assertFalse(passport.handleDeepLink(Uri.parse("https://portal.example/auth/other")))
    }

    @Test
    fun refreshWithoutTokensAndAfterAnUnexpectedFailure() {
        val session = passport.authRepository
        // With no stored tokens the refresh ends in the "null access token" error without calling
        // the backend.
        activity.lifecycleScope.launch { session.refreshSession() }
        idleUntil { events.isNotEmpty() }
        assertEquals(listOf<Any>(AuthError("null access token")), events)

        // A stored refresh token of the wrong kind fails the refresh unexpectedly.
        tokens.edit().putString("oauthAccessToken", "a").putLong("oauthRefreshToken", 1L).commit()
        // Set from the coroutine on the main looper, which idleUntil polls.
        var failure: Throwable? = null
        activity.lifecycleScope.launch {
            try {
                session.refreshSession()
            } catch (e: ClassCastException) {
                failure = e
            }
        }
        idleUntil { failure != null }

        // The next refresh still runs; the backend's error is its result, and the tokens are gone.
        tokens.edit().putString("oauthAccessToken", "a").putString("oauthRefreshToken", "r").commit()
        // Exactly one 500 answer is queued for the third refresh.
        exchanges += MockResponse().setResponseCode(500)
        activity.lifecycleScope.launch { session.refreshSession() }
        idleUntil { events.size == 2 }
        // Only one exchange across the three refreshes, since the first two stop before the
        // backend.
        assertEquals(1, exchangeRequests().size)
        // The error text joins the status code and its reason phrase.
        assertEquals(AuthError("backend error 500: Server Error"), events[1])
        assertNull(tokens.getString("oauthRefreshToken", null))
    }

    @Test
    fun registerTabRegistersAndAsksToCheckTheMail() {
        XLogin.answerWithTokens("unused", "unused")

        passport.showLoginDialog(LoginSource.BILLING)
        // The register tab unchecks the login tab and relabels the field and the action button.
        popupView<ToggleButton>(R.id.xlp_register_tab_button).performClick()
        assertFalse(popupView<ToggleButton>(R.id.xlp_log_in_tab_button).isChecked)
        assertEquals(activity.getString(R.string.xlp_email), popupView<TextView>(R.id.xlp_login_desc_text).text)
        assertEquals(activity.getString(R.string.xlp_register), popupView<Button>(R.id.xlp_action_button).text)
        popupView<EditText>(R.id.xlp_login_edit_text).setText("player@mail.example")
        popupView<EditText>(R.id.xlp_password_edit_text).setText("123456")
        popupView<Button>(R.id.xlp_action_button).performClick()
        // Waits until the check-mail view appears in the latest dialog, which follows a successful
        // registration.
        idleUntil { ShadowDialog.getLatestDialog().findViewById<View>(R.id.xlp_check_email_text_part2) != null }

        assertEquals("player@mail.example", popupView<TextView>(R.id.xlp_check_email_text_part2).text)
        // The register error is reported as an auth error.
        XLogin.answerWithError(IOException("exists"))
        // Called directly, so the error's prefix is "register: ".
        passport.register("p", "p@mail.example", "123456")
        idleUntil { events.isNotEmpty() }
        assertEquals(listOf<Any>(AuthError("register: exists")), events)
    }

    @Test
    fun googleSignInEndsInATokenLoginWhenTheActivityGetsItsResult() {
        exchanges += loginCookieResponse()
        XLogin.answerWithTokens("google-access", "google-refresh")

        passport.showLoginDialog(LoginSource.URL)
        // The button starts social sign-in, and its result comes back through onActivityResult
        // with the library's request code. Null data is enough here.
        popupView<Button>(R.id.xlp_google_button).performClick()
        shadowOf(activity).callOnActivityResult(SocialAuth.REQUEST_CODE, Activity.RESULT_OK, null)
        idleUntil { AuthSuccess in events }

        // The social tokens go through the same exchange as a password login.
        assertEquals("google-access", exchangeRequests().single().getHeader("X-Xsolla-Access-Token"))
        assertTrue(cookies.contains("oauth_access_token=enc-a"))
    }

    @Test
    fun theStartPutsTheAppsCookiesForThePortal() {
        // Waits for the igames cookie, a sign that the start's cookie setup has run.
        idleUntil { "igames" in cookies }

        // The sae cookie is split on colons; fields 1, 6 and 7 are compared with the uuid, the
        // device id and the stored install date.
        val sae = cookies.split("; ").single { it.startsWith("sae=") }.removePrefix("sae=").split(":")
        assertEquals(AppMetricaYandex.getUuid(activity), sae[1])
        assertEquals(AppMetricaYandex.getDeviceId(activity), sae[6])
        assertEquals(launch.preferences.getString("install_date", null), sae[7])
        assertTrue(cookies.contains("igames=client-7"))
        // The cookiesReady flag is true once the start has written the cookies.
        assertTrue((launch.koin.get<WebCookies>() as WebCookiesImpl).cookiesReady.value)
    }

    @Test
    fun aChangedAccountReloadsTheCatalog() {
        // The change emits AuthChanged, and the catalog page is reloaded exactly once.
        passport.notifyAuthChanged()
        idleUntil { AuthChanged in events }
        assertEquals(1, shadowOf(launch.catalogPage).reloadInvocations)
    }

    private companion object {
        const val EXCHANGE = "/games/api/mobile/oauth/encrypt-tokens"
    }
}
