/*
 * Plain data holder for one navigation hop. It holds URI and activity-name pairs for the origin,
 * source, target and final target, a string parameter map, and two integer fields. The constructor
 * sets dataFrom to 0 and needTransfer to 1 and leaves every other field null. toString renders all
 * fields for logging.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Map;

public class NavRouteInfo {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String originUri;
    public String originActivity;
    public String targetFinalUri;
    public String targetFinalActivity;
    public String srcUri;
    public String srcActivity;
    public String targetUri;
    public String targetActivity;
    public Map<String, String> params;
    public int dataFrom;
    public int needTransfer;

    static {
        com.meituan.android.paladin.a.c(-7726396570631694129L);
    }

    public NavRouteInfo() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 1153005)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 1153005);
            return;
        }
        // These defaults apply only when no patch redirect takes over the constructor.
        dataFrom = 0;
        needTransfer = 1;
    }

    @Override
    public String toString() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 7093652)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 7093652);
        }
        // The output starts with a newline and puts ";" and a newline after every entry except
        // params. Null fields print as "null" through string concatenation, and params uses the
        // map's own toString.
        return "\ndataFrom:" + dataFrom + ";\n"
                + "needTransfer:" + needTransfer + ";\n"
                + "originUri:" + originUri + ";\n"
                + "originActivity:" + originActivity + ";\n"
                + "targetFinalUri:" + targetFinalUri + ";\n"
                + "targetFinalActivity:" + targetFinalActivity + ";\n"
                + "srcUri:" + srcUri + ";\n"
                + "srcActivity:" + srcActivity + ";\n"
                + "targetUri:" + targetUri + ";\n"
                + "targetActivity:" + targetActivity + ";\n"
                + "params:" + params;
    }
}
