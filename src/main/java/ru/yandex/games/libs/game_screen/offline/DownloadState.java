package ru.yandex.games.libs.game_screen.offline;

/**
 * Download state of a game.
 */
public abstract class DownloadState {}
