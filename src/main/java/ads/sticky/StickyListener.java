package ads.sticky;

import android.util.Size;
import banner.BannerRequest;
import responses.BannerResponse;

/**
 * Controls a sticky banner for its view model: the screen's configuration, the banner's load and
 * refresh results, a reset request, hiding, and the model's release.
 */
public interface StickyListener {
    void configure(ScreenParams orientation, Size size, String revenueData);

    void show(BannerResponse bannerResponse);

    void show(BannerRequest bannerRequest);

    void refresh(BannerResponse bannerResponse);

    void hide();

    void release();
}
