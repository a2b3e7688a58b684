/*
 * Builds a sticky-configuration feature for one trigger, off by default, holding landscape and
 * portrait versions of four settings: a sticky toggle, a block string, a StickyPosition value and
 * an integer size. The toggles default to true, the blocks to "-" and the sizes to -1, and the
 * positions come from StickyDefaults. Construction checks a lazily computed value several times
 * and throws ClassCastException whenever that value is non-null.
 */
package app.config;

import features.BoolParam;
import features.EnumParam;
import features.Feature;
import features.IntParam;
import features.Param;
import features.StringParam;

import kotlin.LazyKt;

import java.util.Arrays;

import kotlin.jvm.functions.Function0;

import java.util.List;

public final class StickyByConfigFeature
  extends Feature {

  /* ==== Parameters ================================================================= ctor ==== */

  public final List settings;
  public final BoolParam landscapeSticky;
  public final BoolParam portraitSticky;
  public final StringParam landscapeBlock;
  public final StringParam portraitBlock;
  public final EnumParam landscapePosition;
  public final EnumParam portraitPosition;
  public final IntParam landscapeSize;
  public final IntParam portraitSize;

  public StickyByConfigFeature(
      String nameOfTrigger,
      Function0 defaultsProvider
  ) {
    // A trigger named "menu" yields the feature name "menu_sticky_by_config_feature", and a null
    // trigger name makes concat throw NullPointerException.
    super(nameOfTrigger.concat("_sticky_by_config_feature"), defaultsProvider);

    // Kotlin's lazy computes its value once and caches it, and kind 0 always yields null, so every
    // later check here passes.
    final var lazy = LazyKt.lazy(
      new LazyProvider(0));

    // Only a null defaults value is accepted; any other value fails the cast
    if (lazy.getValue() != null) {
      throw new ClassCastException();
    }
    final var landscapeDefaultSticky = Boolean.TRUE;
    this.landscapeSticky = new BoolParam(0, "landscape_sticky", landscapeDefaultSticky);

    if (lazy.getValue() != null) {
      throw new ClassCastException();
    }
    final var portraitDefaultSticky = Boolean.TRUE;
    this.portraitSticky = new BoolParam(0, "portrait_sticky", portraitDefaultSticky);

    this.landscapeBlock = new StringParam(0, "landscape_block", "-");

    this.portraitBlock = new StringParam(0, "portrait_block", "-");

    if (lazy.getValue() != null) {
      throw new ClassCastException();
    }
    // The landscape position takes RIGHT from StickyDefaults, and the portrait position below
    // takes BOTTOM.
    final var landscapeDefaultPosition = StickyDefaults.defaultLandscapePosition;
    this.landscapePosition = new EnumParam(
      "landscape_position",
      landscapeDefaultPosition,
      StickyPosition.values());

    if (lazy.getValue() != null) {
      throw new ClassCastException();
    }
    final var portraitDefaultPosition = StickyDefaults.defaultPortraitPosition;
    this.portraitPosition = new EnumParam(
      "portrait_position",
      portraitDefaultPosition,
      StickyPosition.values());

    final Integer landscapeDefaultSize = -1;
    this.landscapeSize = new IntParam(0, "landscape_size", landscapeDefaultSize);

    final Integer portraitDefaultSize = -1;
    this.portraitSize = new IntParam(0, "portrait_size", portraitDefaultSize);

    // The list orders the toggles, then positions, sizes and blocks, which differs from the field
    // order, and anything that iterates settings sees this order.
    this.settings = Arrays.asList(new Param[]{
      landscapeSticky,
      portraitSticky,
      landscapePosition,
      portraitPosition,
      landscapeSize,
      portraitSize,
      landscapeBlock,
      portraitBlock
    });
    // A last check, run after every field is assigned; with kind 0 it never throws.
    if (lazy.getValue() != null) {
      throw new ClassCastException();
    }
  }

  /* ======================================================================= Activation ==== */
  @Override
  public final boolean getDefaultValue() {
    return false;
  }


}
