package app.storage

/** The app's storage as the launch controller is given it; the controller reads none of it. */
class AppStorage
