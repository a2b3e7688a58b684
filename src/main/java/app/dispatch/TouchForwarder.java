/*
 * Acts as a View.OnTouchListener that hands each touch's view and MotionEvent, with the m3_2
 * owner, to one of four static m3_2 methods. It returns that method's boolean, which Android
 * treats as whether the event was consumed.
 */
package app.dispatch;

import android.view.MotionEvent;
import android.view.View;

import com.inmobi.media.m3_2;

public final class TouchForwarder implements View.OnTouchListener {
    public final int opcode;
    public final m3_2 owner;

    public TouchForwarder(m3_2 owner, int opcode) {
        this.opcode = opcode;
        this.owner = owner;
    }

    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        switch (this.opcode) {
            case 0:
                return m3_2.a(this.owner, view, motionEvent);
            case 1:
                return m3_2.b(this.owner, view, motionEvent);
            case 2:
                return m3_2.d(this.owner, view, motionEvent);
            // Opcode 2 maps to d and the default to c, so the opcode order does not follow the
            // method letters.
            default:
                return m3_2.c(this.owner, view, motionEvent);
        }
    }
}
