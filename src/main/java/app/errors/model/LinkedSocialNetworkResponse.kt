package app.errors.model

import com.xsolla.android.login.social.SocialNetwork
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * This class represents a linked social network attached to account
 *
 * @param fullName full name
 * @param nickname nickname
 * @param picture profile picture
 * @param socialNetwork social network provider
 * @param socialId id in social network
 */
@Serializable
@ConsistentCopyVisibility
data class LinkedSocialNetworkResponse internal constructor(
    @SerialName("full_name")
    val fullName: String?,
    @SerialName("nickname")
    val nickname: String?,
    @SerialName("picture")
    val picture: String?,
    @SerialName("provider")
    val socialNetwork: SocialNetwork?,
    @SerialName("social_id")
    val socialId: String,
)
