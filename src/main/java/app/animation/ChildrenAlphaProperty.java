/*
 * Animates one alpha value across every child of a ViewGroup: set stores the value as a tag on the
 * group and applies it to each current child, and get reads that tag back.
 */
package app.animation;

import android.util.Property;
import android.view.ViewGroup;

public final class ChildrenAlphaProperty extends Property {
	public static final ChildrenAlphaProperty CHILDREN_ALPHA = new ChildrenAlphaProperty(Float.class, "childrenAlpha");

	public ChildrenAlphaProperty(Class type, String name) {
		super(type, name);
	}

	@Override // android.util.Property
	public final Object get(Object target) {
		Float tag = (Float) ((ViewGroup) target).getTag(2131362548);
		// With no tag stored, get reports 1, so an animation that starts from the current value
		// begins fully opaque.
		return tag == null ? Float.valueOf(1.0f) : tag;
	}

	@Override // android.util.Property
	public final void set(Object target, Object value) {
		ViewGroup viewGroup = (ViewGroup) target;
		float floatValue = ((Float) value).floatValue();
		viewGroup.setTag(2131362548, Float.valueOf(floatValue));
		// Children added after this loop keep their own alpha until set runs again.
		int childCount = viewGroup.getChildCount();
		for (int i = 0; i < childCount; i++) {
			viewGroup.getChildAt(i).setAlpha(floatValue);
		}
	}
}
