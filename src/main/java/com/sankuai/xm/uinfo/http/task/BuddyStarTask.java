/*
 * Adds or removes the star mark on a group of buddies and reports the result to
 * UInfoMgr.onStarBuddyRes. The constructor's boolean picks opt "add" or "del", and createJsonArray
 * turns the uid list into s_uids. run posts the body with the caller's uid and forwards the
 * reply's rescode along with the original list. A null body or any exception reports 1 with a null
 * list instead.
 */
package com.sankuai.xm.uinfo.http.task;

import com.sankuai.xm.base.util.JSONObjectWrapper;
import com.sankuai.xm.protobase.utils.HttpRequest;
import com.sankuai.xm.uinfo.UInfoConst;
import com.sankuai.xm.uinfo.UInfoMgr;
import com.sankuai.xm.uinfo.task.BaseTask;
import com.sankuai.xm.uinfo.util.UInfoLog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BuddyStarTask extends BaseTask {

    private UInfoMgr mUInfoMgr = null;
    private long mMyUid;
    private ArrayList<Long> mUids;
    private short mAppid;
    private String mCookie = null;
    private boolean mStar;
    
    public BuddyStarTask(UInfoMgr mgr, long myUid, ArrayList<Long> uids, short appid, String cookie, boolean opt) {
        super("BuddyStarTask");
        mUInfoMgr = mgr;
        mMyUid = myUid;
        mUids = uids;
        mAppid = appid;
        mCookie = cookie;
        mStar = opt;
    }

    @Override
    public void run() {
        String url = UInfoConst.getUrl(11);
        try {
            JSONObject json = new JSONObject();
            json.put("u", mMyUid);
            // true sends "add" and false sends "del"; the same flag is echoed back in both
            // callbacks.
            json.put("opt", mStar ? "add" : "del");
            // When createJsonArray returns null, org.json's put drops the key, so the body carries
            // no s_uids at all.
            json.put("s_uids", createJsonArray());

            UInfoLog.log("BuddyStarTask.run, url=" + url + ", json=" + json.toString());
            HttpRequest.keepAlive(true);
            String response = HttpRequest.post(url).connectTimeout(5000).readTimeout(5000)
                    .header("Content-Type", "application/json").header("charset", "utf-8")
                    .header("u", Long.toString(mMyUid)).header("ck", mCookie)
                    .header("ai", Short.toString(mAppid)).header("dt", Integer.toString(1))
                    .send(json.toString()).body();
            if (response != null) {
                UInfoLog.log("BuddyStarTask.run, result=" + response);
                JSONObjectWrapper jsonObj = new JSONObjectWrapper(response);
                int result = jsonObj.getInt("rescode");
                mUInfoMgr.onStarBuddyRes(result, mUids, mStar);
                return;
            }
        } catch (Exception e) {
            UInfoLog.error("BuddyStarTask.run, e=" + e.getMessage());
        }
        mUInfoMgr.onStarBuddyRes(1, null, mStar);
    }
    
    /**
     * Copies mUids into a JSONArray in iteration order, so [7, 9] becomes [7,9], and a null or
     * empty list yields null. A null element throws NullPointerException, which this method does
     * not catch and run's catch handles.
     */
    private JSONArray createJsonArray() {
        if(mUids != null && !mUids.isEmpty()) {
            try{
                JSONArray msgs = new JSONArray();
                int i = 0;
                for(Long item : mUids) {
                    msgs.put(i, item.longValue());
                    i++;
                }
                return msgs;
            }catch(JSONException e){
                e.printStackTrace();
            }
        }
        return null;
    }
}
