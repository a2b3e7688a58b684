/*
 * Runs sign-in for one activity. It builds the login popup and sends password login, registration
 * and Google sign-in to their handlers. It also turns auth deep links into either showing that
 * popup or logging out. The loginShown flag is shared state: showLoginDialog sets it to stop
 * duplicate popups, and the popup's close callback, prepareLogin and startTokenLogin clear it.
 * Repository calls run as coroutines on the activity's lifecycleScope, so they are cancelled when
 * the activity is destroyed.
 */
package app.session

import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.text.Html
import android.text.method.LinkMovementMethod
import android.util.Log
import android.view.Gravity
import android.view.View
import androidx.core.widget.doOnTextChanged
import androidx.lifecycle.lifecycleScope
import app.analytics.AppMetricaReporter
import app.startup.CookieSync
import app.startup.PassportLauncher
import app.task.LoginCoroutine
import com.xsolla.android.login.AuthState
import com.xsolla.android.login.LazyFactory
import kotlinx.coroutines.launch
import login.LoginDialogController
import login.LoginTab
import com.xsolla.android.login.PreferencesWrapper
import com.xsolla.android.login.ResultCallback
import com.xsolla.android.login.SocialAuth
import com.xsolla.android.login.SocialAuthCallback
import com.xsolla.android.login.XLogin
import com.xsolla.android.login.social.SocialNetwork
import kotlinx.coroutines.Dispatchers
import ru.yandex.games.features.passport.R
import ru.yandex.games.features.passport.databinding.CheckEmailPopupBinding
import ru.yandex.games.features.passport.databinding.XsollaLoginPopupBinding
import ru.yandex.games.libs.core.app.KoinActivity
import ru.yandex.games.libs.core.utils.Storage
import ui.popup.Popup

