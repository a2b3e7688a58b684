package app.errors.model

import kotlinx.serialization.Serializable

/**
 * Response with links for social authentication.
 *
 * @param links list of links
 */
@Serializable
@ConsistentCopyVisibility
data class LinksForSocialAuthResponse internal constructor(
    val links: List<LinksItem> = emptyList(),
)
