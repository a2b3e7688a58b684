package ads.config

import app.config.HiddenFeature
import ru.yandex.games.libs.core.utils.CountryDetector

class BlockIdResolver(
    val config: RemoteConfigLoader,
    val flags: HiddenFeature,
    val countryDetector: CountryDetector
) : BlockIdProvider {
    override fun getRewardedBlockId(fallbackBlockId: String): String {
        val byCom = config.configMap["rewardedComBlockId"]
        val byRu = config.configMap["rewardedRuBlockId"]
        return resolveBlockId(byRegion(byCom, byRu), fallbackBlockId)
    }

    /** The remote config's id for the user's region: the Russian one for users in Russia, else the .com one. */
    fun byRegion(byCom: String?, byRu: String?): String? =
        if (countryDetector.getUserCountry().equals("RU", ignoreCase = true)) byRu else byCom

    fun resolveBlockId(
        byRegion: String?,
        fallback: String
    ): String {
        // The regional ID is used only when the flag is enabled and it is non-null; otherwise the
        // fallback is returned.
        return if (flags.isEnabled) byRegion ?: fallback else fallback
    }

}
