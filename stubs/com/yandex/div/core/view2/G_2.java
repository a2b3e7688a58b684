// Stand-in for the UI library's releasable-view type (obfuscated; the library is the maker's and not rebuilt
// here): what app/subscriptions/SubscriptionHolder releases its subscriptions through.
package com.yandex.div.core.view2;

public interface G_2 {
    void release();
}
