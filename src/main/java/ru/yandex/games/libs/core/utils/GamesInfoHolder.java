/*
 * Gets and sets an int count keyed by an app id string.
 */
package ru.yandex.games.libs.core.utils;

/**
 * Per-game launch counts.
 */
public interface GamesInfoHolder {
    int getNumOfLaunches(String appId);

    void setNumOfLaunches(String appId, int count);
}
