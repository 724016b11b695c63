/*
 * Rx subscriber that ignores items and completion and only logs errors under the tag
 * SafetySubscriber. Errors that reach it therefore end in a log entry and are not thrown further
 * from onError.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.Subscriber;

public class SafeSubscriber3<T> extends Subscriber<T> {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(55877769028950794L);
    }

    /**
     * Completion needs no action.
     */
    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable th) {
        Object[] objArr = {th};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 4400426)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 4400426);
            return;
        }
        PikeLiveLog.logError("SafetySubscriber", "onError", th);
    }

    @Override
    public void onNext(T t) {
    }
}
