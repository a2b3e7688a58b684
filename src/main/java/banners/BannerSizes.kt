package banners

import orientation.OrientationMapper

/** The sticky banner's orientation for a screen orientation (Configuration.orientation), as the catalog maps it. */
fun bannerSizesFor(orientation: Int) = OrientationMapper.fromConfiguration(orientation)
