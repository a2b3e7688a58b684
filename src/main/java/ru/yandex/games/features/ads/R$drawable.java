/*
 * An empty final class that declares no members.
 */
package ru.yandex.games.features.ads;

public final class R$drawable {}
