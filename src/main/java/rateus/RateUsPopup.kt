package rateus

import app.lornezo.RateUsNavigationHandler

/** The rate-us popup as the activity starts it: its navigation handler. */
typealias RateUsPopup = RateUsNavigationHandler
