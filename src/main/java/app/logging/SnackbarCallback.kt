/*
 * On dismissal it removes itself from the snackbar's callbacks, whatever the dismiss event, so it
 * runs once for each showing.
 */
package app.logging

import com.google.android.material.snackbar.BaseTransientBottomBar
import com.google.android.material.snackbar.Snackbar

/** A shown snackbar's callback: once the snackbar is dismissed it lets go of it. */
class SnackbarCallback(val snackbar: Snackbar, val kind: Int) : BaseTransientBottomBar.BaseCallback<Snackbar>() {
    override fun onDismissed(transientBottomBar: Snackbar?, event: Int) {
        snackbar.removeCallback(this)
    }
}
