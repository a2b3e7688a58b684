package ru.yandex.games.libs.core.utils

/** The passport presenter's last dependency, which its definition resolves as the URL source. */
typealias Storage = CookieUrlSource
