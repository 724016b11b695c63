/*
 * Fetches broadcast messages for a list of public-account ids from an HTTP endpoint and hands them
 * to PubMgr's history helper. run checks the id list and then calls pullHistory. pullHistory
 * builds a JSON body, posts it with session headers, Base64-decodes each reply entry into a
 * PMsgHistoryRes, and passes its packets to parseHistoryMsgs. parseHistoryMsgs appends the
 * converted messages to mPullResult, which pullHistory hands to onPullBCMsg in one call. A failed
 * request instead posts a CBOnQueryBCMessageResTask on PubWorker.
 */
package com.sankuai.xm.pub.http.task;

import android.util.Base64;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.base.util.JSONObjectWrapper;
import com.sankuai.xm.proto.msgbox.PMsgHistoryRes;
import com.sankuai.xm.base.proto.PPubBoardcastMsgReq;
import com.sankuai.xm.protobase.utils.HttpRequest;
import com.sankuai.xm.pub.PubLog;
import com.sankuai.xm.pub.PubMgr;
import com.sankuai.xm.pub.PubMsgHelper;
import com.sankuai.xm.pub.PubWorker;
import com.sankuai.xm.pub.data.PubMsgInfo;
import com.sankuai.xm.pub.http.HttpConst;
import com.sankuai.xm.pub.task.CBOnQueryBCMessageResTask;

import java.nio.ByteBuffer;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * mPullResult is only ever appended to and is never cleared, so every run of one instance adds to
 * the same list.
 */
public class PullBCMsgByTimeTask implements Runnable {
    /**
     * Each method other than the constructor first asks PatchProxy.isSupport with this field. When
     * support is reported, accessDispatch runs in place of that method's body, and the body is
     * skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private PubMgr mPubMgr = null;
    private long mUid = 0;
    private short mAppid = 0;
    private long mStamp = 0;
    private int mOrder = 0;
    private int mLimit = 0;
    private String mCookie = null;
    /**
     * Sent as the "ps" array. Because run returns early when this is null or empty, pullHistory
     * and createJsonArray always get at least one id.
     */
    private ArrayList<Long> mPudIds = null;
    /**
     * Filled by parseHistoryMsgs across all reply entries and passed to onPullBCMsg as a whole.
     */
    private ArrayList<PubMsgInfo> mPullResult = new ArrayList<>();

