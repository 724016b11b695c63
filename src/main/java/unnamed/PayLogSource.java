package unnamed;

/**
 * Where the pay SDK's third-party pay bridge and its logs read the host's values (see
 * PayConfigHolder). The host gives no pay token of its own unless it says otherwise.
 */
public interface PayLogSource {
    String getCityId();

    String getUnionId();

    String getWechatKey();

    String getAppVersion();

    default String getPayToken() {
        return "";
    }
}
