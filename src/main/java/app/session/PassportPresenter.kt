package app.session

import android.content.SharedPreferences
import android.net.Uri
import android.text.Html
import android.text.method.LinkMovementMethod
import android.view.Gravity
import androidx.core.widget.doOnTextChanged
import androidx.lifecycle.lifecycleScope
import app.analytics.AppMetricaReporter
import common.LazyFactory
import kotlinx.coroutines.launch
import login.LoginDialogController
import login.LoginTab
import popup.Popup
import popup.PopupTransition
import prefs.PreferencesWrapper
import ru.yandex.games.features.passport.R
import ru.yandex.games.features.passport.databinding.XsollaLoginPopupBinding
import ru.yandex.games.libs.core.app.KoinActivity
import ru.yandex.games.libs.core.utils.Storage

class PassportPresenter(
    private val activity: KoinActivity,
    val authRepository: LoginSessionManager,
    config: PassportConfig,
    private val storage: Storage
) : PassportManager {

    private var loginShown: Boolean = false
    private val scope = activity.lifecycleScope
    private val deepLinkHandler = DeepLinkHandler(this, 1)
    private val logoutHandler = LogoutHandler(this)

    fun handleDeepLink(uri: Uri): Boolean {
        return when {
            uri.isHierarchical && uri.path == "/auth/xsolla" -> {
                when (uri.getQueryParameter("mode")) {
                    "auth" -> showLoginDialog(LoginSource.URL)
                    "logout" -> {
                        notifyAuthChanged()
                        ((LazyFactory.dependencies().preferences as PreferencesWrapper).sharedPreferences as SharedPreferences)
                            .edit().putString("oauthRefreshToken", null).apply()
                        ((LazyFactory.dependencies().preferences as PreferencesWrapper).sharedPreferences as SharedPreferences)
                            .edit().putString("oauthAccessToken", null).apply()
                        ((LazyFactory.dependencies().preferences as PreferencesWrapper).sharedPreferences as SharedPreferences)
                            .edit().putLong("oauthExpire", 0L).apply()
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
            authRepository.logoutEvents.emit(AuthChanged)
        }
    }

    override fun showLoginDialog(source: LoginSource) {
        AppMetricaReporter.reportEventWithParams("passport login from $source", emptyMap())

        // От множественных вызовов
        if (loginShown)
            return

        loginShown = true

        val presenter = LoginDialogController(
            activity,
            ::login,
            ::register,
            ::loginGoogle
        ) {
            loginShown = false
        }

        val binding = XsollaLoginPopupBinding.inflate(activity.layoutInflater)
        val popup = Popup(
            activity,
            binding.root,
            transition = PopupTransition.FADE,
            isFullscreen = false,
            isCancelable = true,
            dismissOnTouchOutside = true,
            onClose = { loginShown = false }
        )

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
        binding.xlpLicense.movementMethod = LinkMovementMethod.getInstance()

        binding.xlpLogInTabButton.setOnClickListener { presenter.selectTab(LoginTab.LOGIN) }
        binding.xlpRegisterTabButton.setOnClickListener { presenter.selectTab(LoginTab.REGISTER) }
        binding.xlpCloseButton.setOnClickListener { popup.close() }
        binding.xlpActionButton.setOnClickListener { presenter.handleActionButton(popup) }

        binding.xlpGoogleButton.setOnClickListener { presenter.googleClick(popup) }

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
