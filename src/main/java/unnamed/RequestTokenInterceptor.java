package unnamed;

import com.sankuai.meituan.retrofit2.raw.RawResponse;

import android.text.TextUtils;

import com.meituan.android.merchant.appshell.AppShellGlobal;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.retrofit2.Request;
import com.sankuai.meituan.retrofit2.o;

import java.io.IOException;

public class RequestTokenInterceptor implements o {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-4482715337357668723L);
    }

    private boolean isTokenEnabled(String key) {
        Object[] args = {key};
        ChangeQuickRedirect changeQuickRedirect = RequestTokenInterceptor.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 14526828)) {
            return ((Boolean) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 14526828)).booleanValue();
        }
        // Only the exact lowercase string "false" turns the feature off; null, an empty value or
        // "False" all leave it on.
        return !"false".equals(StrategyManager2.getInstance().getSecondaryRule(key));
    }

    // 仅账号类型为 2 且请求未携带 pragma-token 时需要补充
    private boolean shouldAddToken(Request request) {
        Object[] args = {request};
        ChangeQuickRedirect changeQuickRedirect = RequestTokenInterceptor.changeQuickRedirect;
        boolean result = false;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 13691427)) {
            return ((Boolean) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 13691427)).booleanValue();
        }
        UserAccount userService = AppEnvironment2.getUserService();
        if (userService != null && "2".equals(userService.getAccountType())) {
            result = TextUtils.isEmpty(request.header("pragma-token"));
        }
        return result;
    }

    @Override
    public RawResponse intercept(o.a chain) throws IOException {
        Object[] args = {chain};
        ChangeQuickRedirect changeQuickRedirect = RequestTokenInterceptor.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 8944718)) {
            return (RawResponse) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 8944718);
        }
        Request request = chain.request();
        // The null check comes before shouldAddToken so request.header is never called on null; a
        // null request goes to chain.a as is.
        if (isTokenEnabled("dz_http_add_token") && request != null && shouldAddToken(request)) {
            return chain.a(request.newBuilder().header("pragma-token", AppShellGlobal.getLoginToken()).build());
        }
        return chain.a(request);
    }
}
