/*
 * Shareable drawable state holding a shape drawable and a compat-padding flag; newDrawable copies
 * this state, cloning the shape through the shape's own constant state, and builds a
 * RippleDrawableCompat on the copy.
 */
package app.ripple;

import android.graphics.drawable.Drawable;

import com.google.android.material.ripple.RippleDrawableCompat;
import com.google.android.material.shape.MaterialShapeDrawable;

/** ConstantState for RippleDrawableCompat. */
public final class RippleState extends Drawable.ConstantState {

  public MaterialShapeDrawable shape;
  public boolean compatPadding;

  public RippleState(RippleState orig) {
    // Copying needs orig.shape to be non-null, or NullPointerException is thrown; the clone gives
    // each drawable its own shape instance.
    this.shape = (MaterialShapeDrawable) orig.shape.getConstantState().newDrawable();
    this.compatPadding = orig.compatPadding;
  }

  @Override
  public final Drawable newDrawable() {
    return new RippleDrawableCompat(new RippleState(this), null);
  }

  @Override
  public final int getChangingConfigurations() {
    return 0;
  }

  public RippleState() {}
}
