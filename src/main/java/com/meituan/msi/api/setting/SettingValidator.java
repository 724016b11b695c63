package com.meituan.msi.api.setting;

import com.meituan.msi.bean.AuthorizeCallback;

/**
 * One method checks whether a setting may change and the other applies it. Both share one
 * callback.
 */
public interface SettingValidator {
    /**
     * 校验是否允许设置
     *
     * @param settings
     * @param callback
     */
    boolean validateSetting(SettingParam settings, AuthorizeCallback callback);

    /**
     * 对设置进行应用。
     *
     * @param settings
     * @param callback
     */
    boolean applySetting(SettingParam settings, AuthorizeCallback callback);
}
