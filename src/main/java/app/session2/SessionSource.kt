package app.session2

/** The notification suggestion's rules: the `notification_suggest` feature and its interval. */
class SessionSource(val feature: ImageLoader)
