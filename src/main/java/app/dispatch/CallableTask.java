/*
 * Bundles up to three untyped arguments that call() casts to the types its opcode expects, so a
 * wrong combination fails with a ClassCastException only when the task runs. Opcodes 0 to 2 return
 * a result computed during call(). Any other opcode submits a new DelegatingTask to the
 * ConnectionState's executor and returns what submit returns, without waiting for it.
 */
package app.dispatch;

import android.graphics.BitmapFactory;
import android.net.Uri;

import androidx.media3.datasource.DataSourceBitmapLoader;
import androidx.work.impl.Processor;

import app.connection.ConnectionState;
import app.connection.DelegatingTask;
import app.tracking2.DelegateWrapper;

import com.inmobi.media.A4_2;
import com.inmobi.media.Dc;

import java.util.ArrayList;
import java.util.concurrent.Callable;

/**
 * Computes one of several deferred results, selected by the opcode.
 */
public final class CallableTask implements Callable {
    public final int opcode;
    public final Object second;
    public final Object first;
    public final Object third;

    /**
     * The argument order is second, third, first, so the parameter positions do not follow the
     * field names. Callers must match positions, not names.
     */
    public CallableTask(Object second, Object third, Object first, int opcode) {
        this.opcode = opcode;
        this.second = second;
        this.third = third;
        this.first = first;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        switch (this.opcode) {
            case 0:
                return Dc.a((Dc) this.second, (String) this.third, (A4_2) this.first);
            case 1:
                return DataSourceBitmapLoader.c((DataSourceBitmapLoader) this.second, (Uri) this.third, (BitmapFactory.Options) this.first);
            case 2:
                // Here first holds the list and third the key. This matches the dedicated
                // three-argument constructor below.
                return Processor.a((Processor) this.second, (ArrayList) this.first, (String) this.third);
            default:
                ConnectionState connectionState = (ConnectionState) this.second;
                // The DelegatingTask is built with 1 as its first argument and wraps the Callable
                // from third and the DelegateWrapper from first.
                return connectionState.executor.submit(new DelegatingTask(1, (Callable) this.third, (DelegateWrapper) this.first));
        }
    }

    /**
     * Fixes the opcode at 2 and stores each argument in the field that case 2 reads, so callers do
     * not need to recall the generic constructor's order.
     */
    public CallableTask(Processor processor, ArrayList list, String key) {
        this.opcode = 2;
        this.second = processor;
        this.first = list;
        this.third = key;
    }
}
