/*
 * Final class that declares nothing and serves only as a distinct type.
 */
package com.yandex.div.core.view2.animations;

public final class AnimationHolder {
}
