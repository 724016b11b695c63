/*
 * Finds the nearest view, walking up from a start view, that implements GestureListener2. Both
 * methods test the start view itself first, then follow getParent() until a match or the top of
 * the hierarchy, where they return null. Every parent on the way is asserted to be a View before
 * the cast.
 */
package unnamed;

import android.view.View;
import android.view.ViewParent;

import com.facebook.infer.annotation.Assertions;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ViewFinder {
    static {
        com.meituan.android.paladin.a.c(-2705634135268188255L);
    }

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The walk starts from the View inside the node's draw parent; a draw parent that is not a
     * ViewWrapper, or wraps no view, gives null. baseUiNode must not be null.
     */
    public static GestureListener2 findAncestorOfHolder(BaseUiNode baseUiNode) {
        if (PatchProxy.isSupport(new Object[]{baseUiNode}, null, changeQuickRedirect, 7067862)) {
            return (GestureListener2) PatchProxy.accessDispatch(new Object[]{baseUiNode}, null, changeQuickRedirect, 7067862);
        }
        View currentNode = null;
        if (baseUiNode.getDrawParent() instanceof ViewWrapper) {
            currentNode = ((ViewWrapper) baseUiNode.getDrawParent()).getView();
        }
        if (currentNode == null) {
            return null;
        }
        while (!(currentNode instanceof GestureListener2)) {
            ViewParent viewParent = currentNode.getParent();
            if (viewParent == null) {
                return null;
            }
            // A non-View parent such as the view root fails this assertion before the cast.
            Assertions.assertCondition(viewParent instanceof View);
            currentNode = (View) viewParent;
        }
        return (GestureListener2) currentNode;
    }

    /**
     * view must not be null: instanceof is false for null, so the loop would call getParent() on
     * it.
     */
    public static GestureListener2 findAncestorOfType(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, null, changeQuickRedirect, 11542818)) {
            return (GestureListener2) PatchProxy.accessDispatch(new Object[]{view}, null, changeQuickRedirect, 11542818);
        }
        // For a view nested as listener > layout > view, the loop moves up twice and returns the
        // listener; with no listener above, it returns null at the top.
        while (!(view instanceof GestureListener2)) {
            ViewParent viewParent = view.getParent();
            if (viewParent == null) {
                return null;
            }
            Assertions.assertCondition(viewParent instanceof View);
            view = (View) viewParent;
        }
        return (GestureListener2) view;
    }
}
