/*
 * Maps an AnimationType to a newly created BaseItemAnimator, building a fresh object on each call.
 * A null type and any constant not listed in the switch both fall back to RecyclerItemAnimator.
 */
package unnamed;

import com.dianping.shield.node.adapter.animator.AnimationType;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class AnimationFactory2 {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-3102222525219259733L);
    }

    public static BaseItemAnimator createAnimation(final AnimationType type) {
        Object[] objArr = {type};
        ChangeQuickRedirect changeQuickRedirect = AnimationFactory2.changeQuickRedirect;
        // When PatchProxy reports support for this argument array and id, the result of
        // accessDispatch is returned and the rest of the body is skipped.
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 1063471)) {
            return (BaseItemAnimator) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 1063471);
        }
        // The null check must come before the switch, because switching on a null enum throws
        // NullPointerException.
        if (type == null) {
            return new RecyclerItemAnimator();
        }
        switch (type) {
            case FADE:
                return new AlphaItemAnimator();
            case LEFT:
                return new FadeSlideItemAnimator();
            case RIGHT:
                return new SlideFadeItemAnimator();
            case TOP:
                return new TopItemAnimator();
            case BOTTOM:
                return new BottomItemAnimator();
            default:
                return new RecyclerItemAnimator();
        }
    }
}
