package ads.sticky

import app.config.StickyByConfigFeature
import blocks.StickyBlockProvider

/** What a screen's sticky banner is made from: its block ids, its feature and the screen's name. */
class FragmentScreenModel(
    val blockSource: StickyBlockProvider,
    val config: StickyByConfigFeature,
    val tag: String,
)
