/*
 * Turns "popup" push messages into a popup screen. The constructor creates one push listener;
 * register hooks it into SharkPushManager and unregister removes that same instance. Each message
 * is parsed from JSON with Gson into a GlobalPopup and filtered by the selected poi. It is then
 * opened through IntentNavigator, unless a saved preference shows its id was already recorded.
 */
package com.sankuai.merchant.home.util;

import android.net.Uri;
import android.os.Bundle;

import com.google.gson.Gson;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.enviroment.MerchantEnv;
import com.sankuai.merchant.home.PoiStorage;
import com.sankuai.merchant.home.model.GlobalPopup;
import com.sankuai.merchant.platform.base.intent.IntentNavigator;
import com.sankuai.merchant.platform.base.push.sharkpush.SharkPushManager;

public class GlobalPopupManager {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * A single shared instance is created when the class loads, and getInstance returns it.
     */
    public static final GlobalPopupManager instance;
    public Gson gson;
    public SharkPushManager.PushListener pushListener;

    static {
        com.meituan.android.paladin.b.a("7e0a2365f3991a04fff3cd7a49ee59c8");
        instance = new GlobalPopupManager();
    }

    public GlobalPopupManager() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 12405172)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 12405172);
            return;
        }
        this.gson = new Gson();
        this.pushListener = new SharkPushManager.PushListener() {
            @Override
            public void onReceive(String str) {
                GlobalPopup globalPopup;
                // A payload Gson cannot parse is dropped, just like one that parses to null, so
                // bad messages never reach the screen.
                try {
                    globalPopup = GlobalPopupManager.this.gson.fromJson(str, GlobalPopup.class);
                } catch (Exception e) {
                    globalPopup = null;
                }
                if (globalPopup == null || !GlobalPopupManager.this.matchesCurrentPoi(globalPopup.getPoiId())) {
                    return;
                }
                GlobalPopupManager.this.showPopupIfNew(globalPopup);
            }
        };
    }

    public static GlobalPopupManager getInstance() {
        return instance;
    }

    private int getCurrentPoiId() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 12873082)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 12873082)).intValue();
        }
        // Returns -1 when no poi is selected; otherwise returns the selected poi's id, loading the
        // selection a second time to read it.
        return PoiStorage.getInstance().loadSelectedPoi() != null ? PoiStorage.getInstance().loadSelectedPoi().getPoiId() : -1;
    }

    // A popup without a poi id applies to every poi; otherwise it must match the selected poi.
    private boolean matchesCurrentPoi(int i) {
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(i)}, this, changeQuickRedirect, 7082224)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{Integer.valueOf(i)}, this, changeQuickRedirect, 7082224)).booleanValue();
        }
        // Ids of zero or below count as no poi id. For example, popup poi 1234 passes when poi
        // 1234 is selected and fails with no selection (-1); popup poi 0 passes whatever is
        // selected.
        if (i > 0) {
            int currentPoiId = getCurrentPoiId();
            return currentPoiId != -1 && currentPoiId == i;
        }
        return true;
    }

    private void showPopupIfNew(GlobalPopup globalPopup) {
        if (PatchProxy.isSupport(new Object[]{globalPopup}, this, changeQuickRedirect, 10088203)) {
            PatchProxy.accessDispatch(new Object[]{globalPopup}, this, changeQuickRedirect, 10088203);
            return;
        }
        // The "global_popup" preferences map popup ids to stored values. The popup is skipped only
        // when the stored value equals its own id, so a missing entry (null) lets it show.
        String string = MerchantEnv.getApplication().getSharedPreferences("global_popup", 0).getString(globalPopup.getId(), null);
        Bundle bundle = new Bundle();
        bundle.putParcelable("globalPopup", globalPopup);
        if (globalPopup.getId().equals(string)) {
            return;
        }
        // The popup is handed to the globalPopup screen as a parcelable in the bundle, and the
        // screen is started from the application context.
        IntentNavigator.startActivity(MerchantEnv.getApplication(), Uri.parse("merchant://portal.example/globalPopup"), bundle, 268435456);
    }

    public void register() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 12647832)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 12647832);
        } else {
            // register and unregister must pass the same listener object, which is why it is kept
            // in a field rather than created on each call.
            SharkPushManager.registerListener("popup", this.pushListener);
        }
    }

    public void unregister() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 14717002)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 14717002);
        } else {
            SharkPushManager.unregisterListener("popup", this.pushListener);
        }
    }
}
