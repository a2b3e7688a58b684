/*
 * Empty interface with no methods, used only as a type tag.
 */
package com.yandex.div.core.view2;

public interface BindingMarker {
}
