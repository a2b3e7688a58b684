package banner

import ads.sticky.RequestType

/** A request to the sticky banner's source. */
data class BannerRequest(val type: RequestType)
