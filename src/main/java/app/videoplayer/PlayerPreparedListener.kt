/*
 * When preparation finishes, sets an error listener and passes the prepared player to the host's
 * current target through attachPlayer.
 */
package app.videoplayer

import android.media.MediaPlayer
import playback.PlayerHost

class PlayerPreparedListener(
    val mediaPlayer: MediaPlayer,
    val host: PlayerHost,
) : MediaPlayer.OnPreparedListener {

    override fun onPrepared(mp: MediaPlayer) {
        mediaPlayer.setOnErrorListener(PlayerErrorListener())
        host.target.attachPlayer(mp)
    }
}
