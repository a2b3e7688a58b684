package ads.sticky

/** One full-screen ad instance per block id and screen orientation (Configuration.orientation). */
data class AdRequestKey(val blockId: String, val orientation: Int)
