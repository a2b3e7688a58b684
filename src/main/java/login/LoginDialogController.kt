/*
 * Keeps the login popup's form state: the active tab, whether the action button is enabled by
 * password length, and whether the password shows. bind must run before any other call, because
 * the binding is lateinit; it selects the log-in tab and sets the button state. Submissions go to
 * SupportActionListener with this object as its LoginFormState, and onSignIn and onSignUp forward
 * to the login and register lambdas.
 */
package login

import android.text.InputType
import passport.login.LoginFormState
import rateus.SupportActionListener
import ru.yandex.games.features.passport.R
import ru.yandex.games.features.passport.databinding.XsollaLoginPopupBinding
import ru.yandex.games.libs.core.app.KoinActivity
import ui.popup.Popup

/**
 * The two form modes; selectTab switches between them.
 */
enum class LoginTab {
    LOGIN, REGISTER
}

/**
 * The login popup's form: the log-in and register tabs, the password rule and the action and
 * Google buttons, which call [login], [register] and [loginGoogle].
 */
class LoginDialogController(
    val activity: KoinActivity,
    private val login: (String, String) -> Unit,
    private val register: (String, String, String) -> Unit,
    val loginGoogle: () -> Unit,
    val onClose: () -> Unit
) : LoginFormState {
    private lateinit var binding: XsollaLoginPopupBinding

    var tab: LoginTab = LoginTab.LOGIN
        private set

    override val isSignIn: Boolean get() = tab == LoginTab.LOGIN

    fun bind(binding: XsollaLoginPopupBinding) {
        this.binding = binding
        selectTab(LoginTab.LOGIN)
        // Sets the button state for whatever text is already in the field.
        checkPassword()
    }

    fun selectTab(tab: LoginTab) {
        this.tab = tab
        binding.xlpLogInTabButton.isChecked = tab == LoginTab.LOGIN
        binding.xlpRegisterTabButton.isChecked = tab == LoginTab.REGISTER
        binding.xlpActionButton.setText(if (tab == LoginTab.LOGIN) R.string.xlp_log_in else R.string.xlp_register)
        // One field: the login to log in, the e-mail (and login) to register.
        binding.xlpLoginDescText.setText(if (tab == LoginTab.LOGIN) R.string.xlp_login else R.string.xlp_email)
    }

    /** The action button is enabled from six characters of password on. */
    fun checkPassword() {
        binding.xlpActionButton.isEnabled = binding.xlpPasswordEditText.text.length >= 6
    }

    fun togglePasswordVisibility() {
        val field = binding.xlpPasswordEditText
        // Hidden means the variation bits equal the password variation, so each call flips a
        // hidden field to visible and a visible field back to hidden.
        val hidden = field.inputType and InputType.TYPE_MASK_VARIATION == InputType.TYPE_TEXT_VARIATION_PASSWORD
        field.inputType = InputType.TYPE_CLASS_TEXT or
            if (hidden) InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD else InputType.TYPE_TEXT_VARIATION_PASSWORD
        // Puts the cursor back at the end of the text after the type change.
        field.setSelection(field.text.length)
    }

    fun handleActionButton(popup: Popup) {
        SupportActionListener(this, binding, popup).onClick(binding.xlpActionButton)
    }

    fun googleClick(popup: Popup) {
        // The popup is closed after the callback, whatever the callback does.
        loginGoogle()
        popup.dismiss()
    }

    override fun onSignIn(login: String, password: String) = this.login(login, password)

    override fun onSignUp(email: String, login: String, password: String) = register(login, email, password)
}
