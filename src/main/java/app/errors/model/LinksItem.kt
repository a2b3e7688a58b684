package app.errors.model

import com.xsolla.android.login.social.SocialNetwork
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * This class represents a link to social network authorization URL
 *
 * @param authUrl the URL that is used for social authentication
 * @param provider social network provider
 */
@Serializable
@ConsistentCopyVisibility
data class LinksItem internal constructor(
    @SerialName("auth_url")
    val authUrl: String,
    @SerialName("provider")
    val provider: SocialNetwork?,
)
