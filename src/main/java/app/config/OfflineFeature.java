package app.config;

import features.BoolParam;
import features.Feature;

import definitions.DefinitionAdapter;

import collect.CollectionUtils;

import java.util.List;

public final class OfflineFeature extends Feature {

  public final List settings;
  public final BoolParam debugView;

  public OfflineFeature(
      DefinitionAdapter defaultsProvider
  ) {
    super("offline", defaultsProvider);
    // Note that this flag defaults to true.
    this.debugView = new BoolParam(0, "debug_view", true);
    this.settings = CollectionUtils.listOf(debugView);
  }

  @Override
  public final boolean isEnabled() {
    // Always disabled, so the default view flag has no effect through here.
    return false;
  }
}
