package display

import android.app.Activity
import android.util.Size

/** The activity's screen size in pixels. */
val Activity.screenSize: Size
    get() = resources.displayMetrics.let { Size(it.widthPixels, it.heightPixels) }
