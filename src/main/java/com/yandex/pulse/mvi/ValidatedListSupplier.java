/*
 * Provides a list of score points, taking it once from the primary provider and falling back to
 * the second provider when the primary list fails validation. The chosen list is cached and
 * returned by later calls.
 */
package com.yandex.pulse.mvi;

import functions.Provider;

import java.util.List;

import scoring.ScorePoint;

public final class ValidatedListSupplier implements Provider {

  public final Provider primary;

  public final Provider fallback;

  public volatile List cachedList;

  public final Object lock;

  public ValidatedListSupplier(final Provider primary, final Provider fallback) {
    lock = new Object();
    this.primary = primary;
    this.fallback = fallback;
  }

  @Override
  public final Object get() {
    // Double-checked locking: the volatile read skips the lock once a list is cached, and the
    // second read inside the lock stops two threads from both computing it.
    List list = cachedList;
    if (list == null) {
      synchronized (lock) {
        list = cachedList;
        if (list == null) {
          List list2 = (List) primary.get();
          // The primary list is used only if it is non-empty, its values strictly increase
          // and its scores never increase.
          boolean useFallback = list2.isEmpty();
          for (int i = 1; !useFallback && i < list2.size(); i++) {
            ScorePoint previous = (ScorePoint) list2.get(i - 1);
            ScorePoint next = (ScorePoint) list2.get(i);
            if (previous.value >= next.value || previous.score < next.score) {
              useFallback = true;
            }
          }

          // The fallback list is cached without being validated.
          if (useFallback) {
            list2 = (List) fallback.get();
          }
          cachedList = list2;
          list = list2;
        }
      }
    }
    return list;
  }
}