    public PullBCMsgByTimeTask(PubMgr pubMgr, long uid, short appId, long stamp, int order, int limit, String cookie, ArrayList<Long> pud_ids) {
        mPubMgr = pubMgr;
        mUid = uid;
        mAppid = appId;
        mStamp = stamp;
        mOrder = order;
        mLimit = limit;
        mCookie = cookie;
        mPudIds = pud_ids;
    }

    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7327, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 7327, new Class[0], void.class);
            return;
        }

        // A null or empty id list returns before any request and reports null, as for a reply
        // with no entries.
        if (mPudIds == null || mPudIds.isEmpty()) {
            mPubMgr.getHistoryMsgHelper().onPullBCMsg(null);
            return;
        }

        pullHistory();
    }

    /**
     * {
     *     "svid": 410,
     *     "u": "12250",
     *     "ai": "2",
     *     "ts": 1454727361000，
     *     "lm": 20,
     *     "ps": [{
     *         "u": "116228"
     *     }]
     * }
     */
    private void pullHistory() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7328, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 7328, new Class[0], void.class);
            return;
        }

        // HttpConst picks the endpoint from the login SDK's test-environment flag and the selector
        // 4. The history task uses the same call with 3 and 6.
        String url = HttpConst.getUrl(mPubMgr.getSDK().getLoginSDK().getUseTestEnv(), 4);

        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("u", mUid);
            jsonObject.put("ai", mAppid);
            jsonObject.put("ts", mStamp);
            jsonObject.put("lm", mLimit);
            jsonObject.put("svid", 410);
            jsonObject.put("ps", createJsonArray(mPudIds));

            PubLog.log("PullBCMsgByTimeTask.pullHistory, url=" + url + ", json=" + jsonObject.toString() + ", uid=" + mUid);

            // This is called on the class rather than on the request built below.
            HttpRequest.keepAlive(true);
            // Connect and read timeouts are 5000 ms each.
            HttpRequest httpRequest = HttpRequest.post(url).connectTimeout(5000).readTimeout(5000);
            httpRequest.header("Content-Type", "application/json");
            httpRequest.header("charset", "utf-8");
            // Identity travels in headers as well as in the body: u and ai repeat the body fields,
            // and ck carries the cookie given to the constructor.
            httpRequest.header("u", Long.toString(mUid));
            httpRequest.header("ck", mCookie);
            httpRequest.header("ai", Short.toString(mAppid));
            httpRequest.header("dt", (byte) 1);

            httpRequest.send(jsonObject.toString());
            // The reply is read only after send has written the JSON body.
            String result = httpRequest.body();

            // A null body or a nonzero rescode skips both returns and falls through to the failure
            // task below, the same as an exception.
            if (result != null) {
                PubLog.log("PullBCMsgByTimeTask.pullHistory, result=" + result);

                JSONObjectWrapper resultJson = new JSONObjectWrapper(result);
                int code = resultJson.getInt("rescode");

                if(code == 0) {
                    JSONObjectWrapper dataJson = resultJson.getJsonObjectWrapper("data");
                    JSONArray resultArray = dataJson.getJsonArray("res");
                    // A zero rescode with a missing or empty res array reports null to
                    // onPullBCMsg. That is the same signal run gives for an empty id list, and no
                    // failure task is posted.
                    if (resultArray != null && resultArray.length() != 0) {
                        for (int i = 0; i < resultArray.length(); i++) {
                            String msgstr = resultArray.getString(i);
                            // Any entry that fails to decode or unmarshall throws out of the whole
                            // loop. The messages gathered so far are then not reported, and the
                            // failure task is posted.
                            byte pkt[] = Base64.decode(msgstr, Base64.DEFAULT);
                            PMsgHistoryRes res = new PMsgHistoryRes();
                            res.unmarshall(pkt);
                            parseHistoryMsgs(res.getMsgs());
                        }
                        dataJson.getInt("next");
                        // mPullResult can be empty here if no packet carried the handled command
                        // code; it is still passed, not null.
                        mPubMgr.getHistoryMsgHelper().onPullBCMsg(mPullResult);
                        return;
                    } else {
                        mPubMgr.getHistoryMsgHelper().onPullBCMsg(null);
                        return;
                    }
                }
            }
        } catch (Exception e) {
            PubLog.error("PullBCMsgByTimeTask.pullHistory, e=" + e.getMessage());
        }

        // Reached on a null body, a nonzero rescode or any exception. The task is queued on
        // PubWorker with 1 and null rather than run on this thread.
        CBOnQueryBCMessageResTask task = new CBOnQueryBCMessageResTask(mPubMgr, 1, null);
        PubWorker.getInstance().post(task);
    }

    /**
     * Builds [{"u": id}, ...] in list order; ids 5 and 7 give [{"u":5},{"u":7}]. If a put throws,
     * the partly filled array is returned rather than null.
     */
    private JSONArray createJsonArray(ArrayList<Long> pudIds) {
        if (PatchProxy.isSupport(new Object[]{pudIds}, this, changeQuickRedirect, false, 7329,
                new Class[]{ArrayList.class}, JSONArray.class)) {
            return (JSONArray) PatchProxy.accessDispatch(new Object[]{pudIds}, this, changeQuickRedirect, false, 7329,
                    new Class[]{ArrayList.class}, JSONArray.class);
        }

        JSONArray jsonArray = null;

        try {
            jsonArray = new JSONArray();
            for (int i = 0; i < pudIds.size(); i++) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("u", pudIds.get(i));
                jsonArray.put(jsonObject);
            }
        } catch (Exception ex) {
            PubLog.error("PullBCMsgByTimeTask.createJsonArray, ex=" + ex.getMessage());
        }

        return jsonArray;
    }

    /**
     * Each packet starts with a 4-byte length (skipped), a 4-byte command code and a 2-byte app
     * id, read big-endian by ByteBuffer's default order. Only packets whose code matches the
     * single case are converted; other codes are ignored. A null array adds nothing.
     */
    private void parseHistoryMsgs(byte[][] msgs) {
        if (PatchProxy.isSupport(new Object[]{msgs}, this, changeQuickRedirect, false, 7330, new Class[]{byte[][].class},
                void.class)) {
            PatchProxy.accessDispatch(new Object[]{msgs}, this, changeQuickRedirect, false, 7330,
                    new Class[]{byte[][].class}, void.class);
            return;
        }

        if (msgs != null) {
            for (byte[] msg: msgs) {
                ByteBuffer byteBuffer = ByteBuffer.wrap(msg);
                // skip the packet length
                byteBuffer.getInt();
                int code = byteBuffer.getInt();
                short appId = byteBuffer.getShort();

                switch (code) {
                    case 26869773: {
                        PPubBoardcastMsgReq pubBoardcastMsg = new PPubBoardcastMsgReq();
                        // unmarshall receives the full array, including the prefix already read
                        // here.
                        pubBoardcastMsg.unmarshall(msg);
                        // The app id from the prefix and mUid are passed with the parsed request
                        // to build the message.
                        PubMsgInfo msgInfo = PubMsgHelper.protoBC2MsgInfo(pubBoardcastMsg, appId, mUid);
                        // Every message this task returns carries flag 0xFFF, the same value both
                        // other pull tasks set.
                        msgInfo.flag = 0xFFF;
                        mPullResult.add(msgInfo);
                    } break;
                    default:break;
                }
            }
        }
    }
}
