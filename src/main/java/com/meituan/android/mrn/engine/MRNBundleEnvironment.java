/*
 * Turns a stored environment name (product, test or localServer) into the bundle asset path prefix
 * and the base URLs used for update checks and degraded update checks. The name is kept in
 * MRNCIPStorageCenter under STORE_KEY_CHECK_UPDATE_ENVIRONMENT, and reads default to product when
 * nothing is stored. Both setters write the name first and then call
 * MRNUpdater.getShareInstance().setCheckUpdateService(). Each switch here sends an unrecognised
 * stored value to its product branch. Every public method first lets PatchProxy take the call when
 * PatchProxy.isSupport accepts it.
 */
package com.meituan.android.mrn.engine;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.android.mrn.common.MRNCIPStorageCenter;
import com.meituan.android.mrn.debug.interfaces.MRNDebugManagerFactory;
import com.meituan.android.mrn.update.MRNUpdater;
import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Locale;

public class MRNBundleEnvironment {

    /**
     * Every read and write in this class uses this key, so changing it leaves any value saved
     * under the old key unread.
     */
    public static final String STORE_KEY_CHECK_UPDATE_ENVIRONMENT = "mrn-mrn_check_update_environment";
    public static final String MRN_PRODUCT_ENVIRONMENT = "product";
    public static final String MRN_TEST_ENVIRONMENT = "test";
    public static final String MRN_LOCAL_SERVER_ENVIRONMENT = "localServer";

    public static final String RELEASE_CHECK_UPDATE_BASE_URL = "https://update.example/";
    public static final String TEST_CHECK_UPDATE_BASE_URL = "https://update.test.example/";

    /**
     * Empty, so product bundle paths are used without a prefix.
     */
    public static final String ASSETS_PREFIX_PATH_PRODUCT = "";
    public static final String ASSETS_PREFIX_PATH_TEST = "test/";

