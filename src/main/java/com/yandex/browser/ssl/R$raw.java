/*
 * Final class with nothing but a public no-argument constructor that calls super.
 */
package com.yandex.browser.ssl;

public final class R$raw {
    public R$raw() {
        super();
    }
}
