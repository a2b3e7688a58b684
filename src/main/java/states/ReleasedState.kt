/*
 * A VideoPlayer with no MediaPlayer behind it: controls, attach and release are ignored, and
 * position and duration read 0.
 */
package states

import android.graphics.SurfaceTexture
import android.media.MediaPlayer
import app.videoplayer.VideoPlayer
import playback.PlayerHost

/**
 * The welcome video's host without a player: kind 0 before the video's surface exists (the surface
 * opens the video, [PlayerHost.openVideo]), kind 2 once the player is released (nothing plays again).
 */
class ReleasedState(val host: PlayerHost, val kind: Int) : VideoPlayer {
    override fun play() {}

    override fun seekTo(position: Int) {}

    override fun setSurface(texture: SurfaceTexture) {
        // Any kind other than 0 drops the surface, so a released host never reopens the video.
        if (kind == 0) host.openVideo(texture)
    }

    override fun getPosition(): Int = 0

    override fun duration(): Int = 0

    override fun attachPlayer(player: MediaPlayer) {}

    override fun releasePlayer() {}
}
