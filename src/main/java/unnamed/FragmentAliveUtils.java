package unnamed;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

/**
 * Checks made before a fragment touches its screen or a step of a flow replaces the one shown.
 */
public class FragmentAliveUtils {

    /** True while the fragment is attached to an activity that is not finishing. */
    public static boolean isAlive(Fragment fragment) {
        if (fragment == null || !fragment.isAdded() || fragment.isDetached() || fragment.isRemoving()) {
            return false;
        }
        Activity activity = fragment.getActivity();
        return activity != null && !activity.isFinishing();
    }

    /**
     * Lets transactions still pending on the activity's fragment manager run first, so the next
     * step replaces the page really shown; nothing is done once the state is saved or the
     * activity is finishing.
     */
    public static void ensureAlive(FragmentActivity activity) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        FragmentManager manager = activity.getSupportFragmentManager();
        if (manager.isStateSaved()) {
            return;
        }
        try {
            manager.executePendingTransactions();
        } catch (IllegalStateException ignored) {
            // already inside a transaction: the pending ones run right after it
        }
    }
}
