/*
 * Declares no members, so any class can implement it.
 */
package ru.yandex.games.libs.core.utils;

public interface ErrorReporter {
}
