/*
 * Runnable that posts a list of user ids for group mGid to the URL HttpConst.getUrl returns for
 * code 106, then reports through GInfoHelper.onGrpMemberDeleteRes. The constructor takes its own
 * copy of the id list. removeGrpMembers turns that copy into a JSON array with createJsonArray and
 * posts it with the caller's session headers. It then forwards rescode, or 1 when no reply body
 * arrives or an exception is caught. Each callback receives the copied list, whatever the outcome.
 */
package com.sankuai.xm.im.http.task;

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

public class GrpRemoveMembersTask implements Runnable {
    /**
     * PatchProxy SDK: PatchProxy to decide which Method to Call
     *
     * @changeQuickRedirect Identify Method Calling, if redirect then call patch method, else call normal method
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private GInfoHelper mHelper = null;
    private long mUid = 0L;
    private short mAppid = 0;
    private String mCookie = null;
    private long mGid = 0L;
    /**
     * Only the constructor assigns this field, and it always stores a list, never null.
     */
    private ArrayList<Long> mUids = null;

    public GrpRemoveMembersTask(GInfoHelper helper, long ui, short appid, String cookie, long gid,
                                ArrayList<Long> uids) {
        mHelper = helper;
        mUid = ui;
        mAppid = appid;
        mCookie = cookie;
        mGid = gid;

        // Copying means later changes to the caller's list do not alter what is sent or reported.
        // A null argument becomes an empty list, and the body then carries an empty ul array.
        if (null != uids) {
            mUids = new ArrayList<Long>(uids);
        } else {
            mUids = new ArrayList<Long>();
        }
    }

    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 4480, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 4480, new Class[0], Void.TYPE);
        } else {
            removeGrpMembers();
        }
    }

    private void removeGrpMembers() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 4481, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 4481, new Class[0], Void.TYPE);
            return;
        }

        // The URL is resolved outside the try, so a failure here escapes without a callback.
        String url = HttpConst.getUrl(mHelper.getIMMgr().getSDK().getLoginSDK().getUseTestEnv(), 106);
        try {
            JSONObject json = new JSONObject();
            json.put("g", mGid);

            // With ids 7 and 9 in mUids, the body holds g set to mGid and ul set to [7,9].
            JSONArray uids = createJsonArray(mUids);
            json.put("ul", uids);

            IMLog.log("GrpRemoveMembersTask.removeGrpMembers, url=" + url + ", json=" + json.toString() +
                    ", uid=" + mUid);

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
                IMLog.log("GrpRemoveMembersTask.removeGrpMembers, result=" + result);

                JSONObjectWrapper jsonObject = new JSONObjectWrapper(result);
                int resCode = jsonObject.getInt("rescode");
                // Both branches forward rescode unchanged, together with the copied id list.
                if (resCode == 0) {
                    mHelper.onGrpMemberDeleteRes(0, mGid, mUids);
                } else {
                    mHelper.onGrpMemberDeleteRes(resCode, mGid, mUids);
                }

                return;
            }
        } catch (Exception ex) {
            IMLog.error("GrpRemoveMembersTask.removeGrpMembers, e=" + ex.getMessage());
        }

        // This line is reached when the body was null or an exception was caught, including a
        // parse failure of the reply.
        mHelper.onGrpMemberDeleteRes(1, mGid, mUids);
    }

    private JSONArray createJsonArray(ArrayList<Long> ids) {
        if (PatchProxy.isSupport(new Object[]{ids}, this, changeQuickRedirect, false, 4482, new Class[]{ArrayList.class}, JSONArray.class)) {
            return (JSONArray) PatchProxy.accessDispatch(new Object[]{ids}, this, changeQuickRedirect, false, 4482, new Class[]{ArrayList.class}, JSONArray.class);
        } else {

            // The array is created before the loop, so if adding an element throws, the error is
            // logged and the entries added before it are still returned rather than null.
            JSONArray jsonArray = null;
            try {
                jsonArray = new JSONArray();
                for (Long l : ids) {
                    jsonArray.put(l);
                }
            } catch (Exception ex) {
                IMLog.error("GrpRemoveMembersTask.createJsonArray, ex=" + ex.getMessage());
            }
            return jsonArray;
        }
    }
}
