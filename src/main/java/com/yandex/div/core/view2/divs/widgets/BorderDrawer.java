/*
 * Holds the border and shadow drawing settings for a tag holder's view. The width starts at a
 * dimension resource, the color at opaque black, the alpha factor at 0.14 and the shadow scale at
 * 0.5.
 */
package com.yandex.div.core.view2.divs.widgets;

import android.graphics.NinePatch;
import android.graphics.Paint;
import android.graphics.Rect;

public final class BorderDrawer {

    public final TagHolder owner;
    public NinePatch ninePatch;
    public float shadowAlpha;
    public float shadowScale;
    public float width;
    public int color;
    public final float defaultWidth;
    public float alphaFactor;
    public final Paint paint;
    public final Rect clipRect;

    public BorderDrawer(TagHolder owner) {
        super();
        this.owner = owner;
        // Resolved once, in pixels, from the owner view's resources; width may change later, but
        // this default stays fixed.
        this.defaultWidth = owner.view.getContext().getResources().getDimension(0x7F0700E4);
        this.width = this.defaultWidth;
        this.color = 0xFF000000;
        this.alphaFactor = 0.14f;
        this.paint = new Paint();
        this.clipRect = new Rect();
        this.shadowScale = 0.5f;
    }
}
