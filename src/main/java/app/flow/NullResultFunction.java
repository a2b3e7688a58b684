/*
 * Provides a three-argument function that ignores all of its arguments and returns null, shared
 * through one static instance.
 */
package app.flow;

import functions.TriFunction;

public final class NullResultFunction implements TriFunction {
  public static final NullResultFunction instance = new NullResultFunction();

  @Override
  public final Object invoke(Object param, Object block, Object result) {
    return null;
  }
}
