/*
 * Forwards every content change to the listener as the setting type and key it was built with;
 * with no Handler, onChange runs on the thread that delivers the notification.
 */
package unnamed;

import android.database.ContentObserver;

public class SettingObserver extends ContentObserver {

    private SettingChangeListener target;

    private String settingKey;

    private int settingType;

    SettingObserver(SettingChangeListener target, int settingType, String settingKey) {
        super(null);
        this.target = target;
        this.settingType = settingType;
        this.settingKey = settingKey;
    }

    @Override
    public void onChange(boolean selfChange) {
        if (target != null) {
            target.onSettingChanged(settingType, settingKey);
        }
    }
}
