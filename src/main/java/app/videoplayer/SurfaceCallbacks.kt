/*
 * Forwards TextureView surface events to whatever player is currently host.target. An available
 * surface goes to setSurface, and destruction releases the player.
 */
package app.videoplayer

import android.graphics.SurfaceTexture
import android.view.TextureView
import playback.PlayerHost

class SurfaceCallbacks(
    val host: PlayerHost,
) : TextureView.SurfaceTextureListener {

    override fun onSurfaceTextureAvailable(
        surface: SurfaceTexture,
        width: Int,
        height: Int,
    ) {
        host.target.setSurface(surface)
    }

    override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
        host.target.releasePlayer()
        // Returning true tells the TextureView that nothing will render into this surface texture
        // after this callback.
        return true
    }

    override fun onSurfaceTextureSizeChanged(
        surface: SurfaceTexture,
        width: Int,
        height: Int,
    ) {
        host.target
    }

    override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {
    }
}
