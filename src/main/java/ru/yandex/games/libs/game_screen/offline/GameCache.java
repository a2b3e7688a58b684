/*
 * Uses the private offline_games app directory as the root for cached games, and keeps a
 * component, a coroutine scope and a shared flow alongside it. Its static helper turns a URL into
 * its frame variant.
 */
package ru.yandex.games.libs.game_screen.offline;

import android.content.Context;

import kotlinx.coroutines.CoroutineScope;

import kotlinx.coroutines.flow.MutableSharedFlow;

import java.io.File;

/**
 * Filesystem cache for offline games, kept in the app's "offline_games" directory.
 */
public final class GameCache {
    
    public final OfflineGameComponent api;
    public final CoroutineScope config;
    public final File gamesDir;
    
    public GameCache(Context context, OfflineGameComponent api, CoroutineScope config) {
        this.api = api;
        this.config = config;
        this.gamesDir = context.getDir("offline_games", Context.MODE_PRIVATE);
        // The flow has no replay and no buffer, so emit suspends until every current collector has
        // taken the value, and returns at once when there are no collectors.
        this.channel = kotlinx.coroutines.flow.SharedFlowKt.MutableSharedFlow(0, 0, kotlinx.coroutines.channels.BufferOverflow.SUSPEND);
        
    }
    public final MutableSharedFlow channel;
    
    public static String buildFramePath(GameCache cache, String originalUrl) {
        boolean hasSlash = kotlin.text.StringsKt.contains(originalUrl, "/", false);
        // Inserts frame before the last path segment, so a/b/c.html becomes a/b/frame/c.html. A
        // URL with no slash, such as game.html, becomes game.html/frame.
        return !hasSlash ? originalUrl + "/frame" : kotlin.text.StringsKt.substringBeforeLast(originalUrl, "/", originalUrl) + "/frame/" + kotlin.text.StringsKt.substringAfterLast(originalUrl, "/", originalUrl);
    }
}
