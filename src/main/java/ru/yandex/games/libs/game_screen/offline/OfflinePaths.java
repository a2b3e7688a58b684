package ru.yandex.games.libs.game_screen.offline;

public abstract class OfflinePaths {
    
    /**
     * Matches the path of a game page.
     */
    public static final H5.g_2 gameUrlPattern = new H5.g_2("/games/app/\\d+");
    
    public static final H5.g_2 cdnHostPattern = new H5.g_2("app-\\d+.games.s3.storage.example");
    
}
