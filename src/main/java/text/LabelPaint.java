/*
 * Holds the drawing state for a text label: a Paint set up from a LabelStyle, a reusable Rect for
 * bounds, and fields for the text, its width and its height.
 */
package text;

import android.graphics.Paint;
import android.graphics.Rect;
import style.LabelStyle;

public final class LabelPaint {
    public final Rect bounds;
    public final Paint paint;
    public final LabelStyle style;
    public String text;
    public float textHeight;
    public float textWidth;

    public LabelPaint(LabelStyle style) {
        this.style = style;
        this.bounds = new Rect();
        // Flag 1 is Paint.ANTI_ALIAS_FLAG; size, colour and typeface come from the style, and text
        // is filled rather than stroked.
        Paint paint = new Paint(1);
        paint.setTextSize(style.textSize);
        paint.setColor(style.color);
        paint.setTypeface(style.typeface);
        paint.setStyle(Paint.Style.FILL);
        this.paint = paint;
    }
}
