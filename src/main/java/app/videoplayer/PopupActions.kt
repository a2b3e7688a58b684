/*
 * A mutable holder of four nullable references, all null until a caller sets them. Anyone who uses
 * them must set them first or check for null.
 */
package app.videoplayer

import android.app.Activity
import android.content.ClipboardManager
import app.billing2.PurchaseManager
import app.session.PassportManager

/**
 * What the purchase success popup's buttons act through: the activity, the purchase starter, the
 * clipboard and the sign-in. (app/videoplayer/ViewComponentHolder, a merged class outside the build,
 * holds the same four as primary to quaternary.)
 */
class PopupActions {
    var activity: Activity? = null
    var purchaseManager: PurchaseManager? = null
    var clipboard: ClipboardManager? = null
    var passport: PassportManager? = null
}
