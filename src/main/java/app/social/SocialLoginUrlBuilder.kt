/*
 * URL builder block for social login requests. Mode 0 targets the provider's login_with_token
 * path, and any other mode targets the login_url path. Both modes append the same client id,
 * state, redirect URI, response type and scope parameters.
 */
package app.social

import io.ktor.http.path
import kotlin.jvm.internal.Lambda
import io.ktor.http.encodeURLParameter
import io.ktor.http.URLBuilder

class SocialLoginUrlBuilder(
    val provider: String,
    val state: String,
    val redirectUri: String,
    val responseType: String,
    val clientId: Int,
    val mode: Int,
    val scope: String
) : Lambda<Unit>(2), (URLBuilder, URLBuilder) -> Unit {

    override fun invoke(builder: URLBuilder, it: URLBuilder) {
        when (mode) {
            0 -> {
                // The provider name is URL-encoded before it goes into the path, so spaces or
                // slashes in it cannot split the segment; passing true encodes spaces as plus
                // signs.
                builder.path("oauth2/social/${provider.encodeURLParameter(true)}/login_with_token")
                builder.parameters.append("client_id", clientId.toString())
                builder.parameters.append("state", state)
                builder.parameters.append("redirect_uri", redirectUri)
                builder.parameters.append("response_type", responseType)
                builder.parameters.append("scope", scope)
            }
            else -> {
                builder.path("oauth2/social/${provider.encodeURLParameter(true)}/login_url")
                builder.parameters.append("client_id", clientId.toString())
                builder.parameters.append("state", state)
                builder.parameters.append("redirect_uri", redirectUri)
                builder.parameters.append("response_type", responseType)
                builder.parameters.append("scope", scope)
            }
        }
    }
}
