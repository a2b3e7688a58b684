package ru.yandex.games.libs.game_screen.offline

/** The context holder under the name the asset loader takes. */
typealias OfflineHost = ContextHolder

/** The offline games' owner (directory, download API, scope, state channel) under the name the downloader takes. */
typealias ArchiveHandler = GameCache

/** The downloader under the name the main view model takes. */
typealias GameArchiveDownloader = ArchiveDownloader
