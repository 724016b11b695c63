/*
 * Holds the pay SDK's remote switch settings in one MTBizPayHornConfig, shared through the
 * singleton that getInstance returns. initHorn runs once per instance. It first restores the last
 * JSON stored under "horn_biz_pay_sdk_config" through StorageManager2, then builds a query map of
 * city, device and app attributes and registers hornCallback with Horn under that same key. The
 * callback stores each enabled result and reparses it into config, or clears config and stores an
 * empty string on a disabled notice. The boolean accessors read whatever config holds at that
 * moment and fall back to fixed defaults when it is null.
 */
package com.meituan.android.bizpaysdk.platform.horn;

import android.app.Application;
import android.os.Build;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.meituan.android.bizpaysdk.manager.inner.MTBizPayManagerInnerProxy;
import com.meituan.android.bizpaysdk.model.MTBizPayHornConfig;
import com.meituan.android.bizpaysdk.model.MTBizPayType;
import com.meituan.android.bizpaysdk.mtbizpaylogger.MTBizPayLogger;
import com.meituan.android.bizpaysdk.utils.StorageManager2;
import com.meituan.android.common.horn.Horn;
import com.meituan.android.common.horn.HornCallback;
import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.Singleton;

public class HornConfigManager {
    /**
     * Replaced by each successful parse and cleared in place on a disabled notice or a parse
     * failure, so readers always see the object that is current at the time.
     */
    public MTBizPayHornConfig config;
    /**
     * Lazily creates the single instance returned by getInstance.
     */
    public static Singleton<HornConfigManager> holder;
    /**
     * Filled by initHornQueryMap and passed to Horn.register as the query attributes for the
     * config request.
     */
    public Map<String, Object> hornQueryMap;
    /**
     * Set before any other work in initHorn, so later calls return at once even when that first
     * attempt only logged errors.
     */
    public AtomicBoolean initialized;
    /**
        horn回调函数
     */
    public HornCallback hornCallback;
    /**
     * When set and PatchProxy.isSupport accepts a call, each method hands the call to
     * PatchProxy.accessDispatch and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    static {
        Paladin.mark(1442785231155637499L);
        holder = new Singleton<HornConfigManager>() {
            @Override
            protected HornConfigManager create() {
                return new HornConfigManager();
            }
        };
    }
    public HornConfigManager() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 1814755)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 1814755);
            return;
        }
        // Starts with an empty config so the accessors have an object before initHorn or any
        // callback runs.
        this.config = new MTBizPayHornConfig();
        this.hornQueryMap = new HashMap();
        this.initialized = new AtomicBoolean(false);
        this.hornCallback = new HornCallback() {
            @Override // com.meituan.android.common.horn.HornCallback
            public void onChanged(boolean z, String str) {
                try {
                    MTBizPayLogger.info("MTBizPayHorn#onChanged, enable={0}, result={1}", new Object[]{Boolean.valueOf(z), str});
                    if (!z) {
                        // Clearing keeps the same object, and the empty stored string makes the
                        // next initHorn skip its restore step.
                        HornConfigManager.getConfig(HornConfigManager.this).clear();
                        StorageManager2.getInstance().setString("horn_biz_pay_sdk_config", "");
                        return;
                    }
                    StorageManager2.getInstance().setString("horn_biz_pay_sdk_config", str);
                    // parseHornConfig ignores an empty string, so an enabled but empty result
                    // stores "" while the in-memory config keeps its earlier values.
                    HornConfigManager.updateConfig(HornConfigManager.this, str);
                } catch (Throwable th) {
                    MTBizPayLogger.error("MTBizPayHorn#onChanged, ex:{0}", th);
                }
            }
        };
    }
    public static HornConfigManager getInstance() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 1631905)) {
            return (HornConfigManager) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 1631905);
        }
        return holder.get();
    }
    private void initHornQueryMap() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 8883926)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 8883926);
            return;
        }
        try {
            // If any of these lookups throws, filling stops there and only the error message is
            // logged; entries already put stay, and initHorn still registers with the partial map.
            this.hornQueryMap.put("cityId", MTBizPayManagerInnerProxy.INSTANCE.getMtBizPayConfigDelegate().getCityId());
            this.hornQueryMap.put("deviceModel", Build.MODEL);
            Map<String, Object> map = this.hornQueryMap;
            String str = Build.VERSION.RELEASE;
            map.put("osVersion", str);
            this.hornQueryMap.put("deviceBrand", Build.BRAND);
            this.hornQueryMap.put("deviceManufacturer", Build.MANUFACTURER);
            this.hornQueryMap.put("appName", MTBizPayManagerInnerProxy.INSTANCE.getMtBizPayConfigDelegate().getNBApp());
            this.hornQueryMap.put("appVersion", MTBizPayManagerInnerProxy.INSTANCE.getMtBizPayConfigDelegate().getNBAppVersion());
            this.hornQueryMap.put("appId", MTBizPayManagerInnerProxy.INSTANCE.getMtBizPayConfigDelegate().getAppId());
            this.hornQueryMap.put("osVersion", str);
        } catch (Throwable th) {
            MTBizPayLogger.error("MTBizPayHorn#initHornQueryMap, ex:{0}", th.getMessage());
        }
    }

    /**
     * Static accessor that the anonymous callback uses to reach this instance's config.
     */
    public static MTBizPayHornConfig getConfig(HornConfigManager hornConfigManager) {
        return hornConfigManager.config;
    }

