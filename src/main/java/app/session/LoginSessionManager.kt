/*
 * Turns stored OAuth tokens into login cookies through playhopApi and reports each outcome on
 * authEvents. refreshSession calls loginWithStoredTokens, which reads both tokens, deletes them
 * from the login preferences and then asks the API to set the cookies. The resulting AuthSuccess
 * or AuthError is emitted. clearSession instead expires three token cookies and emits LoggedOut.
 * Both share the isRefreshing flag, so while one runs, a call to either is ignored.
 */
package app.session

import android.content.Context
import android.util.Log
import android.webkit.CookieManager
import com.xsolla.android.login.AuthStorage
import com.xsolla.android.login.PreferenceStore
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterIsInstance
import retrofit2.HttpException
import ru.yandex.games.features.passport.network.PlayhopApiService
import ru.yandex.games.libs.core.app.KoinActivity
import java.io.IOException

class LoginSessionManager(@JvmField val activity: KoinActivity, @JvmField val playhopApi: PlayhopApiService) {
    /**
     * Has no replay or buffer, so an event emitted while nothing collects it is dropped and emit
     * returns at once; collectors must subscribe before a refresh or logout.
     */
    @JvmField val authEvents: MutableSharedFlow<Any> = MutableSharedFlow()
    /**
     * Every finished refresh, logout or reported error sets this back to IdleState, and no shown
     * code sets any other state.
     */
    @JvmField val sessionState: MutableStateFlow<Any> = MutableStateFlow(IdleState)
    /**
     * While this is true, a call to refreshSession or clearSession returns at once with nothing
     * emitted.
     */
    @JvmField var isRefreshing = false
    /**
     * Resolved on first use in clearSession, not at construction.
     */
    @JvmField val cookieManager: Lazy<CookieManager> = lazy { CookieManager.getInstance() } // cookie manager

    /** The same events, under the names the presenter and the start read them by. */
    val logoutEvents: MutableSharedFlow<Any> get() = authEvents

    /** The results among the events, as the screens collect them. */
    val flow: Flow<AuthResult> get() = authEvents.filterIsInstance()

    /** A token login: [token] becomes the stored access token, and the session is refreshed with it. */
    suspend fun emitAccessToken(token: String) {
        // apply updates the in-memory preferences at once and writes them to disk in the
        // background.
        activity.getSharedPreferences("XSOLLA_LOGIN", Context.MODE_PRIVATE).edit().putString("oauthAccessToken", token).apply()
        refreshSession()
    }

    /**
     * Emits the same pair as a refresh, an AuthError then IdleState, but ignores isRefreshing.
     */
    suspend fun reportError(message: String) {
        this.authEvents.emit(AuthError(message))
        this.sessionState.emit(IdleState)
    }

    suspend fun refreshSession() {
        if (this.isRefreshing) {
            return
        } else {
            this.isRefreshing = true
            try {
                val result: AuthResult = this.loginWithStoredTokens()
                this.authEvents.emit(result)
                this.sessionState.emit(IdleState)
            } finally {
                // Reset on any exception too, so a failed refresh doesn't block the next ones.
                this.isRefreshing = false
            }
            return
        }
    }

    suspend fun clearSession() {
        if (this.isRefreshing) {
            return
        } else {
            this.isRefreshing = true
            // Each cookie is overwritten with an empty value and an expiry in the past, which
            // makes the cookie store drop it; flush then persists the removal.
            for (str in listOf("oauth_access_token", "oauth_refresh_token", "oauth_token_exp")) {
                this.cookieManager.value
                        .setCookie("https://.gameportal.example", str + "=; Path=/; HttpOnly; Secure; SameSite=None; Expires=Thu, 01 Jan 1970 00:00:01 GMT")
            }
            this.cookieManager.value.flush()
            this.authEvents.emit(LoggedOut)
            this.sessionState.emit(IdleState)
            this.isRefreshing = false
            return
        }
    }

    suspend fun loginWithStoredTokens(): AuthResult {
        val oauthAccessToken: String? = AuthStorage.loadAccessToken()
        if (oauthAccessToken == null) {
            return AuthError("null access token")
        } else {
            val oauthRefreshToken: String? =
                (AuthStorage.tokenStore().backend as PreferenceStore).preferences.getString("oauthRefreshToken", null)
            if (oauthRefreshToken == null) {
                return AuthError("null refresh token")
            } else {
                // Both keys are removed before the network call, so they are gone even if
                // setLoginCookies fails.
                val editor = activity.getSharedPreferences("XSOLLA_LOGIN", Context.MODE_PRIVATE).edit()
                editor.remove("oauthRefreshToken")
                editor.remove("oauthAccessToken")
                editor.apply()
                try {
                    this.playhopApi.setLoginCookies(oauthAccessToken, oauthRefreshToken)
                    return AuthSuccess
                } catch (e: Exception) {
                    Log.d("WebLoginManager", "Error during login", e)
                    // Only IOException and HttpException become AuthError results; any other
                    // exception goes to the caller.
                    if (e is IOException) {
                        return AuthError("no internet")
                    } else if (e is HttpException) {
                        // For example, code 401 with the status message Unauthorized gives
                        // "backend error 401: Unauthorized".
                        return AuthError("backend error " + e.code() + ": " + e.message())
                    } else {
                        throw e
                    }
                }
            }
        }
    }
}
