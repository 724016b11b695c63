package unnamed;

import android.arch.lifecycle.HolderFragment;
import android.arch.lifecycle.ViewModelStore;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;

public class ViewModelStoreUtil {

    static {
        com.meituan.android.paladin.a.c(1972684099681557375L);
    }

    private ViewModelStoreUtil() {}

    /**
     * A ViewModelStoreOwner activity supplies its own ViewModelStore. Any other activity gets the store held by
     * HolderFragment.holderFragmentFor. Call this on the main thread.
     */
    @MainThread
    @NonNull
    public static ViewModelStore obtainViewModelStore(@NonNull FragmentActivity activity) {
        if (activity instanceof android.arch.lifecycle.ViewModelStoreOwner) {
            return activity.getViewModelStore();
        } else {
            HolderFragment holderFragment = HolderFragment.holderFragmentFor(activity);
            return holderFragment.getViewModelStore();
        }
    }
}
