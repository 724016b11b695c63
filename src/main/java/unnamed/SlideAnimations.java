/*
 * Builds a TranslateAnimation chosen by mode and gives it a fixed duration and easing curve. It
 * adapts the platform AnimationListener to the smaller AnimationCallback, which has no repeat
 * hook.
 */
package unnamed;

import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Slide动画创建工具类
 */
public class SlideAnimations {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(4110692928613362118L);
    }

    
    /**
     * 创建Slide动画
     * @param animMode 动画方向
     * @param callback 动画回调
     * @return Slide动画
     */
    public static Animation createSlideAnimation(int animMode, AnimationCallback callback) {
        Object[] objArr = {new Integer(animMode), callback};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 11882908)) {
            return (Animation) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 11882908);
        }
        Animation animation;
        // The X values are fractions of the parent's width. Going from 1.0f to 0.0f starts one
        // full parent width to the right and ends at the view's own position, while Y stays at 0.
        if (animMode == 10) {
            // 从右往左滑入
            animation = new TranslateAnimation(
                    Animation.RELATIVE_TO_PARENT, 1.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
                    Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f
            );
        } else if (animMode == 11) {
            // 从左往右滑出
            animation = new TranslateAnimation(
                    Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 1.0f,
                    Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f
            );
        } else {
            // 默认无动画
            animation = new TranslateAnimation(0, 0, 0, 0);
        }
        // The duration applies to every mode, including the default with zero deltas, so the
        // callbacks still fire after 300 ms even when the view does not move.
        animation.setDuration(300);
        animation.setInterpolator(InterpolatorFactory.createPathInterpolator(0.15f, 0f, 0.08f, 1.0f));
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation2) {
                // The callback may be null. The listener is still attached and does nothing in
                // that case.
                if (callback != null) {
                    callback.onStart(animation2);
                }
            }

            @Override
            public void onAnimationEnd(Animation animation2) {
                if (callback != null) {
                    callback.onEnd(animation2);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation2) {
            }
        });
        return animation;
    }

    /**
     * Receives only start and end events; the adapter above drops repeat events.
     */
    public interface AnimationCallback {
        void onStart(Animation animation);

        void onEnd(Animation animation);
    }
}
