package app.videoplayer

/** The welcome screen's reporter, under the name the title controller takes it by. */
typealias Reporter = videoplayer.ScreenReporter
