/*
 * FlowCollector that ignores each Boolean it receives and returns Unit at once. Two shared
 * instances differ only by variant.
 */
package ru.yandex.games.libs.core.utils;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class NoOpBooleanCollector implements FlowCollector {
  public static final NoOpBooleanCollector FALSE_SINK = new NoOpBooleanCollector(0);
  public static final NoOpBooleanCollector TRUE_SINK = new NoOpBooleanCollector(1);
  public final int variant;
  public NoOpBooleanCollector(int i) {
    this.variant = i;
  }
  @Override
  public final Object emit(final Object value, Continuation continuation) {
    switch (this.variant) {
      case 0: {
        ((Boolean) value).getClass();
        return Unit.INSTANCE;
      }
      // Every variant other than 0 lands here and acts the same.
      default: {
        ((Boolean) value).getClass();
        return Unit.INSTANCE;
      }
    }
  }
}
