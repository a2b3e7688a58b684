/*
 * Holds one integer transition duration, fixed when the object is built.
 */
package com.yandex.div.core.view2.animations;

public final class TransitionDuration {
    public final int duration;

    public TransitionDuration(int duration) {
        super();
        this.duration = duration;
    }
}
