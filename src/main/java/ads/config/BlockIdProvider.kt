/*
 * One lookup: the rewarded block id to use, given the id passed as fallbackBlockId.
 */
package ads.config

interface BlockIdProvider {
    fun getRewardedBlockId(fallbackBlockId: String): String
}
