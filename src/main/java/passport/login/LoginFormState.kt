/*
 * The sign-in form's contract: which tab is selected, plus the sign-in and sign-up actions with
 * their field values.
 */
package passport.login

/** The sign-in popup's form: which tab is chosen, and the two calls its action button makes. */
interface LoginFormState {
    val isSignIn: Boolean

    fun onSignIn(login: String, password: String)

    fun onSignUp(email: String, login: String, password: String)
}
