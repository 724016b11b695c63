/*
 * Plain holder of a url, a name, a value and a string parameter map, all as public fields.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.Map;

public class RequestDescriptor {

    static {
        com.meituan.android.paladin.a.c(1294452111986136635L);
    }

    public static ChangeQuickRedirect changeQuickRedirect;

    public String url;
    public String name;
    public String value;
    public Map<String, String> params;

    public RequestDescriptor(String url, String name, String value, Map<String, String> params) {
        if (PatchProxy.isSupport(new Object[]{url, name, value, params}, this, changeQuickRedirect, 2704768)) {
            PatchProxy.accessDispatch(new Object[]{url, name, value, params}, this, changeQuickRedirect, 2704768);
            return;
        }
        this.url = url;
        this.name = name;
        this.value = value;
        // A null map becomes an empty HashMap, so params is non-null after the normal constructor
        // path; a passed map is kept by reference.
        if (params == null) {
            this.params = new HashMap<>();
        } else {
            this.params = params;
        }
    }
}
