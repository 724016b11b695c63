/*
 * Declares checkSetting and applySetting, each taking a SettingParam and MsiContext and returning
 * a boolean.
 */
package unnamed;

import com.meituan.msi.api.setting.SettingParam;

public interface SettingHandler {
    boolean checkSetting(SettingParam param, MsiContext msiContext);
    boolean applySetting(SettingParam param, MsiContext msiContext);
}
