/*
 * Sorts incoming links into site share links, wrapped app links and app game links; the share and
 * game checks rely on PendingIntentDefaults finding an app id.
 */
package extensions

import android.net.Uri
import app.catalog.PendingIntentDefaults

// The app's own links (R.string.app_url_scheme) and the site's host, as the launch source tells them apart.
private const val APP_SCHEME = "playhop"
/**
 * Matched with endsWith, so subdomains of this host also pass, over either http or https.
 */
private const val SITE_HOST = "playhop.com"

/** A link to a game's page on the site, as a game is shared. */
fun Uri.isDeepLinkShareUri() =
    (scheme == "https" || scheme == "http") && host?.endsWith(SITE_HOST) == true && PendingIntentDefaults.extractAppId(this) != null

/** The app's own link that carries a shared link in its "uri" parameter. */
fun Uri.isDeepLinkWithUrlParameterShareUri() = scheme == APP_SCHEME && isHierarchical && getQueryParameter("uri") != null

/** The app's own link to a game (a path with /app/<id>). */
fun Uri.isGameUri() = scheme == APP_SCHEME && PendingIntentDefaults.extractAppId(this) != null
