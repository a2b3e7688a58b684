/*
 * Empty final class with no fields or methods, used only as a type.
 */
package com.yandex.div.core.view2.animations;

public final class AnimationEmpty {
}
