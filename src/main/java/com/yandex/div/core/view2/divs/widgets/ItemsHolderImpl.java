/*
 * Stores the list reference exactly as given, without copying it; items stays null until setItems
 * is first called.
 */
package com.yandex.div.core.view2.divs.widgets;

import java.util.List;

public final class ItemsHolderImpl implements ItemsHolder {
    public List items;

    @Override  // com.yandex.div.core.view2.divs.widgets.ItemsHolder
    public List getItems() {
        return this.items;
    }

    @Override  // com.yandex.div.core.view2.divs.widgets.ItemsHolder
    public void setItems(List div) {
        this.items = div;
    }
}
