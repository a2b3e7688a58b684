package ru.yandex.games.libs.core.utils;

/**
 * Declares no members; implementations are referred to only by this type.
 */
public interface GamesInfoHolder {
}
