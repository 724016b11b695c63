/*
 * Sends one user-configuration entry (key1, key2, value) to the server and reports the outcome
 * through UInfoMgr.onSetConfigRes, echoing back the same key1, key2 and value it was given. run
 * posts them with the uid as JSON, using the same headers and 5000 ms timeouts as the config
 * query. Results are collapsed to two codes: 0 when the server returns rescode 0, and 1 for a null
 * key1, a non-zero rescode, a null body or an exception.
 */
package com.sankuai.xm.uinfo.http.task;

import com.sankuai.xm.base.util.JSONObjectWrapper;
import com.sankuai.xm.login.task.HttpBaseTask;
import com.sankuai.xm.protobase.utils.HttpRequest;
import com.sankuai.xm.uinfo.UInfoConst;
import com.sankuai.xm.uinfo.UInfoMgr;
import com.sankuai.xm.uinfo.util.UInfoLog;

import org.json.JSONObject;

// 用户配置，设置任务
public class UConfigSetTask extends HttpBaseTask {

    private UInfoMgr mUInfoMgr = null;
    private long mUid = 0;
    private short mAppid = (short) 0;
    private byte mDeviceType = 0;
    private String mCookie = null;
    private String mKey1 = null;
    private String mKey2 = null;
    private String mValue = null;

    public UConfigSetTask(UInfoMgr m, long uid, short appid, byte deviceType, String cookie, String k1, String k2, String v) {
        super("UConfigSetTask");
        mUInfoMgr = m;
        mUid = uid;
        mAppid = appid;
        mDeviceType = deviceType;
        mCookie = cookie;
        mKey1 = k1;
        mKey2 = k2;
        mValue = v;
    }

    @Override
    public void run() {
        super.run();

        // key1 is required, so a null key1 fails with 1 without any network call.
        if (mKey1 == null) {
            mUInfoMgr.onSetConfigRes(1, mKey1, mKey2, mValue);
            return;
        }

        String url = UInfoConst.getUrl(7);
        String result = null;

        try {
            JSONObject json = new JSONObject();
            json.put("u", mUid);
            json.put("k1", mKey1);
            // org.json's put removes a key whose value is null, so a null key2 or value is left
            // out of the body rather than sent as null.
            json.put("k2", mKey2);
            json.put("v", mValue);

            HttpRequest.keepAlive(true);
            result = HttpRequest.post(url).connectTimeout(5000).readTimeout(5000)
                    .header("Content-Type", "application/json")
                    .header("charset", "utf-8")
                    .header("u", Long.toString(mUid))
                    .header("ck", mCookie)
                    .header("ai", Short.toString(mAppid))
                    .header("dt", Byte.toString(mDeviceType))
                    .send(json.toString()).body();
            UInfoLog.log("UConfigSetTask.run, result=" + result + ", url=" + url + ", json=" + json.toString());

            if (result != null) {
                JSONObjectWrapper wrapper = new JSONObjectWrapper(result);

                // error code
                int resCode = wrapper.getInt("rescode");
                if (resCode != 0) {
                    // Any non-zero server rescode is reported as 1, so the caller cannot tell
                    // server error codes apart.
                    mUInfoMgr.onSetConfigRes(1, mKey1, mKey2, mValue);
                } else { // success
                    // callback
                    mUInfoMgr.onSetConfigRes(0, mKey1, mKey2, mValue);
                }
                return;
            }
        } catch (Exception e) {
            UInfoLog.error("UConfigSetTask.run, ex=" + e.getMessage());
        }

        // Reached on a null body or after an exception.
        mUInfoMgr.onSetConfigRes(1, mKey1, mKey2, mValue);
    }
}
