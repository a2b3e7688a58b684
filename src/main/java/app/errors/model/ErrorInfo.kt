package app.errors.model

import kotlinx.serialization.Serializable

/**
 * An error as the sign-in service's API answers it.
 *
 * @param code error code
 * @param description error text
 */
@Serializable
data class ErrorInfo(
    val code: String? = null,
    val description: String? = null,
)
