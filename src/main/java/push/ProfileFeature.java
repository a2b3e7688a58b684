/*
 * Declares a feature keyed "fake-push" that is off by default, with one boolean option, "soft",
 * which defaults to false.
 */
package push;

import features.BoolParam;
import features.Feature;

import java.util.List;

import kotlin.collections.CollectionsKt;
import app.di4.DefinitionAdapter;

public final class ProfileFeature extends Feature {
	public final List options;

	public ProfileFeature(DefinitionAdapter di) {
		super("fake-push", di);
		this.options = CollectionsKt.listOf(new BoolParam(0, "soft", Boolean.FALSE));
	}

	@Override
	public final boolean getDefaultValue() {
		return false;
	}
}
