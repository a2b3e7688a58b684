/*
 * Carries two untyped values, arg and other, which run() casts to whatever the selected opcode's
 * static target expects, for opcodes 0 to 28 plus a default. Because both values are plain Object,
 * pairing an opcode with the wrong argument types throws a ClassCastException only when the task
 * runs, on the executing thread. The opcode is final, so one instance makes the same call however
 * often it runs.
 */
package app.dispatch;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.graphics.Typeface;
import android.net.Uri;
import android.view.View;

import androidx.browser.trusted.TrustedWebActivityServiceConnectionPool;
import androidx.constraintlayout.motion.widget.ViewTransition;
import androidx.core.content.res.ResourcesCompat;
import androidx.lifecycle.DispatchQueue;
import androidx.media3.common.SimpleBasePlayer;
import androidx.media3.common.util.NetworkTypeObserver;
import androidx.media3.common.util.Util;
import androidx.media3.exoplayer.audio.AudioRendererEventListener;
import androidx.media3.exoplayer.audio.AudioSink;
import androidx.media3.exoplayer.audio.DefaultAudioSink;
import androidx.media3.exoplayer.video.spherical.SphericalGLSurfaceView;
import androidx.profileinstaller.ProfileInstallerInitializer;
import androidx.room.MultiInstanceInvalidationClient;
import androidx.room.MultiInstanceInvalidationClient$callback$1;
import androidx.room.TransactionExecutor;
import androidx.window.embedding.ExtensionEmbeddingBackend;
import androidx.window.layout.SidecarWindowBackend;
import androidx.window.layout.WindowLayoutInfo;
import androidx.work.impl.StartStopToken;
import androidx.work.impl.WorkerWrapper;
import androidx.work.impl.background.greedy.TimeLimiter;
import androidx.work.impl.constraints.trackers.ConstraintTracker;

import app.concurrent.FutureResult;
import app.concurrent.SettableFutureResult;

import com.inmobi.media.J1_2;
import com.inmobi.media.L7_2;
import com.inmobi.media.O7_2;
import com.inmobi.media.W7_2;
import com.inmobi.media.j7_2;
import com.inmobi.media.k3_2;
import com.inmobi.media.k7_2;
import com.inmobi.media.qb;
import com.inmobi.media.t5_2;
import com.inmobi.media.w0_2;
import com.inmobi.media.x8;
import com.inmobi.media.y5_2;
import com.inmobi.sdk.InMobiSdk;
import com.inmobi.sdk.SdkInitializationListener;
import com.ironsource.mediationsdk.ads.nativead.LevelPlayNativeAd;
import com.ironsource.mediationsdk.logger.IronSourceError;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Runs one of several deferred two-argument calls, selected by the opcode.
 */
public final class MultiCallTask2 implements Runnable {
    public final int opcode;
    public final Object other;
    public final Object arg;

