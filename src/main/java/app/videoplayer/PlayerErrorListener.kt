/*
 * Logs the error codes and returns true, which marks the error as handled, so MediaPlayer doesn't
 * also call its completion listener.
 */
package app.videoplayer

import android.media.MediaPlayer
import android.util.Log

/** Logs a failure of the welcome video's player; the screen goes on without the video. */
class PlayerErrorListener : MediaPlayer.OnErrorListener {
    override fun onError(mp: MediaPlayer, what: Int, extra: Int): Boolean {
        Log.e("WelcomeVideo", "player error $what ($extra)")
        return true
    }
}
