/*
 * Defines the "mediation_group" feature, which is off by default and has one enum parameter,
 * "mediation", built from YANDEX and the full MediationNetwork.values() array.
 */
package mediation;

import kotlin.collections.CollectionsKt;
import app.di4.DefinitionAdapter;
import features.EnumParam;
import features.Feature;

import java.util.List;

/**
 * Feature settings for mediation networks.
 */
public final class LocalStorage
extends Feature {

    public final List networks = CollectionsKt.listOf(
            new EnumParam("mediation", MediationNetwork.YANDEX, MediationNetwork.values())
    );

    public LocalStorage(final DefinitionAdapter adapter) {
        super("mediation_group", adapter);
    }

    @Override
    public final boolean getDefaultValue() {
        return false;
    }
}
