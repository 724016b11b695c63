/*
 * Holds four values that Gson maps to and from the short JSON keys t, ti, os and od; @Expose keeps
 * each field when Gson is set to require that annotation.
 */
package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;

public class Payload {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Expose
    @SerializedName("t")
    public String text;

    @Expose
    @SerializedName("ti")
    public int tiValue;

    @Expose
    @SerializedName("os")
    public int osValue;

    @Expose
    @SerializedName("od")
    public int odValue;

    static {
        com.meituan.android.paladin.a.c(4474726533680189837L);
    }
}
