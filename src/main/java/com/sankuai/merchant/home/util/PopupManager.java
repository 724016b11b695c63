/*
 * Turns push messages on the "popup" channel into a global popup screen for the current poi. The
 * shared instance owns one Gson parser and one listener object; registerPush attaches that
 * listener and unregisterPush detaches the same object. Each message is parsed into a GlobalPopup
 * and filtered by isCurrentPoi. It is then passed to openPopup, which skips popups whose id is
 * already recorded in the global_popup preferences and otherwise routes to the popup page with the
 * popup in a Bundle.
 */
package com.sankuai.merchant.home.util;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import com.google.gson.Gson;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.enviroment.MerchantEnv;
import unnamed.PoiStorage;
import com.sankuai.merchant.home.model.GlobalPopup;
import com.sankuai.merchant.platform.base.push.sharkpush.SharkPushManager;
import unnamed.UriRouter;

public class PopupManager {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created in the static block, so every caller of getInstance shares one parser and one
     * listener.
     */
    private static final PopupManager INSTANCE;
    private Gson gson;
    /**
     * Kept in a field because removeListener has to receive the same object that addListener was
     * given.
     */
    private SharkPushManager.MessageListener pushListener;

    static {
        com.meituan.android.paladin.b.a("7e0a2365f3991a04fff3cd7a49ee59c8");
        INSTANCE = new PopupManager();
    }

    public PopupManager() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "bf7da01584c3f7530234141c548405f0", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "bf7da01584c3f7530234141c548405f0");
            return;
        }
        this.gson = new Gson();
        this.pushListener = new SharkPushManager.MessageListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onReceive(String str) {
                Object[] objArr = {str};
                ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
                if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "bb904533a2efc83c0350d4f83e8ba5d4", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "bb904533a2efc83c0350d4f83e8ba5d4");
                    return;
                }
                GlobalPopup globalPopup;
                try {
                    // Any exception from parsing drops the message without showing anything.
                    globalPopup = gson.fromJson(str, GlobalPopup.class);
                } catch (Exception e) {
                    // Malformed payloads are ignored.
                    return;
                }
                // A null parse result or a popup aimed at another poi is dropped silently.
                if (globalPopup != null && isCurrentPoi(globalPopup.getPoiId())) {
                    openPopup(globalPopup);
                }
            }
        };
    }

    public static PopupManager getInstance() {
        return INSTANCE;
    }

    private long getCurrentPoiId() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "b75a37bdda056be673374d4eb216f668", 4611686018427387904L)) {
            return ((Long) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "b75a37bdda056be673374d4eb216f668")).longValue();
        }
        // Yields -1 when no poi is saved, which isCurrentPoi then rejects for every positive
        // target id.
        return PoiStorage.getInstance().getSavedPoi() != null ? PoiStorage.getInstance().getSavedPoi().getPoiId() : -1;
    }

    // A non-positive poi id targets every poi.
    private boolean isCurrentPoi(long i) {
        Object[] objArr = {Long.valueOf(i)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "6c1e548bc76d0ac0000ea45bad0435c5", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "6c1e548bc76d0ac0000ea45bad0435c5")).booleanValue();
        } else if (i <= 0) {
            return true;
        } else {
            long currentPoiId = getCurrentPoiId();
            if (currentPoiId == -1 || currentPoiId != i) {
                return false;
            }
            return true;
        }
    }

    private void openPopup(GlobalPopup globalPopup) {
        Object[] objArr = {globalPopup};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "99388b29928d9e4c00d780e96399b136", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "99388b29928d9e4c00d780e96399b136");
            return;
        }
        // A stored value equal to the popup's own id marks it as already handled; any other value,
        // or no entry at all, lets it open.
        String string = MerchantEnv.getApplication().getSharedPreferences("global_popup", Context.MODE_PRIVATE).getString(globalPopup.getId(), null);
        Bundle bundle = new Bundle();
        // The popup is passed as a Parcelable under the key globalPopup for the routed page to
        // read.
        bundle.putParcelable("globalPopup", globalPopup);
        if (!globalPopup.getId().equals(string)) {
            UriRouter.openUriWithFlags(MerchantEnv.getApplication(), Uri.parse("merchant://host.example/globalPopup"), bundle, 268435456);
        }
    }

    public void registerPush() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "d8708ef7610362bc188d160a1dc6a98d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "d8708ef7610362bc188d160a1dc6a98d");
            return;
        }
        // Until this is called, messages on the popup channel never reach this manager.
        SharkPushManager.addListener("popup", this.pushListener);
    }

    public void unregisterPush() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "f57de01534e58aea15edaa8687bc50ef", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "f57de01534e58aea15edaa8687bc50ef");
            return;
        }
        // Removes the exact listener instance added in registerPush, after which incoming popups
        // are no longer handled here.
        SharkPushManager.removeListener("popup", this.pushListener);
    }
}