    /**
     * Empty input leaves config untouched. A parse failure clears the existing config instead of
     * keeping the previous values.
     */
    private void parseHornConfig(String str) {
        Object[] objArr = {str};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 6278094)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 6278094);
        } else if (TextUtils.isEmpty(str)) {
        } else {
            try {
                // Gson builds a new object from the JSON fields, so values not present in the JSON
                // take the object's defaults rather than the old values.
                this.config = new Gson().fromJson(str, MTBizPayHornConfig.class);
            } catch (Throwable th) {
                this.config.clear();
                MTBizPayLogger.error("MTBizPayHorn#parseHornConfig, ex:{0}", th.getMessage());
            }
        }
    }

    /**
     * Static entry point that the callback uses to reach the private parser.
     */
    public static void updateConfig(HornConfigManager hornConfigManager, String str) {
        hornConfigManager.parseHornConfig(str);
    }

    /**
     * z is passed to Horn.debug for this key. A null application returns without setting
     * initialized, so a later call with a real application still initializes.
     */
    public void initHorn(Application application, boolean z) {
        Object[] objArr = {application, new Byte(z ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 11854793)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 11854793);
        } else if (this.initialized.get() || application == null) {
        } else {
            this.initialized.set(true);
            try {
                // Restoring before registering gives the accessors the last known values before
                // Horn delivers anything.
                String string = StorageManager2.getInstance().getString("horn_biz_pay_sdk_config", "");
                if (!TextUtils.isEmpty(string)) {
                    parseHornConfig(string);
                }
            } catch (Throwable th) {
                MTBizPayLogger.error("initHorn exception:{0}", th);
            }
            try {
                initHornQueryMap();
                Horn.debug(application, "horn_biz_pay_sdk_config", z);
                Horn.register("horn_biz_pay_sdk_config", this.hornCallback, this.hornQueryMap);
            } catch (Throwable th2) {
                MTBizPayLogger.error("MTBizPayHorn#initHorn, ex:{0}", th2);
            }
        }
    }

    public boolean isNormalErrorCode(String str) {
        Object[] objArr = {str};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        boolean z = false;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 7246929)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 7246929)).booleanValue();
        }
        MTBizPayHornConfig mTBizPayHornConfig = this.config;
        if (mTBizPayHornConfig != null) {
            // Membership is tested with indexOf on getNormal_error_codes(). The result is false
            // when config is null.
            z = mTBizPayHornConfig.getNormal_error_codes().indexOf(str) != -1;
        }
        return z;
    }

    public boolean isBlockReentryOn() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 10039905)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 10039905)).booleanValue();
        }
        MTBizPayHornConfig mTBizPayHornConfig = this.config;
        if (mTBizPayHornConfig != null) {
            // When there is no config, this defaults to true.
            return mTBizPayHornConfig.isSdk_block_reentry_on();
        }
        return true;
    }

    public boolean isReportMoreLogcatOn() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 2358146)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 2358146)).booleanValue();
        }
        MTBizPayHornConfig mTBizPayHornConfig = this.config;
        if (mTBizPayHornConfig != null) {
            // When there is no config, this defaults to false.
            return mTBizPayHornConfig.isSdk_report_more_logcat_on();
        }
        return false;
    }

    public MTBizPayType getPayType() {
        // Always returns the common pay type, whatever the config says.
        return MTBizPayType.MT_BIZ_PAY_TYPE_COMMON;
    }
}
