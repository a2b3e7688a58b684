/*
 * Contract for reading and replacing a held list of items.
 */
package com.yandex.div.core.view2.divs.widgets;

import java.util.List;

public interface ItemsHolder {
    List getItems();

    void setItems(List items);
}
