/*
 * Holds an app's id, key, name and secret as plain public fields with no behaviour of their own.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;

public class AppConfig8 {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String appId;
    public String appKey;
    public String appName;
    public String appSecret;

    static {
        com.meituan.android.paladin.a.c(5326891001954250595L);
    }
}
