/*
 * Plain data holder whose four public string fields Gson maps to and from the JSON keys named in
 * their SerializedName annotations.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;

public class LoginRequestInfo {
    public static ChangeQuickRedirect changeQuickRedirect;
    @SerializedName("account")
    public String account;
    @SerializedName("ba_client_id")
    public String baClientId;
    @SerializedName("firstLoginType")
    public String firstLoginType;
    @SerializedName("ssoid")
    public String ssoid;

    static {
        com.meituan.android.paladin.a.c(8535416152141965614L);
    }
}
