/*
 * Fetches info records for a batch of group ids and hands them to GInfoHelper as a map keyed by
 * id. run hands off to queryGrpInfo, which first calls createJsonArray. That call seeds mResGinfos
 * with a null entry for each id in the shared mGids set and builds the "gul" array. It then
 * removes those ids from mGids under the helper's monitor. The reply's data array fills the seeded
 * entries with GInfoItem objects, and ids the server leaves out keep a null value. The callback
 * gets 0, the server's rescode, or 1 for a null body or exception, together with the map.
 */
package com.sankuai.xm.im.http.task;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.base.util.JSONObjectWrapper;
import com.sankuai.xm.im.GInfoItem;
import com.sankuai.xm.im.helper.GInfoHelper;
import com.sankuai.xm.im.http.HttpConst;
import com.sankuai.xm.im.util.ConcurrentHashSet;
import com.sankuai.xm.im.util.IMLog;
import com.sankuai.xm.protobase.utils.HttpRequest;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GrpInfoGetTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private GInfoHelper mHelper = null;
    private long mUid = 0;
    private short mAppid = 0;
    private String mCookie = null;
    /**
     * Set shared with the caller and used as a queue of pending ids; createJsonArray takes out
     * each id it copies into the request.
     */
    private ConcurrentHashSet<Long> mGids = null;
    /**
     * Result handed to onGInfoGetRes. Its keys are the requested ids, and each value stays null
     * until a matching item is parsed from the reply.
     */
    private HashMap<Long, GInfoItem> mResGinfos = new HashMap<Long, GInfoItem>();

    public GrpInfoGetTask(GInfoHelper helper, long uid, short appId, String cookie, ConcurrentHashSet<Long> gids) {
        this.mHelper = helper;
        this.mUid = uid;
        this.mAppid = appId;
        this.mCookie = cookie;
        this.mGids = gids;
    }

    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 4466, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 4466, new Class[0], Void.TYPE);
        } else {
            queryGrpInfo();
        }
    }

    private void queryGrpInfo() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 4467, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 4467, new Class[0], Void.TYPE);
            return;
        }
        String url = HttpConst.getUrl(mHelper.getIMMgr().getSDK().getLoginSDK().getUseTestEnv(), 103);
        try {
            JSONObject json = new JSONObject();
            // createJsonArray must run before the request is sent, since it also seeds mResGinfos
            // and drains mGids.
            json.put("gul", createJsonArray());

            IMLog.log("GrpInfoGetTask.queryGrpInfo, url=" + url +
                    ", json=" + json.toString() + ", uid=" + mUid);

            HttpRequest.keepAlive(true);
            String result = HttpRequest.post(url)
                    .connectTimeout(5000)
                    .readTimeout(5000)
                    .header("Content-Type", "application/json")
                    .header("charset", "utf-8")
                    .header("u", Long.toString(mUid))
                    .header("ck", mCookie)
                    .header("ai", Short.toString(mAppid))
                    .header("dt", (byte) 1)
                    .send(json.toString())
                    .body();

            if (result != null) {
                IMLog.log("GrpInfoGetTask.queryGrpInfo, result=" + result);
                JSONObjectWrapper jsonObject = new JSONObjectWrapper(result);
                if (jsonObject.getInt("rescode") == 0) {
                    // parse group info items
                    JSONArray array = jsonObject.getJsonArray("data");
                    // A missing or empty data array still reports success, with every requested id
                    // mapped to null.
                    if (array != null && array.length() > 0) {
                        for (int i = 0; i < array.length(); i++) {
                            JSONObjectWrapper item = new JSONObjectWrapper(array.getJSONObject(i));
                            if (item != null) {
                                String avatar = item.getString("avatarUrl");
                                long cts = item.getLong("cts");
                                long uts = item.getLong("uts");
                                String info = item.getString("info");
                                String name = item.getString("name");

                                GInfoItem ginfo = new GInfoItem();
                                // The entry is keyed by the id in the reply, which replaces that
                                // id's null placeholder; an id that was not requested would be
                                // added as a new key.
                                ginfo.gid = item.getLong("id");
                                ginfo.cts = cts;
                                ginfo.uts = uts;
                                ginfo.avatarUrl = avatar;
                                ginfo.name = name;
                                ginfo.info = info;
                                // queryTs is the local clock at parse time, not a value from the
                                // server.
                                ginfo.queryTs = System.currentTimeMillis();
                                ginfo.status = (short)item.getInt("status");
                                ginfo.cid = item.getInt("cid");
                                ginfo.flag = 4095;
                                mResGinfos.put(ginfo.gid, ginfo);
                            }
                        }
                    }
                    mHelper.onGInfoGetRes(0, mResGinfos);
                } else {
                    // rescode is read a second time here; the map still holds only the null
                    // placeholders from createJsonArray.
                    int rescode = jsonObject.getInt("rescode");
                    mHelper.onGInfoGetRes(rescode, mResGinfos);
                }
                return;
            }
        } catch (Exception e) {
            IMLog.error("GrpInfoGetTask.queryGrpInfo, e=" + e.getMessage());
        }

        // For a null body or a caught exception, code 1 goes out with the map as it stands. That
        // map may already hold items parsed before the exception.
        mHelper.onGInfoGetRes(1, mResGinfos);
    }

    private JSONArray createJsonArray() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 4468, new Class[0], JSONArray.class)) {
            return (JSONArray) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 4468, new Class[0], JSONArray.class);
        }
        // With no pending ids it returns null, and nothing is seeded into mResGinfos or removed
        // from mGids.
        if (mGids == null || mGids.isEmpty()) {
            return null;
        }

        JSONArray array = null;
        try {
            int i = 0;
            array = new JSONArray();
            // Indices start at 0 and follow the set's iteration order; for ids {5, 9} the array is
            // [5, 9] and mResGinfos becomes {5:null, 9:null}.
            for (Long each : mGids) {
                mResGinfos.put(each, null);
                array.put(i++, each);
            }
            // The removal runs under mHelper's monitor, so code that adds gids while holding that
            // monitor cannot run during the removal.
            synchronized (mHelper) {
                // mResGinfos is empty until this method fills it, so its keys are exactly the ids
                // copied into the array above.
                for (Long each : mResGinfos.keySet()) {
                    mGids.remove(each); // remove only the gids put in the json array
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // If a put fails inside the loop, the ids seeded so far stay in mResGinfos and none
            // are removed from mGids, because the synchronized block is never reached.
            array = null;
        }

        return array;
    }
}
