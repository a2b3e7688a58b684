/*
 * Contract for views that expose a border drawer, accept a border model for a view, and track
 * clipping and drawing flags.
 */
package com.yandex.div.core.view2.divs.widgets;

import android.view.View;

import ads.loader.AdNetwork;
import model.BorderModel;

public interface DivBorderSupport {
    TagHolder getDivBorderDrawer();

    boolean getNeedClipping();

    boolean isDrawing();

    void setBorder(BorderModel border, View view, AdNetwork adNetwork);

    void setDrawing(boolean drawing);

    void setNeedClipping(boolean needClipping);
}
