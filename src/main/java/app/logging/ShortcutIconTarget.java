/*
 * Receives a bitmap loaded by Picasso, saves it as a PNG into the owning installer's icon file,
 * and then marks the installer as having a custom icon. If the icon file is missing, the
 * installer's logger reports it and nothing is written. Load failures and placeholders are
 * ignored.
 */
package app.logging;

import app.analytics.AppMetricaReporter;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.io.FileOutputStream;

public final class ShortcutIconTarget implements Target {
	public final ShortcutInstaller owner;

	public ShortcutIconTarget(ShortcutInstaller owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void onBitmapFailed(Exception e, Drawable errorDrawable) {
	}

	@Override
	public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom loadedFrom) {
		try {
			// Without a target file nothing is written; the missing file is reported.
			if(this.owner.getIconFile() == null) {
				this.owner.getLogger().reportError("GameShortcutManager iconFile==null", "", null);
				return;
			}
			FileOutputStream stream = new FileOutputStream(this.owner.getIconFile());
			if(bitmap != null) {
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
			}

			// The stream is still closed and the flag still set when the bitmap is null, which
			// leaves an empty file.
			stream.close();
			this.owner.setHasCustomIcon(true);
		}
		catch(Throwable thrown) {
			throw sneakyThrow(thrown);
		}
	}

	@Override
	public void onPrepareLoad(Drawable placeHolderDrawable) {
	}

	// Rethrows checked exceptions without declaring them.
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
