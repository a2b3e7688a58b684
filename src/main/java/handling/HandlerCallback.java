/*
 * The single method WeakHandler calls on the main thread for each message.
 */
package handling;

import android.os.Message;

/** Receives the messages of a {@link WeakHandler}. */
public interface HandlerCallback {
    void handleMessage(Message message);
}
