/*
 * A ValueAnimator that reveals a map polyline progressively. Its duration, repeat count,
 * interpolator and repeat mode are copied from an EmergeAnimation, and each frame passes the
 * animated value to the polyline's setDisplayPart. The end value is 1 when the animation target
 * equals the first point and -1 when it equals the last. It stays 0 when the target matches
 * neither, and the line is then never updated. Start, end, cancel and update callbacks are
 * forwarded to the EmergeAnimation's listener when one is set.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.mapsdk.maps.interfaces.IPolyline;
import com.sankuai.meituan.mapsdk.maps.model.animation.Animation;
import com.sankuai.meituan.mapsdk.maps.model.animation.EmergeAnimation;
import com.sankuai.meituan.mapsdk.mt.overlay.MTPolyline;

public class PolylineEmergeAnimator extends ValueAnimator {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 0 means no end of the line matched the target. It is set once in the constructor and read on
     * every frame.
     */
    public float direction;
    public EmergeAnimation emergeAnimation;
    public IPolyline polyline;

    static {
        com.meituan.android.paladin.a.c(-8490661419405012627L);
    }

    public PolylineEmergeAnimator(IPolyline polyline, final EmergeAnimation emergeAnimation) {
        Object[] args = {polyline, emergeAnimation};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 6147108)) {
            PatchProxy.accessDispatch(args, this, redirect, 6147108);
            // When patched, the patch replaces the constructor body, so none of the settings or
            // listeners below are applied.
            return;
        }
        this.direction = 0.0f;
        this.polyline = polyline;
        this.emergeAnimation = emergeAnimation;
        setDuration(emergeAnimation.getDuration());
        setRepeatCount(emergeAnimation.getRepeatCount());
        setInterpolator(emergeAnimation.getInterpolator());
        // RESTART maps to 1 (ValueAnimator.RESTART) and every other mode maps to 2
        // (ValueAnimator.REVERSE).
        setRepeatMode(emergeAnimation.getRepeatMode() == Animation.RepeatMode.RESTART ? 1 : 2);
        addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animator) {
                if (emergeAnimation.getAnimationListener() != null) {
                    emergeAnimation.getAnimationListener().onAnimationEnd();
                }
            }

            @Override
            public void onAnimationCancel(Animator animator) {
                if (emergeAnimation.getAnimationListener() != null) {
                    emergeAnimation.getAnimationListener().onAnimationCancel(animator);
                }
            }

            @Override
            public void onAnimationStart(Animator animator) {
                if (emergeAnimation.getAnimationListener() != null) {
                    emergeAnimation.getAnimationListener().onAnimationStart();
                }
            }
        });
        addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                // The line is updated only when a direction was found; the listener is notified
                // either way.
                if (PolylineEmergeAnimator.this.direction != 0.0f && polyline != null) {
                    // The value runs from 0 toward the direction, so halfway through a -1
                    // animation it is about -0.5. The cast throws for a polyline that isn't an
                    // MTPolyline. Text becomes visible only on a frame whose value is exactly 1.0.
                    float floatValue = ((Float) valueAnimator.getAnimatedValue()).floatValue();
                    ((MTPolyline) polyline).setDisplayPart(floatValue, false);
                    ((MTPolyline) polyline).setTextVisibility(floatValue == 1.0f);
                }
                if (emergeAnimation.getAnimationListener() != null) {
                    emergeAnimation.getAnimationListener().onAnimationUpdate(valueAnimator);
                }
            }
        });
        // Grow from whichever end of the line matches the animation target
        if (!(this.polyline.getPoints() == null || this.polyline.getPoints().isEmpty() || this.emergeAnimation.getTarget() == null)) {
            // If the target equals both the first and the last point, the first-point check wins
            // and the direction is 1.
            if (this.polyline.getPoints().get(0).equals(this.emergeAnimation.getTarget())) {
                this.direction = 1.0f;
            } else if (this.polyline.getPoints().get(this.polyline.getPoints().size() - 1).equals(this.emergeAnimation.getTarget())) {
                this.direction = -1.0f;
            }
        }
        // With direction 0 the animator runs from 0 to 0: it still fires listener callbacks but
        // never touches the polyline.
        setObjectValues(Float.valueOf(0.0f), Float.valueOf(this.direction));
    }

    @Override
    public void start() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 10795269)) {
            PatchProxy.accessDispatch(args, this, redirect, 10795269);
            return;
        }
        super.start();
    }

    @Override
    public void cancel() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 12574666)) {
            PatchProxy.accessDispatch(args, this, redirect, 12574666);
        } else if (isRunning()) {
            super.cancel();
            super.removeAllUpdateListeners();
        }
    }
}
