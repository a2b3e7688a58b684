/*
 * Default methods that start or stop animation recursively. When the implementer is a ViewGroup,
 * each child that also implements this interface is told to start or stop, and that child repeats
 * the walk over its own children. An implementer that is not a ViewGroup does nothing.
 */
package com.yandex.div.core.view2.divs.widgets;

import android.view.View;
import android.view.ViewGroup;

public interface DivAnimatable {
    default void startDivAnimation() {
        if(!(this instanceof ViewGroup)) {
            return;
        }

        ViewGroup group = ((ViewGroup)this);
        int childCount = group.getChildCount();
        if(0 > childCount) {
            return;
        }

        // The index runs from 0 through childCount inclusive. The last pass calls
        // getChildAt(childCount), which is out of range and returns null; null fails the
        // instanceof check and is skipped. With no children, only that null pass happens.
        int index = 0;
        while(true) {
            View child = group.getChildAt(index);
            DivAnimatable animatable = child instanceof DivAnimatable ? ((DivAnimatable)child) : null;
            if(animatable != null) {
                animatable.startDivAnimation();
            }

            if(index == childCount) {
                break;
            }

            ++index;
        }
    }

    default void stopDivAnimation() {
        if(!(this instanceof ViewGroup)) {
            return;
        }

        ViewGroup group = ((ViewGroup)this);
        int childCount = group.getChildCount();
        if(0 > childCount) {
            return;
        }

        // Same inclusive walk as startDivAnimation, calling stop on each child instead.
        int index = 0;
        while(true) {
            View child = group.getChildAt(index);
            DivAnimatable animatable = child instanceof DivAnimatable ? ((DivAnimatable)child) : null;
            if(animatable != null) {
                animatable.stopDivAnimation();
            }

            if(index == childCount) {
                break;
            }

            ++index;
        }
    }
}
