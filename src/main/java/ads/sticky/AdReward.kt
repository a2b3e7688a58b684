package ads.sticky

/** The reward a rewarded ad granted. */
data class AdReward(val amount: Int, val label: String)
