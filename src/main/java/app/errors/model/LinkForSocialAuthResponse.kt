package app.errors.model

import kotlinx.serialization.Serializable

/**
 * Response with a link for social authentication.
 *
 * @param url link URL
 */
@Serializable
@ConsistentCopyVisibility
data class LinkForSocialAuthResponse internal constructor(
    val url: String,
)
