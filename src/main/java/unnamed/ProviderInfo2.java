/*
 * Mutable data holder for a provider's version, app id and secret, primary and backup URLs, token
 * and region.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;

public class ProviderInfo2 {
    public static ChangeQuickRedirect changeQuickRedirect;
    public int version;
    public String appId;
    public String appSecret;

    public String primaryUrl;
    public String backupUrl;

    public String token;
    public String region;

    static {
        com.meituan.android.paladin.a.c(815911123722863146L);
    }
}
