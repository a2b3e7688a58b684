/*
 * Defines the session outcomes and the marker objects that the sign-in code emits and compares by
 * identity.
 */
package app.session

/** The outcome of a session refresh, login or logout, as LoginSessionManager emits it. */
sealed interface AuthResult

/**
 * These are singletons, so results carry no data and are compared by identity.
 */
object AuthSuccess : AuthResult

object LoggedOut : AuthResult

/** The screens match the logout under this name. */
typealias AuthLogout = LoggedOut

/** Emitted when the account changes from outside the app (the logout deep link). */
object AuthChanged

/** Emitted by EmitEventCoroutine. */
object SessionEvent

/** The session state when no refresh or clear is running. */
object IdleState

/** Where a login dialog was asked for. */
enum class LoginSource {
    /**
     * These constants only record where the dialog was asked for.
     */
    JS, URL, RELOGIN, BILLING
}

/** The sign-in project's settings. */
class PassportConfig {
    /** The OAuth client of the sign-in project; the tree names none. */
    @JvmField
    val clientId: Int = 0
}
