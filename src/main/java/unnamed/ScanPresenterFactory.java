/*
 * Picks the DelegateCallback to build for an activity from the integer "type" extra in its
 * launching intent.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;

public final class ScanPresenterFactory {
    static {
        com.meituan.android.paladin.a.c(-8414258293549639211L);
    }

    /**
     * Throws so the class is never instantiated; only the static method is meant to be used.
     */
    public ScanPresenterFactory() {
        throw new AssertionError();
    }

    public static DelegateCallback createPresenter(@NonNull FragmentActivity activity,
                                                @NonNull ActivityConfig fragmentProvider) {
        // A missing extra gives -1, which, like any value other than 1 or 2, falls through to
        // CustomBgDialog; for example, type 2 builds CustomBgDialogActivity.
        int type = activity.getIntent().getIntExtra("type", -1);
        switch (type) {
            case 1:
                return new CenterDialogDelegate(activity, fragmentProvider);
            case 2:
                return new CustomBgDialogActivity(activity, fragmentProvider);
        }
        return new CustomBgDialog(activity, fragmentProvider);
    }
}
