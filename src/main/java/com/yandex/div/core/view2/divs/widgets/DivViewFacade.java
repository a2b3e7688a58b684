/*
 * Combines the border support, widget and subscription contracts with getters and setters for a
 * binding context and a div model.
 */
package com.yandex.div.core.view2.divs.widgets;

import app.subscriptions.SubscriptionHolder;
import com.yandex.div.internal.widget.DivWidget;
import model.DivModel;

public interface DivViewFacade extends DivBorderSupport, DivWidget, SubscriptionHolder {
    com.yandex.div.core.view2.BindingContext getBindingContext();

    DivModel getDiv();

    void setBindingContext(com.yandex.div.core.view2.BindingContext bindingContext);

    void setDiv(DivModel div);
}
