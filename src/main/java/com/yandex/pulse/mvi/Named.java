/*
 * Contract for objects that expose a name as a string.
 */
package com.yandex.pulse.mvi;

public interface Named {
  String getName();
}
