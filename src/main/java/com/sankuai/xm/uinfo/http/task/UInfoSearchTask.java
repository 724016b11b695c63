/*
 * Searches user profiles by a key string over HTTP and returns the matches to
 * UInfoMgr.onSearchUInfoRes as an array. run sends the key as the "ul" field of a JSON body, with
 * the caller's uid and cookie as headers and a fixed "dt" of 1. It then parses each element of the
 * response's "data" array into a UInfoSDK.UInfoItem at the same index. Parsing matches
 * UInfoBatchQueryTask field for field, reading "nick" and the server's "stamp" and leaving status,
 * user_type and cid unset.
 */
package com.sankuai.xm.uinfo.http.task;

import com.sankuai.xm.base.util.JSONObjectWrapper;
import com.sankuai.xm.protobase.utils.HttpRequest;
import com.sankuai.xm.uinfo.UInfoConst;
import com.sankuai.xm.uinfo.UInfoMgr;
import com.sankuai.xm.uinfo.UInfoSDK;
import com.sankuai.xm.uinfo.task.BaseTask;
import com.sankuai.xm.uinfo.util.UInfoLog;

import org.json.JSONArray;
import org.json.JSONObject;

// UINFO搜索
public class UInfoSearchTask extends BaseTask {

    /**
     * onSearchUInfoRes is called with 0 on success. A non-zero rescode is passed on as is; a null
     * body or an exception is reported as -1 with null.
     */
    private UInfoMgr mUInfoMgr = null;
    private long mMyUid = 0;
    private String mKey = null;
    private short mAppid = (short) 0;
    private String mCookie = null;

    public UInfoSearchTask(UInfoMgr m, long myUid, String key, short appid,String cookie) {
        super("UInfoSearchTask");
        mUInfoMgr = m;
        mMyUid = myUid;
        mKey = key;
        mAppid = appid;
        mCookie =cookie;
    }

    @Override
    public void run() {
        super.run();

        String url = UInfoConst.getUrl(6);
        String result = null;
        UInfoSDK.UInfoItem[] infos = null;
        // Starts at -1, and that value stays in place on a null body or an exception.
        int code = -1;

        try {
            JSONObject json = new JSONObject();
            // The key goes in as a single string under "ul", the same field the uid queries fill
            // with an array.
            json.put("ul", mKey);

            UInfoLog.log("UInfoSearchTask.run, url=" + url + ", json=" + json.toString());

            HttpRequest.keepAlive(true);
            result = HttpRequest.post(url).connectTimeout(5000).readTimeout(5000)
                    .header("Content-Type", "application/json")
                    .header("charset", "utf-8")
                    .header("u", Long.toString(mMyUid))
                    .header("ck", mCookie)
                    .header("ai", Short.toString(mAppid))
                    .header("dt", Integer.toString(1))
                    .send(json.toString()).body();

            if (result != null) {
                UInfoLog.log("UInfoSearchTask.run, result=" + result);

                JSONObjectWrapper wrapper = new JSONObjectWrapper(result);

                // error code
                int resCode = wrapper.getInt("rescode");
                if (resCode == 0) { // success
                    JSONArray array = wrapper.getJsonArray("data");
                    // No matches, or a missing data array, leaves infos null, so success is
                    // reported as 0 with null rather than an empty array.
                    if (array != null && array.length() > 0) {
                        //解析UInfo
                        infos = new UInfoSDK.UInfoItem[array.length()];
                        for (int i = 0; i < array.length(); i++) {
                            JSONObjectWrapper uinfo = new JSONObjectWrapper(array.getJSONObject(i));
                            if (uinfo != null) {
                                infos[i] = new UInfoSDK.UInfoItem();
                                infos[i].uid = uinfo.getLong("uid");
                                infos[i].mobile = uinfo.getString("mobile");
                                infos[i].nick = uinfo.getString("nick");
                                infos[i].passport = uinfo.getString("passport");
                                infos[i].address = uinfo.getString("addr");
                                infos[i].age = uinfo.getInt("age");
                                infos[i].avatar = uinfo.getString("avatarUrl");
                                infos[i].avatar_big = uinfo.getString("bigAvatarUrl");
                                // The server's stamp is stored as received, not the local time.
                                infos[i].stamp = uinfo.getLong("stamp");
                                infos[i].sex = uinfo.getInt("gender");
                            }
                        }
                    }
                }
                // Set only after a successful parse, so a parse error is reported as -1.
                code = resCode;
            }
        } catch (Exception e) {
            // Logged, then reported to the caller below.
            UInfoLog.error("UInfoSearchTask.run, e=" + e.getMessage());
        }
        // callback
        mUInfoMgr.onSearchUInfoRes(code, code == 0 ? infos : null);
    }
}
