/*
 * Static helpers for corporation ids, where -1, the value of DEFAULT_CORP_ID, means unknown.
 * parseCid pulls the id out of the business info JSON from login. checkCidChange compares that id
 * with the one stored for the user to decide whether the corporation really changed.
 */
package com.sankuai.xm.im.corp;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.base.ElephantSharedPreference;
import com.sankuai.xm.base.util.net.JSONObjectWrapper;

import org.json.JSONException;

public class CorpUtils {
    public static final int DEFAULT_CORP_ID = -1;
    public static ChangeQuickRedirect changeQuickRedirect;

    public static int parseCid(String busInfo) {
        if (PatchProxy.isSupport(new Object[]{busInfo}, null, changeQuickRedirect, true, "7d12e9e57d36d2703dbab1a0dae2891a", 4611686018427387904L)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{busInfo}, null, changeQuickRedirect, true, "7d12e9e57d36d2703dbab1a0dae2891a")).intValue();
        } else if (TextUtils.isEmpty(busInfo)) {
            return -1;
        } else {
            JSONObjectWrapper jsonHandler;
            try {
                jsonHandler = new JSONObjectWrapper(busInfo);
                return jsonHandler.has("cid") ? jsonHandler.getInt("cid") : -1;
            } catch (JSONException e) {
                e.printStackTrace();
                return -1;
            }
        }
    }

    public static boolean checkCidChange(long uid, int newCorpCid) {
        if (PatchProxy.isSupport(new Object[]{new Long(uid), new Integer(newCorpCid)}, null, changeQuickRedirect, true, "459a650d41d18f3d1108c2fe7a9ba364", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{new Long(uid), new Integer(newCorpCid)}, null, changeQuickRedirect, true, "459a650d41d18f3d1108c2fe7a9ba364")).booleanValue();
        }
        int oldCid = ElephantSharedPreference.getInstance().getInt("CORP_ID_KEY_" + uid, -1);
        // An unknown value on either side means no change: stored -1 or new -1 gives false, as do
        // equal ids, so only a case like stored 3 with new 8 gives true.
        if (newCorpCid == oldCid || oldCid == -1 || newCorpCid == -1) {
            return false;
        }
        return true;
    }
}
