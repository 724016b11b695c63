/*
 * Plain data holder describing one routing step: where navigation started, which route config
 * matched, where the intent finally points, and the config params. RouteEventDispatcher fills the
 * public fields and hands the object to a listener. toString prints every field on its own line.
 */
package com.sankuai.meituan.router.event;

import com.meituan.android.paladin.PaladinLoader;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Map;

public class RouteEvent {
    static {
        PaladinLoader.load("fa2532767005997e6ee3613725b601b1");
    }

    public static ChangeQuickRedirect changeQuickRedirect;
    public int dataFrom; //数据来源，0为本地，1为在线
    public int needTransfer;

    public String originUri;
    public String originActivity;
    public String targetFinalUri;
    public String targetFinalActivity;
    public String srcUri;
    public String srcActivity;
    public String targetUri;
    public String targetActivity;
    public Map<String, String> params;

    public RouteEvent() {
        // When PatchProxy reports a redirect for this constructor, accessDispatch handles
        // construction and the defaults below are not set.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "6f38f9859dfa55be7eaf145bcaabb019", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "6f38f9859dfa55be7eaf145bcaabb019");
            return;
        }
        // Defaults: local data source (0) and needTransfer 1; the dispatcher overwrites dataFrom
        // from the config.
        dataFrom = 0;
        needTransfer = 1;
    }

    @Override
    public String toString() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "1b330f22ba9f2e5d770e9b5145d62992", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "1b330f22ba9f2e5d770e9b5145d62992");
        }
        // The output starts with a newline, and each field is printed as "name:value;". Unset
        // fields print as "null", and params prints through Map.toString.
        return "\ndataFrom:" + dataFrom + ";\n" +
                "needTransfer:" + needTransfer + ";\n" +
                "originUri:" + originUri + ";\n" +
                "originActivity:" + originActivity + ";\n" +
                "targetFinalUri:" + targetFinalUri + ";\n" +
                "targetFinalActivity:" + targetFinalActivity + ";\n" +
                "srcUri:" + srcUri + ";\n" +
                "srcActivity:" + srcActivity + ";\n" +
                "targetUri:" + targetUri + ";\n" +
                "targetActivity:" + targetActivity + ";\n" +
                "params:" + params;
    }
}
