/*
 * Contract for objects that free their resources through a single release call.
 */
package com.yandex.div.core.view2;

public interface Releasable {

    void release();
}
