/*
 * Holds three process-wide values, two booleans and a miniId string, which start as false, false
 * and empty, and fills them from a remote Horn configuration. fetchConfig registers a callback for
 * the key doraemon_gray_merchant_pintuan. On each reported change, the callback parses the JSON
 * with the shared Gson instance into ConfigInfo, and the first entry whose OS is android supplies
 * all three values. Readers use the static getters, which return the defaults until a callback has
 * applied a config.
 */
package com.sankuai.merchant.platform.base.util;

import android.support.annotation.Keep;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.aspectj.ErrorReporter;
import com.sankuai.merchant.platform.net.NetJsonParser;
import com.sankuai.merchant.platform.utils.DebugLog;

import java.util.List;

public class MRNABTestUtils {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static boolean openCreateFlag;
    private static boolean openIntroFlag;
    private static String miniId = "";

    @Keep
    public class ConfigInfo {
        public static ChangeQuickRedirect changeQuickRedirect;
        public List<ConfigItem> datas;
    }

    @Keep
    public class ConfigItem {
        public static ChangeQuickRedirect changeQuickRedirect;
        public String OS;
        public String miniId;
        public boolean openCreate;
        public boolean openIntro;
    }

    /**
     * Each setter stores its argument and returns the same value.
     */
    public static String setMiniId(String str) {
        miniId = str;
        return miniId;
    }

    public static boolean setOpenCreate(boolean z) {
        openCreateFlag = z;
        return z;
    }

    public static boolean setOpenIntro(boolean z) {
        openIntroFlag = z;
        return z;
    }

    public static void fetchConfig() {
        // If a redirect is installed for this static method, PatchProxy runs it instead and no
        // Horn callback is registered.
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "dbff4cc73316d3f16878b0940b506384", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "dbff4cc73316d3f16878b0940b506384");
        } else {
            com.meituan.android.common.horn.Horn.register("doraemon_gray_merchant_pintuan", new com.meituan.android.common.horn.HornCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override // com.meituan.android.common.horn.HornCallback
                public void onChanged(boolean z, String str) {
                    if (PatchProxy.isSupport(new Object[]{new Byte(z ? (byte) 1 : (byte) 0), str}, this, changeQuickRedirect, false, "f27af9d74c3c7d454954a9fda893ed9e", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(new Object[]{new Byte(z ? (byte) 1 : (byte) 0), str}, this, changeQuickRedirect, false, "f27af9d74c3c7d454954a9fda893ed9e");
                        return;
                    }
                    // A callback that reports no success, or that carries an empty payload, leaves
                    // the current values untouched.
                    if (!z || TextUtils.isEmpty(str)) {
                        return;
                    }
                    try {
                        ConfigInfo configInfo = NetJsonParser.getGson().fromJson(str, ConfigInfo.class);
                        // A null result or a missing or empty datas list also keeps the current
                        // values.
                        if (configInfo == null || configInfo.datas == null || configInfo.datas.isEmpty()) {
                            return;
                        }
                        // Only the first android entry is applied, and the loop returns right
                        // after it. For example, datas [{OS:ios}, {OS:android, openCreate:true,
                        // openIntro:false, miniId:x}] sets create on, intro off and miniId x.
                        for (ConfigItem configItem : configInfo.datas) {
                            if (TextUtils.equals(configItem.OS, "android")) {
                                MRNABTestUtils.setOpenCreate(configItem.openCreate);
                                MRNABTestUtils.setOpenIntro(configItem.openIntro);
                                MRNABTestUtils.setMiniId(configItem.miniId);
                                return;
                            }
                        }
                    } catch (Exception e) {
                        // Malformed JSON or any other failure while parsing is reported and
                        // logged, and the previous values stay as they were.
                        ErrorReporter.getInstance().report(e);
                        DebugLog.log(e.getMessage());
                    }
                }
            });
        }
    }

    public static boolean isOpenCreate() {
        return openCreateFlag;
    }

    public static boolean isOpenIntro() {
        return openIntroFlag;
    }

    public static String getMiniId() {
        return miniId;
    }
}
