package unnamed;

import android.animation.ObjectAnimator;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.msc.common.config.MSCConfig;

/**
 * View helpers of the half-page (transparent) MSC container.
 */
public final class ViewGroupUtil {

    private ViewGroupUtil() {
    }

    /** Lets what lies under the container show through the group: no background of its own. */
    public static void configureTransparent(ViewGroup group) {
        if (group == null) {
            return;
        }
        group.setBackgroundColor(Color.TRANSPARENT);
        ViewGroup.LayoutParams params = group.getLayoutParams();
        if (params != null) {
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            group.setLayoutParams(params);
        }
    }

    /** Slides the group's page (its first child) up from below the group into place. */
    public static void startEnterAnimation(ViewGroup group) {
        if (group == null) {
            return;
        }
        final View page = group.getChildCount() > 0 ? group.getChildAt(0) : group;
        page.post(new Runnable() {
            @Override
            public void run() {
                int height = page.getHeight();
                if (height <= 0) {
                    return;
                }
                ObjectAnimator animator = ObjectAnimator.ofFloat(page, "translationY", height, 0f);
                animator.setDuration(MSCConfig.getHalfPageAnimationDuration());
                animator.start();
            }
        });
    }
}
