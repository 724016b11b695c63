/*
 * Fetches the user's configuration over HTTP and hands it to UInfoMgr.onQueryConfigRes as flat
 * key1/key2/value items. The constructor captures the uid, appid, device type, cookie and current
 * config version. run posts the uid and version as JSON, then flattens the returned "data" object
 * one level deep. Success reports 0 with the items, a non-zero rescode is passed on with null, and
 * a null body or any exception reports 1 with null.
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
import java.util.Iterator;

import org.json.JSONObject;

// 用户配置，查询任务
public class UConfigQueryTask extends HttpBaseTask {

    private UInfoMgr mUInfoMgr = null;
    private long mUid = 0;
    private short mAppid = (short) 0;
    private byte mDeviceType = 0;
    private String mCookie = null;
    /**
     * Sent to the server as "ver". run replaces it when the response carries "uconf_version", and
     * every later callback reports whatever value it holds at that point.
     */
    private String mVersion = null;

    public UConfigQueryTask(UInfoMgr m, long uid, short appid, byte deviceType, String cookie, String version) {
        super("UConfigQueryTask");
        mUInfoMgr = m;
        mUid = uid;
        mAppid = appid;
        mDeviceType = deviceType;
        mCookie = cookie;
        mVersion = version;
    }

    @Override
    public void run() {
        super.run();

        String url = UInfoConst.getUrl(9);
        String result = null;

        try {
            JSONObject json = new JSONObject();
            json.put("u", mUid);
            json.put("ver", mVersion);

            HttpRequest.keepAlive(true);
            // Connect and read each time out after 5000 ms. Anything the request throws is caught
            // below and ends in the code-1 callback.
            result = HttpRequest.post(url).connectTimeout(5000).readTimeout(5000)
                    .header("Content-Type", "application/json")
                    .header("charset", "utf-8")
                    .header("u", Long.toString(mUid))
                    .header("ck", mCookie)
                    .header("ai", Short.toString(mAppid))
                    .header("dt", Byte.toString(mDeviceType))
                    .send(json.toString()).body();
            UInfoLog.log("UConfigQueryTask.run, result=" + result + ", url=" + url + ", json=" + json.toString());

            if (result != null) {
                JSONObjectWrapper wrapper = new JSONObjectWrapper(result);

                // error code
                int resCode = wrapper.getInt("rescode");
                if (resCode == 0) { // success
                    JSONObject data = wrapper.getJsonObject("data");
                    if (data == null) {
                        // A success without "data" still reports 0, but with null items and the
                        // version that was sent.
                        mUInfoMgr.onQueryConfigRes(resCode, mVersion, null);
                        return;
                    }

                    ArrayList<UConfigItem> items = new ArrayList<UConfigItem>();

                    Iterator it = data.keys();
                    while (it.hasNext()) {
                        String k1 = it.next().toString();

                        // config version
                        if (k1.equals("uconf_version")) {
                            // The version entry is kept out of the item list. Because mVersion is
                            // overwritten here, an exception later in this loop makes the failure
                            // callback report the new version rather than the one sent.
                            mVersion = data.getString(k1);
                            continue;
                        }

                        Object obj = data.get(k1);
                        // Nested objects are flattened one level, with key1 as the outer key and
                        // key2 as the inner key. For example,
                        // {"uconf_version":"3","a":{"b":"x"},"c":1} yields (a, b, x) and (c, "",
                        // 1) with version 3.
                        if (obj instanceof JSONObject) {
                            Iterator jt = ((JSONObject)obj).keys();
                            while (jt.hasNext()) {
                                String k2 = jt.next().toString();
                                String v = ((JSONObject)obj).getString(k2);

                                UConfigItem item = new UConfigItem();
                                item.key1 = k1;
                                item.key2 = k2;
                                item.value = v;

                                items.add(item);
                            }
                        } else {
                            // Any value that is not an object is kept as its toString text with an
                            // empty key2.
                            String v = obj.toString();

                            UConfigItem item = new UConfigItem();
                            item.key1 = k1;
                            item.key2 = "";
                            item.value = v;

                            items.add(item);
                        }
                    }

                    // callback
                    mUInfoMgr.onQueryConfigRes(0, mVersion, items);
                } else {
                    // callback
                    mUInfoMgr.onQueryConfigRes(resCode, mVersion, null);
                }

                return;
            }
        } catch (Exception e) {
            UInfoLog.error("UConfigQueryTask.run, ex=" + e.getMessage());
        }

        // Reached on a null body or after an exception, and both report 1.
        mUInfoMgr.onQueryConfigRes(1, mVersion, null);
    }
}
