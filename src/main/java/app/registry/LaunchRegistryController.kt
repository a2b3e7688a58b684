package app.registry

/** The launch controller's type as the launch registry knows it; no member is called through it. */
interface LaunchRegistryController
