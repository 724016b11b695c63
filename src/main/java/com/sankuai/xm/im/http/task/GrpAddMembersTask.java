/*
 * Adds users to a group on the server. run calls addGrpMembers, which posts the group ID and a
 * JSON array of user IDs to endpoint index 107. On success it drops any user IDs the server lists
 * as failed, then reports the rest to GInfoHelper.onGrpMemberAddRes. mUids is the task's own list,
 * and it is the only state changed after construction.
 */
package com.sankuai.xm.im.http.task;

import com.sankuai.xm.network.setting.EnvType;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.base.util.JSONObjectWrapper;
import com.sankuai.xm.im.helper.GInfoHelper;
import com.sankuai.xm.im.http.HttpConst;
import com.sankuai.xm.im.util.IMLog;
import com.sankuai.xm.protobase.utils.HttpRequest;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class GrpAddMembersTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private GInfoHelper mHelper = null;
    private long mUid = 0;
    private short mAppid = 0;   // 本端App的ID
    private String mCookie = null;
    private long mGid = 0;
    /**
     * The constructor copies the caller's list, so trimming it after the response leaves the
     * caller's list untouched. A null argument becomes an empty list, and the request then carries
     * "ul": [].
     */
    private ArrayList<Long> mUids = null;

    public GrpAddMembersTask(GInfoHelper helper, long uid, short appid, String cookie, long gid, ArrayList<Long> uids) {
        mHelper = helper;
        mUid = uid;
        mAppid = appid;
        mCookie = cookie;
        mGid = gid;
        if (null != uids) {
            mUids = new ArrayList<Long>(uids);
        } else {
            mUids = new ArrayList<Long>();
        }
    }

    @Override
    public void run() {
        // hot-patch dispatch
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 4454, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 4454, new Class[0], void.class);
            return;
        }
        addGrpMembers();
    }

    private void addGrpMembers() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 4455, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 4455, new Class[0], void.class);
            return;
        }
        // The environment from the login SDK selects the URL for endpoint index 107.
        EnvType useTest = mHelper.getIMMgr().getSDK().getLoginSDK().getUseTestEnv();
        String url = HttpConst.getUrl(useTest, 107);
        try {
            JSONObject jsonObject = new JSONObject();
            // The body holds only the group and the user list. The requesting user is identified
            // only by the "u" header.
            jsonObject.put("g", mGid);
            jsonObject.put("ul", createJsonArray(mUids));

            IMLog.log("GrpAddMembersTask.addGrpMembers, url=" + url + ", json=" + jsonObject.toString() + ", uid=" + mUid);
            HttpRequest.keepAlive(true);
            // Device type is fixed at 1, sent as a byte, rather than coming from the caller.
            HttpRequest request = HttpRequest.post(url).connectTimeout(5000)
                    .readTimeout(5000).header("Content-Type", "application/json")
                    .header("charset", "utf-8")
                    .header("u", Long.toString(mUid))
                    .header("ck", mCookie)
                    .header("ai", Short.toString(mAppid))
                    .header("dt", (byte) 1)
                    .send(jsonObject.toString());
            String result = request.body();
            if (null != result) {
                IMLog.log("GrpAddMembersTask.addGrpMembers, result=" + result);
                JSONObjectWrapper jsonObjectWrapper = new JSONObjectWrapper(result);
                int resCode = jsonObjectWrapper.getInt("rescode");
                if (resCode == 0) {
                    // Worked example: with mUids [10, 20, 30] and failedlist [20], the helper
                    // receives [10, 30]. failedUid is boxed to Long, so remove(Object) removes by
                    // value rather than by index, and it removes one occurrence per listed entry.
                    JSONArray failedListArray = jsonObjectWrapper.getJsonArray("failedlist");
                    if (null != failedListArray && failedListArray.length() > 0) {
                        for (int i = 0; i < failedListArray.length(); i ++) {
                            long failedUid = failedListArray.getLong(i);
                            if (mUids.contains(failedUid)) {
                                mUids.remove(failedUid);
                            }
                        }
                    }

                    // Success is reported with the trimmed list, so it holds only the users the
                    // server did not reject.
                    mHelper.onGrpMemberAddRes(0, mGid, mUids);
                    return;
                }
            }
        } catch (Exception e) {
            IMLog.error("GrpAddMembersTask.addGrpMembers, e=" + e.getMessage());
        }
        // A nonzero rescode, a null body or a caught exception is reported as code 1 with mUids.
        // If the exception came during trimming, the list is already partly trimmed.
        mHelper.onGrpMemberAddRes(1, mGid, mUids);
    }

    /**
     * Copies each ID into a JSONArray in list order. On an exception, the error is logged and the
     * array built so far is returned.
     */
    private JSONArray createJsonArray(ArrayList<Long> uids) {
        if (PatchProxy.isSupport(new Object[]{uids}, this, changeQuickRedirect, false, 4456,
                new Class[]{ArrayList.class}, JSONArray.class)) {
            return (JSONArray) PatchProxy.accessDispatch(new Object[]{uids}, this, changeQuickRedirect, false, 4456,
                    new Class[]{ArrayList.class}, JSONArray.class);
        }
        JSONArray jsonArray = null;
        try {
            jsonArray = new JSONArray();
            for (Long uid : uids) {
                jsonArray.put(uid);
            }
        } catch (Exception e) {
            IMLog.error("GrpAddMembersTask.createJsonArray, ex=" + e.getMessage());
        }
        return jsonArray;
    }
}
