/*
 * Holds one static Paint and one static insertion-ordered map, both shared across the whole
 * process.
 */
package com.yandex.div.core.view2;

import android.graphics.Paint;

import java.util.LinkedHashMap;

public abstract class PaintCache {
    public static final Paint sharedPaint = new Paint();
    public static final LinkedHashMap cache = new LinkedHashMap();
}
