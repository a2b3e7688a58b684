/*
 * A success carries nothing, while a failure carries the network's error code and description.
 */
package responses

/** The result of showing or refreshing a sticky banner. */
sealed class BannerResponse

object BannerSuccess : BannerResponse()

class BannerFailure(val error: BannerError) : BannerResponse()

/** A banner's load error as its network gives it. */
data class BannerError(val code: Int, val description: String)
