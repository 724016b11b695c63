/*
 * Plays a FrameAnimation by stepping a map icon through an array of frames. The constructor copies
 * duration, repeat count, interpolator and repeat mode from the FrameAnimation into this
 * ValueAnimator and animates an integer frame index. Each update sets the icon at that index on
 * the IPictorial. Start, end, cancel and update events are passed on to the FrameAnimation's
 * listener whenever one is set.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.mapsdk.maps.interfaces.IPictorial;
import com.sankuai.meituan.mapsdk.maps.model.BitmapDescriptor;
import com.sankuai.meituan.mapsdk.maps.model.animation.Animation;
import com.sankuai.meituan.mapsdk.maps.model.animation.FrameAnimation;

public class FrameIconAnimator extends ValueAnimator {
    public static ChangeQuickRedirect changeQuickRedirect;
    public FrameAnimation frameAnimation;
    public BitmapDescriptor[] frameIcons;
    public IPictorial pictorial;

    static {
        com.meituan.android.paladin.a.c(4220073647477969443L);
    }

    public FrameIconAnimator(IPictorial pictorial, FrameAnimation frameAnimation) {
        if (PatchProxy.isSupport(new Object[]{pictorial, frameAnimation}, this, changeQuickRedirect, 5913815)) {
            PatchProxy.accessDispatch(new Object[]{pictorial, frameAnimation}, this, changeQuickRedirect, 5913815);
            return;
        }
        this.pictorial = pictorial;
        this.frameAnimation = frameAnimation;
        this.frameIcons = frameAnimation.getFrameIcons();
        setDuration(frameAnimation.getDuration());
        setRepeatCount(frameAnimation.getRepeatCount());
        setInterpolator(frameAnimation.getInterpolator());
        // ValueAnimator uses 1 for RESTART and 2 for REVERSE, so any mode other than RESTART plays
        // back and forth.
        setRepeatMode(frameAnimation.getRepeatMode() == Animation.RepeatMode.RESTART ? 1 : 2);
        // With Integer end points the animated values are Integers, one index per icon; with 5
        // icons the value runs from 0 to 4, which matches the cast in the update listener.
        setObjectValues(0, this.frameIcons.length - 1);
        addListener(new AnimatorListenerAdapter() {
            // The listener is read from the FrameAnimation on every event rather than cached, so a
            // listener set after construction still receives callbacks.
            @Override
            public void onAnimationCancel(Animator animator) {
                if (getFrameAnimation(FrameIconAnimator.this).getAnimationListener() != null) {
                    getFrameAnimation(FrameIconAnimator.this).getAnimationListener().onAnimationCancel(animator);
                }
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                if (getFrameAnimation(FrameIconAnimator.this).getAnimationListener() != null) {
                    getFrameAnimation(FrameIconAnimator.this).getAnimationListener().onAnimationEnd();
                }
            }

            @Override
            public void onAnimationStart(Animator animator) {
                if (getFrameAnimation(FrameIconAnimator.this).getAnimationListener() != null) {
                    getFrameAnimation(FrameIconAnimator.this).getAnimationListener().onAnimationStart();
                }
            }
        });
        // The icon is set before the listener is notified, so a listener that inspects the marker
        // during an update already sees the new frame.
        addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                int intValue = ((Integer) valueAnimator.getAnimatedValue()).intValue();
                getPictorial(FrameIconAnimator.this).setIcon(getFrameIcons(FrameIconAnimator.this)[intValue]);
                if (getFrameAnimation(FrameIconAnimator.this).getAnimationListener() != null) {
                    getFrameAnimation(FrameIconAnimator.this).getAnimationListener().onAnimationUpdate(valueAnimator);
                }
            }
        });
    }

    /**
     * Only a running animator is cancelled, so calling cancel on an idle one sends no cancel event
     * to the listener.
     */
    @Override
    public void cancel() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 6898408)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 6898408);
        } else if (isRunning()) {
            super.cancel();
        }
    }

    /**
     * These static accessors let the anonymous listener classes read the instance fields.
     */
    public static FrameAnimation getFrameAnimation(FrameIconAnimator frameIconAnimator) {
        return frameIconAnimator.frameAnimation;
    }

    public static BitmapDescriptor[] getFrameIcons(FrameIconAnimator frameIconAnimator) {
        return frameIconAnimator.frameIcons;
    }

    public static IPictorial getPictorial(FrameIconAnimator frameIconAnimator) {
        return frameIconAnimator.pictorial;
    }
}
