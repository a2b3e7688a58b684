// Stand-in for the Xsolla Login SDK (com.xsolla.android.login; not on Maven Central), the sign-in
// service with its Google sign-in: only the members the app's code calls, under names taken from
// those calls. It keeps the SDK's tokens in the "XSOLLA_LOGIN" preferences, as the app reads them.
// It signs in nobody: a sign-in, a registration or a Google sign-in is answered with what a test
// gave beforehand (answerWithTokens / answerWithError), and fails when nothing was given.
package com.xsolla.android.login

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Handler
import android.os.Looper
import com.xsolla.android.login.social.SocialNetwork
import java.io.IOException
import java.util.concurrent.Executor
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/** The service's side: the answers a test gave, taken one per sign-in, first given first taken. */
object XLogin {
    private val answers = ArrayDeque<Any>()

    /** A test's call: the next sign-in (or registration) succeeds with these tokens. */
    @JvmStatic
    fun answerWithTokens(accessToken: String, refreshToken: String, expiresIn: Long = 3600) {
        synchronized(answers) { answers.addLast(TokenResponse(accessToken, refreshToken, expiresIn)) }
    }

    /** A test's call: the next sign-in (or registration) fails with [error]. */
    @JvmStatic
    fun answerWithError(error: Exception) {
        synchronized(answers) { answers.addLast(error) }
    }

    @JvmStatic
    fun reset() {
        synchronized(answers) { answers.clear() }
    }

    /**
     * With no answer queued, every sign-in, registration and Google sign-in here fails with an
     * IOException. The real SDK instead sends the request to the Xsolla Login service and answers
     * with what that service returns.
     */
    internal fun nextAnswer(): TokenResponse =
        when (val answer = synchronized(answers) { answers.removeFirstOrNull() }) {
            is TokenResponse -> answer
            is Exception -> throw answer
            else -> throw IOException("sign-in service unavailable (stand-in)")
        }

    /** Registers the account; the callback hears on the main thread. */
    @JvmStatic
    fun register(username: String, email: String, password: String, callback: ResultCallback<Unit>) {
        CoroutineScope(Dispatchers.IO).launch {
            try {
                nextAnswer()
                ResultDelivery.mainExecutor.execute { callback.onSuccess(Unit) }
            } catch (e: Exception) {
                ResultDelivery.deliverError(e, callback)
            }
        }
    }
}

/** The SDK's state: the OAuth client and the token store, set by [init]. */
class AuthState private constructor(val clientId: Int, val store: TokenStore) {
    companion object {
        private var instance: AuthState? = null

        @JvmStatic
        fun init(context: Context, clientId: Int) {
            instance = AuthState(clientId, TokenStore(context.getSharedPreferences("XSOLLA_LOGIN", 0)))
        }

        @JvmStatic
        fun getInstance(): AuthState = instance ?: throw IllegalStateException("XLogin is not initialized")

        @JvmStatic
        fun getAccessToken(): String? = getInstance().store.prefs.getString("oauthAccessToken", null)
    }
}

class TokenStore(val prefs: SharedPreferences) {
    val backend: Any get() = PreferenceStore(prefs)
}

class PreferenceStore(val preferences: SharedPreferences)

object AuthStorage {
    @JvmStatic
    fun loadAccessToken(): String? = AuthState.getAccessToken()

    @JvmStatic
    fun tokenStore(): TokenStore = AuthState.getInstance().store
}

object LazyFactory {
    @JvmStatic
    fun dependencies(): Dependencies = Dependencies(PreferencesWrapper(AuthState.getInstance().store.prefs))
}

class Dependencies(val preferences: Any)

class PreferencesWrapper(val sharedPreferences: Any)

class LoginRequest(val username: String, val password: String)

class TokenResponse(val accessToken: String, val refreshToken: String, val expiresIn: Long)

class UserDetails(val accessToken: String)

/** The login API of the service. */
object ApiHolder {
    @JvmField
    val api = LoginApi()
}

class LoginApi internal constructor() {
    suspend fun login(clientId: Int, scope: String, request: LoginRequest): TokenResponse = XLogin.nextAnswer()

    /** Details of the signed-in user: the stand-in knows none but the token it was asked with. */
    suspend fun getUserDetails(authorization: String): UserDetails {
        val token = authorization.removePrefix("Bearer ")
        // Only the text "null" after the "Bearer " prefix is refused here, and any other token is
        // taken as a signed-in user. The real service checks the token and answers 401 for one it
        // does not accept.
        if (token == "null") throw IOException("401 Unauthorized")
        return UserDetails(token)
    }
}

/** The SDK's result callbacks, called on the main thread. */
interface ResultCallback<T> {
    fun onSuccess(data: T)

    fun onError(throwable: Throwable?, errorMessage: String?)
}

object ResultDelivery {
    @JvmField
    val mainExecutor: Executor = Executor { Handler(Looper.getMainLooper()).post(it) }

    @JvmStatic
    fun deliverError(error: Exception, callback: ResultCallback<*>) {
        mainExecutor.execute { callback.onError(error, error.message) }
    }
}

/** Tells [callback] that the call succeeded. */
class CallbackRunnable(val callback: ResultCallback<Unit>, val kind: Int) : Runnable {
    override fun run() = callback.onSuccess(Unit)
}

/** Hands [value] to [callback]. */
class ResultRunnable(val kind: Int, val callback: ResultCallback<Any?>, val value: Any?) : Runnable {
    override fun run() = callback.onSuccess(value)
}

/** Where a social sign-in reports: the app's [handler] gets the access token or the error. */
class SocialAuthCallback(
    val handler: ResultCallback<Any?>,
    val activity: Activity,
    val network: SocialNetwork,
    val kind: Int
)

/**
 * Social sign-in. The provider's own screen is not opened here: the sign-in waits for the activity
 * result with [REQUEST_CODE], which the app forwards, and then answers as a sign-in does.
 */
object SocialAuth {
    const val REQUEST_CODE = 31001

    private var pending: SocialAuthCallback? = null

    @JvmStatic
    fun start(activity: Activity, network: SocialNetwork, callback: SocialAuthCallback) {
        pending = callback
    }

    /** Returns whether the result was the social sign-in's. */
    @JvmStatic
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean {
        val callback = pending
        if (requestCode != REQUEST_CODE || callback == null) return false
        pending = null
        if (resultCode != Activity.RESULT_OK) {
            callback.handler.onError(null, "cancelled")
            return true
        }
        try {
            val tokens = XLogin.nextAnswer()
            AuthState.getInstance().store.prefs.edit()
                .putString("oauthAccessToken", tokens.accessToken)
                .putString("oauthRefreshToken", tokens.refreshToken)
                .putLong("oauthExpire", System.currentTimeMillis() / 1000 + tokens.expiresIn)
                .apply()
            callback.handler.onSuccess(tokens.accessToken)
        } catch (e: Exception) {
            callback.handler.onError(e, e.message)
        }
        return true
    }
}
