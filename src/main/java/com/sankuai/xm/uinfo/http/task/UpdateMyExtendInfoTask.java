/*
 * Posts a map of extended profile fields as JSON and reports the outcome to UInfoMgr. A null or
 * empty map fails at once with code 1 and sends nothing. With a rescode of 0, no result callback
 * is made. Instead, a data object in the response makes the manager query company info again for
 * this uid. A null body or any exception falls through to a single failure callback with code 1 at
 * the end of run.
 */
package com.sankuai.xm.uinfo.http.task;

import com.sankuai.xm.base.util.JSONObjectWrapper;
import com.sankuai.xm.protobase.utils.HttpRequest;
import com.sankuai.xm.uinfo.UInfoConst;
import com.sankuai.xm.uinfo.UInfoMgr;
import com.sankuai.xm.uinfo.task.BaseTask;
import com.sankuai.xm.uinfo.util.UInfoLog;

import java.util.Map;

import org.json.JSONObject;

public class UpdateMyExtendInfoTask extends BaseTask {
    private UInfoMgr mUInfoMgr;
    private long mMyUid;
    private Map<String, Object> mMap;
    private short mAppid;
    private String mCookie;

    public UpdateMyExtendInfoTask(UInfoMgr uInfoMgr, long myUid, short appid, String cookie,
                                  Map<String, Object> map) {
        super("UpdateMyExtendInfoTask");
        mUInfoMgr = null;
        mCookie = null;

        mUInfoMgr = uInfoMgr;
        mMyUid = myUid;
        mAppid = appid;
        mCookie = cookie;
        mMap = map;
    }

    @Override
    public void run() {
        // Both null and an empty map are treated as failure, and the map, possibly null, is passed
        // back unchanged.
        if (mMap == null || mMap.size() == 0) {
            mUInfoMgr.onUpdateMyExtendInfoRes(1, mMap, null);
            return;
        }
        String url = UInfoConst.getUrl(13);
        try {
            // Each map key becomes a top-level JSON field name in the request body.
            JSONObject jsonObject = new JSONObject(mMap);
            UInfoLog.log("UpdateMyExtendInfoTask.run, url=" + url + ", json=" + jsonObject.toString());

            HttpRequest.keepAlive(true);
            String result = HttpRequest.post(url)
                    .connectTimeout(5000).readTimeout(5000)
                    .header("Content-Type", "application/json").header("charset", "utf-8")
                    .header("u", Long.toString(mMyUid))
                    .header("ck", mCookie)
                    .header("ai", Short.toString(mAppid))
                    .header("dt", Integer.toString(1))
                    .send(jsonObject.toString()).body();
            // A non-null body ends the task here; a non-zero rescode is reported as code 1. Only a present data
            // object triggers a fresh company info query.
            if (result != null) {
                UInfoLog.log("UpdateMyExtendInfoTask.run, result=" + result);
                JSONObjectWrapper jsonObjectWrapper = new JSONObjectWrapper(result);
                if (jsonObjectWrapper.getInt("rescode") != 0) {
                    mUInfoMgr.onUpdateMyExtendInfoRes(1, mMap, null);
                    return;
                }
                JSONObject jsonData = jsonObjectWrapper.getJsonObject("data");
                // With rescode 0 but no data object, run returns here with no callback at all.
                if (jsonData != null) {
                    mUInfoMgr.queryCompanyUInfo(mMyUid);
                }
                return;
            }
        } catch (Exception ex) {
            UInfoLog.error("UpdateMyExtendInfoTask.run, e=" + ex.getMessage());
        }
        // Reached only after an exception or a null body, because every path that gets a body
        // returns earlier.
        mUInfoMgr.onUpdateMyExtendInfoRes(1, mMap, null);
    }
}
