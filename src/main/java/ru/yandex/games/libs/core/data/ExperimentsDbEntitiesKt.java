package ru.yandex.games.libs.core.data;

public final class ExperimentsDbEntitiesKt {

    /** Featureflag param that define is feature enabled. */
    public static final String PARAM_ENABLED = "enabled";
}
