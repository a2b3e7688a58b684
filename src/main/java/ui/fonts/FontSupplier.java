/*
 * Supplies a font on demand through the Function0 interface. The kind fixed at construction picks
 * one of two font resources, and each invoke loads it with ResourcesCompat against the host
 * controller's current activity.
 */
package ui.fonts;

import androidx.core.content.res.ResourcesCompat;

import login.LoginDialogController;
import kotlin.jvm.functions.Function0;
import ru.yandex.games.libs.core.app.KoinActivity;

public final class FontSupplier implements Function0 {
    public final int kind;
    public final LoginDialogController host;

    public FontSupplier(LoginDialogController loginFormState, int i) {
        this.kind = i;
        this.host = loginFormState;
    }

    /**
     * kind 0 loads one font resource and every other kind loads the other, for the login form's
     * activity.
     */
    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int i = this.kind;
        Object obj = this.host;
        switch (i) {
            case 0:
                // Nothing is cached, so every call repeats the lookup and reads getActivity at
                // that moment.
                return ResourcesCompat.getFont(((LoginDialogController) obj).getActivity(), 2131296270);
            default:
                return ResourcesCompat.getFont(((LoginDialogController) obj).getActivity(), 2131296269);
        }
    }
}
