package menu

/** Built once for the app (KDL 7) and handed to the menu kit; nothing reads a member of it. */
class MenuState
