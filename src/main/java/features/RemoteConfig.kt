package features

/** The server's side of the features, as RemoteOverrideProvider reads it. */
class RemoteConfig(val repository: ExperimentsRepository)
