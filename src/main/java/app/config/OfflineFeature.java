/*
 * Defines the "offline" feature flag, off by default, with a debug_view toggle that defaults to
 * true and a cdn_url string setting.
 */
package app.config;

import features.BoolParam;
import features.Feature;
import features.StringParam;

import app.di4.DefinitionAdapter;

import kotlin.collections.CollectionsKt;

import java.util.List;

public final class OfflineFeature extends Feature {

  public final List settings;
  public final BoolParam debugView;
  // Where the games' archives are downloaded from.
  public final StringParam cdnUrl;

  public OfflineFeature(
      DefinitionAdapter defaultsProvider
  ) {
    super("offline", defaultsProvider);
    this.debugView = new BoolParam(0, "debug_view", true);
    this.cdnUrl = new StringParam(0, "cdn_url", "https://offline-cdn.example");
    // The list holds the same two objects as the public fields, debugView first, so changes made
    // through either reach the same parameter.
    this.settings = CollectionsKt.listOf(debugView, cdnUrl);
  }

  @Override
  public final boolean getDefaultValue() {
    return false;
  }
}
