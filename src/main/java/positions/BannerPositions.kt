package positions

import ads.sticky.BannerPosition
import app.config.StickyPosition

/** The banner edge for a configured sticky position (the same four edges). */
fun toBannerPosition(option: StickyPosition): BannerPosition = BannerPosition.valueOf(option.name)
