/*
 * URL builder block for the user OAuth2 authorization request: it sets the path oauth2/user and
 * appends the code response type, client id, offline scope, state and redirect URI.
 */
package app.social

import io.ktor.http.path
import kotlin.jvm.internal.Lambda
import io.ktor.http.URLBuilder

class OAuthUserUrlBuilder(
    val clientId: Int, val state: String, val redirectUri: String, val locale: String?
) : Lambda<Unit>(2), (URLBuilder, URLBuilder) -> Unit {

    override fun invoke(builder: URLBuilder, it: URLBuilder) {
        builder.path("oauth2/user")
        builder.parameters.append("response_type", "code")
        builder.parameters.append("client_id", clientId.toString())
        builder.parameters.append("scope", "offline")
        builder.parameters.append("state", state)
        builder.parameters.append("redirect_uri", redirectUri)
        // The locale parameter is added only when one is given.
        if (locale != null) {
            builder.parameters.append("locale", locale)
        }
    }
}
