/*
 * Defines the "billing" feature, enabled by default, with one boolean setting, debug_buttons, that
 * starts false.
 */
package app.config;

import features.BoolParam;
import features.Feature;

import app.di4.DefinitionAdapter;

import kotlin.collections.CollectionsKt;

import java.util.List;

public final class BillingFeature extends Feature {

  public final List settings;
  public final BoolParam debugButtons;
  /**
   * getDefaultValue returns this field, so the billing flag defaults to true.
   */
  public final boolean enabled = true;

  public BillingFeature(
      DefinitionAdapter defaultsProvider
  ) {
    super("billing", defaultsProvider);
    this.debugButtons = new BoolParam(0, "debug_buttons", false);
    this.settings = CollectionsKt.listOf(debugButtons);
  }

  @Override
  public final boolean getDefaultValue() {
    return enabled;
  }
}
