/*
 * The one thing a banner container needs from a mediator: the banner view to attach.
 */
package mediation

import android.view.View

/** The ad network's side of a sticky banner: the banner view it has made for the banner container. */
interface BannersMediator {
    val bannerView: View
}
