/*
 * Declares binding operations between Yoga layout nodes, their style maps, JS callbacks and view
 * animations, and holds a SparseArray of AnimationController keyed by int. The one method with a
 * body, resetTransform, returns a View to its untransformed state.
 */
package unnamed;

import android.util.SparseArray;
import android.view.View;

import com.facebook.yoga.YogaNode;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.waimai.machpro.bridge.MPJSCallBack;

import java.util.LinkedList;
import java.util.Map;

public class YogaNodeBinder {
    public static ChangeQuickRedirect changeQuickRedirect;
    public SparseArray<AnimationController> viewManagers;

    static {
        com.meituan.android.paladin.a.c(2034636545959084202L);
    }

    public void updateStyle(YogaNode node, Map<String, Object> style, Map<String, Object> oldStyle) {
        throw null;
    }

    public KeyedQueueStore getNodeState(YogaNode node) {
        throw null;
    }

    public void bindCallback(YogaNode node, MPJSCallBack listener) {
        throw null;
    }

    public boolean hasNode(YogaNode node) {
        throw null;
    }

    public void applyStyle(YogaNode node, Map<String, Object> style, Map<String, Object> oldStyle) {
        throw null;
    }

    public boolean isViewAnimating(int viewId) {
        throw null;
    }

    public void removeView(int viewId) {
        throw null;
    }

    /**
     * Static and independent of any binder state; a null view throws NullPointerException at the
     * first setter.
     */
    public static void resetTransform(View v) {
        Object[] objArr = {v};
        ChangeQuickRedirect changeQuickRedirect = YogaNodeBinder.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 3909548)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 3909548);
            return;
        }
        // Scale goes back to 1, and every rotation and every translation axis, including Z, goes
        // back to 0. Pivot, alpha and elevation are left unchanged.
        v.setScaleX(1);
        v.setScaleY(1);
        v.setRotationX(0);
        v.setRotationY(0);
        v.setRotation(0);
        v.setTranslationX(0);
        v.setTranslationY(0);
        v.setTranslationZ(0);
    }

    public void applyStyleMap(View v, Map<String, Float> frame) {
        throw null;
    }

    public void collectStyles(YogaNode node, LinkedList<Map<String, Object>> stylesQueue) {
        throw null;
    }

    public void stopAnimation(int animationId) {
        throw null;
    }

    public void startAnimation(int animationId) {
        throw null;
    }

    public void releaseNode(YogaNode node) {
        throw null;
    }
}
