/*
 * Reacts to a global layout pass by handing three stored objects to one of two static handlers
 * chosen by kind. Kind 0 expects an ec target, a byte array and watermark data. Any other kind
 * expects a z0_2 target, a view and its FrameLayout parent. The callback fires on each layout pass
 * while the listener stays registered, so the handler can run more than once.
 */
package app.dispatch;

import com.applovin.impl.z0_2;

public final class LayoutListener implements android.view.ViewTreeObserver.OnGlobalLayoutListener {

    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;
    public LayoutListener(Object first, Object second, Object third, int kind) { this.kind = kind; this.first = first; this.second = second; this.third = third;
    }

    @Override
    public final void onGlobalLayout() {
        switch (kind) {
            case 0: {
                com.inmobi.media.ec target = (com.inmobi.media.ec) first;
                byte[] hash = (byte[]) second;
                com.inmobi.ads.WatermarkData watermarkRequest = (com.inmobi.ads.WatermarkData) third;
                com.inmobi.media.ec.a(target, hash, watermarkRequest);
                break;
            }
            default: {
                com.applovin.impl.z0_2 target = (com.applovin.impl.z0_2) first;
                android.view.View videoView = (android.view.View) second;
                android.widget.FrameLayout parent = (android.widget.FrameLayout) third;
                z0_2.a(target, videoView, parent);
                break;
            }
        }
    }
}
