/*
 * Final class with an empty body, used only as a type.
 */
package com.yandex.div.core.view2.animations;

public final class AnimationNone {
}
