/*
 * Empty resource holder class that declares no fields or methods.
 */
package ru.yandex.games.libs.core;

public final class R$attr {}
