/*
 * Shows a new drawable on a host by cross-fading from whatever the host already displays, and
 * falls back to a wrapped handler when the host shows nothing.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;

public class CrossFadeTransition<T extends Drawable> implements DrawableTarget2<T> {
    private final DrawableTarget2<T> delegate;
    private final int duration;

    static {
        com.meituan.android.paladin.a.c(-1281494059965493790L);
    }

    public CrossFadeTransition(DrawableTarget2<T> drawableTarget2, int i) {
        this.delegate = drawableTarget2;
        this.duration = i;
    }

    @Override
    public boolean handle(T t, DrawableTarget2.DrawableHost drawableHost) {
        Drawable drawable2 = drawableHost.getDrawable2();
        // With an existing drawable, a two-layer TransitionDrawable fades from the old drawable to
        // the new one over duration milliseconds and replaces the host's drawable; true reports
        // that the fade was applied.
        if (drawable2 != null) {
            TransitionDrawable transitionDrawable = new TransitionDrawable(new Drawable[]{drawable2, t});
            transitionDrawable.setCrossFadeEnabled(true);
            transitionDrawable.startTransition(this.duration);
            drawableHost.setDrawable(transitionDrawable);
            return true;
        }
        // With no current drawable, the delegate handles t, and false is returned whatever the
        // delegate returns.
        this.delegate.handle(t, drawableHost);
        return false;
    }
}