class PassportPresenter(
    val activity: KoinActivity,
    val authRepository: LoginSessionManager,
    config: PassportConfig,
    private val storage: Storage
) : PassportManager {

    /**
     * True from the moment a login popup is built until something clears it; while it is true,
     * showLoginDialog returns early.
     */
    var loginShown: Boolean = false
    /**
     * Every coroutine launched by the presenter, including the one in startTokenLogin, uses this
     * scope.
     */
    private val scope = activity.lifecycleScope
    /**
     * Handed to the Google sign-in callback in loginGoogle.
     */
    val deepLinkHandler = DeepLinkHandler(this, 1)
    /**
     * Handed to LoginCoroutine for every password login.
     */
    private val logoutHandler = LogoutHandler(this)

    init {
        // The sign-in service starts with the project's settings when the presenter is made.
        AuthState.init(activity.applicationContext, config.clientId)
    }

    /** The session, whose cookie store holds the login cookies. */
    val webSession: LoginSessionManager get() = authRepository

    /**
     * Returns at once; the session refresh runs later in a coroutine.
     */
    override fun init() {
        scope.launch { UpdateAuthCoroutine(this@PassportPresenter)() }
    }

    /**
     * The activity must forward its results here so that SocialAuth receives the result of a
     * social sign-in it started.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        SocialAuth.onActivityResult(requestCode, resultCode, data)
    }

    override suspend fun syncCookies() {
        CookieSync(activity).run()
    }

    override suspend fun observeAccount(view: View) {
        PassportLauncher(activity, view).run()
    }

    fun login(username: String, password: String) {
        // Runs on the IO dispatcher, and LoginCoroutine receives the launched coroutine's own
        // scope.
        scope.launch(Dispatchers.IO) { LoginCoroutine(username, password, logoutHandler)(this) }
    }

    /**
     * On success this shows the check-email popup for the same address; on failure it logs the
     * error and reports it through the repository.
     */
    fun register(username: String, email: String, password: String) {
        XLogin.register(username, email, password, object : ResultCallback<Unit> {
            override fun onSuccess(data: Unit) = showCheckEmail(email)

            override fun onError(throwable: Throwable?, errorMessage: String?) {
                Log.e("PassportManager", "ERROR register: $errorMessage", throwable)
                reportError("register: $errorMessage")
            }
        })
    }

    /**
     * Clears loginShown first, so a later showLoginDialog call is not blocked while the Google
     * screen is up.
     */
    fun loginGoogle() {
        prepareLogin()
        val socialNetwork = SocialNetwork.GOOGLE
        SocialAuth.start(activity, socialNetwork, SocialAuthCallback(deepLinkHandler, activity, socialNetwork, 0))
    }

    /** Before a social sign-in, whose screen takes the login popup's place. */
    fun prepareLogin() {
        loginShown = false
    }

    fun reportError(message: String) {
        // Launched because the repository call suspends; the caller does not wait for the report
        // to finish.
        scope.launch { authRepository.reportError(message) }
    }

    /** After a registration: the popup that asks to open the confirmation sent to [email]. */
    fun showCheckEmail(email: String) {
        val binding = CheckEmailPopupBinding.inflate(activity.layoutInflater)
        // Both popup callbacks are empty, so the close button is the only dismissal this code
        // wires.
        val popup = Popup(activity, binding.root, {}, {})
        binding.xlpCheckEmailTextPart2.text = email
        binding.xlpCloseButton.setOnClickListener { popup.dismiss() }
        popup.show(Gravity.CENTER)
    }

    /**
     * Example: /auth/xsolla?mode=auth shows the dialog and returns true, mode=logout logs out and
     * returns true, and any other mode or path returns false. isHierarchical is checked first
     * because Uri.getQueryParameter throws on opaque URIs.
     */
    fun handleDeepLink(uri: Uri): Boolean {
        return when {
            uri.isHierarchical && uri.path == "/auth/xsolla" -> {
                when (uri.getQueryParameter("mode")) {
                    "auth" -> showLoginDialog(LoginSource.URL)
                    "logout" -> {
                        // Auth-changed is emitted first. Then the sign-in library's stored refresh
                        // token, access token and expiry are cleared in three separate
                        // asynchronous writes, and finally the session is cleared.
                        notifyAuthChanged()
                        ((LazyFactory.dependencies().preferences as PreferencesWrapper).sharedPreferences as SharedPreferences)
                            .edit().putString("oauthRefreshToken", null).apply()
                        ((LazyFactory.dependencies().preferences as PreferencesWrapper).sharedPreferences as SharedPreferences)
                            .edit().putString("oauthAccessToken", null).apply()
                        ((LazyFactory.dependencies().preferences as PreferencesWrapper).sharedPreferences as SharedPreferences)
                            .edit().putLong("oauthExpire", 0L).apply()
                        // clearSession suspends, so handleDeepLink returns true before the session
                        // is actually cleared.
                        scope.launch {
                            authRepository.clearSession()
                        }
                    }

                    else -> return false
                }
                true
            }

            else -> false
        }
    }

    fun notifyAuthChanged() {
        scope.launch {
            // Emitted from a coroutine, so the caller never suspends.
            authRepository.logoutEvents.emit(AuthChanged)
        }
    }

    override fun showLoginDialog(source: LoginSource) {
        // The event is reported on every call, even when the guard below returns early.
        AppMetricaReporter.reportEventWithParams("passport login from $source", emptyMap<String, Any>())

        // От множественных вызовов
        if (loginShown)
            return

        // Set before the popup is built, so a call that arrives during setup also returns early.
        loginShown = true

        // The controller gets login, register and loginGoogle as function references, plus a close
        // callback that clears loginShown.
        val presenter = LoginDialogController(
            activity,
            ::login,
            ::register,
            ::loginGoogle
        ) {
            loginShown = false
        }

        val binding = XsollaLoginPopupBinding.inflate(activity.layoutInflater)
        val popup = Popup(activity, binding.root, {}, {})
        // Every dismissal, whether by the close button or otherwise, reaches the controller's
        // onClose.
        popup.dialog.setOnDismissListener { presenter.onClose() }

        presenter.bind(binding)

        binding.xlpLicense.text =
            Html.fromHtml(
                activity.getString(
                    R.string.xl_by_continuing_you_agree_to_terms_xsolla,
                    activity.getString(R.string.xl_terms),
                    activity.getString(R.string.xl_privacy)
                ),
                0
            )
        // Without a link movement method, the links in the license HTML would not respond to taps.
        binding.xlpLicense.movementMethod = LinkMovementMethod.getInstance()

        binding.xlpLogInTabButton.setOnClickListener { presenter.selectTab(LoginTab.LOGIN) }
        binding.xlpRegisterTabButton.setOnClickListener { presenter.selectTab(LoginTab.REGISTER) }
        binding.xlpCloseButton.setOnClickListener { popup.dismiss() }
        // The action button and the Google button both pass the popup itself to the controller.
        binding.xlpActionButton.setOnClickListener { presenter.handleActionButton(popup) }

        binding.xlpGoogleButton.setOnClickListener { presenter.googleClick(popup) }

        // The password is rechecked on every text change.
        binding.xlpPasswordEditText.doOnTextChanged { _, _, _, _ -> presenter.checkPassword() }
        binding.eyeIcon.setOnClickListener { presenter.togglePasswordVisibility() }

        popup.show(Gravity.CENTER)
    }

    companion object {
        @JvmStatic
        fun startTokenLogin(presenter: PassportPresenter, token: String) {
            presenter.loginShown = false
            presenter.scope.launch {
                presenter.authRepository.emitAccessToken(token)
            }
        }
    }
}
