/*
 * Receives MVI, plain, startup and total scores, each paired with a subscore map.
 */
package com.yandex.pulse.mvi;

import java.util.Map;

public interface MetricsListener {
  void onMviScore(double mvi, Map subscores);

  void onScore(double score, Map subscores);

  void onStartupScore(double startup, Map subscores);

  void onTotalScore(double totalScore, Map subscores);
}
