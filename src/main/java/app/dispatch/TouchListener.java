/*
 * Handles touch events by delegating to one of four static handlers chosen by kind and returning
 * the handler's result, which tells the platform whether the event was consumed. Kinds 2 and 3
 * pass the event before the view.
 */
package app.dispatch;

public final class TouchListener implements android.view.View.OnTouchListener {

    public final int kind;
    public TouchListener(int kind) { this.kind = kind;
    }

    @Override
    public final boolean onTouch(android.view.View view, android.view.MotionEvent event) {
        switch (kind) {
            case 0: {
                boolean result = com.inmobi.media.F7.a(view, event);
                return result;
            }
            case 1: {
                boolean result = com.inmobi.media.Xb.a(view, event);
                return result;
            }
            case 2: {
                boolean result = com.applovin.impl.adview.b_2.c(event, view);
                return result;
            }
            case 3: {
                boolean result = com.applovin.impl.v1_2.E(event, view);
                return result;
            }
            default: {
                // Any other kind gives the view focus if it lacks it and returns false, so the
                // view's own touch handling still receives the event.
                if (!view.hasFocus()) {
                    view.requestFocus();
                }
                return false;
            }
        }
    }
}
