/*
 * Reacts only to the first-frame info event, by setting the view's alpha to 1. Returning false for
 * other events leaves them unhandled.
 */
package app.videoplayer

import android.media.MediaPlayer
import playback.PlayerHost

/** Shows the video's view once the player draws the video's first frame (until then it stays clear). */
class ConnectionState(val host: PlayerHost, val kind: Int) : MediaPlayer.OnInfoListener {
    override fun onInfo(mp: MediaPlayer, what: Int, extra: Int): Boolean {
        if (what != MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) return false
        host.holder.videoView.alpha = 1f
        return true
    }
}
