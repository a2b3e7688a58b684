/*
 * Exception that carries an ErrorInfo alongside the throwable it wraps.
 */
package app.errors

import app.errors.model.ErrorInfo

class WrappedErrorException(
    @JvmField val error: ErrorInfo,
    cause: Throwable,
) : Exception(cause)
