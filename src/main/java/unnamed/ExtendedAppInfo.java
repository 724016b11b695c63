package unnamed;

/**
 * App details that can be set over the ones an {@link AppInfo8} answers (see DelegatingAppInfo).
 */
public interface ExtendedAppInfo {
    void setDeviceId(String deviceId);

    void setAccountType(int accountType);

    void setCityName(String cityName);

    void setUuid(String uuid);
}
