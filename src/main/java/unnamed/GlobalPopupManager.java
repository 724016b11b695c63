package unnamed;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import com.google.gson.Gson;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.home.model.GlobalPopup;
import com.sankuai.merchant.platform.base.push.sharkpush.SharkPushManager;

/**
 * Process-wide singleton. `register()` attaches the "popup" push listener, and incoming popups for
 * the current store are opened as a page.
 */
public class GlobalPopupManager {
    public static ChangeQuickRedirect changeQuickRedirect;
    public Gson gson;
    public static final GlobalPopupManager instance;
    public SharkPushManager.SharkPushListener popupReceiver;

    static {
        com.meituan.android.paladin.a.c(-9080965353576119348L);
        instance = new GlobalPopupManager();
    }

    public GlobalPopupManager() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = GlobalPopupManager.changeQuickRedirect;
        // When PatchProxy reports a patch for this method, the patched body runs instead and the
        // setup below is skipped.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 12405172)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 12405172);
            return;
        }
        this.gson = new Gson();
        // Created once per instance, so `register()` and `unregister()` always pass the same
        // listener object.
        this.popupReceiver = new SharkPushManager.SharkPushListener() {
            @Override
            public void onReceive(String json) {
                GlobalPopup globalPopup;
                try {
                    globalPopup = GlobalPopupManager.this.gson.fromJson(json, GlobalPopup.class);
                } catch (Exception e) {
                    // A payload that fails to parse is dropped silently with no popup.
                    return;
                }
                String poiIdStr = globalPopup.getPoiIdStr();
                // Popups aimed at a different store are ignored.
                if (!GlobalPopupManager.this.isCurrentPoi(poiIdStr)) {
                    return;
                }
                GlobalPopupManager.this.showPopupIfNew(globalPopup);
            }
        };
    }

    private boolean isCurrentPoi(String poiId) {
        Object[] objArr = {poiId};
        ChangeQuickRedirect changeQuickRedirect = GlobalPopupManager.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 2067727)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 2067727)).booleanValue();
        }
        // 未指定门店时对任意门店生效
        if (ValueUtils.isEmptyValue(poiId)) {
            return true;
        }
        String currentPoiId = getCurrentPoiId();
        // With no saved store the current id is "0", so a popup naming a store matches only if its
        // id is also "0".
        return !ValueUtils.isEmptyValue(currentPoiId) && currentPoiId.equals(poiId);
    }

    public static GlobalPopupManager getInstance() {
        return instance;
    }

    private String getCurrentPoiId() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = GlobalPopupManager.changeQuickRedirect;
        // Falls back to "0", not null or empty, when no store is saved.
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect, 12873082) ? (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 12873082) : PoiStorage.getInstance().getSavedPoi() == null ? "0" : PoiStorage.getInstance().getSavedPoi().getPoiIdStr();
    }

    public void register() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = GlobalPopupManager.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 12647832)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 12647832);
        } else {
            SharkPushManager.addListener("popup", this.popupReceiver);
        }
    }

    public void unregister() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = GlobalPopupManager.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 14717002)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 14717002);
        } else {
            // Must pass the same listener instance that `register()` added, or removal will not
            // match.
            SharkPushManager.removeListener("popup", this.popupReceiver);
        }
    }

    private void showPopupIfNew(GlobalPopup globalPopup) {
        Object[] objArr = {globalPopup};
        ChangeQuickRedirect changeQuickRedirect = GlobalPopupManager.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 10088203)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 10088203);
            return;
        }
        // The preferences file "global_popup" is keyed by popup id, and the stored value is
        // compared with that same id.
        String savedId = AppContextProvider.getContext().getSharedPreferences("global_popup", Context.MODE_PRIVATE).getString(globalPopup.getId(), null);
        Bundle bundle = new Bundle();
        bundle.putParcelable("globalPopup", globalPopup);
        // 偏好中已记录该弹窗 id 时不再跳转
        if (globalPopup.getId().equals(savedId)) {
            return;
        }
        // 268435456 is `Intent.FLAG_ACTIVITY_NEW_TASK`, needed because the page is started from an
        // application context rather than an activity.
        UriRouter.openUriWithFlags(AppContextProvider.getContext(), Uri.parse("merchant://e.meituan.com/globalPopup"), bundle, 268435456);
    }
}
