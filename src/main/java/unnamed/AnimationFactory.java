/*
 * Builds 300 ms horizontal slide animations, with distances relative to the parent, and forwards
 * their start and end events to an optional callback. createSlideAnimation picks the start and end
 * X positions from slideType, applies an easing curve from InterpolatorFactory and attaches a
 * listener that relays to AnimationCallback; repeat events are ignored.
 */
package unnamed;

import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

// 动画
public class AnimationFactory {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.c(-8962603364709391534L);
    }

    public static Animation createSlideAnimation(int slideType, final AnimationCallback callback) {
        Object[] args = {slideType, callback};
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 4406415)) {
            return (Animation) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 4406415);
        }
        Animation animation;
        // Type 10 slides in from the right: X goes from one full parent width (1f) to 0, and Y
        // stays at 0.
        if (slideType == 10) {
            animation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_PARENT, 1f, TranslateAnimation.RELATIVE_TO_PARENT, 0f, TranslateAnimation.RELATIVE_TO_PARENT, 0f, TranslateAnimation.RELATIVE_TO_PARENT, 0f);
        } else if (slideType == 11) {
            // Type 11 slides out to the right, from X offset 0 to one parent width.
            animation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_PARENT, 0f, TranslateAnimation.RELATIVE_TO_PARENT, 1f, TranslateAnimation.RELATIVE_TO_PARENT, 0f, TranslateAnimation.RELATIVE_TO_PARENT, 0f);
        } else {
            // Any other type gets a zero-distance animation, so it still runs for 300 ms and fires
            // the callback without moving the view.
            animation = new TranslateAnimation(0, 0, 0, 0);
        }
        animation.setDuration(300);
        // Every slide type shares this curve, built from the four control values given here.
        animation.setInterpolator(InterpolatorFactory.createPathInterpolator(0.15f, 0, 0.08f, 1f));

        animation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
                // A null callback is allowed: the listener is still attached but does nothing.
                if (callback != null) {
                    callback.onStart(animation);
                }
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (callback != null) {
                    callback.onEnd(animation);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        return animation;
    }

    /**
     * Receives the start and end of an animation built by createSlideAnimation.
     */
    public interface AnimationCallback {
        void onStart(Animation animation);

        void onEnd(Animation animation);
    }
}
