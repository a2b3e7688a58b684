package app.config;

import features.BoolParam;
import features.Feature;

import app.di4.DefinitionAdapter;

import kotlin.collections.CollectionsKt;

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
    this.settings = CollectionsKt.listOf(debugView);
  }

  @Override
  public final boolean getDefaultValue() {
    // Always disabled, so the default view flag has no effect through here.
    return false;
  }
}
