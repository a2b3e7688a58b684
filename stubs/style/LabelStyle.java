// Stand-in for the maker's UI library's text style of a label: size in px, colour and typeface.
package style;

import android.graphics.Typeface;

public final class LabelStyle {
    public final float textSize;
    public final int color;
    public final Typeface typeface;

    public LabelStyle(float textSize, int color, Typeface typeface) {
        this.textSize = textSize;
        this.color = color;
        this.typeface = typeface;
    }
}
