/*
 * Download state with no fields; a single shared instance is provided for reuse.
 */
package ru.yandex.games.libs.game_screen.offline;

public final class Idle extends DownloadState {
    public static final Idle instance = new Idle();
}