    /**
     * Parameters come in the order opcode, arg, other. Which slot each case's target receives
     * first varies by case, so check the case before choosing positions.
     */
    public MultiCallTask2(int opcode, Object arg, Object other) {
        this.opcode = opcode;
        this.arg = arg;
        this.other = other;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.opcode) {
            case 0:
                // Cases 0 and 1 call overloads of k3_2.a. The cast on arg, Map here or Integer
                // below, picks the overload at compile time, so each opcode is bound to one of
                // them.
                k3_2.a((Map) this.arg, (Context) this.other);
                return;
            case 1:
                k3_2.a((Integer) this.arg, (Context) this.other);
                return;
            case 2:
                // arg is passed uncast as Object, so any value is accepted. Only other must be a
                // k7_2.
                k7_2.a(this.arg, (k7_2) this.other);
                return;
            case 3:
                com.inmobi.media.o0.a((j7_2) this.arg, (w0_2) this.other);
                return;
            case 4:
                t5_2.a((t5_2) this.arg, (W7_2) this.other);
                return;
            case 5:
                // The call takes the Context first, even though it is stored in other. The
                // dedicated constructor at the end of the class fills both slots for this case.
                w0_2.a((Context) this.other, (w0_2) this.arg);
                return;
            case 6:
                // Cases 5, 6 and 7 all call w0_2.a. The cast type of the second value, a Context,
                // qb or JSONObject, selects the overload.
                w0_2.a((w0_2) this.arg, (qb) this.other);
                return;
            case 7:
                w0_2.a((w0_2) this.arg, (JSONObject) this.other);
                return;
            case 8:
                x8.a((L7_2) this.arg, (O7_2) this.other);
                return;
            case 9:
                y5_2.a((y5_2) this.arg, (J1_2) this.other);
                return;
            case 10:
                InMobiSdk.c((SdkInitializationListener) this.arg, (String) this.other);
                return;
            case 11:
                LevelPlayNativeAd.e((LevelPlayNativeAd) this.arg, (IronSourceError) this.other);
                return;
            case 12:
                TrustedWebActivityServiceConnectionPool.a((TrustedWebActivityServiceConnectionPool) this.arg, (Uri) this.other);
                return;
            case 13:
                // other must be an actual View[] array. A List of views fails the cast.
                ViewTransition.a((ViewTransition) this.arg, (View[]) this.other);
                return;
            case 14:
                ResourcesCompat.FontCallback.a((ResourcesCompat.FontCallback) this.arg, (Typeface) this.other);
                return;
            case 15:
                // Cases 15 and 24 both take a Runnable, but in opposite slots: here it is other,
                // and in case 24 it is arg.
                DispatchQueue.a((DispatchQueue) this.arg, (Runnable) this.other);
                return;
            case 16:
                SimpleBasePlayer.p((SimpleBasePlayer) this.arg, (FutureResult) this.other);
                return;
            case 17:
                NetworkTypeObserver.a((NetworkTypeObserver) this.arg, (NetworkTypeObserver.Listener) this.other);
                return;
            case 18:
                // This case needs two futures. arg must be a SettableFutureResult, while other can
                // be any FutureResult.
                Util.b((SettableFutureResult) this.arg, (FutureResult) this.other);
                return;
            case 19:
                AudioRendererEventListener.EventDispatcher.l((AudioRendererEventListener.EventDispatcher) this.arg, (String) this.other);
                return;
            case 20:
                // The listener is taken from arg and the track configuration from other.
                DefaultAudioSink.b((AudioSink.Listener) this.arg, (AudioSink.AudioTrackConfig) this.other);
                return;
            case 21:
                SphericalGLSurfaceView.b((SphericalGLSurfaceView) this.arg, (SurfaceTexture) this.other);
                return;
            case 22:
                ProfileInstallerInitializer.a((ProfileInstallerInitializer) this.arg, (Context) this.other);
                return;
            case 23:
                // other must be a String array. The receiver in arg is the
                // MultiInstanceInvalidationClient, even though the static method belongs to its
                // callback class.
                MultiInstanceInvalidationClient$callback$1.b((MultiInstanceInvalidationClient) this.arg, (String[]) this.other);
                return;
            case 24:
                // Here the Runnable is arg and the executor is other, the reverse of case 15's
                // layout.
                TransactionExecutor.a((Runnable) this.arg, (TransactionExecutor) this.other);
                return;
            case 25:
                ExtensionEmbeddingBackend.SplitListenerWrapper.a((ExtensionEmbeddingBackend.SplitListenerWrapper) this.arg, (ArrayList) this.other);
                return;
            case 26:
                SidecarWindowBackend.WindowLayoutChangeCallbackWrapper.a((SidecarWindowBackend.WindowLayoutChangeCallbackWrapper) this.arg, (WindowLayoutInfo) this.other);
                return;
            case 27:
                WorkerWrapper.a((WorkerWrapper) this.arg, (FutureResult) this.other);
                return;
            case 28:
                TimeLimiter.a((TimeLimiter) this.arg, (StartStopToken) this.other);
                return;
            // Every opcode above 28, and any negative one, lands here. A mistyped opcode is cast
            // to List and ConstraintTracker and fails with a ClassCastException unless the values
            // happen to match.
            default:
                ConstraintTracker.a((List) this.arg, (ConstraintTracker) this.other);
                return;
        }
    }

    /**
     * Fixes opcode 5 and stores context in other and owner in arg, which are the slots case 5
     * reads. With the generic constructor, the same task would be new MultiCallTask2(5, owner,
     * context).
     */
    public MultiCallTask2(Context context, w0_2 owner) {
        this.opcode = 5;
        this.other = context;
        this.arg = owner;
    }
}
