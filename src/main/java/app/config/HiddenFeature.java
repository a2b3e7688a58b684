/*
 * Declares a feature named by the caller, with no settings and a default value of false.
 */
package app.config;

import features.Feature;

import kotlin.jvm.functions.Function0;

public final class HiddenFeature extends Feature {
  public HiddenFeature(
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
