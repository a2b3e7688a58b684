package blocks

import ads.config.BlockIdProvider

/**
 * Where a screen's sticky banner takes its block ids from when its feature sets none: the ad
 * config's resolver, for the catalog ([kind] 0) or the game screen (1).
 */
class StickyBlockProvider(val catalog: BlockIdProvider, val kind: Int)
