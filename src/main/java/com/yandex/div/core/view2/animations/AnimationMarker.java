/*
 * Empty final class; it carries meaning only through its type.
 */
package com.yandex.div.core.view2.animations;

public final class AnimationMarker {
}
