/*
 * Defines the "absorbed_in_app_update" feature flag, off by default, with two settings: an update
 * type drawn from the ConnectionState values and an integer failure timeout.
 */
package app.config;

import features.EnumParam;
import features.Feature;
import features.IntParam;
import features.Param;

import app.di4.DefinitionAdapter;

import java.util.Arrays;

import java.util.List;

public final class AbsorbedInAppUpdateFeature extends Feature {

  public final List settings;

  public AbsorbedInAppUpdateFeature(
      DefinitionAdapter defaultsProvider
  ) {
    super("absorbed_in_app_update", defaultsProvider);

    // update_type starts at FLEXIBLE and is given every ConnectionState constant as its choices,
    // and fail_timeout defaults to 30.
    Param[] tempSettings = {
        new EnumParam("update_type", ConnectionState.FLEXIBLE, ConnectionState.values()),
        new IntParam(0, "fail_timeout", 30),
    };
    
    this.settings = Arrays.asList(tempSettings);
  }

  @Override
  public final boolean getDefaultValue() {
    return false;
  }
}
