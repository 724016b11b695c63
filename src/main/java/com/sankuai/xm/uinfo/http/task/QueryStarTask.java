/*
 * Fetches the star list, sending the locally known version so the server can report that nothing
 * changed. The result goes to UInfoMgr.onStarQueryRes as a status code, a list or null, and an
 * unchanged flag. A new list is stored together with its version in shared preferences before the
 * manager is told. Every failure path, including a missing data object, ends with status 1.
 */
package com.sankuai.xm.uinfo.http.task;

import com.sankuai.xm.base.util.JSONObjectWrapper;
import com.sankuai.xm.protobase.utils.HttpRequest;
import com.sankuai.xm.uinfo.StarItem;
import com.sankuai.xm.uinfo.UInfoConst;
import com.sankuai.xm.uinfo.UInfoMgr;
import com.sankuai.xm.uinfo.USharedPreference;
import com.sankuai.xm.uinfo.util.UInfoLog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class QueryStarTask implements Runnable {
    private UInfoMgr mgr;
    private long   mMyUid;
    private short  mAppid;
    private String mCookie = null;
    /**
     * Version the caller already holds; it is compared with the version the server returns.
     */
    private int mVersion;

    public QueryStarTask(UInfoMgr mgr, long myuid, short appid, String cookie, int version) {
        this.mgr = mgr;
        mMyUid = myuid;
        mAppid = appid;
        mCookie = cookie;
        mVersion = version;
    }

    @Override
    public void run() {
        String url = UInfoConst.getUrl(18);
        try {
            JSONObject jsonObject = new JSONObject();
            // The version is sent as a string, although the response version is read back as an
            // int.
            jsonObject.put("ver", String.valueOf(mVersion));

            UInfoLog.log("QueryStarTask.run, url=" + url + ", json=" + jsonObject.toString());

            HttpRequest.keepAlive(true);
            String result = HttpRequest.post(url)
                    .connectTimeout(5000)
                    .readTimeout(5000)
                    .header("Content-Type", "application/json")
                    .header("charset", "utf-8")
                    .header("u", Long.toString(mMyUid))
                    .header("ck", mCookie)
                    .header("ai", Short.toString(mAppid))
                    .header("dt", Integer.toString(1))
                    .send(jsonObject.toString())
                    .body();
            if(result != null) {
                UInfoLog.log("QueryStarTask.run, result=" + result);
                JSONObjectWrapper resWrapper = new JSONObjectWrapper(result);
                int rescode = resWrapper.getInt("rescode");
                // A nonzero rescode is passed through unchanged with no list, so the manager sees
                // the server's own error code.
                if(rescode != 0) {
                    mgr.onStarQueryRes(rescode, null, false);
                    return;
                }

                JSONObjectWrapper dataWrapper = resWrapper.getJsonObjectWrapper("data");
                if(dataWrapper != null) {
                    int newVer = dataWrapper.getInt("ver");
                    // A matching version means the cached list is current: status 0, no list,
                    // unchanged flag true. For example, sending version 3 and receiving 3 takes
                    // this path, while receiving 5 parses the list.
                    if(newVer == mVersion) {
                        mgr.onStarQueryRes(0, null, true);
                        return;
                    }

                    ArrayList<StarItem> stars = new ArrayList<StarItem>();
                    JSONArray jsonStarArray = dataWrapper.getJsonArray("stars");
                    for(int i = 0; i < jsonStarArray.length(); i++) {
                        JSONObjectWrapper starWrapper = new JSONObjectWrapper(jsonStarArray.getJSONObject(i));
                        StarItem starItem = new StarItem();
                        // The server's name field is stored in StarItem.nick.
                        starItem.uid = starWrapper.getLong("uid");
                        starItem.nick = starWrapper.getString("name");
                        stars.add(starItem);
                    }

                    // The new version is saved before the callback, so a later query started from
                    // the stored value sends 5 rather than 3.
                    USharedPreference.apply(USharedPreference.getInstance().putInt("star_version", newVer));
                    mgr.onStarQueryRes(0, stars, false);
                    return;
                }
            }
        } catch (HttpRequest.HttpRequestException ex) {
            UInfoLog.error("QueryStarTask.run, HttpRequestException ex= "+ex.toString());
        } catch (Exception ex1) {
            UInfoLog.error("QueryStarTask.run, UnKnow ex= "+ex1.toString());
        }
        // Reached after an exception or when the body or data object is absent.
        mgr.onStarQueryRes(1, null, false);
    }
}
