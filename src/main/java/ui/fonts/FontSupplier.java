package ui.fonts;

import androidx.core.content.res.ResourcesCompat;

import app.login.LoginFormState;
import kotlin.jvm.functions.Function0;
import ru.yandex.games.libs.core.app.KoinActivity;

public final class FontSupplier implements Function0 {
    public final int kind;
    public final LoginFormState host;

    public FontSupplier(LoginFormState loginFormState, int i) {
        this.kind = i;
        this.host = loginFormState;
    }

    /**
     * kind 0 loads one font resource and every other kind loads the other. The host's c must be a
     * KoinActivity, or the cast throws.
     */
    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int i = this.kind;
        Object obj = this.host;
        switch (i) {
            case 0:
                return ResourcesCompat.getFont((KoinActivity) ((LoginFormState) obj).c, 2131296270);
            default:
                return ResourcesCompat.getFont((KoinActivity) ((LoginFormState) obj).c, 2131296269);
        }
    }
}
