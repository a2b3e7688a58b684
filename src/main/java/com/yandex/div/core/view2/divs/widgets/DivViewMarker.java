/*
 * Empty interface that declares no methods and is used only as a type.
 */
package com.yandex.div.core.view2.divs.widgets;

public interface DivViewMarker {
}
