/*
 * Plain holder for one preload job: the request object, its PreLoadMapiStatus, a cache key and an
 * integer priority. The four-argument constructor sets all fields, and only the request has a
 * setter.
 */
package unnamed;

import com.dianping.gcoptimize.PreLoadMapiStatus;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PreLoadMapiTask {
    public static ChangeQuickRedirect changeQuickRedirect;
    public JsCallback4 request;
    public PreLoadMapiStatus status;
    public String cacheKey;
    public int priority;

    static {
        com.meituan.android.paladin.a.c(1075957458141751085L);
    }

    public PreLoadMapiTask(JsCallback4 mapiRequest2) {
        // A bare request gets status Default, an empty cache key and priority -1; the
        // four-argument constructor has already run when the patch check below happens.
        this(mapiRequest2, PreLoadMapiStatus.Default, "", -1);
        Object[] objArr = {mapiRequest2};
        ChangeQuickRedirect changeQuickRedirect = PreLoadMapiTask.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 12243367)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 12243367);
        }
    }

    public String getCacheKey() {
        return this.cacheKey;
    }

    public JsCallback4 getRequest() {
        return this.request;
    }

    public PreLoadMapiStatus getStatus() {
        return this.status;
    }

    public PreLoadMapiTask(JsCallback4 mapiRequest2, PreLoadMapiStatus preLoadMapiStatus, String str, int i) {
        Object[] objArr = {mapiRequest2, preLoadMapiStatus, str, Integer.valueOf(i)};
        ChangeQuickRedirect changeQuickRedirect = PreLoadMapiTask.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 16147072)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 16147072);
            return;
        }
        this.request = null;
        this.status = PreLoadMapiStatus.Default;
        this.request = mapiRequest2;
        // The status is taken as given, so passing null leaves status null rather than Default.
        this.status = preLoadMapiStatus;
        this.cacheKey = str;
        this.priority = i;
    }

    public void setRequest(JsCallback4 mapiRequest2) {
        this.request = mapiRequest2;
    }
}
