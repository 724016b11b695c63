/*
 * Runs a component cleanup when the JS bridge sends the "destroycomponent" event, but only while
 * the "global" → "dynamicUpdate" node of the EH config exists and is enabled. getEventNames
 * declares that single event, and handle checks isEnabled before it builds a ComponentCleaner from
 * getConfig. isEnabled reads the config through getConfig as well. Each patchable method first
 * lets a Robust patch take over the call, and returns the patch's result when one is installed.
 */
package unnamed;

import com.google.gson.JsonElement;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class DynamicUpdateComponent implements EventHandler, Nameable {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(1267864402096695391L);
    }

    public static String dynamicUpdateKey = "dynamicUpdate";

    @Override
    public void handle(JsBridgeMessage jsBridgeMessage, HandlerChain handlerChain) {
        Object[] objArr = {jsBridgeMessage, handlerChain};
        ChangeQuickRedirect changeQuickRedirect = DynamicUpdateComponent.changeQuickRedirect;
        // When a Robust patch claims this method id, the patch runs instead and the body below is
        // skipped.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 834301)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 834301);
            return;
        }
        if (!isEnabled()) {
            return;
        }
        String eventName = jsBridgeMessage.getName();
        // The name is compared with equals, so getName must not return null here.
        if (eventName.equals("destroycomponent")) {
            new ComponentCleaner(getConfig()).clean();
        }
    }

    @Override
    public void attach(HandlerChain handlerChain) {
    }

    @Override
    public String[] getEventNames() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = DynamicUpdateComponent.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 9944969)) {
            return (String[]) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 9944969);
        }
        return new String[]{"destroycomponent"};
    }

    public JsonElement getConfig() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = DynamicUpdateComponent.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 13276226)) {
            return (JsonElement) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 13276226);
        }
        // Looks up global, then dynamicUpdate, in the root EH config.
        return JsonUtils2.getByPath(com.sankuai.eh.component.service.database.EHConfigDatabase.getConfig(), "global", dynamicUpdateKey);
    }

    public boolean isEnabled() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = DynamicUpdateComponent.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 12770099)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 12770099)).booleanValue();
        }
        // A null config disables the component. Otherwise "enabled" is read with true passed as
        // the fallback to asBoolean. getConfig is looked up twice, once for the null check and
        // once for the flag.
        return getConfig() != null && JsonUtils2.asBoolean(JsonUtils2.get(getConfig(), "enabled"), true).booleanValue();
    }

    @Override
    public String name() {
        // Always returns null, with no name.
        return null;
    }
}
