/*
 * Sends a batch of user configuration items to the server in one POST and reports the result,
 * along with the same item list, to UInfoMgr.onSetConfigsRes. The body contains the uid and a
 * configs array built from each item's key1, key2 and value, in list order. A null or empty list
 * fails with status 1 before any request is made.
 */
package com.sankuai.xm.uinfo.http.task;

import com.sankuai.xm.base.util.JSONObjectWrapper;
import com.sankuai.xm.login.task.HttpBaseTask;
import com.sankuai.xm.protobase.utils.HttpRequest;
import com.sankuai.xm.uinfo.UConfigItem;
import com.sankuai.xm.uinfo.UInfoConst;
import com.sankuai.xm.uinfo.UInfoMgr;
import com.sankuai.xm.uinfo.util.UInfoLog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class UConfigBatchSetTask extends HttpBaseTask {
    private UInfoMgr mUInfoMgr = null;
    private long mUid = 0;
    private short mAppid = 0;
    /**
     * Sent as the dt header. The other tasks in this package send a fixed 1 there.
     */
    private byte mDeviceType = 0;
    private String mCookie = null;
    private ArrayList<UConfigItem> mItems = null;

    public UConfigBatchSetTask(UInfoMgr mgr, long uid, short appid, byte device, String cookie, ArrayList<UConfigItem> items) {
        super("UConfigBatchSetTask");
        mUInfoMgr = mgr;
        mUid = uid;
        mAppid = appid;
        mDeviceType = device;
        mCookie = cookie;
        mItems = items;
    }

    @Override
    public void run() {
        super.run();
        if (mItems == null || mItems.isEmpty()) {
            // Returns status 1 and the same null or empty list, without calling the URL lookup or
            // the network.
            mUInfoMgr.onSetConfigsRes(1, mItems);
            return;
        }

        String url = UInfoConst.getUrl(17);
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("u", mUid);
            JSONArray configsArray = new JSONArray();
            // Two items produce a configs array of two objects, each shaped like
            // {"k1":…,"k2":…,"v":…}, in list order.
            for (int i = 0; i < mItems.size(); i++) {
                JSONObject configObject = new JSONObject();
                UConfigItem item = mItems.get(i);
                configObject.put("k1", item.key1);
                configObject.put("k2", item.key2);
                configObject.put("v", item.value);
                configsArray.put(configObject);
            }
            jsonObject.put("configs", configsArray);

            HttpRequest.keepAlive(true);
            String result = HttpRequest.post(url)
                    .connectTimeout(5000)
                    .readTimeout(20000)
                    .header("Content-Type", "application/json")
                    .header("charset", "utf-8")
                    .header("u", Long.toString(mUid))
                    .header("ck", mCookie)
                    .header("ai", Short.toString(mAppid))
                    .header("dt", Byte.toString(mDeviceType))
                    .send(jsonObject.toString())
                    .body();
            // Logs before the null check, so a failed request still logs result=null together with
            // the request JSON.
            UInfoLog.log("UConfigBatchSetTask.run, result=" + result + ", url=" + url + ", json=" + jsonObject.toString());
            if (result != null) {
                JSONObjectWrapper jsonWrapper = new JSONObjectWrapper(result);
                int rescode = jsonWrapper.getInt("rescode");
                // The server's rescode is forwarded unchanged, with the original item list so the
                // manager can match the result to the items.
                mUInfoMgr.onSetConfigsRes(rescode, mItems);
                return;
            }
        } catch (Exception e) {
            UInfoLog.error("UConfigBatchSetTask.run, ex=" + e.getMessage());
        }

        // Reached only after a null body or an exception.
        mUInfoMgr.onSetConfigsRes(1, mItems);
    }
}
