package ads.sticky;

import android.util.Size;
import app.ads.bridge.AdvertResult;

/**
 * Controls a sticky banner; result listeners can be added and removed.
 */
public interface StickyListener {
    void setListener(AdvertResult listener);
    void removeListener(AdvertResult listener);

    void dismiss();

    void render(ScreenParams params, Size viewBox, String blockId);

    void clear();
}
