/*
 * Carries a Response<T> and a Throwable into the response and throwable fields that this class
 * inherits from BaseShareTask.
 */
package unnamed;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.android.share.bean.ShareBaseBean;
import com.sankuai.android.share.interfaces.IShareBase;
import com.sankuai.android.share.interfaces.OnShareListener;
import com.sankuai.meituan.retrofit2.Response;

public class ShareResultEvent<T> extends BaseShareTask {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * context, listener, shareBean and shareType are not set by the constructor and stay null
     * unless assigned elsewhere.
     */
    public Context context;
    public OnShareListener listener;
    public ShareBaseBean shareBean;
    public IShareBase.ShareType shareType;

    static {
        com.meituan.android.paladin.a.c(923655922569247844L);
    }

    public ShareResultEvent(Response<T> response, Throwable th) {
        Object[] objArr = {response, th};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // When changeQuickRedirect supplies a replacement for this constructor, PatchProxy runs
        // it, and response and throwable keep their defaults.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 2377652)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 2377652);
            return;
        }
        this.response = response;
        this.throwable = th;
    }
}
