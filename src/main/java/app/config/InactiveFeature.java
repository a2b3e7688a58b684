/*
 * Declares a caller-named feature with no settings, whose default value is false.
 */
package app.config;

import features.Feature;

import kotlin.jvm.functions.Function0;

public final class InactiveFeature extends Feature {
  public InactiveFeature(
      String nameOfFeature,
      Function0 defaultsProvider
  ) {
    super(nameOfFeature, defaultsProvider);
  }

  @Override
  public final boolean getDefaultValue() {
    return false;
  }
}
