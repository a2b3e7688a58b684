/*
 * Shared constants for offline loading: an OkHttp cache policy and a set of file extensions.
 */
package ru.yandex.games.libs.game_screen.offline;

import java.util.Set;

public abstract class OfflineConstants {
    
    /**
     * Only-if-cached makes OkHttp answer from its cache without using the network, and it fails
     * with 504 when nothing is stored.
     */
    public static final okhttp3.CacheControl cacheOptions = new okhttp3.CacheControl.Builder().onlyIfCached().build();
    
    public static final Set<String> compressedExtensions = kotlin.collections.ArraysKt.toSet(new String[]{"data", "br", "gz", "wasm",
            "unityweb", "pack", "etc", "bundle", "swf", "wav"
    });
    
}
