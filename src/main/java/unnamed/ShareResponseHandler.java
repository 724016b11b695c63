/*
 * Carries the outcome of a Retrofit share request: the constructor stores the response and
 * throwable into fields inherited from BaseShareTask. The share details (context, shareType,
 * shareBean, listener, extras) are public fields left for the caller to set; nothing here reads
 * them.
 */
package unnamed;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.android.share.bean.ShareBaseBean;
import com.sankuai.android.share.interfaces.IShareBase;
import com.sankuai.android.share.interfaces.OnShareListener;
import com.sankuai.meituan.retrofit2.Response;

import java.util.Map;

public class ShareResponseHandler<T> extends BaseShareTask {
    public static ChangeQuickRedirect changeQuickRedirect;
    public Context context;
    public IShareBase.ShareType shareType;
    public ShareBaseBean shareBean;
    public OnShareListener listener;
    public Map<Object, Object> extras;

    static {
        com.meituan.android.paladin.a.c(1014078494390100254L);
    }

    /**
     * Both arguments are stored as given, after the patch check.
     */
    public ShareResponseHandler(Response<T> response, Throwable thr) {
        Object[] os = {response, thr};
        ChangeQuickRedirect changeQuickRedirect = ShareResponseHandler.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 6769416)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, 6769416);
            return;
        }
        this.response = response;
        this.throwable = thr;
    }

}
