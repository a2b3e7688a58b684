package ru.yandex.games.libs.game_screen.offline;

import android.content.Context;

import J5.C_2;

import M5.Y_2;

import java.io.File;

/**
 * Filesystem cache for offline games, kept in the app's "offline_games" directory.
 */
public final class GameCache {
    
    public final OfflineGameComponent api;
    public final C_2 config;
    public final File gamesDir;
    
    public GameCache(Context context, OfflineGameComponent api, C_2 config) {
        this.api = api;
        this.config = config;
        this.gamesDir = context.getDir("offline_games", 0);
        this.channel = M5.o.b(0, 7, null);
        
    }
    public final Y_2 channel;
    
    public static String buildFramePath(GameCache cache, String originalUrl) {
        boolean hasSlash = H5.i.l0(originalUrl, "/", false);
        return !hasSlash ? originalUrl + "/frame" : H5.i.P0(originalUrl, "/", originalUrl) + "/frame/" + H5.i.M0(originalUrl, "/", originalUrl);
    }
}
