/*
 * Queries company user info for a set of uids with one JSON POST and hands the server's data
 * object back to UInfoMgr. The uid list comes from setQueryBatchUinfos when a caller supplies it;
 * otherwise run pulls it from the manager's pending request set through initData. The batch flag
 * set by setQueryBatchUinfos is passed to both manager callbacks. Success here means the response
 * field code equals 200. Any other outcome, including an exception, ends in
 * notifyQueryCompanyUInfo with status 1.
 */
package com.sankuai.xm.uinfo.http.task;

import android.text.TextUtils;

import com.sankuai.xm.base.util.JSONObjectWrapper;
import com.sankuai.xm.protobase.utils.HttpRequest;
import com.sankuai.xm.uinfo.UInfoConst;
import com.sankuai.xm.uinfo.UInfoMgr;
import com.sankuai.xm.uinfo.task.BaseTask;
import com.sankuai.xm.uinfo.util.ConcurrentHashSet;
import com.sankuai.xm.uinfo.util.UInfoLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CompanyUInfoQueryTask extends BaseTask {
    private UInfoMgr mUInfoMgr = null;
    /**
     * Accumulates target uids; both setQueryBatchUinfos and initData append to it, and
     * updateOtherExtendInfo receives this same list.
     */
    private List<Long> uids = new ArrayList<Long>();
    private short mAppid = 0;
    private String mCookie = null;
    private long myUid = 0;
    /**
     * Set only by setQueryBatchUinfos, so it must be called before run for initData to skip the
     * pending set.
     */
    private boolean mIsBatchQueryCallBack = false;
    /**
     * Never filled within this class, so the failure callback always receives an empty map.
     */
    private HashMap<Long,String> extendInfos = new HashMap<Long, String>();

    public CompanyUInfoQueryTask(UInfoMgr mgr, long myUid, short appid, String cookie) {
        super("CompanyUInfoQueryTask");
        mUInfoMgr = mgr;
        mAppid = appid;
        mCookie = cookie;
        this.myUid = myUid;
    }

    // Takes over the pending query requests unless a batch list was set explicitly
    private void initData(){
        // In batch mode the caller's list is the whole query, and the manager's pending requests
        // stay untouched.
        if(!mIsBatchQueryCallBack) {
            ConcurrentHashSet<Long> queryRecrods = mUInfoMgr.getQueryCompanyUInfoRequests(true);
            if (queryRecrods != null && !queryRecrods.isEmpty()) {
                for (long uid : queryRecrods) {
                    uids.add(uid);
                }
                // Clears the returned set after copying it, so the uids now held in this task's
                // list are not picked up again from that set.
                queryRecrods.clear();
            }
        }
    }

    public void setQueryBatchUinfos(List<Long> uids){
        // Appends rather than replaces, and a null argument throws NullPointerException from
        // addAll.
        this.uids.addAll(uids);
        mIsBatchQueryCallBack = true;
    }

    public void run() {
        super.run();
        String url = UInfoConst.getUrl(19);
        UInfoLog.log("CompanyUInfoQueryTask.run, url=" + url);
        try {
            // Must run before createJsonArray, which reads the uids that initData may add.
            initData();
            JSONArray jsonArray = createJsonArray();
            JSONObject jsonObject = new JSONObject();
            // If createJsonArray returned null, org.json's put with a null value removes the key,
            // so the body is then sent as an empty object.
            jsonObject.put("targetUids", jsonArray);

            HttpRequest.keepAlive(true);
            String result = HttpRequest.post(url)
                    .connectTimeout(5000)
                    .readTimeout(5000)
                    .header("Content-Type", "application/json")
                    .header("charset", "utf-8")
                    .header("u", Long.toString(myUid))
                    .header("ck", mCookie)
                    .header("ai", Short.toString(mAppid))
                    .header("dt", Integer.toString(1))
                    .send(jsonObject.toString())
                    .body();
            if(result != null) {
                UInfoLog.log("CompanyUInfoQueryTask.run, result=" + result);
                JSONObjectWrapper jsonWrapper = new JSONObjectWrapper(result);
                int rescode = jsonWrapper.getInt("code");
                // This endpoint signals success with code 200, unlike the sibling tasks, which
                // expect rescode 0.
                if(rescode == 200) {
                    JSONObjectWrapper dataObject = new JSONObjectWrapper(jsonWrapper.getJsonObject("data"));
                    if(dataObject != null && !TextUtils.isEmpty(dataObject.toString())) {
                        mUInfoMgr.updateOtherExtendInfo(uids, dataObject, mIsBatchQueryCallBack);
                    }
                    // Returns even when data is not forwarded, so a 200 response never reaches the
                    // failure callback.
                    return;
                }
            }
        } catch (Exception e) {
            UInfoLog.error("CompanyUInfoQueryTask.run, e="+e.getMessage());
        }

        // Reached on a null body, a code other than 200, or any exception thrown while building,
        // sending or parsing.
        if(mUInfoMgr != null) {
            mUInfoMgr.notifyQueryCompanyUInfo(1, extendInfos, mIsBatchQueryCallBack);
        }
    }

    private JSONArray createJsonArray() {
        // An empty or null list yields null instead of an empty array.
        if (uids == null || uids.isEmpty()) {
            return null;
        }
        JSONArray array = null;
        try {
            int index = 0;
            array = new JSONArray();
            for (long uid : uids) {
                // Writes at explicit indexes 0, 1, 2… so the array keeps the list order; uids [7,
                // 9] become [7, 9].
                array.put(index++, uid);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // Any JSON error discards the partial array and returns null.
            array = null;
        }
        return array;
    }
}
