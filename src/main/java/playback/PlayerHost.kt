package playback

/** The welcome video's player host, under the name the player classes take it by. */
typealias PlayerHost = player.ScreenHost
