/*
 * Forwards a PixelCopy result code, together with both objects given at construction, to one
 * static handler method.
 */
package app.dispatch

import android.view.PixelCopy
import com.inmobi.media.m9
import kotlin.jvm.internal.v_2

public class PixelCopyListener public constructor(
    @JvmField public val resultHolder: v_2,
    @JvmField public val reporter: m9,
) : PixelCopy.OnPixelCopyFinishedListener {
    override fun onPixelCopyFinished(copyResult: Int) {
        m9.a(resultHolder, reporter, copyResult)
    }
}
