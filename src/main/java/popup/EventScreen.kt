package popup

/** A screen as the popups see it in a [NavigationScreenEvent]. */
interface EventScreen
