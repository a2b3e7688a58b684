/*
 * Each click copies code as plain text labelled with the promo-code title, then confirms with a
 * short toast.
 */
package app.dispatch

import android.content.ClipData
import android.view.View
import android.widget.Toast
import app.R
import app.videoplayer.PopupActions

/**
 * Copies [code] (a recovery or promo code) to the clipboard and says so in a toast. The same role
 * stands in app/dispatch/SwitchClickListener (type 9), a merged class outside the build; [type] is
 * that type.
 */
class CopyClickListener(val type: Int, val host: PopupActions, val code: String) : View.OnClickListener {
    override fun onClick(view: View?) {
        // Both host fields are asserted non-null, so a click without an activity or clipboard
        // throws NullPointerException.
        val activity = host.activity!!
        host.clipboard!!.setPrimaryClip(ClipData.newPlainText(activity.getString(R.string.ps_title_promo_code), code))
        Toast.makeText(activity, activity.getString(R.string.ps_dialog_message_promo_code_copied), Toast.LENGTH_SHORT).show()
    }
}
