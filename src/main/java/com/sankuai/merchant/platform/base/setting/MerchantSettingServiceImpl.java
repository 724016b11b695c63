/*
 * Reads notification settings by key and moves legacy values into the newer store. saveSettings
 * migrates each key with its default from a map. getString reads a key through
 * DelegateUtils.normalizeUrl, and if that gives empty text it migrates that key with the given
 * default and reads again. getBoolean turns that string into an on/off flag.
 */
package com.sankuai.merchant.platform.base.setting;

import android.text.TextUtils;

import com.sankuai.merchant.protocol.setting.IMerchantSettingService;

import java.util.Map;

import org.jetbrains.annotations.NotNull;

import unnamed.AppLogger;
import unnamed.DelegateUtils;
import unnamed.SharedPreferencesMigrator;

/**
 * 通知设置的读取与迁移
 */
public class MerchantSettingServiceImpl implements IMerchantSettingService {

    /**
     * 迁移所有通知设置到 msi
     * @param settingsMap 已读取的设置数据
     */
    @Override
    public void saveSettings(@NotNull Map<String, String> settingsMap) {
        // A null or empty map only writes a log line; nothing is migrated.
        if (settingsMap == null || settingsMap.isEmpty()) {
            AppLogger.debugFormat("%s, %s", "SettingServiceImpl", "moveNotificationSettingsToMsi() Map 为空，无需迁移");
            return;
        }

        for (Map.Entry<String, String> entry : settingsMap.entrySet()) {
            String msiKey = entry.getKey();
            String defaultValue = entry.getValue();
            // Each entry is migrated on its own, so one failure is logged and the remaining keys
            // are still processed.
            try {
                SharedPreferencesMigrator.migrateLegacySetting(msiKey, defaultValue);
            } catch (Exception e) {
                AppLogger.debugWithFormat("%s, %s", "SettingServiceImpl", "迁移失败: msiKey=" + msiKey + ", exception=" + e);
            }
        }
    }

    /**
     * 获取通知设置的值
     * @param msiKey MSI Key
     * @param defaultValue 默认值
     * @return 设置的值
     */
    @Override
    public String getString(@NotNull String msiKey, @NotNull String defaultValue) {
        // 先尝试从 MSI 读取
        String value = DelegateUtils.normalizeUrl(msiKey);

        // Both null and "" start migration. Exceptions from this path are not caught here.
        if (TextUtils.isEmpty(value)) {
            // MSI 为空，尝试迁移旧数据
            SharedPreferencesMigrator.migrateLegacySetting(msiKey, defaultValue);
            // 迁移后重新读取
            value = DelegateUtils.normalizeUrl(msiKey);
            AppLogger.debugFormat("%s, %s", "SettingServiceImpl", "getNotificationSettingValue() 迁移后重新读取 msiKey=" + msiKey + ", result=" + value + ", default=" + defaultValue);
        } else {
            AppLogger.debugFormat("%s, %s", "SettingServiceImpl", "getNotificationSettingValue() msiKey=" + msiKey + ", result=" + value + ", 直接从 MSI 读取到值");
        }

        // Only null falls back to the default. An empty string read after migration is returned as
        // is, so a "" result gives "" rather than defaultValue.
        return value != null ? value : defaultValue;
    }

    /**
     * 判断通知设置是否开启
     * @param msiKey MSI Key
     * @param defaultOn 默认是否开启
     * @return true=开启，false=关闭
     */
    @Override
    public boolean getBoolean(@NotNull String msiKey, boolean defaultOn) {
        // With defaultOn true, every value except "0" means on, including "" or null, which
        // becomes "1". With defaultOn false, only "1" means on, so "" gives false.
        String value = getString(msiKey, defaultOn ? "1" : "0");

        // "1" 表示开启，"0" 表示关闭
        return defaultOn ? !"0".equals(value) : "1".equals(value);
    }
}
