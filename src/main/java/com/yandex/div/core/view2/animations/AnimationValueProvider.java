/*
 * Contract for computing alpha values for a view that appears in or disappears from a parent
 * group.
 */
package com.yandex.div.core.view2.animations;

import android.view.View;
import android.view.ViewGroup;

public interface AnimationValueProvider {
    float getAppearAlpha(int value, View view, ViewGroup parent);

    float getDisappearAlpha(int value, View view, ViewGroup parent);
}
