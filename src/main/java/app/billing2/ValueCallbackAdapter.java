/*
 * Adapts a Kotlin function to WebView's ValueCallback, using kind to decide whether the received
 * string is dropped or passed on.
 */
package app.billing2;

import android.webkit.ValueCallback;
import kotlin.Function;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import ru.yandex.games.ui.WebViewSwipeRefreshLayout;

public final class ValueCallbackAdapter implements ValueCallback {
    // 0 invokes the target without the value, any other value passes the value on to the target.
    public final int kind;
    public final Function target;

    public ValueCallbackAdapter(Function function, int i) {
        this.kind = i;
        this.target = function;
    }

    @Override
    public final void onReceiveValue(Object obj) {
        switch (this.kind) {
            case 0:
                // A non-String value makes this cast throw before anything runs; otherwise the
                // string is discarded and target, which must be a Function0, runs with no
                // argument.
                String str = (String) obj;
                ((Function0) this.target).invoke();
                return;
            default:
                // Here target must be a Function1, and it goes with the string to
                // WebViewSwipeRefreshLayout.parsePopupShowing.
                WebViewSwipeRefreshLayout.parsePopupShowing((String) obj, (Function1) this.target);
                return;
        }
    }
}
