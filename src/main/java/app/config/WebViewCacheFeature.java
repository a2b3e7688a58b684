/*
 * Defines the "extended_web_view_cache" feature, off by default, with one integer setting,
 * since_launch, which defaults to 0 and is exposed both as a field and as the only settings entry.
 */
package app.config;

import features.Feature;
import features.IntParam;

import app.di4.DefinitionAdapter;

import kotlin.collections.CollectionsKt;

import java.util.List;

public final class WebViewCacheFeature extends Feature {

  public final List settings;
  public final IntParam sinceLaunch;

  public WebViewCacheFeature(
      DefinitionAdapter defaultsProvider
  ) {
    super("extended_web_view_cache", defaultsProvider);
    this.sinceLaunch = new IntParam(0, "since_launch", 0);
    this.settings = CollectionsKt.listOf(sinceLaunch);
  }

  @Override
  public final boolean getDefaultValue() {
    return false;
  }
}
