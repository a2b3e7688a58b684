package app.logging

import ru.yandex.games.libs.core.app.KoinActivity

/**
 * The storage kit the catalog view is given (MD 24). No page script names it and nothing calls a member
 * of it; MD 24's other arguments name types found nowhere.
 */
class StorageKit(val activity: KoinActivity)
