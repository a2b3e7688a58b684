/*
 * Records a fragment's runtime class and its fully qualified name at construction.
 */
package metrics

import androidx.fragment.app.Fragment

/** The screen a fragment shows, as the metrics reporter names it. */
class ScreenInfo(fragment: Fragment) {
    val screenClass: Class<out Fragment> = fragment.javaClass
    val name: String = screenClass.name
}
