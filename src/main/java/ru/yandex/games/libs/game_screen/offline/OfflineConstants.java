package ru.yandex.games.libs.game_screen.offline;

import java.util.Set;

public abstract class OfflineConstants {
    
    public static final b6.h cacheOptions = new b6.h(false,
            false, -1, -1,
            false, false, false,
            -1, -1, true, false, false, null);
    
    public static final Set<String> compressedExtensions = m5.h.z0(new String[]{"data", "br", "gz", "wasm",
            "unityweb", "pack", "etc", "bundle", "swf", "wav"
    });
    
}
