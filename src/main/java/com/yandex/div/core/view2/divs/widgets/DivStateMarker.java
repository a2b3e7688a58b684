/*
 * Final class with nothing declared, present only as a distinct type.
 */
package com.yandex.div.core.view2.divs.widgets;

public final class DivStateMarker {
}
