/*
 * Base for request types that keep a callback for a YodaResult together with the activity that
 * started them.
 */
package unnamed;

import android.content.Context;
import android.support.v4.app.FragmentActivity;

import com.meituan.android.yoda.bean.YodaResult;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.ref.WeakReference;

public abstract class YodaRequestBase {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Weak so that a pending request does not keep the activity alive; get may return null later.
     */
    public WeakReference<FragmentActivity> activityRef;
    /**
     * The application context is held strongly; it stays null when no activity was given, as does
     * activityRef.
     */
    public Context appContext;
    public ResultCallback27<YodaResult> callback;

    public YodaRequestBase(FragmentActivity fragmentActivity, ResultCallback27<YodaResult> nameProvider0) {
        Object[] objArr = {fragmentActivity, nameProvider0};
        ChangeQuickRedirect changeQuickRedirect = YodaRequestBase.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 4589312)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 4589312);
            return;
        }
        this.activityRef = null;
        if (fragmentActivity != null) {
            this.appContext = fragmentActivity.getApplicationContext();
            this.activityRef = new WeakReference<>(fragmentActivity);
        }
        this.callback = nameProvider0;
    }
}
