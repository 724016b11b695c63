package com.meituan.msi.api.setting;

/**
 * The settings an API call asks to change, as a SettingValidator checks and applies them.
 */
public class SettingParam {
}
