/*
 * Holds one Gson instance with default GsonBuilder settings, created at class initialization and
 * shared by every user of gson.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.meituan.robust.ChangeQuickRedirect;

public class JsonUtils4 {

    public static Gson gson;
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(8999613247829529957L);
        gson = new GsonBuilder().create();
    }
}
