/*
 * Routes two named router actions to every registered CommentCallback. Screens register a callback
 * under a tag with registerCallback and drop it with unregisterCallback. openAction then reads the
 * poi id and other extras from the request Bundle and calls the matching callback method on each
 * of them. The registry is one static map shared by all instances, so a registration lasts until
 * it is removed explicitly.
 */
package com.sankuai.merchant.comment.util;

import android.os.Bundle;
import android.support.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.annotation.ActionCallback;
import com.sankuai.merchant.enviroment.router.ActionHandler;
import com.sankuai.merchant.enviroment.router.ActionRequest;

import java.util.HashMap;

@Keep
@ActionCallback
public class CommentActions implements ActionHandler {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String ACTION_POI_CHANGE = "action_poi_change";
    private static final String ACTION_PUSH_POI_CHANGE = "action_push_poi_change";
    /**
     * Keyed by tag, so registering a second callback under an existing tag replaces the first one;
     * the order of iteration over the map is unspecified.
     */
    private static HashMap<String, CommentCallback> callbackHashMap;

    static {
        com.meituan.android.paladin.b.a("f062ea34bc1c95d373e62203c0c4e6c8");
        callbackHashMap = new HashMap<>();
    }

    public static void registerCallback(String tag, CommentCallback callback) {
        if (PatchProxy.isSupport(new Object[]{tag, callback}, null, changeQuickRedirect, true, "9f567261b4bb36fd1d0c9005a987bbeb", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{tag, callback}, null, changeQuickRedirect, true, "9f567261b4bb36fd1d0c9005a987bbeb");
            return;
        }
        // A null callback can be stored here; openAction skips null entries instead of calling
        // them.
        callbackHashMap.put(tag, callback);
    }

    public static void unregisterCallback(String tag) {
        if (PatchProxy.isSupport(new Object[]{tag}, null, changeQuickRedirect, true, "95d8db3dfe38f6593e756b7c55dc694a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{tag}, null, changeQuickRedirect, true, "95d8db3dfe38f6593e756b7c55dc694a");
            return;
        }
        callbackHashMap.remove(tag);
    }

    public interface CommentCallback {
        void onPoiChange(String poiId);

        void onPushPoiChange(String poiId, boolean fromMT, int commentType, String tag);
    }

    @Override
    public Bundle openAction(String action, ActionRequest params) {
        if (PatchProxy.isSupport(new Object[]{action, params}, this, changeQuickRedirect, false, "b404158ed6d314b0d07a99b7d323f0cd", 4611686018427387904L)) {
            return (Bundle) PatchProxy.accessDispatch(new Object[]{action, params}, this, changeQuickRedirect, false, "b404158ed6d314b0d07a99b7d323f0cd");
        }
        // Every value in the map is called, so one action reaches all registered screens;
        // callbacks must not register or unregister during this loop, or the HashMap iterator
        // throws ConcurrentModificationException.
        if (ACTION_POI_CHANGE.equals(action)) {
            Bundle data = params.extras;
            // A missing poiId reads as 0 and is passed on as the string "0".
            int poiId = data.getInt("poiId");
            for (CommentCallback callback : callbackHashMap.values()) {
                if (callback != null) {
                    callback.onPoiChange(String.valueOf(poiId));
                }
            }
        } else if (ACTION_PUSH_POI_CHANGE.equals(action)) {
            Bundle data2 = params.extras;
            // isMT defaults to true when it is absent, while a missing commentType reads as 0 and
            // a missing tag reads as null.
            boolean isMT = data2.getBoolean("isMT", true);
            int poiId2 = data2.getInt("poiId");
            int commentType = data2.getInt("commentType");
            String tag = data2.getString("tag");
            for (CommentCallback callback2 : callbackHashMap.values()) {
                if (callback2 != null) {
                    callback2.onPushPoiChange(String.valueOf(poiId2), isMT, commentType, tag);
                }
            }
        }
        // Always returns null, for matched and unmatched actions alike; any other action string is
        // ignored.
        return null;
    }

    @Override
    public Bundle openActionInBackground(String s, ActionRequest params) {
        return null;
    }
}
