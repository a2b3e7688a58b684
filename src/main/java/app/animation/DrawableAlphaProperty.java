/*
 * Exposes a Drawable's 0–255 integer alpha as an animatable Property, boxing getAlpha() on get and
 * unboxing the Integer into setAlpha() on set.
 */
package app.animation;

import android.graphics.drawable.Drawable;
import android.util.Property;

import java.util.WeakHashMap;

public final class DrawableAlphaProperty extends Property {
	public static final DrawableAlphaProperty DRAWABLE_ALPHA = new DrawableAlphaProperty(Integer.class, "drawableAlphaCompat");

	public DrawableAlphaProperty(Class type, String name) {
		super(type, name);
	}

	static {
		new WeakHashMap();
	}

	@Override // android.util.Property
	public final Object get(Object target) {
		// Reads straight from the drawable each time, so nothing is cached here.
		return Integer.valueOf(((Drawable) target).getAlpha());
	}

	@Override // android.util.Property
	public final void set(Object target, Object value) {
		((Drawable) target).setAlpha(((Integer) value).intValue());
	}
}
