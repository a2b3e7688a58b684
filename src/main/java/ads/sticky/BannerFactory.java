/*
 * Builds a StickyListener from a sticky config feature, a block provider, a view model and a
 * string tag.
 */
package ads.sticky;

import blocks.StickyBlockProvider;
import app.config.StickyByConfigFeature;
import ru.yandex.games.features.ads.StickyViewModel;

public interface BannerFactory {
    StickyListener create(
            StickyByConfigFeature feature,
            StickyBlockProvider blockProvider,
            StickyViewModel viewModel,
            String tag
    );
}
