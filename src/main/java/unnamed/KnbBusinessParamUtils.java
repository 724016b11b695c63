/*
 * Decides whether a URL should carry a business parameter and, if so, writes it into the URL's
 * mtweb_business_param query parameter. appendBusinessParam drives the flow by calling
 * shouldAttachBusinessParam, then getBusinessParam, then UriUtils.replaceUrlQueryParam. Both
 * helpers derive the same primary URL from the host's page info. Empty values and caught
 * exceptions end in null, false or the unchanged URL.
 */
package unnamed;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.meituan.android.knb.common.KnbLog;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class KnbBusinessParamUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(336151955901094713L);
    }

    @Nullable
    public static String getBusinessParam(KnbHost knbHost) {
        Object[] args = {knbHost};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 13616569)) {
            return (String) PatchProxy.accessDispatch(args, null, redirect, 13616569);
        } else if (knbHost == null) {
            return null;
        } else {
            String primaryUrl = KnbRequestUtils.getPrimaryUrl(knbHost.getPageInfo());
            if (TextUtils.isEmpty(primaryUrl)) {
                KnbLog.l(knbHost, "knb_business_param", "KnbBusinessParamUtils", "urlSetId为空，返回空参数");
                return null;
            }
            try {
                return DelegateUtils.joinPath("mtweb_business_param", "mtweb_business_param_" + primaryUrl);
            } catch (Exception e) {
                KnbLog.d(knbHost, "knb_business_param", "KnbBusinessParamUtils", "获取业务参数异常", e);
                return null;
            }
        }
    }

    /**
     * The checks stop at the first failure, in this order: a non-empty primary URL, not excluded
     * by AccountRemoteConfig, enabled in BusinessParamConfig, page info present and enabled, then
     * PatternChecker.matches of url against the primary URL.
     */
    public static boolean shouldAttachBusinessParam(KnbHost knbHost, String url) {
        Object[] args = {knbHost, url};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 10011987)) {
            return (Boolean) PatchProxy.accessDispatch(args, null, redirect, 10011987);
        } else if (knbHost == null) {
            return false;
        } else {
            String primaryUrl = KnbRequestUtils.getPrimaryUrl(knbHost.getPageInfo());
            if (TextUtils.isEmpty(primaryUrl)) {
                return false;
            }
            if (knbHost.getService(AccountRemoteConfig.class, new AccountRemoteConfig()).isExcluded(primaryUrl)) {
                return false;
            }
            if (!knbHost.getService(BusinessParamConfig.class, new BusinessParamConfig()).getBusinessParamEnabled()) {
                return false;
            }
            BundleInfo3 pageInfo = knbHost.getPageInfo();
            boolean pageAllowed = pageInfo != null ? pageInfo.isEnabled() : false;
            if (!pageAllowed) {
                return false;
            }
            return PatternChecker.matches(url, primaryUrl);
        }
    }

    public static String appendBusinessParam(String url, KnbHost knbHost) {
        Object[] args = {url, knbHost};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 9532497)) {
            return (String) PatchProxy.accessDispatch(args, null, redirect, 9532497);
        } else if (knbHost == null || !shouldAttachBusinessParam(knbHost, url)) {
            return url;
        } else {
            String businessParam = getBusinessParam(knbHost);
            // Also catches the null that getBusinessParam returns on its exception path, so a
            // failed lookup leaves url as given.
            if (TextUtils.isEmpty(businessParam)) {
                KnbLog.l(knbHost, "knb_business_param", "KnbBusinessParamUtils", "业务参数为空");
                return url;
            }
            try {
                return UriUtils.replaceUrlQueryParam(url, "mtweb_business_param", businessParam);
            } catch (Exception e) {
                KnbLog.d(knbHost, "knb_business_param", "KnbBusinessParamUtils", "合并业务参数异常", e);
                return url;
            }
        }
    }
}
