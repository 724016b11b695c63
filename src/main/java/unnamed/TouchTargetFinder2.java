/*
 * Uses reflection on ViewGroup's hidden mFirstTouchTarget field, and on that target's child field,
 * to walk from a root view down to the deepest view holding the current touch. The two Field
 * objects are cached in statics on first success and reused; resetFields clears them so the next
 * call looks them up again. If reflection fails, the error is printed and the search returns null.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.reflect.Field;

public class TouchTargetFinder2 {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Read from the runtime type of mFirstTouchTarget, so it is only looked up after
     * firstTouchTargetField is set.
     */
    public static Field firstTouchTargetField;
    public static Field childField;

    static {
        com.meituan.android.paladin.a.c(-1792328043829029274L);
    }

    /**
     * Each call retries any lookup that is still null. It returns true only when both fields were
     * found and made accessible.
     */
    private static boolean initFields() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 16045647)) {
            return ((Boolean) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 16045647)).booleanValue();
        }
        if (firstTouchTargetField == null) {
            try {
                Field declaredField = ViewGroup.class.getDeclaredField("mFirstTouchTarget");
                firstTouchTargetField = declaredField;
                declaredField.setAccessible(true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (childField == null) {
            try {
                if (firstTouchTargetField != null) {
                    Field declaredField = firstTouchTargetField.getType().getDeclaredField("child");
                    childField = declaredField;
                    declaredField.setAccessible(true);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return firstTouchTargetField != null && childField != null;
    }

    /**
     * Returns null for a non-ViewGroup root, when reflection is unavailable, or when the root has
     * no touch target.
     */
    public static View findDeepestTouchTarget(View decor) {
        View result = null;
        Object[] args = {decor};
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 8946834)) {
            return (View) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 8946834);
        }
        if (!(decor instanceof ViewGroup)) return null;
        if (initFields()) {
            ViewGroup decorGroup = (ViewGroup) decor;
            result = getTouchChild(decorGroup);
            // Descends one level per pass and stops at a non-ViewGroup or a group with no touch
            // target. For example, decor to a FrameLayout to a Button ends on the Button.
            while (true) {
                View next = null;
                if (result instanceof ViewGroup) {
                    next = getTouchChild((ViewGroup) result);
                }
                if (next == null) {
                    break;
                }
                result = next;
            }
        }
        return result;
    }

    /**
     * Reads only the first touch target's child, so other targets in that chain are never looked
     * at. Any reflection error yields null.
     */
    private static View getTouchChild(ViewGroup viewGroup) {
        Object[] args = {viewGroup};
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 2180080)) {
            return (View) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 2180080);
        }
        View child = null;
        try {
            Object target = firstTouchTargetField.get(viewGroup);
            if (target != null) {
                Object touchChild = childField.get(target);
                if (touchChild instanceof View) {
                    child = (View) touchChild;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return child;
    }

    /**
     * The next findDeepestTouchTarget call performs both reflective lookups again.
     */
    public static void resetFields() {
        firstTouchTargetField = null;
        childField = null;
    }
}
