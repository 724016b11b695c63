/*
 * Fetches one broadcast message by id over HTTP, decodes the returned Base64 history packets and
 * delivers the parsed messages. pullBCMsg posts the request and unmarshalls each entry of data.res
 * into a PMsgHistoryRes, then passes its raw packets to parseOfflineMsgs. That method keeps only
 * packets with uri 26869773, converts them to PubMsgInfo, acks their ids through PubMgr.ackPubMsgs
 * and hands the list to the history message helper. A null body schedules up to three delayed
 * reruns of this instance. Other outcomes, including a non-zero rescode or an exception, end with
 * at most a log line.
 */
package com.sankuai.xm.pub.http.task;

import android.util.Base64;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.base.util.JSONObjectWrapper;
import com.sankuai.xm.proto.msgbox.PMsgHistoryRes;
import com.sankuai.xm.base.proto.PPubBoardcastMsgReq;
import com.sankuai.xm.protobase.utils.AsyncExecutor;
import com.sankuai.xm.protobase.utils.HttpRequest;
import com.sankuai.xm.pub.PubLog;
import com.sankuai.xm.pub.PubMgr;
import com.sankuai.xm.pub.PubMsgHelper;
import com.sankuai.xm.pub.data.PubMsgInfo;
import com.sankuai.xm.pub.http.HttpConst;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class PullSingleBCMsgTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;

    private PubMgr mPubMgr = null;
    private long mUid = 0;
    private short mAppid = 0;
    private String mCookie = null;
    private long mMsgid = 0;

    /**
     * Count of retries already posted; kept on the instance since reruns reuse this object.
     */
    private int mRetries = 0;
    /**
     * Retry delays in milliseconds, indexed through getRetryDelay.
     */
    private int[] retry_times = {1000, 3000, 5000};

    public PullSingleBCMsgTask(PubMgr pubMgr, long uid, short appId, String cookie, long msgid) {
        mPubMgr = pubMgr;
        mUid = uid;
        mAppid = appId;
        mCookie = cookie;
        mMsgid = msgid;
    }

    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7361, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 7361, new Class[0], void.class);
            return;
        }
        // Passes the constructor values, so every rerun repeats the identical request.
        pullBCMsg(mUid,mAppid,mMsgid);
    }

    private void pullBCMsg(long uid, short appId, long msgId) {
        if (PatchProxy.isSupport(new Object[]{Long.valueOf(uid), Short.valueOf(appId), Long.valueOf(msgId)}, this,
                changeQuickRedirect, false, 7362, new Class[]{long.class, short.class, long.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{Long.valueOf(uid), Short.valueOf(appId), Long.valueOf(msgId)}, this,
                    changeQuickRedirect, false, 7362, new Class[]{long.class, short.class, long.class}, void.class);
            return;
        }
        // Endpoint id 5 with the test-environment flag, resolved outside the try block.
        String url = HttpConst.getUrl(mPubMgr.getSDK().getLoginSDK().getUseTestEnv(), 5);
        try {

            JSONObject json = new JSONObject();
            // The body repeats uid and appId alongside the headers and adds a fixed svid of 410.
            json.put("u", uid);
            json.put("ai", appId);
            json.put("id",msgId);
            json.put("svid", 410);
            PubLog.log("PullOffLineMsgTask.pullBCMsg, url=" + url + ", json=" + json.toString() + ", uid=" + mUid);

            HttpRequest.keepAlive(true);//开启长连接
            // The dt header is always the byte 1 here rather than a constructor argument.
            String result = HttpRequest.post(url).connectTimeout(5000).readTimeout(5000)
                    .header("Content-Type", "application/json")
                    .header("charset", "utf-8")
                    .header("u", Long.toString(mUid))
                    .header("ck", mCookie)
                    .header("ai", Short.toString(mAppid))
                    .header("dt", Byte.valueOf((byte) 1))
                    .send(json.toString()).body();
            if(result != null){
                PubLog.log("PullOffLineMsgTask.pullBCMsg, result=" + result);
                JSONObjectWrapper resJson = new JSONObjectWrapper(result);
                int rescode = resJson.getInt("rescode");
                if(rescode == 0){
                    JSONObjectWrapper data = resJson.getJsonObjectWrapper("data");
                    JSONArray msgs = data.getJsonArray("res");
                    // A missing or empty res array ends the run with no delivery and no retry.
                    if(msgs == null || msgs.length() == 0){//无消息同步
                        return;
                    }
                    //逐条解码历史消息包并解析
                    for(int i = 0; i < msgs.length(); ++i) {
                        // Each entry is one Base64 string. A malformed entry throws, and the catch
                        // logs it. Entries after it are not processed, but messages from earlier
                        // entries have already been delivered.
                        byte[] dataBytes = Base64.decode(msgs.getString(i), Base64.DEFAULT);
                        PMsgHistoryRes historyRes = new PMsgHistoryRes();
                        historyRes.unmarshall(dataBytes);
                        parseOfflineMsgs(historyRes.getMsgs());
                    }
                }
            }else{
                // Only a null body is retried, with delays of 1000, 3000 and 5000 ms for mRetries
                // 0, 1 and 2; once mRetries reaches 3 no more reruns are posted.
                if (mRetries < 3) {
                    AsyncExecutor.getInstance().postDelay(this, getRetryDelay(mRetries));
                    mRetries++;
                }
            }
        }catch (Exception e) {
            PubLog.error("PullOffLineMsgTask.pullBCMsg, e=" + e.getMessage());
        }
    }

    /**
     * Parses the raw packets of one history response; a null array is ignored.
     */
    private void parseOfflineMsgs(byte[][] msgs) {
        if (PatchProxy.isSupport(new Object[]{msgs}, this, changeQuickRedirect, false, 7363,
                new Class[]{byte[][].class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{msgs}, this, changeQuickRedirect, false, 7363,
                    new Class[]{byte[][].class}, void.class);
            return;
        }
        if(msgs == null){
            return;
        }
        Map<Long, ArrayList<Long>> ackMap = new HashMap<Long, ArrayList<Long>>();
        ArrayList<PubMsgInfo> pubMsgList = new ArrayList<PubMsgInfo>();
        for (int i = 0; i < msgs.length; i++) {
            byte[] cont = msgs[i];
            // Each packet starts with a big-endian header of int seqid, int uri and short appId,
            // 10 bytes in all. A shorter packet throws BufferUnderflowException, which propagates
            // to the catch in pullBCMsg.
            ByteBuffer cache = ByteBuffer.wrap(cont);
            int seqid = cache.getInt();
            int uri = cache.getInt();
            short appId = cache.getShort();
            switch (uri) {
                case 26869773: {
                    PPubBoardcastMsgReq request = new PPubBoardcastMsgReq();
                    // The whole packet, header included, is unmarshalled, while the header's appId
                    // is passed to the converter separately.
                    request.unmarshall(cont);

                    PubMsgInfo pubMsgInfo = PubMsgHelper.protoBC2MsgInfo(request, appId, mUid);
                    // Every converted message gets flag 4095 before delivery.
                    pubMsgInfo.flag = 4095;
                    pubMsgList.add(pubMsgInfo);

                    Long pubId = request.getFromUid();
                    Long msgId = request.getMsgId();
                    // Message ids are grouped by sender id from getFromUid; for example, packets
                    // from senders 7, 7 and 9 give {7: [m1, m2], 9: [m3]}.
                    if (ackMap.containsKey(pubId)) {
                        ackMap.get(pubId).add(msgId);
                    } else {
                        ArrayList<Long> msgIdList = new ArrayList<Long>();
                        msgIdList.add(msgId);
                        ackMap.put(pubId, msgIdList);
                    }
                }
                break;
                default:
                    break;
            }
        }

        //按公众号回执消息
        if(!ackMap.isEmpty()) {
            for (Map.Entry<Long, ArrayList<Long>> entry : ackMap.entrySet()) {
                long pubId = entry.getKey();
                ArrayList<Long> msgIds = entry.getValue();
                // One ackPubMsgs call is made per sender group, carrying that group's ids with the
                // flag true.
                mPubMgr.ackPubMsgs(msgIds, true);
            }
        }

        //放入消息列表
        if(!pubMsgList.isEmpty()) {
            // Messages are delivered as one list in packet order, after all acks for this response
            // have been issued.
            mPubMgr.getHistoryMsgHelper().onSingleBCMsg(pubMsgList);
        }
    }

    /**
     * Maps a retry count to a delay: 0 gives 1000, 1 gives 3000, and 2 or more clamp to 5000.
     */
    private int getRetryDelay(int time) {
        return time < 2 ? retry_times[time] : retry_times[2];
    }
}
