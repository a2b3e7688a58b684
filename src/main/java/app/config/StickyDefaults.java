/*
 * Holds the default sticky positions: RIGHT for landscape, BOTTOM for portrait.
 */
package app.config;

public abstract class StickyDefaults {
  public static final StickyPosition defaultLandscapePosition = StickyPosition.RIGHT;
  public static final StickyPosition defaultPortraitPosition = StickyPosition.BOTTOM;
}
