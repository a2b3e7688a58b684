/*
 * Immutable wrapper around a millisecond timestamp, with value equality on the millis field and a
 * signed difference helper.
 */
package com.yandex.pulse.mvi;

public final class TimeMillis {

  public final long millis;

  public TimeMillis(final long millis) {
    this.millis = millis;
  }

  /**
   * Returns this value minus the argument, so a later receiver gives a positive result, e.g. 1500
   * since 1000 is 500.
   */
  public final long durationSince(final TimeMillis TimeMillis) {
    return this.millis - TimeMillis.millis;
  }

  @Override
  public final boolean equals(Object o) {
    boolean equal = true;
    if (this == o) {
      return true;
    }
    if (o == null || o.getClass() != TimeMillis.class) {
      return false;
    }
    long otherMillis = ((TimeMillis) o).millis;
    if (this.millis != otherMillis) {
      equal = false;
    }
    return equal;
  }

  @Override
  public final int hashCode() {
    return Long.valueOf(millis).hashCode();
  }

  @Override
  public final String toString() {
    return millis + " millis";
  }
}
