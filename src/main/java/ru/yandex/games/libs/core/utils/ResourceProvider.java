/*
 * Wraps a Context given at construction; declares nothing else.
 */
package ru.yandex.games.libs.core.utils;

import android.content.Context;

public final class ResourceProvider {
  public final Context context;
  public ResourceProvider(Context context) {
    this.context = context;
  }
}
