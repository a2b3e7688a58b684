/*
 * Defines the "rate_us" feature, on by default, with four integer settings: total minutes played
 * (10), minutes before asking again (80640), count of shows (2) and minutes since launch (1).
 */
package app.config;

import features.Feature;
import features.IntParam;

import app.di4.DefinitionAdapter;

import java.util.Arrays;

import java.util.List;

public final class RateUsFeature extends Feature {

  public final List settings;
  public final IntParam totalMinutesPlayed;
  public final IntParam askAgainInMinutes;
  public final IntParam countOfShows;
  public final IntParam minutesSinceLaunch;
  public final boolean enabled = true;

  public RateUsFeature(
      DefinitionAdapter defaultsProvider
  ) {
    super("rate_us", defaultsProvider);
    this.totalMinutesPlayed = new IntParam(0, "total_minutes_played", 10);
    // 80640 minutes is 56 days (80640 / 60 = 1344 hours, / 24 = 56).
    this.askAgainInMinutes = new IntParam(0, "ask_again_in_minutes", 80640);
    this.countOfShows = new IntParam(0, "count_of_shows", 2);
    this.minutesSinceLaunch = new IntParam(0, "minutes_since_launch", 1);
    // The list keeps the four parameters in declaration order and shares the instances held by the
    // public fields.
    this.settings = Arrays.asList(new IntParam[]{
      totalMinutesPlayed,
      askAgainInMinutes,
      countOfShows,
      minutesSinceLaunch
    });
  }

  @Override
  public final boolean getDefaultValue() {
    return enabled;
  }
}
