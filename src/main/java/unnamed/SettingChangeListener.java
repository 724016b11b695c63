package unnamed;

/**
 * Told when a watched system setting changes, with the type and key it was registered under.
 */
public interface SettingChangeListener {
    void onSettingChanged(int settingType, String settingKey);
}
