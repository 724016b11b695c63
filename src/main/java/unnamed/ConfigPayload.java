/*
 * Holds four values: a JSON parameter object, a tag, a source string and an extra JSON object.
 * They sit in public mutable fields that the constructor sets once, with no copying or checks.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONObject;

public class ConfigPayload {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-7332170332989078133L);
    }
    public JSONObject jsonParams;
    public String tag;
    public String source;
    public JSONObject extras;

    public ConfigPayload(JSONObject params, String tag,String source,JSONObject extras){
        Object[] args = {params, tag, source, extras};
        ChangeQuickRedirect changeQuickRedirect = ConfigPayload.changeQuickRedirect;
        // When PatchProxy reports a patch for this constructor, the dispatch runs instead and
        // returns early, so all four fields stay null.
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 1523828)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 1523828);
            return;
        }
        this.jsonParams=params;
        this.tag=tag;
        this.source=source;
        this.extras=extras;
    }
}
