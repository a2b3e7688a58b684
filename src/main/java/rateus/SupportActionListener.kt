/*
 * Handles two unrelated buttons, chosen by which constructor built the listener. The fields are
 * typed Any and cast back in onClick according to kind. Kind 0 closes the rate-us popup and opens
 * a mail chooser for feedback. The mail body is a string resource filled with device and app
 * identifiers. Kind 1 reads the login popup's fields and submits them to the login form as a
 * sign-in or sign-up.
 */
package rateus

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.view.View
import io.appmetrica.analytics.AppMetricaYandex
import passport.login.LoginFormState
import ru.yandex.games.features.passport.databinding.XsollaLoginPopupBinding
import ru.yandex.games.libs.rateus.R
import ui.popup.Popup

class SupportActionListener : View.OnClickListener {
    val kind: Int
    val popupWindow: Popup
    val host: Any
    val argument: Any

    /**
     * This constructor sets kind 0, so host must be RateUsDependencies and argument the subject
     * String for the casts in onClick to hold.
     */
    constructor(popupWindow: Popup, dependencies: RateUsDependencies, messageSubject: String) {
        kind = 0
        this.popupWindow = popupWindow
        host = dependencies
        argument = messageSubject
    }

    /**
     * This constructor sets kind 1, so host is the LoginFormState and argument the popup binding.
     */
    constructor(loginForm: LoginFormState, binding: XsollaLoginPopupBinding, popupWindow: Popup) {
        kind = 1
        host = loginForm
        argument = binding
        this.popupWindow = popupWindow
    }

    override fun onClick(view: View) {
        // kind 0 sends a feedback e-mail, kind 1 submits the login form
        when (kind) {
            0 -> {
                // The popup is dismissed first, so it is gone even if no mail app can be started.
                popupWindow.dismiss()
                val dependencies = host as RateUsDependencies
                val messageSubject = argument as String
                val intent = Intent(Intent.ACTION_SENDTO).apply {
                    // Using ACTION_SENDTO with a mailto: URI limits the chooser to apps that
                    // handle email.
                    data = Uri.parse("mailto:")
                    val recipient = "feedback@support.example"
                    putExtra(Intent.EXTRA_SUBJECT, "GamesLite 24.110.3120 $messageSubject")
                    // The resource is a format template. The arguments below fill its placeholders
                    // in order, so changing their order or count must match the template.
                    val messageTitle =
                        dependencies.activity.getString(R.string.feedbacks_mail_body_template_games)
                    val manufacturer = dependencies.utils.manufacturer
                    val model = dependencies.utils.model
                    val sdkInt = Build.VERSION.SDK_INT
                    val appVersion = 241103120
                    val yuid = AppMetricaYandex.getUuid(dependencies.utils.appSettings.context)
                    val gamesLiteVersion = dependencies.settings.appVersion()
                    val deviceId = AppMetricaYandex.getDeviceId(dependencies.utils.appSettings.context)
                    // The last two template slots always receive this placeholder text.
                    val noData = "--"
                    val messageBody =
                        String.format(
                            messageTitle,
                            "$manufacturer; $model",
                            sdkInt,
                            appVersion,
                            yuid,
                            gamesLiteVersion,
                            deviceId,
                            noData,
                            noData
                        )
                    val messageTemplate =
                        listOf(recipient).toTypedArray()
                    putExtra(Intent.EXTRA_EMAIL, messageTemplate)
                    putExtra(Intent.EXTRA_TEXT, messageBody)
                }
                try {
                    dependencies.activity.startActivity(
                        Intent.createChooser(
                            intent,
                            dependencies.activity.getString(R.string.feedbacks_application_chooser)
                        )
                    )
                } catch (e: ActivityNotFoundException) {
                    // If no activity can handle the intent, the failure is only logged, and the
                    // popup is already closed.
                    dependencies.feedbackLogger.logError("can not send email")
                }
            }

            else -> {
                val loginForm = host as LoginFormState
                val binding = argument as XsollaLoginPopupBinding
                val login = binding.xlpLoginEditText.text.toString()
                val password = binding.xlpPasswordEditText.text.toString()
                if (loginForm.isSignIn) {
                    loginForm.onSignIn(login, password)
                } else {
                    // The email is read from the same login field as login, so sign-up receives
                    // that text twice.
                    val email = binding.xlpLoginEditText.text.toString()
                    loginForm.onSignUp(email, login, password)
                }
                // Here the popup closes after the form has been submitted, unlike kind 0, which
                // closes it first.
                popupWindow.dismiss()
            }
        }
    }
}
