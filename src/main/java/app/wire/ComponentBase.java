/*
 * Passes ComponentParams straight to the Param base constructor, adding no state.
 */
package app.wire;

import com.yandex.pulse.ComponentParams;

import features.Param;

public final class ComponentBase extends Param{
    public ComponentBase(ComponentParams componentParams) {
        super(componentParams);
    }
}
