/*
 * Defines the "notification_suggest" feature, which is on by default and has one integer
 * parameter, "suggests_interval_mins", built with the values 0 and 1440. That parameter is also
 * the only entry of the settings list.
 */
package app.session2;

import kotlin.collections.CollectionsKt;
import app.di4.DefinitionAdapter;
import features.Feature;
import features.IntParam;

import java.util.List;

public final class ImageLoader
extends Feature {

    public final IntParam intervalSetting
            = new IntParam(0, "suggests_interval_mins", 1440);

    public final List settings = CollectionsKt.listOf(this.intervalSetting);

    public final boolean enabledByDefault;

    public ImageLoader(final DefinitionAdapter adapter) {
        super("notification_suggest", adapter);
        enabledByDefault = true;
    }

    @Override
    public final boolean getDefaultValue() {
        // The constructor sets this flag to true, so this override reports the feature as enabled
        // unless the stored setting says otherwise.
        return enabledByDefault;
    }
}
