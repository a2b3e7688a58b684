package app.social

import app.util.SharedUtils
import kotlin.jvm.internal.Lambda
import V4.PathEncoder
import V4.RequestBuilder

class SocialLoginUrlBuilder(
    val provider: String,
    val state: String,
    val redirectUri: String,
    val responseType: String,
    val clientId: Int,
    val mode: Int,
    val scope: String
) : Lambda<Unit>(2), (RequestBuilder, RequestBuilder) -> Unit {

    /**
     * Mode 0 builds the login_with_token path. Any other mode builds the login_url path. Both
     * append the same five query parameters in the same order.
     */
    override fun invoke(builder: RequestBuilder, it: RequestBuilder) {
        when (mode) {
            0 -> {
                SharedUtils.setPathSegments(builder, "oauth2/social/${PathEncoder.encode(provider, true)}/login_with_token")
                // clientId is sent as its decimal string.
                builder.parameters.append("client_id", clientId.toString())
                builder.parameters.append("state", state)
                builder.parameters.append("redirect_uri", redirectUri)
                builder.parameters.append("response_type", responseType)
                builder.parameters.append("scope", scope)
            }
            else -> {
                SharedUtils.setPathSegments(builder, "oauth2/social/${PathEncoder.encode(provider, true)}/login_url")
                builder.parameters.append("client_id", clientId.toString())
                builder.parameters.append("state", state)
                builder.parameters.append("redirect_uri", redirectUri)
                builder.parameters.append("response_type", responseType)
                builder.parameters.append("scope", scope)
            }
        }
    }
}
