/*
 * Holds the welcome video's playback state and wiring. The constructor hides the video view and
 * installs surface callbacks. Once the surface exists, openVideo loads the asset into a new
 * MediaPlayer, points it at the surface and prepares it asynchronously, and the prepared listener
 * continues from there. progressTask, posted through handler, steps the title controller once one
 * is set.
 */
package player

import android.content.Context
import android.graphics.SurfaceTexture
import android.media.MediaPlayer
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.Surface
import app.videoplayer.MediaPlayerWrapper
import app.videoplayer.PlayerPreparedListener
import app.videoplayer.SurfaceCallbacks
import app.videoplayer.VideoPlayer
import holders.ControllerRef
import states.ReleasedState
import videoplayer.TitleHolder
import java.io.IOException

/**
 * The welcome video's host: the player in its state ([target]), the main thread's handler with the
 * progress task that moves the titles on, and the title controller once it is made. The video plays
 * full screen on [holder]'s TextureView as soon as the view's surface exists.
 */
class ScreenHost(val context: Context, val holder: TitleHolder) {
    /**
     * Stays in the released state until a player is opened.
     */
    var target: VideoPlayer = ReleasedState(this, 0)
    val handler = Handler(Looper.getMainLooper())
    var titleController: ControllerRef? = null
    /**
     * Does nothing while titleController, its controller or its step callbacks are null.
     */
    val progressTask = Runnable { titleController?.controller?.stepCallbacks?.run() }

    init {
        // Clear until the first frame is drawn (ConnectionState).
        holder.videoView.alpha = 0f
        holder.videoView.surfaceTextureListener = SurfaceCallbacks(this)
    }

    /**
     * Opens the welcome video (the asset `welcome_screen.mp4`) on a new player that draws on
     * [texture]; once prepared it becomes the target. Without the asset the screen shows no video.
     */
    fun openVideo(texture: SurfaceTexture) {
        val player = MediaPlayer()
        try {
            // use closes the asset descriptor after setDataSource. The offset and length are
            // passed because an asset can sit at an offset inside a larger file.
            context.assets.openFd(VIDEO).use { player.setDataSource(it.fileDescriptor, it.startOffset, it.length) }
        } catch (e: IOException) {
            Log.e("WelcomeVideo", "no welcome video", e)
            // The player is released before returning, so a failed open holds no player.
            player.release()
            return
        }
        player.setSurface(Surface(texture))
        player.isLooping = false
        player.setOnPreparedListener(PlayerPreparedListener(player, this))
        // target switches to the wrapper before prepareAsync, so calls arriving during preparation
        // reach this player's wrapper.
        target = MediaPlayerWrapper(this, player, 1)
        // Returns at once; preparation completes later through the listener set above.
        player.prepareAsync()
    }

    private companion object {
        const val VIDEO = "welcome_screen.mp4"
    }
}
