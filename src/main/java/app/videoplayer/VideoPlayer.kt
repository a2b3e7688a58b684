/*
 * Declares the operations every player state implements, with positions and lengths in
 * milliseconds, so callers use one interface whatever the state.
 */
package app.videoplayer

import android.graphics.SurfaceTexture
import android.media.MediaPlayer

/** The welcome video's player in one of its states (no player yet, preparing, prepared, released). */
interface VideoPlayer {
    fun play()

    fun seekTo(position: Int)

    /** The video's surface is ready: [texture] is what it draws on. */
    fun setSurface(texture: SurfaceTexture)

    /** The playback position in milliseconds. */
    fun getPosition(): Int

    /** The video's length in milliseconds. */
    fun duration(): Int

    /** [player] has prepared its video. */
    fun attachPlayer(player: MediaPlayer)

    fun releasePlayer()
}
