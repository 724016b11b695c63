/*
 * Builds an activity's presenter and content view on top of ActivityDelegateBase. createPresenter
 * makes an ActionDispatcher for the activity and hands it the saved state. attachContentView runs
 * the base attach step, then shows the root view of rootBlock. Each method first offers the call
 * to PatchProxy, which can replace the body.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public abstract class ActivityDelegate extends ActivityDelegateBase {
    /**
     * Hook shared by both PatchProxy checks below; each method passes it with its own numeric id.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public ActionDispatcher createPresenter(Activity activity, Bundle savedInstanceState) {
        Object[] objArr = {activity, savedInstanceState};
        ChangeQuickRedirect changeQuickRedirect = ActivityDelegate.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 9325970)) {
            return (ActionDispatcher) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 9325970);
        }
        ActionDispatcher presenter = new ActionDispatcher(activity);
        presenter.setBundle(savedInstanceState);
        return presenter;
    }

    @Override
    public void attachContentView(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
        Object[] objArr = {activity, savedInstanceState};
        ChangeQuickRedirect changeQuickRedirect = ActivityDelegate.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 4099364)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 4099364);
        } else {
            // The base step runs before rootBlock is read. When rootBlock or its root view is
            // null, setContentView is skipped and the activity's content view is left as it was.
            super.attachContentView(activity, savedInstanceState);
            if (rootBlock != null) {
                View view = rootBlock.getRootView();
                if (view != null) {
                    activity.setContentView(view);
                }
            }
        }
    }
}
