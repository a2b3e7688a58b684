/*
 * Pairs an int id with a weak reference, so the referent can still be garbage collected.
 */
package com.yandex.div.core.view2;

import java.lang.ref.WeakReference;

public final class WeakViewRef {

    public final WeakReference reference;
    public final int id;

    public WeakViewRef(int id, WeakReference reference) {
        super();
        this.reference = reference;
        this.id = id;
    }
}
