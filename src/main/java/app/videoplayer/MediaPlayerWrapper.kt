/*
 * Serves as the VideoPlayer stored in host.target. Kind 0 forwards playback to a prepared
 * MediaPlayer. Any other kind ignores play and seek and reports zero position and duration until
 * attachPlayer receives a prepared player. attachPlayer puts a new kind-0 wrapper into
 * host.target. releasePlayer cancels the step callbacks, releases the player and replaces the
 * target with a ReleasedState.
 */
package app.videoplayer

import android.graphics.SurfaceTexture
import android.media.MediaPlayer
import android.os.Build
import playback.PlayerHost
import states.ReleasedState

class MediaPlayerWrapper(
    val host: PlayerHost,
    val mediaPlayer: MediaPlayer,
    val kind: Int,
) : VideoPlayer {

    override fun play() {
        if (kind != 0) {
            return
        }
        if (!mediaPlayer.isPlaying) {
            mediaPlayer.start()
            // The progress task is posted 16 ms later, and only when start was actually called, so
            // repeated play calls on a running player queue nothing more.
            host.handler.postDelayed(host.progressTask, 16)
        }
    }

    override fun seekTo(position: Int) {
        if (kind != 0) {
            return
        }
        // Seeking with a mode needs API 26.
        if (Build.VERSION.SDK_INT >= 26) {
            // SEEK_CLOSEST can land on a frame that is not a sync frame. The older overload takes
            // no mode.
            mediaPlayer.seekTo(position.toLong(), MediaPlayer.SEEK_CLOSEST)
        } else {
            mediaPlayer.seekTo(position)
        }
    }

    override fun setSurface(texture: SurfaceTexture) {
    }

    override fun getPosition(): Int {
        return if (kind == 0) {
            mediaPlayer.getCurrentPosition()
        } else {
            0
        }
    }

    override fun duration(): Int {
        return if (kind == 0) {
            mediaPlayer.getDuration()
        } else {
            0
        }
    }

    override fun attachPlayer(player: MediaPlayer) {
        // A wrapper of kind 0 already owns a prepared player.
        if (kind == 0) {
            return
        }
        val wrapper2 = MediaPlayerWrapper(host, player, 0)
        // From here on, calls made through the host reach the new wrapper that owns the prepared
        // player.
        host.target = wrapper2
        val titleControllerRef = host.titleController
        if (titleControllerRef != null) {
            val stepCallbacks = titleControllerRef.controller.stepCallbacks
            // Playback starts at once only while the step callbacks are still at step 0; otherwise
            // the new target waits for a later play call.
            if (stepCallbacks.step == 0) {
                stepCallbacks.controller.host.target.play()
            }
        }
        player.setOnInfoListener(ConnectionState(host, 0))
    }

    override fun releasePlayer() {
        val titleControllerRef = host.titleController
        if (titleControllerRef != null) {
            // Pending step callbacks are cancelled before the player is released, and the
            // ReleasedState target then takes any later host calls.
            titleControllerRef.controller.stepCallbacks.cancel()
        }
        mediaPlayer.release()
        host.target = ReleasedState(host, 2)
    }

    private fun onStopped() {
    }

    private fun onStateChanged(state: Int) {
    }
}
