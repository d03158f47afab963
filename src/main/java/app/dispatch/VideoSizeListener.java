/*
 * Forwards a media player's video size change, with the new width and height, to the stored view.
 * The view must be an l9_2 for kind 0 or a v7_2 for any other kind. The cast runs on each
 * callback, so a mismatched view fails only then.
 */
package app.dispatch;

public final class VideoSizeListener implements android.media.MediaPlayer.OnVideoSizeChangedListener {

    public final int kind;
    public final android.view.View view;
    public VideoSizeListener(android.view.View view, int kind) { this.kind = kind; this.view = view;
    }

    @Override
    public final void onVideoSizeChanged(android.media.MediaPlayer mp, int width, int height) {
        switch (kind) {
            case 0: {
                com.inmobi.media.l9_2.c((com.inmobi.media.l9_2) view, mp, width, height);
                break;
            }
            default: {
                com.inmobi.media.v7_2.a((com.inmobi.media.v7_2) view, mp, width, height);
                break;
            }
        }
    }
}
