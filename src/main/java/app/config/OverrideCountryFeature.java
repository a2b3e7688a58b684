/*
 * Defines the "override_country" feature, off by default, whose only setting, "country", defaults
 * to "en" and can be reached only through the settings list.
 */
package app.config;

import features.Feature;
import features.StringParam;

import app.di4.DefinitionAdapter;

import kotlin.collections.CollectionsKt;

import java.util.List;

public final class OverrideCountryFeature extends Feature {

  public final List settings;

  public OverrideCountryFeature(
      DefinitionAdapter defaultsProvider
  ) {
    super("override_country", defaultsProvider);
    this.settings = CollectionsKt.listOf(new StringParam(0, "country", "en"));
  }

  @Override
  public final boolean getDefaultValue() {
    return false;
  }
}
