/*
 * Forwards each frame update of a ValueAnimator to one of two static F0_2 methods, together with
 * the stored c7_2 owner and view. The opcode set at construction decides which method runs, and
 * because the field is final it stays the same for every frame.
 */
package app.dispatch;

import android.animation.ValueAnimator;
import android.view.View;

import com.inmobi.media.F0_2;
import com.inmobi.media.c7_2;

public final class AnimationUpdater implements ValueAnimator.AnimatorUpdateListener {
    public final int opcode;
    public final c7_2 owner;
    public final View view;

    public AnimationUpdater(c7_2 owner, View view, int opcode) {
        this.opcode = opcode;
        this.owner = owner;
        this.view = view;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        int i = this.opcode;
        // Only opcode 0 selects a. Any other value, including negatives, selects b.
        if (i != 0) {
            F0_2.b(this.owner, this.view, valueAnimator);
        } else {
            F0_2.a(this.owner, this.view, valueAnimator);
        }
    }
}
