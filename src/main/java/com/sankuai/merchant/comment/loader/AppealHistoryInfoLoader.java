/*
 * Fetches one page of appeal history for a user from AppealApi. The constructor stores the user
 * id, page number and page size. Each background load sends them unchanged, in that order, to
 * getAppealHostoryInfo. ApiCaller.execute runs the call and wraps the AppealHistoryInfo result in
 * an ApiResponse.
 */
package com.sankuai.merchant.comment.loader;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.comment.api.AppealApi;
import com.sankuai.merchant.comment.data.AppealHistoryInfo;
import com.sankuai.merchant.coremodule.net.ApiCaller;
import com.sankuai.merchant.coremodule.net.MTAsyncTaskLoader;
import com.sankuai.merchant.platform.net.ApiResponse;

public class AppealHistoryInfoLoader extends MTAsyncTaskLoader {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * No paging check is made in this class: zero, negative or very large values go straight into
     * the request as given.
     */
    private int pageNum;
    private int pageSize;
    private int userId;

    public AppealHistoryInfoLoader(Context context, int userId, int pageNum, int pageSize) {
        super(context);
        // If PatchProxy handles the constructor, the return skips the assignments and all three
        // ints stay 0.
        if (PatchProxy.isSupport(new Object[]{context, new Integer(userId), new Integer(pageNum), new Integer(pageSize)}, this, changeQuickRedirect, false, "a33ee54a92de8dcf49ed9d93025528ca", 4611686018427387904L, new Class[]{Context.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, new Integer(userId), new Integer(pageNum), new Integer(pageSize)}, this, changeQuickRedirect, false, "a33ee54a92de8dcf49ed9d93025528ca", new Class[]{Context.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        this.userId = userId;
        this.pageNum = pageNum;
        this.pageSize = pageSize;
    }

    public ApiResponse<AppealHistoryInfo> loadHistoryInfo() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f990b7ad985f78da953eea3719107fba", 4611686018427387904L, new Class[0], ApiResponse.class)) {
            return (ApiResponse) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f990b7ad985f78da953eea3719107fba", new Class[0], ApiResponse.class);
        }
        return ApiCaller.execute(AppealApi.getInstance().getAppealHostoryInfo(this.userId, this.pageNum, this.pageSize));
    }

    @Override
    public Object loadInBackground() {
        return loadHistoryInfo();
    }
}
