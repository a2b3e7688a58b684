package ads.config

import app.config.HiddenFeature

class BlockIdResolver(
    val config: RemoteConfigLoader,
    val flags: HiddenFeature
) : BlockIdProvider {
    override fun getRewardedBlockId(fallbackBlockId: String): String? {
        val byCom = config.configMap["rewardedComBlockId"]
        val byRu = config.configMap["rewardedRuBlockId"]
        return resolveBlockId(byCom, fallbackBlockId)
    }

    fun resolveBlockId(
        byRegion: String?,
        fallback: String?
    ): String? {
        // The regional ID is used only when the flag is enabled and it is non-null; otherwise the
        // fallback is returned.
        return if (flags.isEnabled) byRegion ?: fallback else fallback
    }

}
