/*
 * An authentication result that carries an error message and prints it as Error(message=…).
 */
package app.session

data class AuthError(val message: String) : AuthResult {
    override fun toString(): String = "Error(message=$message)"
}
