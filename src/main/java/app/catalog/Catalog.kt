package app.catalog

/** The catalog that the ad manager is made for; the manager reads nothing of it. */
class Catalog
