package ads.sticky

/** An ad's failure: its code and the message that the page is given. */
open class AdError(val code: AdErrorCode, message: String) : Exception(message)
