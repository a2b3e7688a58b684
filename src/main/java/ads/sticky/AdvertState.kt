package ads.sticky

/** The ad kit's state, which the catalog's kits are given (KDL 25); the kit reads nothing of it. */
class AdvertState
