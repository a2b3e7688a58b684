/*
 * Callback that, when invoked, empties the given calculator's shared scores collection and then
 * asks the calculator to recalculate.
 */
package com.yandex.pulse.mvi;

import functions.Callback;

public final class ScoreResetCallback implements Callback {

  public final TotalScoreCalculator calculator;

  public ScoreResetCallback(final TotalScoreCalculator calculator) {
    this.calculator = calculator;
  }

  @Override
  public final void invoke() {
    TotalScoreCalculator totalScoreCalculator = this.calculator;
    totalScoreCalculator.scores.clear();
    totalScoreCalculator.recalculate();
  }
}
