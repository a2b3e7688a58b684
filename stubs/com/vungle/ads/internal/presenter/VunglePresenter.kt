// Stand-in for an internal (obfuscated) presenter class of the Vungle ad SDK (an ad service, not rebuilt here):
// the dialog click that app/dispatch/DialogClickListener (its last kind) forwards; it does nothing.
@file:Suppress("ClassName", "UNUSED_PARAMETER")

package com.vungle.ads.internal.presenter

import android.content.DialogInterface

class y_2 {
    companion object {
        @JvmStatic fun a(presenter: y_2?, dialog: DialogInterface?, which: Int) {}
    }
}
