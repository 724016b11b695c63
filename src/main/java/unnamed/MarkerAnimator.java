/*
 * A ValueAnimator that takes its settings from a map Animation and passes each frame to a
 * subclass, which applies it to an IMarker. The constructor copies duration, repeat count,
 * interpolator and repeat mode from the Animation, then adds two listeners. One listener relays
 * start, end and cancel to the Animation's own listener. The other calls onValueUpdate and then
 * relays the update.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.mapsdk.maps.interfaces.IMarker;
import com.sankuai.meituan.mapsdk.maps.model.animation.Animation;

public abstract class MarkerAnimator extends ValueAnimator {
    public static ChangeQuickRedirect changeQuickRedirect;
    public Animation animation;
    public IMarker marker;

    public MarkerAnimator(IMarker iMarker, Animation animation) {
        Object[] objArr = {iMarker, animation};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 14104899)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 14104899);
            return;
        }
        this.marker = iMarker;
        this.animation = animation;
        setDuration(animation.getDuration());
        setRepeatCount(animation.getRepeatCount());
        setInterpolator(animation.getInterpolator());
        // ValueAnimator uses 1 for RESTART and 2 for REVERSE, so any mode other than RESTART plays
        // in reverse on each repeat.
        setRepeatMode(animation.getRepeatMode() == Animation.RepeatMode.RESTART ? 1 : 2);
        addListener(new AnimatorListenerAdapter() {
            public void onAnimationCancel(Animator animator) {
                // The Animation's listener is looked up again on each event, so a listener set
                // after construction is still reached and a null one is skipped.
                if (animation.getAnimationListener() != null) {
                    animation.getAnimationListener().onAnimationCancel(animator);
                }
            }

            public void onAnimationEnd(Animator animator) {
                if (animation.getAnimationListener() != null) {
                    animation.getAnimationListener().onAnimationEnd();
                }
            }

            public void onAnimationStart(Animator animator) {
                if (animation.getAnimationListener() != null) {
                    animation.getAnimationListener().onAnimationStart();
                }
            }
        });
        addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override // android.animation.ValueAnimator.AnimatorUpdateListener
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                // The subclass sees each new value before the Animation's listener does.
                MarkerAnimator.this.onValueUpdate(valueAnimator);
                if (animation.getAnimationListener() != null) {
                    animation.getAnimationListener().onAnimationUpdate(valueAnimator);
                }
            }
        });
    }

    @Override // android.animation.ValueAnimator, android.animation.Animator
    public void cancel() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 16196210)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 16196210);
        } else if (isRunning()) {
            super.cancel();
            // Removing all update listeners also removes the one added in the constructor. If this
            // animator is started again, onValueUpdate is no longer called.
            super.removeAllUpdateListeners();
        }
    }

    /**
     * Called on every frame with this animator; the subclass applies the animated value to marker.
     */
    public abstract void onValueUpdate(ValueAnimator valueAnimator);

    @Override // android.animation.ValueAnimator
    public void start() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 10533174)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 10533174);
        } else {
            super.start();
        }
    }
}