    public static final String RELEASE_DEGRADE_CHECK_UPDATE_BASE_URL =
            "https://degrade.update.example/v1/mss_YOUR_BUCKET_ID/";
    public static final String TEST_DEGRADE_CHECK_UPDATE_BASE_URL = "https://storage.test.example/";
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(-7903389321633917943L);
    }

    /**
     * 获取bundle的环境前缀path
     * product -> ""
     * test -> "test/"
     */
    public static String getBundleEnvPrefixPath(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, 1277418)) {
            return (String) PatchProxy.accessDispatch(new Object[] {context}, null, changeQuickRedirect, 1277418);
        }
        String env = MRNCIPStorageCenter.getString(
                context, MRNBundleEnvironment.STORE_KEY_CHECK_UPDATE_ENVIRONMENT, MRN_PRODUCT_ENVIRONMENT);
        // Reads storage directly with the same key and default as getCurrentMrnEnvironment.
        // localServer falls into default and gets the product prefix "", not "test/".
        switch (env) {
            case MRN_TEST_ENVIRONMENT:
                return ASSETS_PREFIX_PATH_TEST;
            case MRN_PRODUCT_ENVIRONMENT:
            default:
                return ASSETS_PREFIX_PATH_PRODUCT;
        }
    }

    /**
     * 获取当前的检查更新的请求url
     * product -> RELEASE_CHECK_UPDATE_BASE_URL
     * test -> TEST_CHECK_UPDATE_BASE_URL
     * localServer -> 本地debug服务地址
     */
    public static String getCurrentCheckUpdateUrl(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, 4796312)) {
            return (String) PatchProxy.accessDispatch(new Object[] {context}, null, changeQuickRedirect, 4796312);
        }
        switch (getCurrentMrnEnvironment(context)) {
            case MRN_LOCAL_SERVER_ENVIRONMENT:
                return getDevServerURL(MRNDebugManagerFactory.create().getDefaultDebugHost());
            case MRN_TEST_ENVIRONMENT:
                return TEST_CHECK_UPDATE_BASE_URL;
            case MRN_PRODUCT_ENVIRONMENT:
            default:
                return RELEASE_CHECK_UPDATE_BASE_URL;
        }
    }

    /**
     * 获取当前降级检查更新的请求url
     * product -> RELEASE_DEGRADE_CHECK_UPDATE_BASE_URL
     * test -> TEST_DEGRADE_CHECK_UPDATE_BASE_URL
     * localServer -> TEST_DEGRADE_CHECK_UPDATE_BASE_URL
     */
    public static String getCurrentDegradeCheckUpdateUrl(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, 9351430)) {
            return (String) PatchProxy.accessDispatch(new Object[] {context}, null, changeQuickRedirect, 9351430);
        }
        // localServer shares the test degrade URL.
        switch (getCurrentMrnEnvironment(context)) {
            case MRN_TEST_ENVIRONMENT:
            case MRN_LOCAL_SERVER_ENVIRONMENT:
                return TEST_DEGRADE_CHECK_UPDATE_BASE_URL;
            case MRN_PRODUCT_ENVIRONMENT:
            default:
                return RELEASE_DEGRADE_CHECK_UPDATE_BASE_URL;
        }
    }

    /**
     * 返回JS Bundler调试服务地址
     */
    private static String getDevServerURL(String host) {
        if (PatchProxy.isSupport(new Object[]{host}, null, changeQuickRedirect, 11016257)) {
            return (String) PatchProxy.accessDispatch(new Object[] {host}, null, changeQuickRedirect, 11016257);
        }
        if (TextUtils.isEmpty(host)) {
            return null;
        }
        // Locale.US keeps the formatted URL independent of the device locale.
        return String.format(Locale.US, "http://%s/", host);
    }

    /**
     * 线上检查更新接口环境 + Local javascript工程服务 设置
     * product -> RELEASE_CHECK_UPDATE_BASE_URL
     * test -> TEST_CHECK_UPDATE_BASE_URL
     * localServer -> 本地Debug服务地址
     */
    public static void setCheckUpdateEnv(Context context, String env) {
        if (PatchProxy.isSupport(new Object[]{context, env}, null, changeQuickRedirect, 7279426)) {
            PatchProxy.accessDispatch(new Object[] {context, env}, null, changeQuickRedirect, 7279426);
            return;
        }
        // A null or empty env is ignored, leaving the stored value and the update service
        // untouched. Any other string is stored as given, without being checked against
        // getCheckUpdateEnvArray, and later reads treat an unknown value as product in the
        // switches.
        if (TextUtils.isEmpty(env)) return;
        /*
         * 开发者可用的MRN环境开关：
         * 本地Debug环境/product/test
         */
        MRNCIPStorageCenter.setString(context, STORE_KEY_CHECK_UPDATE_ENVIRONMENT, env);
        // Called after the write, so anything it reads from storage already sees the new
        // environment.
        MRNUpdater.getShareInstance().setCheckUpdateService();
    }

    /**
     * 快捷设置成测试环境
     */
    public static void setCheckUpdateEnvTest(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, 16622670)) {
            PatchProxy.accessDispatch(new Object[] {context}, null, changeQuickRedirect, 16622670);
            return;
        }
        // Same effect as setCheckUpdateEnv(context, MRN_TEST_ENVIRONMENT), without the empty
        // check, which a constant cannot fail.
        MRNCIPStorageCenter.setString(context, STORE_KEY_CHECK_UPDATE_ENVIRONMENT, MRN_TEST_ENVIRONMENT);
        MRNUpdater.getShareInstance().setCheckUpdateService();
    }

    /**
     * 线上检查更新接口环境 + Local javascript工程服务 选项的数组展示
     */
    public static String[] getCheckUpdateEnvArray() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, 2856951)) {
            return (String[]) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, 2856951);
        }
        // Builds a new array on each call, so a caller's changes to it do not affect later calls.
        // Each entry matches a case in the URL switches above.
        return new String[] {MRN_PRODUCT_ENVIRONMENT, MRN_TEST_ENVIRONMENT, MRN_LOCAL_SERVER_ENVIRONMENT};
    }

    /**
     * 获取检查更新请求地址设置环境（product, test, localServer）
     */
    public static String getCurrentMrnEnvironment(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, 11146509)) {
            return (String) PatchProxy.accessDispatch(new Object[] {context}, null, changeQuickRedirect, 11146509);
        }
        return MRNCIPStorageCenter.getString(
                context, MRNBundleEnvironment.STORE_KEY_CHECK_UPDATE_ENVIRONMENT, MRN_PRODUCT_ENVIRONMENT);
    }

    /**
     * 返回当前是否是线上环境
     */
    public static boolean isProductEnv(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, 12770015)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[] {context}, null, changeQuickRedirect, 12770015);
        }
        // This is an exact match, so localServer or any unrecognised stored string returns false,
        // even though the URL switches handle unknown values like product.
        return getCurrentMrnEnvironment(context).equals(MRN_PRODUCT_ENVIRONMENT);
    }
}
