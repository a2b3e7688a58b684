/*
 * Runs one of five tasks on a stored payload when called, chosen by selector. Values 0 to 3 cast
 * the payload to a matching type and call a static helper, and any other value, negatives
 * included, casts it to q0_2 and calls o(). A payload whose type does not match its selector makes
 * call throw ClassCastException.
 */
package app.dispatch2;

import androidx.media3.datasource.DataSourceBitmapLoader;
import androidx.work.impl.utils.IdGenerator;

import com.vungle.ads.internal.m0_2;

import io.appmetrica.analytics.impl.q0_2;

import java.util.concurrent.Callable;

import lazy.Lazy;

public final class DispatchCallable implements Callable {
    public final int selector;
    public final Object payload;

    /**
     * The payload comes first and the selector second.
     */
    public DispatchCallable(Object payload, int selector) {
        this.selector = selector;
        this.payload = payload;
    }
    @Override
    public final Object call() {
        // The selector decides which task runs on the payload.
        switch (selector) {
		case 0: {
            return ConsentPreferenceKeys.compute((ConsentPreferenceKeys) payload);
		}
		case 1: {
          byte[] bytes = (byte[]) payload;
			return DataSourceBitmapLoader.b(bytes);
		}
		case 2: {
			return IdGenerator.b((IdGenerator) payload);
		}
		case 3: {
			return m0_2.a((Lazy) payload);
		}
		default: {
			return ((q0_2) payload).o();
		}
		}
    }
}
