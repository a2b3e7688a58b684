package app.config;

import features.Feature;

import functions.ClickHandler;

/**
 * Always reports disabled, whatever its name or defaults.
 */
public final class ArchivedFeature extends Feature {
  public ArchivedFeature(
      String nameOfFeature,
      ClickHandler defaultsProvider
  ) {
    super(nameOfFeature, defaultsProvider);
  }

  @Override
  public final boolean isEnabled() {
    return false;
  }
}
