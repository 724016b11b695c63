/*
 * Shows and hides views with alpha animations. fadeOut disables the view while it fades and sets
 * it GONE at the end. fadeIn reads that disabled state to detect an unfinished fade-out, cancels
 * it and fades the view back in through fadeAlpha. fadeAlpha only animates views that are not
 * already visible.
 */
package unnamed;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

public class ViewFader {

    static {
        com.meituan.android.paladin.a.c(-1627023360528551234L);
    }
    /**
     * @param view         渐变View
     * @param fromAlpha    渐变起始值
     * @param toAlpha      渐变结束值
     * @param duration_ms  渐变时长，单位(ms)
     */
    public static void fadeAlpha(View view, float fromAlpha, float toAlpha, long duration_ms) {
        if (view == null) {
            return;
        }
        // An already visible view is left unchanged, so only INVISIBLE or GONE views are shown and
        // animated.
        if (view.getVisibility() == View.VISIBLE) {
            return;
        }

        view.setVisibility(View.VISIBLE);

        Animation alphaAnimation = new AlphaAnimation(fromAlpha, toAlpha);
        alphaAnimation.setDuration(duration_ms);

        view.startAnimation(alphaAnimation);
    }

    public static void fadeIn(View view, long duration_ms) {
        if (view == null) {
            return;
        }
        // A fade-out still running (input disabled) is cancelled so the view fades back in.
        Animation running = view.getAnimation();
        if (running != null && !running.hasEnded() && !view.isEnabled()) {
            // Dropping the listener stops the old fade-out from hiding the view later. Setting
            // GONE lets fadeAlpha pass its visibility check, since a view that is fading out is
            // still VISIBLE.
            running.setAnimationListener(null);
            view.clearAnimation();
            view.setVisibility(View.GONE);
        }
        fadeAlpha(view, 0.0f, 1.0f, duration_ms);
        view.setEnabled(true);
    }

    public static void fadeOut(final View view, long duration_ms) {
        if (view == null) {
            return;
        }

        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        view.setEnabled(false);
        view.clearAnimation();
        Animation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
        alphaAnimation.setDuration(duration_ms);
        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationStart(Animation animation) {
            }
            public void onAnimationRepeat(Animation animation) {
            }
            public void onAnimationEnd(Animation animation) {
                // An AlphaAnimation without fill-after restores full alpha when it ends, so hiding
                // the view here keeps it out of sight.
                view.setVisibility(View.GONE);
            }
        });
        view.startAnimation(alphaAnimation);
    }
}
