package rateus

import android.content.SharedPreferences
import app.config.RateUsFeature

/** Where the rate-us popup's rules and its record of showings are kept. */
interface RateUsStore

/** The app's preferences (time played, the popup's showings) and the `rate_us` feature's rules. */
class RateUsPreferences(val prefs: SharedPreferences, val store: RateUsFeature) : RateUsStore
