/*
 * Prepares an antialiased stroke paint, an empty path and a rect for a tag holder, with a fixed
 * stroke width computed once from the holder's metrics.
 */
package com.yandex.div.core.view2.divs.widgets;

import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

public final class BorderDrawerState {

    public final TagHolder drawer;
    public final Paint paint;
    public final Path path;
    public final float strokeWidth;
    public final RectF rect;

    public BorderDrawerState(TagHolder drawer) {
        super();
        this.drawer = drawer;
        this.paint = new Paint();
        this.path = new Path();
        this.strokeWidth = util.ContextProvider.dpToPx(0.5, drawer.getMetrics());
        this.rect = new RectF();
        // With the stroke style the paint draws outlines only and never fills shapes.
        this.paint.setStyle(Paint.Style.STROKE);
        this.paint.setAntiAlias(true);
    }
}
