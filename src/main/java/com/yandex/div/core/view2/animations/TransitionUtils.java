/*
 * Adds each transition from a list to a transition set, in list order; an empty list leaves the
 * set unchanged.
 */
package com.yandex.div.core.view2.animations;

import androidx.transition.Transition;
import androidx.transition.TransitionSet;

import java.util.ArrayList;
import java.util.Iterator;

public abstract class TransitionUtils {
    public static final void addTransitions(TransitionSet set, ArrayList transitions) {
        Iterator iterator = transitions.iterator();
        while(iterator.hasNext()) {
            // Each element is cast to Transition, so a list holding any other type throws
            // ClassCastException here.
            Transition transition = (Transition)iterator.next();
            set.addTransition(transition);
        }
    }
}
