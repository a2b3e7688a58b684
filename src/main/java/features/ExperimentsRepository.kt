package features

/** Holds the cache of the user's experiments. */
class ExperimentsRepository(val cache: ExperimentsStore)
