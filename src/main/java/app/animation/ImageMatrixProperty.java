/*
 * Lets an animator drive an ImageView's image matrix. get copies the view's matrix into the one
 * Matrix this property owns and returns that same object every time, so a caller that keeps it
 * must copy it before the next get.
 */
package app.animation;

import android.graphics.Matrix;
import android.util.Property;
import android.widget.ImageView;

public final class ImageMatrixProperty extends Property {
	public final Matrix matrix = new Matrix();

	public ImageMatrixProperty() {
		super(Matrix.class, "imageMatrixProperty");
	}

	@Override // android.util.Property
	public final Object get(Object target) {
		ImageView imageView = (ImageView) target;
		Matrix matrix = this.matrix;
		matrix.set(imageView.getImageMatrix());
		return matrix;
	}

	@Override // android.util.Property
	public final void set(Object target, Object value) {
		((ImageView) target).setImageMatrix((Matrix) value);
	}
}
