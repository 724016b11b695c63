/*
 * Dispatches fetch and validity checks for cached API requests to one of two CachedResponseHandler
 * delegates, chosen by the request's cache type. CRITICAL requests go to a delegate built by
 * DelegateFactory with "c0", every other type to one built with "c1"; each is created on first use
 * and then reused. Because fetch and isValid pick the delegate by the same rule, a response is
 * validated by the delegate that fetched it.
 */
package unnamed;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.Observable;

/**
 * 将简单 Api 任务路由给不同的 Api 客户端处理
 */
public class TaskRouter implements ApiClient {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Used only when a delegate is built on first use.
     */
    public Context context;
    public CachedResponseHandler normalDelegate; // 普通缓存
    public CachedResponseHandler criticalDelegate; // 关键缓存

    static {
        com.meituan.android.paladin.a.c(4503137764055725157L);
    }

    public TaskRouter(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect = TaskRouter.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 880292)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 880292);
            return;
        }
        this.context = context;
    }

    /**
     * synchronized on the router, so concurrent first calls build one delegate; the
     * normal-delegate getter shares the same lock.
     */
    private synchronized CachedResponseHandler getCriticalDelegate() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = TaskRouter.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 2539158)) {
            return (CachedResponseHandler) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 2539158);
        }
        if (criticalDelegate == null) {
            criticalDelegate = new CachedResponseHandler(DelegateFactory.create(this.context, "c0"));
        }
        return criticalDelegate;
    }

    private synchronized CachedResponseHandler getNormalDelegate() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = TaskRouter.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 3301756)) {
            return (CachedResponseHandler) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 3301756);
        }
        if (normalDelegate == null) {
            normalDelegate = new CachedResponseHandler(DelegateFactory.create(this.context, "c1"));
        }
        return normalDelegate;
    }

    // 根据缓存类型选择代理
    private ApiClient selectDelegate(CachedResponse task) {
        Object[] objArr = {task};
        ChangeQuickRedirect changeQuickRedirect = TaskRouter.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 11753786)) {
            return (ApiClient) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 11753786);
        }
        // A null cache type makes the enum switch throw NullPointerException; every non-null type
        // other than CRITICAL goes to the normal delegate.
        switch (task.getCacheType()) {
            case CRITICAL:
                return getCriticalDelegate();
            default:
                return getNormalDelegate();
        }
    }

    @Override
    public Observable<ApiResponse3> fetch(CachedResponse cachedResponse) {
        Object[] objArr = {cachedResponse};
        ChangeQuickRedirect changeQuickRedirect = TaskRouter.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 15506855)) {
            return (Observable) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 15506855);
        }
        // The Observable comes straight from the chosen delegate; the router adds no caching or
        // error handling of its own.
        return selectDelegate(cachedResponse).fetch(cachedResponse);
    }

    @Override
    public boolean isValid(CachedResponse cachedResponse, ApiResponse3 response3) {
        Object[] objArr = {cachedResponse, response3};
        ChangeQuickRedirect changeQuickRedirect = TaskRouter.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 1613456)) {
            return (Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 1613456);
        }
        // The cache type of cachedResponse, not anything in response3, decides which delegate
        // checks validity.
        return selectDelegate(cachedResponse).isValid(cachedResponse, response3);
    }
}
