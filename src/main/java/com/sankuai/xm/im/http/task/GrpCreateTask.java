/*
 * Creates a group on the server. run calls createGroup, which posts the creator's uid and the
 * member list to endpoint index 101. On rescode 0 it reads the new group ID from the response's
 * "data" object and reports it with the member list to GInfoHelper.onGrpCreateRes. Any other
 * outcome reports code 1 with group ID 0.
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

public class GrpCreateTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private GInfoHelper mHelper = null;
    private long mUid = 0;
    private short mAppid = 0;   // 本端App的ID
    private String mCookie = null;
    /**
     * The constructor copies the caller's list. The argument must not be null, because the
     * ArrayList copy constructor throws NullPointerException on null.
     */
    private ArrayList<Long> mMembers = null;

    public GrpCreateTask(GInfoHelper helper, long uid, short appid, String cookie, ArrayList<Long> members) {
        mHelper = helper;
        mUid = uid;
        mAppid = appid;
        mCookie = cookie;
        mMembers = new ArrayList<Long>(members);
    }

    @Override
    public void run() {
        // hot-patch dispatch
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 4457, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 4457, new Class[0], void.class);
            return;
        }
        createGroup();
    }

    private void createGroup() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 4458, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 4458, new Class[0], void.class);
            return;
        }
        EnvType useTest = mHelper.getIMMgr().getSDK().getLoginSDK().getUseTestEnv();
        // The environment from the login SDK selects the URL for endpoint index 101.
        String url = HttpConst.getUrl(useTest, 101);
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("u", mUid);
            // Unlike the add-members request, this body names the creator in "u" as well as in the
            // header.
            jsonObject.put("ul", createJsonArray(mMembers));

            IMLog.log("GrpCreateTask.createGroup, url=" + url + ", json=" + jsonObject.toString() + ", uid=" + mUid);
            HttpRequest.keepAlive(true);
            // Device type is fixed at 1 as a byte.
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
                IMLog.log("GrpCreateTask.createGroup, result=" + result);
                JSONObjectWrapper jsonObjectWrapper = new JSONObjectWrapper(result);
                int resCode = jsonObjectWrapper.getInt("rescode");
                // Worked example: {"rescode":0,"data":{"guid":123}} leads to onGrpCreateRes(0,
                // 123, members). The members reported are the ones sent; no failed list is read
                // here.
                if (resCode == 0) {
                    JSONObjectWrapper dataObjectWrapper = jsonObjectWrapper.getJsonObjectWrapper("data");
                    long gid = dataObjectWrapper.getLong("guid");
                    mHelper.onGrpCreateRes(0, gid, mMembers);
                    return;
                }
            }
        } catch (Exception e) {
            IMLog.error("GrpCreateTask.createGroup, e=" + e.getMessage());
        }
        // The server's own nonzero code is not passed on. Every failure, whether a bad rescode, a
        // null body or an exception, becomes code 1 with group ID 0L.
        mHelper.onGrpCreateRes(1, 0L, mMembers);
    }

    /**
     * Copies each member ID into a JSONArray in list order. On an exception, the error is logged
     * and the array built so far is returned.
     */
    private JSONArray createJsonArray(ArrayList<Long> uids) {
        if (PatchProxy.isSupport(new Object[]{uids}, this, changeQuickRedirect, false, 4459,
                new Class[]{ArrayList.class}, JSONArray.class)) {
            return (JSONArray) PatchProxy.accessDispatch(new Object[]{uids}, this, changeQuickRedirect, false, 4459,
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
