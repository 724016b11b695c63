/*
 * Sends a binary read-sync payload to the server in one HTTP POST and reports the result to
 * IMMgr.onSendSyncReadRes: 0 when the reply's rescode is 0, and 1 otherwise. There is no retry;
 * any exception or other reply ends in the 1 callback with the same bytes.
 */
package com.sankuai.xm.im.http.task;

import android.util.Base64;

import com.sankuai.xm.im.IMMgr;
import com.sankuai.xm.im.http.HttpConst;
import com.sankuai.xm.im.util.IMLog;
import com.sankuai.xm.im.util.JSONObjectWrapper;
import com.sankuai.xm.protobase.utils.HttpRequest;

import java.util.Arrays;

import org.json.JSONObject;

/**
 * 同步已读http task
 */
public class IMSyncReadTask implements Runnable {

    private IMMgr mIMMgr = null; // mIMMgr
    private byte[] mBuf = null; // 存储同步已读消息的二进制内容
    private long mUid = 0;
    private short mAppid = 0;
    private String mCookie = null;

    /**
     * 發送消息<br>
     *
     * @param imMgr
     * @param buf
     * @param uid
     * @param appid
     * @param cookie
     */
    public IMSyncReadTask(IMMgr imMgr, byte[] buf, long uid, short appid, final String cookie) {
        mIMMgr = imMgr;
        // The buffer is copied, so later changes by the caller don't alter what is sent.
        mBuf = Arrays.copyOf(buf, buf.length);
        mUid = uid;
        mAppid = appid;
        mCookie = cookie;
    }

    @Override
    public void run() {
        if (mBuf != null) {
            String buf = null;
            // 201 and the test-environment flag choose the endpoint through HttpConst.
            String url = HttpConst.getUrl(mIMMgr.getSDK().getLoginSDK().getUseTestEnv(), 201);
            try {

                JSONObject json = new JSONObject();
                // The bytes travel Base64-encoded without line breaks under the key "req".
                json.put("req", Base64.encodeToString(mBuf, Base64.NO_WRAP));

                HttpRequest.keepAlive(true);
                buf = HttpRequest.post(url).connectTimeout(5000).readTimeout(5000).
                        header("Content-Type", "application/json").header("charset", "utf-8").
                        header("u", Long.toString(mUid)).header("ck", mCookie).header("ai", Short.toString(mAppid)).
                        header("dt", (byte) 0x01).
                        send(json.toString()).body();

                IMLog.log("IMSyncReadTask.run, result=" + buf + ", url=" + url + ", json=" + json.toString());
                // A null body or any rescode other than 0 falls through to the failure report
                // below.
                if (buf != null && new JSONObjectWrapper(buf).getInt("rescode") == 0) {
                    mIMMgr.onSendSyncReadRes(0, mBuf);
                    return;
                }
            } catch (Exception ex) {
                IMLog.error("IMSyncReadTask.run, ex=" + ex.toString());
            }

            mIMMgr.onSendSyncReadRes(1, mBuf);
        }
    }

}
