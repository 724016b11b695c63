/*
 * Posts the user id and a version string, then turns the reply's rooms object into a list of
 * GListItem for GInfoHelper. run hands off to queryGrpList. With rescode 0, each key of data.rooms
 * is parsed as a numeric group id and its object becomes one item, and data.ver replaces mVer
 * before onGrpListGetRes receives the list. A missing rooms object reports 0 with a null list and
 * the version that was sent. A nonzero rescode passes through with null, and a null body or any
 * exception reports 1.
 */
package com.sankuai.xm.im.http.task;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.base.util.JSONObjectWrapper;
import com.sankuai.xm.im.GListItem;
import com.sankuai.xm.im.helper.GInfoHelper;
import com.sankuai.xm.im.http.HttpConst;
import com.sankuai.xm.im.util.IMLog;
import com.sankuai.xm.protobase.utils.HttpRequest;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONObject;

public class GrpListGetTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private GInfoHelper mHelper = null;
    private long mUid = 0;
    private short mAppid = 0;
    private String mCookie = null;
    /**
     * Starts as the version sent and is replaced by data.ver only after every room has been
     * parsed.
     */
    private String mVer = null;

    public GrpListGetTask(GInfoHelper helper, long uid, short appId, String cookie, String ver) {
        this.mHelper = helper;
        this.mUid = uid;
        this.mAppid = appId;
        this.mCookie = cookie;
        this.mVer = ver;
    }

    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 4473, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 4473, new Class[0], Void.TYPE);
        } else {
            queryGrpList();
        }
    }

    private void queryGrpList() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 4474, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 4474, new Class[0], Void.TYPE);
            return;
        }
        // The endpoint depends on the login SDK's test-environment switch and the fixed id 108.
        String url = HttpConst.getUrl(mHelper.getIMMgr().getSDK().getLoginSDK().getUseTestEnv(), 108);
        try {
            JSONObject json = new JSONObject();
            json.put("u", mUid);
            json.put("ver", mVer);

            IMLog.log("GrpListGetTask.queryGrpList, url=" + url +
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
                IMLog.log("GrpListGetTask.queryGrpList, result=" + result);
                // Built before rescode is checked, but it reaches the callback only on the full
                // success path.
                ArrayList<GListItem> clist = new ArrayList<GListItem>();
                JSONObjectWrapper jsonObject = new JSONObjectWrapper(result);
                int rescode = jsonObject.getInt("rescode");
                if (rescode == 0) {
                    JSONObjectWrapper data = jsonObject.getJsonObjectWrapper("data");
                    JSONObject rooms = data.getJsonObject("rooms");
                    // No rooms object means success with a null list and the version that was
                    // sent, because data.ver is not read on this path.
                    if (rooms == null) {
                        mHelper.onGrpListGetRes(0, mVer, null);
                        return;
                    }
                    Iterator<String> iterator = rooms.keys();
                    while (iterator.hasNext()) {
                        String gidJson = iterator.next();
                        // Keys are group ids written as decimal strings. A non-numeric key makes
                        // Long.parseLong throw NumberFormatException, which the catch turns into
                        // code 1, and the partly built list is dropped.
                        long gid = Long.parseLong(gidJson);
                        JSONObject roomObj = rooms.getJSONObject(gidJson);
                        long jts = 0;
                        // uts is optional. Without it jts stays 0; with it, for example
                        // {"uts":1700,"type":1,"name":"x"}, jts becomes 1700.
                        if (roomObj.has("uts")) {
                            jts = roomObj.getLong("uts");
                        }
                        // type is later narrowed to short, so a value outside the short range
                        // wraps around.
                        int type = roomObj.getInt("type");
                        String name = roomObj.getString("name");
                        GListItem cItem = new GListItem();
                        cItem.gid = gid;
                        cItem.type = (short)type;
                        cItem.jts = jts;
                        cItem.name = name;
                        clist.add(cItem);
                    }

                    mVer = data.getString("ver");
                    mHelper.onGrpListGetRes(0, mVer, clist);
                } else {
                    mHelper.onGrpListGetRes(rescode, mVer, null);
                }
                return;
            }
        } catch (Exception e) {
            IMLog.error("GrpListGetTask.queryGrpList, e=" + e.getMessage());
        }

        // Reached only for a null body or a caught exception; mVer still holds the version that
        // was sent.
        mHelper.onGrpListGetRes(1, mVer, null);
    }
}
