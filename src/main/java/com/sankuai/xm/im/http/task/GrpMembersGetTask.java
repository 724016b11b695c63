/*
 * Runnable that fetches the member list of group mGid from the URL HttpConst.getUrl returns for
 * code 105, sending the version string mVer, and hands the parsed result to
 * GInfoHelper.onGrpMembersGetRes. queryGrpMembers turns each entry of data.members into a
 * GMemberInfo, notes whether the caller mUid is among them, and replaces mVer with the server's
 * ver before the callback. Every callback forwards mHasCallBack, so setmHasCallBack must be called
 * before run() for the helper to see false. A null reply or any caught exception reports code 1
 * with a null list.
 */
package com.sankuai.xm.im.http.task;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.base.util.JSONObjectWrapper;
import com.sankuai.xm.im.GMemberInfo;
import com.sankuai.xm.im.helper.GInfoHelper;
import com.sankuai.xm.im.http.HttpConst;
import com.sankuai.xm.im.util.IMLog;
import com.sankuai.xm.protobase.utils.HttpRequest;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONObject;

public class GrpMembersGetTask implements Runnable {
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
    private String mVer = null;
    /**
     * Defaults to true and is passed untouched as the last argument of every onGrpMembersGetRes
     * call.
     */
    private boolean mHasCallBack = true;

    public GrpMembersGetTask(GInfoHelper helper, long ui, short appid, String cookie, long gid,
                             String ver) {
        mHelper = helper;
        mUid = ui;
        mAppid = appid;
        mCookie = cookie;
        mGid = gid;
        mVer = ver;
    }

    public void setmHasCallBack(boolean hasCallBack) {
        this.mHasCallBack = hasCallBack;
    }

    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 4478, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 4478, new Class[0], Void.TYPE);
        } else {
            queryGrpMembers();
        }
    }

    private void queryGrpMembers() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 4479, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 4479, new Class[0], Void.TYPE);
            return;
        }

        String url = HttpConst.getUrl(mHelper.getIMMgr().getSDK().getLoginSDK().getUseTestEnv(), 105);
        // Declared outside the try so that the failure callback at the end sees it. If parsing
        // fails after the caller's own entry was read, that callback reports true together with
        // code 1.
        boolean isInGroup = false;
        try {
            JSONObject json = new JSONObject();
            json.put("g", mGid);
            // org.json's put drops a key whose value is null, so a null mVer leaves ver out of the
            // body.
            json.put("ver", mVer);

            IMLog.log("GrpMembersGetTask.queryGrpMembers, url=" + url + ", json=" + json.toString() +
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
                IMLog.log("GrpMembersGetTask.queryGrpMembers, result=" + result);

                JSONObjectWrapper jsonObject = new JSONObjectWrapper(result);
                int resCode = jsonObject.getInt("rescode");
                if (resCode == 0) {
                    JSONObjectWrapper data = jsonObject.getJsonObjectWrapper("data");
                    JSONObjectWrapper members = data.getJsonObjectWrapper("members");
                    // This early exit keeps mVer as it was sent, not the server's ver, and reports
                    // isInGroup false with a null list.
                    if (members == null) {
                        //群内没有其他成员，直接回调
                        mHelper.onGrpMembersGetRes(0, mGid, mVer, false, null, mHasCallBack);
                        return;
                    }

                    // Keys are member ids written as decimal strings. Example: members
                    // {"1001":{"jts":5,"role":"r"}} with mUid 1001 yields one GMemberInfo with uid
                    // 1001, jts 5 and role r, and sets isInGroup to true.
                    Iterator<?> it = members.keys();
                    ArrayList<GMemberInfo> members_list = new ArrayList<GMemberInfo>();
                    while (it.hasNext()) {
                        String ui = (String) it.next();
                        // A key that is not a decimal long throws NumberFormatException. The catch
                        // turns it into the code-1 callback, and the members read so far are
                        // dropped.
                        long id = Long.parseLong(ui);

                        JSONObjectWrapper obj = members.getJsonObjectWrapper(ui);
                        long joinTime = obj.getLong("jts");
                        String role = obj.getString("role");

                        GMemberInfo gmi = new GMemberInfo();
                        gmi.gid = mGid;
                        gmi.uid = id;
                        gmi.jts = joinTime;
                        gmi.role = role;

                        if (gmi.uid == mUid) {
                            isInGroup = true;
                        }

                        members_list.add(gmi);
                    }

                    // The server's ver is stored in the field, so a later run() of this same task
                    // sends it.
                    mVer = data.getString("ver");
                    mHelper.onGrpMembersGetRes(0, mGid, mVer, isInGroup, members_list, mHasCallBack);
                } else {
                    // A nonzero rescode skips data entirely and reports mVer as it was sent.
                    mHelper.onGrpMembersGetRes(resCode, mGid, mVer, false, null, mHasCallBack);
                }

                return;
            }
        } catch (Exception ex) {
            IMLog.error("GrpMembersGetTask.queryGrpMembers, e=" + ex.getMessage());
        }

        mHelper.onGrpMembersGetRes(1, mGid, mVer, isInGroup, null, mHasCallBack);
    }
}
