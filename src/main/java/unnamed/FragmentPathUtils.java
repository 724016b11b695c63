/*
 * Builds a slash-separated path of simple class names from a platform or support-library fragment
 * up through its parent fragments to its activity. Recursion ends at the first object that is not
 * a fragment, which adds only its own segment.
 */
package unnamed;

import android.app.Fragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class FragmentPathUtils {
    /**
     * When a Robust patch is installed here, the methods hand their arguments to it instead of
     * running their own bodies.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(178506471735085860L);
    }

    private static String getSegment(Object obj) {
        Object[] objArr = {obj};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 8161446)) {
            return (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 8161446);
        }
        return obj != null ? "/" + obj.getClass().getSimpleName() : "";
    }

    public static String buildPath(Object obj) {
        Object[] objArr = {obj};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 16384466)) {
            return (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 16384466);
        }
        String segment = getSegment(obj);
        if (obj instanceof Fragment) {
            Fragment fragment = (Fragment) obj;
            // For activity MainActivity hosting fragment Outer hosting Inner, buildPath(Inner)
            // gives "/MainActivity/Outer/Inner". A fragment with neither a parent nor an activity
            // recurses on null, which yields "", so its path starts at itself.
            return buildPath(fragment.getParentFragment() != null ? fragment.getParentFragment() : fragment.getActivity()) + segment;
        } else if (obj instanceof android.support.v4.app.Fragment) {
            android.support.v4.app.Fragment supportFragment = (android.support.v4.app.Fragment) obj;
            return buildPath(supportFragment.getParentFragment() != null ? supportFragment.getParentFragment() : supportFragment.getActivity()) + segment;
        } else {
            return segment;
        }
    }
}
