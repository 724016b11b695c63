/*
 * Collects identity values by calling host-app classes through ReflectUtils4 by their class names,
 * so this code needs no compile-time link to them. Each lookup falls back to
 * ReflectUtils4.getAppContext() or returns an empty or null result instead of throwing. Failures
 * are logged through Logger3 and SampleLogUtils with the caller's rnd value. getPassportUser and
 * getDpid branch on ReflectUtils4.isV1HostApp. In each returned UrlConfig, domain carries the
 * token and scheme the user id.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

public class RiskIdentityProvider {
    static {
        com.meituan.android.paladin.a.c(1921617908582939027L);
    }
    /**
     * Reads token and userIdentifier from the account service returned by getInstance(context); a
     * null context or null service gives null, and if a call throws after the UrlConfig exists,
     * that partly filled object is still returned.
     */
    private static UrlConfig getDpPassportUser(Context context, int rnd) {
        UrlConfig user = null;
        if (context == null) {
            return user;
        }
        try {
            String clazz = "com.dianping.accountservice.impl.DefaultAccountService";
            Class[] paramsTypes = new Class[]{Context.class};
            Object dpAccountService = ReflectUtils4.invokeStaticMethodWithParam(clazz, "getInstance", paramsTypes, new Object[]{context});
            if (dpAccountService != null) {
                user = new UrlConfig();
                Object token = ReflectUtils4.invokeObjectMethod("token", dpAccountService, new Class[]{}, new Object[]{});
                Object userIdentifier = ReflectUtils4.invokeObjectMethod("userIdentifier", dpAccountService, new Class[]{}, new Object[]{});
                user.domain = (String)token;
                user.scheme = (String)userIdentifier;
            }
        } catch (Exception e) {
            SampleLogUtils.logEvent("risk_dp_account_fail", rnd, 0L, 100);
            Logger3.log("getDPPassportUser", e.getMessage(), true);
        }
        return user;
    }

    public static String getDpid(Context context, int rnd) {
        String dpid = "";
        // Outside the V1 host app no lookup runs and the empty string comes back.
        if (!ReflectUtils4.isV1HostApp(context)) {
            return dpid;
        }
        try {
            //先通过MApiServiceConfig.getProvider尝试读取
            Object mApiServiceConfig = ReflectUtils4.invokeStaticMethod("com.dianping.dataservice.mapi.MApiServiceConfig", "getProvider");
            if (mApiServiceConfig != null) {
                dpid = (String) ReflectUtils4.invokeObjectMethod("dpid", mApiServiceConfig, new Class[]{}, new Object[]{});
            }
            // Falls back to DpIdManager when the first source is absent or gave an empty or null
            // dpid, since TextUtils.isEmpty treats null as empty.
            if (TextUtils.isEmpty(dpid)) {
                Object dpIdManager = ReflectUtils4.invokeStaticMethod("com.dianping.app.DpIdManager", "getInstance");
                if (dpIdManager != null) {
                    dpid = (String) ReflectUtils4.invokeObjectMethod("getDpid", dpIdManager, new Class[]{}, new Object[]{});
                }
            }
        } catch (Exception e) {
            SampleLogUtils.logEvent("risk_dpid_fail", rnd, 0L, 100);
            Logger3.log("reflect invokeDpidMethod", "exception = " + e.getMessage(), true);
        }
        return dpid;
    }

    public static UrlConfig getEpassportUser(Context context, int rnd) {
        UrlConfig user = null;
        // Null comes back here only when both the given context and the app context are null; past
        // this check, a failed getToken or getAccount call still leaves a UrlConfig to return,
        // with the fields it would set left unset.
        if (context == null && ReflectUtils4.getAppContext() == null) {
            return null;
        } else {
            try {
                user = new UrlConfig();
                Object token = ReflectUtils4.invokeStaticMethod("com.meituan.epassport.base.EPassportSdkManager", "getToken");
                user.domain = (String)token;
                Object accountBean = ReflectUtils4.invokeStaticMethod("com.meituan.epassport.base.EPassportSdkManager", "getAccount");
                if (accountBean != null) {
                    Object bizAcctId = ReflectUtils4.invokeObjectMethod("getBizAcctId", accountBean, new Class[]{}, new Object[]{});
                    // With no account bean, scheme stays unset; a null bizAcctId becomes the text
                    // "null".
                    user.scheme = String.valueOf(bizAcctId);
                }
            } catch (Exception e) {
                // This failure path is sampled through randomHit(100) before logEvent, unlike the
                // other lookups, which log on every failure.
                if (SampleLogUtils.randomHit(100)) {
                    SampleLogUtils.logEvent("risk_ep_account_fail", rnd, 0L, 1);
                }
                Logger3.log("getDPPassportUser", e.getMessage(), true);
            }
            return user;
        }
    }

    /**
     * Goes through getInstance(context).getUser(), then reads the token and id fields directly. A
     * UrlConfig is made only once a user object exists, so a null user gives null, and
     * String.valueOf turns a null id into "null".
     */
    private static UrlConfig getMtPassportUser(Context context, int rnd) {
        UrlConfig user = null;
        if (context == null) {
            return user;
        }
        try {
            String superCls = "com.meituan.passport.UserCenter";
            Class[] paramTypes = new Class[]{Context.class};
            Object userCenter = ReflectUtils4.invokeStaticMethodWithParam(superCls, "getInstance", paramTypes, new Object[]{context});
            if (userCenter != null) {
                Object passportUser = ReflectUtils4.invokeObjectMethod("getUser", userCenter, new Class[]{}, new Object[]{});
                if (passportUser != null) {
                    user = new UrlConfig();
                    String token = (String) ReflectUtils4.getObjectField("token", passportUser);
                    Object id = ReflectUtils4.getObjectField("id", passportUser);
                    user.domain = token;
                    user.scheme = String.valueOf(id);
                }
            }
        } catch (Exception e) {
            SampleLogUtils.logEvent("risk_mt_account_fail", rnd, 0L, 100);
            Logger3.log("getMTPassportUser", e.getMessage(), true);
        }
        return user;
    }

    /**
     * A null context is replaced by the app context. The account source is then picked by
     * isV1HostApp, and getEpassportUser is not used on this path.
     */
    public static UrlConfig getPassportUser(Context context, int rnd) {
        if (context == null) {
            context = ReflectUtils4.getAppContext();
            if (context == null) {
                return null;
            }
        }
        return ReflectUtils4.isV1HostApp(context) ? getDpPassportUser(context, rnd) : getMtPassportUser(context, rnd);
    }

    public static String getUuid(Context context, int rnd) {
        String uuid = "";
        if (context == null) {
            context = ReflectUtils4.getAppContext();
            if (context == null) {
                return uuid;
            }
        }
        Logger3.log("getUuid", "start", true);
        try {
            String path = UuidManager.getInstance().fetchUuidReflectively(context, rnd);
            // The reflective fetch wins when it gives a non-empty value; otherwise
            // UuidManager.getUuid(context) is used.
            uuid = !TextUtils.isEmpty(path) ? path : UuidManager.getInstance().getUuid(context);
        } catch (Exception e) {
            SampleLogUtils.logEvent("risk_uuid_fail", rnd, 0L, 100);
            Logger3.log("getUuid", "error " + e.getMessage(), true);
        } catch (Error e) {
            SampleLogUtils.logEvent("risk_uuid_fail", rnd, 0L, 100);
            Logger3.log("getUuid", "error " + e.getMessage(), true);
        }
        Logger3.log("getUuid", "end", false);
        return uuid;
    }
}
