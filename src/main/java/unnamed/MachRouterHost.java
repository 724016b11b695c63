/*
 * Hosts a page registry for a Mach page: map data is forwarded to the registry, modules are
 * created from it by name, and activity results are stored as JSON and handed by reflection to the
 * WMRouter module. The lifecycle hooks do nothing.
 */
package unnamed;

import android.content.Intent;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.waimai.machpro.base.MachMap;

import org.json.JSONObject;

public class MachRouterHost {
    public static ChangeQuickRedirect changeQuickRedirect;
    public JSONObject resultJson;// 用于存储onActivityResult数据

    static {
        Paladin.record(-671189412672672795L);
    }

    public void onStart() {
    }

    public void onStop() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    public void onBackPressed() {
    }

    public void onRefresh() {
    }

    public SwiperComponentBase registry;

    public void forwardMap(MachMap info) {
        Object[] objArr = {info};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 10880987)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 10880987);
            return;
        }
        // registry is dereferenced without a check, so it must be assigned before this is called.
        registry.updateProps(info);
    }

    public PageItem2 getModule(String moduleName) {
        Object[] objArr = {moduleName};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 531396)) {
            return (PageItem2) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 531396);
        }
        if (registry != null) {
            return registry.createPageItem(moduleName);
        }
        return null;
    }

    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        Object[] objArr = {Integer.valueOf(requestCode), Integer.valueOf(resultCode), data};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 6134420)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 6134420);
            return;
        }
        try {
            // A fresh object replaces any earlier result; when data is null it stays empty.
            this.resultJson = new JSONObject();
            if (data != null) {
                // A missing resultCode extra is stored as 0.
                this.resultJson.put("resultCode", data.getIntExtra("resultCode", 0));
                this.resultJson.put("resultData", data.getStringExtra("resultData"));
                PageItem2 routerModule = getModule("WMRouter");
                // Looks up onActivityResult(Intent) on the module class by name and invokes it on
                // the module from getModule; a null module or a missing class or method throws and
                // lands in the catch below.
                Class.forName("com.sankuai.waimai.platform.machpro.module.WMRouterModule").getDeclaredMethod("onActivityResult", new Class[]{Intent.class}).invoke(routerModule, new Object[]{data});
            }
        } catch (Exception e) {
            // Any failure is only logged; resultJson keeps whatever was put before it.
            GundamLogger.error("onActivityResult数据异常！");
        }
    }
}
