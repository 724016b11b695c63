/*
 * Requests details for one id with a single HTTP POST and converts the data object of a successful
 * response into a PubInfoItem. That item is handed to PubInfoHelper.onPullPubInfoRes along with
 * the requested id. A non-zero rescode is passed through with a null item. A null body or any
 * exception thrown while requesting or parsing ends in a callback with code 1. Each run makes one
 * attempt and does not reschedule itself.
 */
package com.sankuai.xm.pub.http.task;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.base.util.JSONObjectWrapper;
import com.sankuai.xm.protobase.utils.HttpRequest;
import com.sankuai.xm.pub.PubInfoItem;
import com.sankuai.xm.pub.PubLog;
import com.sankuai.xm.pub.helper.PubInfoHelper;
import com.sankuai.xm.pub.http.HttpConst;

import org.json.JSONObject;

public class PullPubInfoTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;

    private PubInfoHelper mHelper = null;
    private long mPubId = 0;
    private long mUid = 0;
    private short mAppid = 0;
    private byte mDeviceType = 0;
    private String mCookie = null;

    private int mRetries = 0;
    private int[] retry_times = {3000, 5000, 10000};

    public PullPubInfoTask(PubInfoHelper helper, long pubId, long uid, short appId, byte devType, String cookie) {
        mHelper = helper;
        mPubId = pubId;
        mUid = uid;
        mAppid = appId;
        mDeviceType = devType;
        mCookie = cookie;
    }

    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7357, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 7357, new Class[0], void.class);
            return;
        }
        // run passes the id captured at construction.
        pullPubInfo(mPubId);
    }

    private void pullPubInfo(long pubId) {
        if (PatchProxy.isSupport(new Object[]{Long.valueOf(pubId)}, this, changeQuickRedirect, false, 7358,
                new Class[]{long.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{Long.valueOf(pubId)}, this, changeQuickRedirect, false, 7358,
                    new Class[]{long.class}, void.class);
            return;
        }
        try {
            // Endpoint id 101 is combined with the login SDK's test-environment flag; the lookup
            // sits inside the try, so a failure here still reaches the code-1 callback.
            String url = HttpConst.getUrl(mHelper.getPubMgr().getSDK().getLoginSDK().getUseTestEnv(), 101);

            JSONObject json = new JSONObject();
            // The requested id goes in the JSON body under "u", while the "u" header carries the
            // caller's mUid; the two are different values.
            json.put("u", pubId);

            HttpRequest.keepAlive(true);   //开启长连接
            String result = HttpRequest.post(url).connectTimeout(5000).readTimeout(5000)
                    .header("Content-Type", "application/json")
                    .header("charset", "utf-8")
                    .header("u", Long.toString(mUid))
                    .header("ck", mCookie)
                    .header("ai", Short.toString(mAppid))
                    .header("dt", Byte.toString(mDeviceType))
                    .send(json.toString()).body();
            // The whole response is logged before parsing, including when the body is null.
            PubLog.log("PullPubInfoTask.pullPubInfo, url=" + url + ", json=" + json.toString() + ", uid=" + mUid + ", result=" + result);
            if (result != null) {
                JSONObjectWrapper resJson = new JSONObjectWrapper(result);
                int rescode = resJson.getInt("rescode");
                if(rescode == 0){
                    JSONObjectWrapper data = resJson.getJsonObjectWrapper("data");
                    PubInfoItem infoItem = new PubInfoItem();
                    infoItem.pubId = data.getLong("id");
                    infoItem.passport = data.getString("passport");
                    infoItem.avatarUrl = data.getString("avatarUrl");
                    infoItem.bigAvatarUrl = data.getString("bigAvatarUrl");
                    infoItem.name = data.getString("name");
                    infoItem.description = data.getString("description");
                    infoItem.type = data.getInt("type");
                    // status is narrowed to a short, so values outside -32768..32767 wrap.
                    infoItem.status = (short) data.getInt("status");
                    infoItem.menu_feature = data.getInt("menuFeature");
                    // isEncryed is first read as a string only to test presence; when present, the
                    // same key is read as an int and narrowed to a byte, otherwise the field keeps
                    // whatever PubInfoItem initialises it to.
                    String isEncry = data.getString("isEncryed");
                    if (isEncry != null) {
                        infoItem.isEncryed = (byte) data.getInt("isEncryed");
                    }
                    infoItem.cid = data.getInt("cid");
                    // uts records the local time of this fetch in milliseconds, not a server time.
                    infoItem.uts = System.currentTimeMillis();
                    // The callback passes mPubId, the id that was requested, rather than the id
                    // parsed from the response.
                    mHelper.onPullPubInfoRes(0, mPubId, infoItem);
                    return;
                }else {
                    mHelper.onPullPubInfoRes(rescode, mPubId, null);
                    return;
                }
            }
        } catch (Exception ex) {
            PubLog.error("PullPubInfoTask.pullPubInfo, ex=" + ex.toString());
        }
        // Reached only after a null body or a caught exception; code 1 marks a local failure.
        mHelper.onPullPubInfoRes(1, mPubId, null);
    }

    private int getRetryDelay(int time) {
        return time < 2 ? retry_times[time] : retry_times[2];
    }

}
