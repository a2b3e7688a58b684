package ads.sticky

/** A sticky banner's view state for one orientation: [Visible], or hidden ([DefaultAdsProvider]). */
interface VisibleEvent
