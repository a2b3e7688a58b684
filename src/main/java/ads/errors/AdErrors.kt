package ads.errors

import ads.sticky.AdError
import ads.sticky.AdErrorCode
import com.applovin.mediation.MaxError

/** An AppLovin MAX load or display error as the page is told of it. */
fun MaxError.toAdError() = AdError(AdErrorCode.INTERNAL_ERROR, message)
