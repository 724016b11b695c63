/*
 * Pulls offline one-to-one messages page by page over HTTP, delivering each page to the offline
 * helper and telling the SDK listener when pulling ends. The task reposts itself on AsyncExecutor,
 * so one instance carries mOffset, mRetries and mOffLineMsgs across runs. A positive "next" from
 * the server becomes the new offset, and the following run starts two seconds later; a null body
 * triggers up to three delayed retries. Each run logs a start event, then a success or failure
 * event through LogReport, and keeps only packets whose uri matches PIMSendMsg.
 */
package com.sankuai.xm.im.http.task;

import android.util.Base64;

import com.sankuai.xm.im.IMMgr;
import com.sankuai.xm.im.data.MsgInfo;
import com.sankuai.xm.im.http.HttpConst;
import com.sankuai.xm.im.util.IMLog;
import com.sankuai.xm.im.util.IMMsgHelper;
import com.sankuai.xm.im.util.JSONObjectWrapper;
import com.sankuai.xm.login.logrep.LogReport;
import com.sankuai.xm.proto.im.PIMSendMsg;
import com.sankuai.xm.proto.msgbox.PMsgHistoryRes;
import com.sankuai.xm.protobase.utils.AsyncExecutor;
import com.sankuai.xm.protobase.utils.HttpRequest;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class PullOffLineMsgTask implements Runnable{
    
    private IMMgr       mImMgr          = null;
    private long        mUid            = 0;
    private short       mAppid          = 0;
    private int         mDeviceType     = 0;
    private int         mOrder          = 0;
    private int         mOffset         = 0;        
    private int         mLimit          = 0;
    private String      mCookie         = null;
    private ArrayList<MsgInfo> mOffLineMsgs = new ArrayList<MsgInfo>();

    /**
     * Counts null-body retries over the instance's whole life and is never reset after a
     * successful page, so all pages share the three retries.
     */
    private int         mRetries        = 0;
    
    /**
     * Delays in milliseconds, indexed by the retry count through getRetryDelay.
     */
    private int[]       retry_times     = {1000, 3000, 5000};

    public PullOffLineMsgTask(IMMgr mgr, long uid, short appid, int device_type, int order, int offset, int limit, String cookie) {
        mImMgr          = mgr;
        mUid            = uid;
        mAppid          = appid;
        mDeviceType     = device_type;
        mOrder          = order;
        mOffset         = offset;
        mLimit          = limit;
        mCookie         = cookie;
    }

    @Override
    public void run() {
        // The offset is read from mOffset, so a rerun after paging requests the page that the
        // previous run's "next" chose.
        pullOffLineMsgs(mUid, mAppid, mDeviceType, mOrder, mOffset, mLimit);
    }

    /**
     * The body uses the uid and appid parameters, while the headers read mUid and mAppid; run
     * passes the same values, so they match.
     */
    private void pullOffLineMsgs(long uid, short appid, int device_type, int order, int offset, int limit) {
        
  
        final String url = HttpConst.getUrl(mImMgr.getSDK().getLoginSDK().getUseTestEnv(), 3);
        try {

            //*** Log off line pull event
            offlineStartEvent();
            
            //*** Create json parameters
            JSONObject obj = new JSONObject();
            obj.put("u", uid);
            obj.put("ai", appid);
            obj.put("dt", device_type);
            obj.put("od", order);
            obj.put("os", offset);
            obj.put("lm", limit);
            obj.put("svid", 401);

            IMLog.log("PullOffLineMsgTask.run, url=" + url + ", json=" + obj.toString() + ", uid=" + mUid);
            
            //*** Receive pull message
            HttpRequest.keepAlive(true);
            // Both timeouts are 5000 ms, and the "dt" header carries the same device type as the
            // body field.
            final String result = HttpRequest.post(url).connectTimeout(5*1000).readTimeout(5*1000)
                    .header("Content-Type", "application/json")
                    .header("charset", "utf-8")
                    .header("u", Long.toString(mUid))
                    .header("ck", mCookie)
                    .header("ai", Short.toString(mAppid))
                    .header("dt", device_type)
                    .send(obj.toString()).body();
            
            if(result != null) {
                IMLog.log("PullOffLineMsgTask.run, result=" + result);
                
                //*** parse pull result
                JSONObjectWrapper jsonObjResp   = new JSONObjectWrapper(result);
                int res_code = jsonObjResp.getInt("rescode");
                if(res_code == 0) {
                    JSONObjectWrapper jsonObjData = jsonObjResp.getJsonObjectWrapper("data");
                    org.json.JSONArray jsonArr = jsonObjData.getJsonArray("res");
                    
                    //*** Response, message list is null
                    if(jsonArr == null || jsonArr.length() == 0) {
                        // An empty list ends pulling: the listener is told, and a success event
                        // records next as -1 and count as 0.
                        mImMgr.getSDK().getListener().onPullOfflineMsgFinished();
                        offlineSuccessEvent(-1, 0);//0表示没有读取到要发送出去的消息数量
                        return ;
                    }
                    // Every entry is parsed before anything is delivered, so the helper gets one
                    // list per page.
                    for(int i = 0; i < jsonArr.length(); i++) {
                        String pullData = jsonArr.getString(i);
                        
                        //*** marshall base64 string to PMsgHistoryRes
                        byte[] pullDataByte = Base64.decode(pullData, Base64.DEFAULT);
                        PMsgHistoryRes historyRes = new PMsgHistoryRes();
                        historyRes.unmarshall(pullDataByte);
                        
                        parseOfflineMsgs(historyRes.getMsgs());
                    }
                    
                    int next = 0;
                    // readSize is taken before clearing, so the success event reports how many
                    // messages were kept for this page.
                    int readSize = mOffLineMsgs.size();
                    if(!mOffLineMsgs.isEmpty()) {
                        mImMgr.getOfflineMsgHelper().onOffLineMsgs(mOffLineMsgs, true);
                        // Cleared because the next page reuses this instance and list; without it,
                        // that page would deliver these messages again.
                        mOffLineMsgs.clear();
                    }
                    
                    // next is read even when no message was kept, so a page holding only other
                    // uris still advances the offset.
                    next = jsonObjData.getInt("next");
                    if(next > 0) {
                        IMLog.log("PullOffLineMsgTask.run, next > 0, next=" + next);
                        mOffset = next;
                        // Reposting this same object keeps mRetries and the emptied list.
                        // onPullOfflineMsgFinished is not called until a page returns next of 0 or
                        // less, an empty list, or the pull fails.
                        AsyncExecutor.getInstance().postDelay(this, 1*2*1000);//2s
                    } else {
                        mImMgr.getSDK().getListener().onPullOfflineMsgFinished();
                    }
                    
                    // Logged both when another page follows and on the last page.
                    offlineSuccessEvent(next, readSize);
                    return;
                }
            } else {
                // Only a null body is retried. With mRetries at 0, 1 and 2, the waits are 1000,
                // 3000 and 5000 ms, and a failure event is logged for each. On the fourth null
                // body the code falls through to the failure path.
                if(mRetries < 3) {
                    offlineFailedEvent();
                    AsyncExecutor.getInstance().postDelay(this, getRetryDelay(mRetries)); //1s/3s/5s
                    mRetries++;
                    return;
                }
            }

        } catch (Exception e) {
            IMLog.error("PullOffLineMsgTask.run, e=" + e.getMessage());
        }
        // A non-zero rescode, an exception or exhausted retries all end the whole pull here, with
        // no further retry.
        offlineFailedEvent();
        mImMgr.getSDK().getListener().onPullOfflineMsgFinished();
    }
    
    /**
     * Uses the same header layout as history parsing: a skipped int, the uri int and a source app
     * id short, read big-endian. A packet under 10 bytes throws, and the run fails in
     * pullOffLineMsgs's catch, so messages already collected from that page are not delivered.
     */
    private void parseOfflineMsgs(byte[][] msgs) {
        
        //*** parse pull result
        if (msgs == null)
            return;

        for(int i = 0; i < msgs.length; i++) {
            byte[] data = msgs[i];
            
            //*** Response, packet is empty
            if(data == null || data.length == 0 ) {
                IMLog.error("PullOffLineMsgTask.parseOfflineMsgs, some thing wrong in server");
                continue;
            }
            
            PIMSendMsg      sMsg    = null;
            
            MsgInfo offlineMsgInfo;

            //*** protocol data parse info: seq, uri, from appid
            ByteBuffer bufferExtra  = ByteBuffer.wrap(data);
            bufferExtra.getInt();
            int uri                 = bufferExtra.getInt();
            short from_appid        = bufferExtra.getShort();
            
            switch(uri) {
            case 26279937: // PIMSendMsg
                sMsg = new PIMSendMsg();
                sMsg.unmarshall(data);
                offlineMsgInfo = IMMsgHelper.proto2MsgInfo(sMsg, from_appid, mUid);
                offlineMsgInfo.flag = 4095;
                mOffLineMsgs.add(offlineMsgInfo);
                break;

            default:
                // Group and other packet types are ignored here.
                break;
            }
        }
    }
    
    /**
     * A count of 0 gives 1000, 1 gives 3000, and 2 or more gives 5000, so the index never passes
     * the end of the array.
     */
    private int getRetryDelay(int retries) {
        return (retries < 2 ? retry_times[retries] : retry_times[2]);
    }
    
    /**
     * Records the offset and limit of each attempt, including retries and follow-up pages.
     */
    private void offlineStartEvent() {
    	Map<String, Object> extra = new HashMap<String, Object>();
    	extra.put("offset", mOffset);
    	extra.put("limit", mLimit);
        LogReport.getInstance().logEvent("imofst", extra);
    }

    private void offlineSuccessEvent(int next, int count) {
    	Map<String, Object> extra = new HashMap<String, Object>();
    	extra.put("count", count);
    	extra.put("next", next);
    	LogReport.getInstance().logEvent("imofss", extra);
    }
    
    private void offlineFailedEvent() {
        LogReport.getInstance().logEvent("imofer");
    }
}
