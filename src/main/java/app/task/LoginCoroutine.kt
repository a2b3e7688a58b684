/*
 * Logs in through the shared ApiHolder API inside a coroutine. It then writes the access token,
 * refresh token and an absolute expiry time into the AuthState preferences. Success is signalled
 * by posting a CallbackRunnable to the main executor after all three writes. Any exception from
 * the request or the writes goes to ResultDelivery.deliverError instead.
 */
package app.task

import kotlinx.coroutines.CoroutineScope

import com.xsolla.android.login.AuthState

import com.xsolla.android.login.ResultDelivery

import app.session.LogoutHandler

import com.xsolla.android.login.ApiHolder

import com.xsolla.android.login.LoginRequest

import com.xsolla.android.login.CallbackRunnable

/**
 * Logs in with [username] and [password], stores the returned tokens and
 * their expiry time, and reports the outcome to [handler].
 */
class LoginCoroutine(
    val username: String,
    val password: String,
    val handler: LogoutHandler
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            val response = ApiHolder.api.login(
                AuthState.getInstance().clientId,
                "offline",
                LoginRequest(username, password)
            )
            val accessToken = response.accessToken
            val refreshToken = response.refreshToken
            // expiresIn is a relative count of seconds. For example, a login at 1,700,000,000,000
            // ms with expiresIn 3600 stores 1,700,003,600 as oauthExpire.
            val expiresIn = response.expiresIn

            AuthState.getInstance().store.prefs.edit().putString("oauthAccessToken", accessToken).apply()
            AuthState.getInstance().store.prefs.edit().putString("oauthRefreshToken", refreshToken).apply()
            val store = AuthState.getInstance().store
            // Expiry is kept in seconds since the epoch.
            val expire = System.currentTimeMillis() / 1000 + expiresIn
            store.prefs.edit().putLong("oauthExpire", expire).apply()

            ResultDelivery.mainExecutor.execute(CallbackRunnable(handler, 3))
        } catch (e: Exception) {
            ResultDelivery.deliverError(e, handler)
        }
    }
}
