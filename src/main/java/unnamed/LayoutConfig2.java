/*
 * Parses a layout description from JSON into three public strings: the project name, the layout
 * name without its file extension, and the content.
 */
package unnamed;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONObject;

public class LayoutConfig2 {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String projectName;
    public String layoutName;
    public String content;

    static {
        com.meituan.android.paladin.a.c(3278114522353953454L);
    }

    /**
     * A null object yields a config whose fields are all null. Otherwise optString turns a missing
     * projectName or content into an empty string, while a missing or empty layoutFileName leaves
     * layoutName null.
     */
    public static LayoutConfig2 fromJson(JSONObject jsonObject) {
        ChangeQuickRedirect changeQuickRedirect = LayoutConfig2.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{jsonObject}, null, changeQuickRedirect, 12340449)) {
            return (LayoutConfig2) PatchProxy.accessDispatch(new Object[]{jsonObject}, null, changeQuickRedirect, 12340449);
        }
        LayoutConfig2 layoutConfig = new LayoutConfig2();
        if (jsonObject == null) return layoutConfig;
        String layoutFileName = jsonObject.optString("layoutFileName");
        if (!TextUtils.isEmpty(layoutFileName)) {
            // Strip the file extension; a name without one is used as it is.
            int dotIndex = layoutFileName.indexOf(".");
            // indexOf finds the first dot, so "card.v2.json" becomes "card" and ".json" becomes an
            // empty name.
            layoutConfig.layoutName = dotIndex >= 0 ? layoutFileName.substring(0, dotIndex) : layoutFileName;
        }
        layoutConfig.projectName = jsonObject.optString("projectName");
        layoutConfig.content = jsonObject.optString("content");
        return layoutConfig;
    }
}
