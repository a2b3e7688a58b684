package app.videoplayer

/** The welcome screen's views, under the name the title controller takes them by. */
typealias TitleHost = videoplayer.TitleHolder
