/*
 * Reads the signed-in user, device id and uuid from account and id classes that are reached only
 * through ReflectionUtils2, by class and method name. getPassportUser picks getDpPassportUser for
 * partner apps and getMtPassportUser otherwise, while getEpassportUser, getDpid and getUuid are
 * separate entry points. Each lookup turns a failure into a ReportUtils event carrying the
 * caller's rate plus a Logger3 entry. It then returns whatever it held at that point, which may be
 * null, an empty string or a partly filled PassportUser.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PassportUserLookup {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(4881961165999252154L);
    }

    /**
     * The PassportUser is created as soon as DefaultAccountService.getInstance returns, before
     * token and userIdentifier are read. A failure in either call or String cast therefore returns
     * that object with unset fields rather than null.
     */
    private static PassportUser getDpPassportUser(Context context, int rate) {
        Object[] objArr = {context, Integer.valueOf(rate)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 13409901)) {
            return (PassportUser) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 13409901);
        } else if (context == null) {
            return null;
        } else {
            PassportUser result = null;
            try {
                Object accountService = ReflectionUtils2.invokeStaticMethodWithParams("com.dianping.accountservice.impl.DefaultAccountService", "getInstance", new Class[]{Context.class}, new Object[]{context});
                if (accountService != null) {
                    result = new PassportUser();
                    Class[] clsArr = new Class[0];
                    Object[] objArr2 = new Object[0];
                    Object token = ReflectionUtils2.invokeObjectMethod("token", accountService, clsArr, objArr2);
                    Class[] clsArr2 = new Class[0];
                    Object[] objArr3 = new Object[0];
                    Object uuid = ReflectionUtils2.invokeObjectMethod("userIdentifier", accountService, clsArr2, objArr3);
                    result.token = (String) token;
                    result.userId = (String) uuid;
                }
            } catch (Exception e) {
                ReportUtils.reportEvent("risk_dp_account_fail", rate, 0L, 100);
                Logger3.log("getDPPassportUser", e.getMessage(), true);
            }
            return result;
        }
    }

    /**
     * Returns "" for apps that are not partner apps. The MApiServiceConfig provider's dpid is
     * tried first, and DpIdManager.getDpid runs only when that is empty or null. If the provider
     * gives null and DpIdManager.getInstance gives null, the result is null, not "".
     */
    public static String getDpid(Context context, int rate) {
        Object[] objArr = {context, Integer.valueOf(rate)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 2276185)) {
            return (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 2276185);
        } else if (!ReflectionUtils2.isPartnerApp(context)) {
            return "";
        } else {
            String dpid = "";
            try {
                Object mApiServiceConfig = ReflectionUtils2.invokeStaticMethod("com.dianping.dataservice.mapi.MApiServiceConfig", "getProvider");
                if (mApiServiceConfig != null) {
                    dpid = (String) ReflectionUtils2.invokeObjectMethod("dpid", mApiServiceConfig, new Class[0], new Object[0]);
                }
                if (TextUtils.isEmpty(dpid)) {
                    Object dpIdManager = ReflectionUtils2.invokeStaticMethod("com.dianping.app.DpIdManager", "getInstance");
                    if (dpIdManager != null) {
                        dpid = (String) ReflectionUtils2.invokeObjectMethod("getDpid", dpIdManager, new Class[0], new Object[0]);
                    }
                }
            } catch (Exception e) {
                ReportUtils.reportEvent("risk_dpid_fail", rate, 0L, 100);
                Logger3.log("reflect invokeDpidMethod", "exception = " + e.getMessage(), true);
            }
            return dpid;
        }
    }

    /**
     * The context only gates the call: the lookup goes ahead when it or the system context is
     * non-null, and neither is passed on. The result exists before the first reflective call, so
     * this branch returns a PassportUser even when both calls fail, with token and userId left
     * unset. A null account id becomes the text "null" through String.valueOf.
     */
    public static PassportUser getEpassportUser(Context context, int rate) {
        Object[] objArr = {context, Integer.valueOf(rate)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 14156780)) {
            return (PassportUser) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 14156780);
        } else if (context != null || ReflectionUtils2.getSystemContext() != null) {
            PassportUser result = null;
            try {
                result = new PassportUser();
                result.token = (String) ReflectionUtils2.invokeStaticMethod("com.meituan.epassport.base.EPassportSdkManager", "getToken");
                Object account = ReflectionUtils2.invokeStaticMethod("com.meituan.epassport.base.EPassportSdkManager", "getAccount");
                if (account != null) {
                    Class[] clsArr = new Class[0];
                    Object[] objArr2 = new Object[0];
                    result.userId = String.valueOf(ReflectionUtils2.invokeObjectMethod("getBizAcctId", account, clsArr, objArr2));
                }
            } catch (Exception e) {
                // Unlike the other lookups, this report is gated by ReportUtils.isLucky(100) and
                // passes 1 instead of 100 as its last argument.
                if (ReportUtils.isLucky(100)) {
                    ReportUtils.reportEvent("risk_ep_account_fail", rate, 0L, 1);
                }
                Logger3.log("getDPPassportUser", e.getMessage(), true);
            }
            return result;
        } else {
            return null;
        }
    }

    /**
     * Returns null unless UserCenter.getInstance(context).getUser() yields an object; its token
     * and id are read as fields, not through getters.
     */
    private static PassportUser getMtPassportUser(Context context, int rate) {
        Object[] objArr = {context, Integer.valueOf(rate)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 13446085)) {
            return (PassportUser) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 13446085);
        } else if (context == null) {
            return null;
        } else {
            PassportUser result = null;
            try {
                Object user = ReflectionUtils2.invokeStaticMethodWithParams("com.meituan.passport.UserCenter", "getInstance", new Class[]{Context.class}, new Object[]{context});
                if (user != null) {
                    Class[] clsArr = new Class[0];
                    Object[] objArr2 = new Object[0];
                    Object userInfo = ReflectionUtils2.invokeObjectMethod("getUser", user, clsArr, objArr2);
                    if (userInfo != null) {
                        result = new PassportUser();
                        Object token = ReflectionUtils2.takeObjectField("token", userInfo);
                        Object uuid = ReflectionUtils2.takeObjectField("id", userInfo);
                        result.token = (String) token;
                        // String.valueOf turns the id into text, so a numeric id 12345 becomes
                        // "12345" and a null id becomes "null".
                        result.userId = String.valueOf(uuid);
                    }
                }
            } catch (Exception e) {
                ReportUtils.reportEvent("risk_mt_account_fail", rate, 0L, 100);
                Logger3.log("getMTPassportUser", e.getMessage(), true);
            }
            return result;
        }
    }

    /**
     * A null context falls back to ReflectionUtils2.getSystemContext(); only when that is null too
     * does it return null without trying either path.
     */
    public static PassportUser getPassportUser(Context context, int rate) {
        Object[] objArr = {context, Integer.valueOf(rate)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 13686501)) {
            return (PassportUser) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 13686501);
        }
        if (context == null) {
            context = ReflectionUtils2.getSystemContext();
            if (context == null) {
                return null;
            }
        }
        if (ReflectionUtils2.isPartnerApp(context)) {
            return getDpPassportUser(context, rate);
        }
        return getMtPassportUser(context, rate);
    }

    /**
     * Falls back to the system context like getPassportUser and returns "" when none exists.
     * UuidManager.fetchUuidReflectively is tried first, and UuidManager.getUuid only when that
     * gives null or empty. Error is caught as well as Exception, so even a linkage failure ends in
     * a report and the empty result instead of propagating.
     */
    public static String getUuid(Context context, int rate) {
        String result = "";
        Object[] objArr = {context, Integer.valueOf(rate)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 13426177)) {
            return (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 13426177);
        }
        if (context == null) {
            context = ReflectionUtils2.getSystemContext();
            if (context == null) {
                return "";
            }
        }
        Logger3.log("getUuid", "start", true);
        try {
            String uuid = UuidManager.getInstance().fetchUuidReflectively(context, rate);
            if (!TextUtils.isEmpty(uuid)) {
                result = uuid;
            } else {
                result = UuidManager.getInstance().getUuid(context);
            }
        } catch (Exception e) {
            ReportUtils.reportEvent("risk_uuid_fail", rate, 0L, 100);
            Logger3.log("getUuid", "error " + e.getMessage(), true);
        } catch (Error e2) {
            ReportUtils.reportEvent("risk_uuid_fail", rate, 0L, 100);
            Logger3.log("getUuid", "error " + e2.getMessage(), true);
        }
        Logger3.log("getUuid", "end", false);
        return result;
    }
}
