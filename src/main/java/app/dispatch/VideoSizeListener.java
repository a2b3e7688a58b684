/*
 * Forwards a MediaPlayer video size change to one of two handlers, passing the player, width and
 * height unchanged. Kind 0 casts the stored view to f8_2 and calls f8_2.c, and any other kind
 * casts it to m6_2 and calls m6_2.a.
 */
package app.dispatch;

import android.media.MediaPlayer;
import android.view.View;

import com.inmobi.media.f8_2;
import com.inmobi.media.m6_2;

public final class VideoSizeListener implements MediaPlayer.OnVideoSizeChangedListener {
    public final int kind;

    public final View view;

    public VideoSizeListener(View holder, int type) {
        this.kind = type;
        this.view = holder;
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer player, int width, int height) {
        switch (this.kind) {
            case 0:
                f8_2.c((f8_2) this.view, player, width, height);
                break;
            default:
                m6_2.a((m6_2) this.view, player, width, height);
        }
    }
}
