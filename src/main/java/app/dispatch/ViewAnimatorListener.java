/*
 * Reacts to each animation frame. Kinds 0 and 1 pass the target, cast to i8_2, together with the
 * view and the animator to two methods of b1_2. Any other kind only asks the container's parent
 * view to redraw.
 */
package app.dispatch;

public final class ViewAnimatorListener implements android.animation.ValueAnimator.AnimatorUpdateListener {

    public final int kind;
    public final Object target;
    public final android.view.View view;
    public ViewAnimatorListener(android.view.View view, int kind, java.lang.Object target) { this.kind = kind; this.target = target; this.view = view;
    }

    @Override
    public final void onAnimationUpdate(android.animation.ValueAnimator animation) {
        switch (kind) {
            case 0: {
                com.inmobi.media.b1_2.a((com.inmobi.media.i8_2) target, view, animation);
                break;
            }
            case 1: {
                com.inmobi.media.b1_2.b((com.inmobi.media.i8_2) target, view, animation);
                break;
            }
            default: {
                anim.AnimatorBinding binding = (anim.AnimatorBinding) target;
                ui.ContainerHost host = (ui.ContainerHost) binding.owner;
                // The target must be an AnimatorBinding whose owner is a ContainerHost; if the
                // container view is not attached, getParent returns null and the invalidate call
                // throws.
                android.view.View parent = (android.view.View) host.containerView.getParent();
                parent.invalidate();
                break;
            }
        }
    }
}
