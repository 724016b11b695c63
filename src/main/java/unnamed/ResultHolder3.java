/*
 * A plain data holder for one result, with public mutable fields and no behavior; unset fields
 * keep Java's defaults of false, 0 or null.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;

import org.json.JSONObject;

public class ResultHolder3 {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(3180754184557470476L);
    }

    public boolean success;
    public int code;
    public String message;
    public String name;
    public String path;
    public byte[] data;
    public String text;
    public JSONObject payload;
    public boolean cached;
    public int retryCount;
}
