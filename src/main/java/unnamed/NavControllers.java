/*
 * Stores a NavController on a view under the nav_controller_view_tag id and finds it again by
 * walking up the parents. setNavController writes the tag. requireNavController searches upward
 * from the given view through findNavController, which checks each view with
 * getNavControllerFromTag and stops at the first hit. requireNavController throws
 * IllegalStateException when no view in the chain holds one. A tag may be the controller itself or
 * a WeakReference to it.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewParent;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

import java.lang.ref.WeakReference;

public class NavControllers {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-6345246931921442281L);
    }

    @Nullable
    private static NavController findNavController(@NonNull View view) {
        Object[] objArr = {view};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 12082311)) {
            return (NavController) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 12082311);
        }
        // Walk up the view hierarchy until a tagged view is found
        while (view != null) {
            NavController navControllerFromTag = getNavControllerFromTag(view);
            if (navControllerFromTag != null) {
                return navControllerFromTag;
            }
            ViewParent parent = view.getParent();
            // A parent that is not a View, such as the parent of the root view, ends the loop with
            // null.
            view = parent instanceof View ? (View) parent : null;
        }
        return null;
    }

    @Nullable
    private static NavController getNavControllerFromTag(@NonNull View view) {
        Object[] objArr = {view};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 7893440)) {
            return (NavController) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 7893440);
        }
        Object tag = view.getTag(R.id.nav_controller_view_tag);
        if (tag instanceof WeakReference) {
            // A cleared WeakReference yields null here, which findNavController treats as no
            // controller, so it keeps climbing.
            return (NavController) ((WeakReference) tag).get();
        }
        if (tag instanceof NavController) {
            return (NavController) tag;
        }
        return null;
    }

    @NonNull
    public static NavController requireNavController(@NonNull View view) {
        Object[] objArr = {view};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 15759280)) {
            return (NavController) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 15759280);
        }
        NavController findNavController = findNavController(view);
        if (findNavController != null) {
            return findNavController;
        }
        // Both a chain with no tag at all and a cleared weak reference end here.
        throw new IllegalStateException("View " + view + " does not have a NavController set");
    }

    public static void setNavController(@NonNull View view, @Nullable NavController navController) {
        Object[] objArr = {view, navController};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 7627384)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 7627384);
        } else {
            // The controller is stored directly, not wrapped. Passing null clears the tag, so
            // lookups from this view continue to its parents.
            view.setTag(R.id.nav_controller_view_tag, navController);
        }
    }
}
