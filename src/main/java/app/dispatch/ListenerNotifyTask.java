/*
 * Stores a target, an int param and a second object named count. In run() it casts them to the
 * types the opcode's target expects, so mixing up values surfaces only as a ClassCastException
 * when the task runs. Opcodes 0 to 5 forward to static methods, while the default case delivers an
 * event itself by walking a CopyOnWriteArraySet of ListenerHolder entries. Two constructors differ
 * only in the order of param and count, so callers can pass either order.
 */
package app.dispatch;

import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.drm.DrmSessionEventListener;
import androidx.profileinstaller.DeviceProfileWriter;

import app.listeners.ListenerEvent;
import app.listeners.ListenerHolder;

import com.applovin.mediation.nativeAds.adPlacer.MaxAdPlacer;
import com.inmobi.media.S9;
import com.inmobi.media.q1_2;
import com.monetization.ads.exo.drm.f;

import java.util.Collection;
import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Runs one of several deferred calls that take a target, an int and one more value, selected by the opcode.
 */
public final class ListenerNotifyTask implements Runnable {
    public final Object count;
    public final int opcode;
    public final int param;
    public final Object target;

    /**
     * Here the int param comes second and the object third. The constructor at the end of the
     * class takes them the other way round.
     */
    public ListenerNotifyTask(Object target, int param, Object count, int opcode) {
        this.opcode = opcode;
        this.target = target;
        this.param = param;
        this.count = count;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.opcode) {
            case 0:
                q1_2.a((q1_2) this.target, (S9) this.count, this.param);
                return;
            case 1:
                // For the ListenerSet case, target is the set of holders and count the event, and
                // the static call receives them in that order.
                ListenerSet.a((CopyOnWriteArraySet) this.target, this.param, (ListenerSet.Event) this.count);
                return;
            case 2:
                DrmSessionEventListener.EventDispatcher.c((DrmSessionEventListener.EventDispatcher) this.target, (DrmSessionEventListener) this.count, this.param);
                return;
            case 3:
                DeviceProfileWriter.a((DeviceProfileWriter) this.target, this.param, this.count);
                return;
            case 4:
                MaxAdPlacer.b((MaxAdPlacer) this.target, this.param, (Collection) this.count);
                return;
            case 5:
                f.a_2.b((f.a_2) this.target, (f) this.count, this.param);
                return;
            default:
                // Delivers the event to every listener that has not been released yet.
                Iterator it = ((CopyOnWriteArraySet) this.target).iterator();
                // Iterating a CopyOnWriteArraySet walks a snapshot, so listeners added or removed
                // during delivery do not change this pass.
                while (it.hasNext()) {
                    ListenerHolder holder = (ListenerHolder) it.next();
                    // Released holders are skipped entirely: no flag is added, no marker is set
                    // and the listener is not invoked.
                    if (!holder.released) {
                        int i = this.param;
                        // A param of -1 means no flag is recorded. For example, param 5 adds 5 to
                        // the holder's flags before invoking the listener, while -1 only invokes
                        // it.
                        if (i != -1) {
                            holder.flags.add(i);
                        }
                        // This is set before invoke, so it stays true even if the listener throws.
                        holder.needsIterationFinishedEvent = true;
                        ((ListenerEvent) this.count).invoke(holder.listener);
                    }
                }
                return;
        }
    }

    /**
     * Assigns the same fields as the other constructor, with count and param swapped in the
     * signature. The argument types at the call site decide which constructor is chosen.
     */
    public ListenerNotifyTask(Object target, Object count, int param, int opcode) {
        this.opcode = opcode;
        this.target = target;
        this.count = count;
        this.param = param;
    }
}
