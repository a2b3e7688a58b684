/*
 * The match is on the path prefix only: "/profile/settings" matches, and a uri without a path does
 * not.
 */
package app.session

import android.net.Uri

/**
 * The links of the user's profile and its settings on the site: the catalog's WebView opens them
 * itself, as pages of the signed-in session.
 */
class ProfileSettings {
    fun matches(uri: Uri): Boolean = uri.path?.startsWith("/profile") == true
}
