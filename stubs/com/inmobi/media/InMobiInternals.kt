// Stand-ins for internal (obfuscated) classes of the InMobi ad SDK, which is not on Maven Central and, as an ad
// service, is not rebuilt here. Only the static members that the SDK's merged runnables and listeners copied into
// the tree (app/dispatch/*) call; nothing in the app posts those, and each member does nothing (touch handlers
// leave the touch unconsumed).
@file:Suppress("ClassName", "UNUSED_PARAMETER", "FunctionName")

package com.inmobi.media

import android.app.Activity
import android.animation.ValueAnimator
import android.content.Context
import android.content.DialogInterface
import android.media.MediaPlayer
import android.view.MotionEvent
import android.view.View
import android.webkit.GeolocationPermissions
import android.webkit.JsResult
import com.google.android.gms.common.ConnectionResult
import com.inmobi.ads.AdMetaInfo
import com.inmobi.ads.InMobiAdRequestStatus
import java.lang.ref.WeakReference

class A4_2
class C9 { companion object { @JvmStatic fun a(o: C9?) {} @JvmStatic fun b(o: C9?) {} } }
class D1_2
class D5_2 { companion object { @JvmStatic fun a(map: Map<*, *>?, value: String?) {} } }
class F0_2 {
    companion object {
        @JvmStatic fun a(o: c7_2?, view: View?, animator: ValueAnimator?) {}
        @JvmStatic fun b(o: c7_2?, view: View?, animator: ValueAnimator?) {}
    }
}
class J5_2 { companion object { @JvmStatic fun a(o: J5_2?) {} @JvmStatic fun b(o: J5_2?) {} } }
class Kb {
    companion object {
        @JvmStatic fun a(o: Kb?) {}
        @JvmStatic fun b(o: Kb?) {}
        @JvmStatic fun c(o: Kb?) {}
        @JvmStatic fun a(o: Kb?, map: Map<*, *>?) {}
        @JvmStatic fun b(o: Kb?, map: Map<*, *>?) {}
        @JvmStatic fun a(o: Kb?, status: InMobiAdRequestStatus?) {}
        @JvmStatic fun b(o: Kb?, status: InMobiAdRequestStatus?) {}
    }
}
class M6_2 {
    companion object {
        @JvmStatic fun a(o: M6_2?) {}
        @JvmStatic fun b(o: M6_2?) {}
        @JvmStatic fun d(o: M6_2?) {}
        @JvmStatic fun e(o: M6_2?) {}
        @JvmStatic fun a(map: Map<*, *>?, value: String?) {}
    }
}
class M9
class P5 { companion object { @JvmStatic fun a(result: ConnectionResult?) {} } }
class Q7_2 {
    companion object {
        @JvmStatic fun x(o: Q7_2?) {}
        @JvmStatic fun B(o: Q7_2?) {}
        @JvmStatic fun C(o: Q7_2?) {}
        @JvmStatic fun z(o: Q7_2?, info: AdMetaInfo?) {}
        @JvmStatic fun A(o: Q7_2?, info: AdMetaInfo?) {}
    }
}
class R9 {
    companion object {
        @JvmStatic fun a(result: JsResult?, dialog: DialogInterface?, which: Int) {}
        @JvmStatic fun b(result: JsResult?, dialog: DialogInterface?, which: Int) {}
        @JvmStatic fun c(result: JsResult?, dialog: DialogInterface?, which: Int) {}
        @JvmStatic fun a(callback: GeolocationPermissions.Callback?, origin: String?, dialog: DialogInterface?, which: Int) {}
        @JvmStatic fun b(callback: GeolocationPermissions.Callback?, origin: String?, dialog: DialogInterface?, which: Int) {}
    }
}
class S9
class W_2 {
    companion object {
        @JvmStatic fun a(o: W_2?, view: View?, time: Long, enabled: Boolean, config: M9?) {}
        @JvmStatic fun a(o: W_2?, activity: Activity?, time: Long, enabled: Boolean, config: M9?) {}
    }
}
class Y1 {
    companion object {
        @JvmStatic fun a(o: A4_2?, name: String?, flag: Boolean, params: D1_2?) {}
        @JvmStatic fun b(o: A4_2?, name: String?, flag: Boolean, params: D1_2?) {}
    }
}
class c7_2
class f0 { companion object { @JvmStatic fun a(o: g0_2?, value: Byte) {} } }
open class f8_2(context: Context) : View(context) {
    companion object {
        @JvmStatic fun a(o: f8_2?) {}
        @JvmStatic fun b(o: f8_2?) {}
        @JvmStatic fun c(o: f8_2?, player: MediaPlayer?, width: Int, height: Int) {}
    }
}
class g0_2
class i1_2 {
    companion object {
        @JvmStatic fun a(o: i1_2?, info: AdMetaInfo?) {}
        @JvmStatic fun b(o: i1_2?, info: AdMetaInfo?) {}
    }
}
class i5_2 {
    companion object {
        @JvmStatic fun b(o: i5_2?) {}
        @JvmStatic fun c(o: i5_2?) {}
        @JvmStatic fun d(o: i5_2?) {}
        @JvmStatic fun e(o: i5_2?) {}
    }
}
class k5_2 {
    companion object {
        @JvmStatic fun x(o: k5_2?) {}
        @JvmStatic fun z(o: k5_2?) {}
        @JvmStatic fun B(o: k5_2?) {}
        @JvmStatic fun y(o: k5_2?, info: AdMetaInfo?) {}
        @JvmStatic fun A(o: k5_2?, info: AdMetaInfo?) {}
    }
}
class m3_2 {
    companion object {
        @JvmStatic fun a(o: m3_2?, view: View?, event: MotionEvent?): Boolean = false
        @JvmStatic fun b(o: m3_2?, view: View?, event: MotionEvent?): Boolean = false
        @JvmStatic fun c(o: m3_2?, view: View?, event: MotionEvent?): Boolean = false
        @JvmStatic fun d(o: m3_2?, view: View?, event: MotionEvent?): Boolean = false
    }
}
open class m6_2(context: Context) : View(context) {
    companion object { @JvmStatic fun a(o: m6_2?, player: MediaPlayer?, width: Int, height: Int) {} }
}
class p0_2 { companion object { @JvmStatic fun a(o: w0_2?) {} @JvmStatic fun b(o: w0_2?) {} } }
class p5_2 {
    companion object {
        @JvmStatic fun a(o: p5_2?) {}
        @JvmStatic fun b(o: p5_2?) {}
        @JvmStatic fun c(o: p5_2?) {}
        @JvmStatic fun a(o: p5_2?, text: String?) {}
        @JvmStatic fun b(o: p5_2?, text: String?) {}
        @JvmStatic fun c(o: p5_2?, text: String?) {}
        @JvmStatic fun a(o: p5_2?, flag: Boolean, text: String?) {}
        @JvmStatic fun b(o: p5_2?, flag: Boolean, text: String?) {}
        @JvmStatic fun a(o: p5_2?, first: String?, second: String?) {}
        @JvmStatic fun b(o: p5_2?, first: String?, second: String?) {}
        @JvmStatic fun c(o: p5_2?, first: String?, second: String?) {}
        @JvmStatic fun d(o: p5_2?, first: String?, second: String?) {}
        @JvmStatic fun e(o: p5_2?, first: String?, second: String?) {}
    }
}
class q1_2 {
    companion object {
        @JvmStatic fun c(o: q1_2?) {}
        @JvmStatic fun d(o: q1_2?) {}
        @JvmStatic fun e(o: q1_2?) {}
        @JvmStatic fun f(o: q1_2?) {}
        @JvmStatic fun g(o: q1_2?) {}
    }
}
class u0_2 {
    companion object {
        @JvmStatic fun a(o: w0_2?, ref: WeakReference<*>?) {}
        @JvmStatic fun b(o: w0_2?, ref: WeakReference<*>?) {}
    }
}
class v1_2 {
    companion object {
        @JvmStatic fun x(o: v1_2?, info: AdMetaInfo?) {}
        @JvmStatic fun y(o: v1_2?, info: AdMetaInfo?) {}
    }
}
class w0_2 {
    companion object {
        @JvmStatic fun d(o: w0_2?) {}
        @JvmStatic fun b(o: w0_2?, item: S9?) {}
        @JvmStatic fun c(o: w0_2?, item: S9?) {}
    }
}
class x7_2 { companion object { @JvmStatic fun a(ref: WeakReference<*>?) {} @JvmStatic fun b(ref: WeakReference<*>?) {} } }
class xb { companion object { @JvmStatic fun a(o: xb?, value: Byte) {} } }
class y5_2 {
    companion object {
        @JvmStatic fun a(o: y5_2?) {}
        @JvmStatic fun b(o: y5_2?) {}
        @JvmStatic fun c(o: y5_2?) {}
    }
}
