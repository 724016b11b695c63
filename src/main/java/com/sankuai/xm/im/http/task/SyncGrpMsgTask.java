/*
 * Pulls group message history from the server one page at a time and delivers the parsed group
 * messages to the IM manager. Each run posts the paging parameters as JSON, Base64-decodes every
 * entry of the returned res array into a PMsgHistoryRes, and passes its raw packets to
 * parseSyncMsgs. That method acks the packets per sender and forwards them to the sync helper.
 * Paging and retries both work by reposting this same instance, so mOffset and mRetries carry over
 * between runs.
 */
package com.sankuai.xm.im.http.task;

import android.util.Base64;

import com.sankuai.xm.base.util.JSONObjectWrapper;
import com.sankuai.xm.im.IMMgr;
import com.sankuai.xm.im.data.MsgInfo;
import com.sankuai.xm.im.http.HttpConst;
import com.sankuai.xm.im.util.IMLog;
import com.sankuai.xm.im.util.IMMsgHelper;
import com.sankuai.xm.proto.im.PIMSendGroupMsg;
import com.sankuai.xm.proto.msgbox.PMsgHistoryRes;
import com.sankuai.xm.protobase.utils.AsyncExecutor;
import com.sankuai.xm.protobase.utils.HttpRequest;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class SyncGrpMsgTask implements Runnable {
	
	private IMMgr mImMgr = null;
	private long mUid = 0;
	private short mAppid = 0;
	private int mDeviceType = 0;
	/**
	 * Paging inputs, sent as od, os and lm. mOffset is replaced by the server's next value between
	 * pages.
	 */
	private int mOrder = 0;
	private int mOffset = 0;
	private int mLimit = 0;
	private String mCookie = null;
	/**
	 * Retries already scheduled for a null response body, capped at 3. Nothing here resets the
	 * count.
	 */
	private int mRetries = 0;
	private int retry_times[] = {1 * 1000, 3 * 1000, 5 * 1000};
	
	public SyncGrpMsgTask(IMMgr imMgr, long uid, short appId, int deviceType, int order,int offset, int limit, String cookie) {
        mImMgr = imMgr;
        mUid = uid;
        mAppid = appId;
        mDeviceType = deviceType;
        mOrder = order;
        mOffset = offset;
        mLimit = limit;
        mCookie = cookie;
    }
	
	@Override
	public void run() {
		// Reads the fields on every run, so a repost after mOffset changes requests the following
		// page.
		getSyncMsgs(mUid, mAppid, mDeviceType, mOrder, mOffset, mLimit);
	}
	
	private void getSyncMsgs(long uid, short appId, int deviceType, int order, int offset, int limit) {
		String url = HttpConst.getUrl(mImMgr.getSDK().getLoginSDK().getUseTestEnv(), 8);

        try {	
            JSONObject json = new JSONObject();
            json.put("u", uid);
            json.put("ai", appId);
            json.put("dt", deviceType);
            json.put("od", order);
            json.put("os", offset);
            json.put("lm", limit);
            json.put("svid", 401);
            
            IMLog.log("SyncGrpMsgTask.run, url="+url+", json="+json.toString()+", uid="+mUid);
            
            // User id, app id and device type appear both in the JSON body and in the headers. The
            // cookie is sent only as the ck header.
            HttpRequest.keepAlive(true); // 长连接
            HttpRequest request = HttpRequest.post(url).connectTimeout(5000)
            					.readTimeout(5000).header("Content-Type", "application/json")
            					.header("charset", "utf-8").header("u", Long.toString(mUid)).header("ck", mCookie)
            					.header("ai", Short.toString(mAppid)).header("dt", Integer.valueOf(deviceType))
            					.send(json.toString());

            String result = request.body();
            if (result != null) {
            	IMLog.log("SyncGrpMsgTask.run, result="+result);
            	JSONObjectWrapper jsRes = new JSONObjectWrapper(result);
                int resCode = jsRes.getInt("rescode");
                if(resCode == 0) {
                	JSONObjectWrapper jsData = jsRes.getJsonObjectWrapper("data");
                	JSONArray jsArray = jsData.getJsonArray("res");
                	// A missing or empty res array ends paging here, even if the response carries
                	// a next value.
                	if(jsArray != null && jsArray.length() != 0) {
                		for (int ix = 0; ix < jsArray.length(); ix++) {
							byte[] data = Base64.decode(jsArray.getString(ix), Base64.DEFAULT);
							PMsgHistoryRes res = new PMsgHistoryRes();
				            res.unmarshall(data);
				            parseSyncMsgs(res.getMsgs());
						}
                		// A positive next becomes the offset of the following page, which this
                		// instance fetches 2000 ms later. Zero or a negative value stops paging.
                		int next = jsData.getInt("next");
                		if(next > 0) {
                			IMLog.log("SyncGrpMsgTask.run, next > 0, next="+next);
                			mOffset = next;
                			AsyncExecutor.getInstance().postDelay(this, 2000L);
                		}
                	}
                }                
            } else {
            	// Only a null body leads to a retry. A non-zero rescode or an exception ends the
            	// run with no repost.
            	if (mRetries < 3) {
                    AsyncExecutor.getInstance().postDelay(this, getRetryDelay(mRetries));
                    mRetries++;
                }
            }
        } catch (Exception e) {
        	IMLog.error("SyncGrpMsgTask.run, e="+e.getMessage());
        }
	}
	
	/**
	 * Turns raw protocol packets into MsgInfo objects, acks their message ids grouped by sender,
	 * and delivers the batch. A null array returns at once, doing nothing.
	 */
	private void parseSyncMsgs(byte[][] datas){
    	if(datas == null)
    		return;
    	
    	Map<Long, ArrayList<Long>> uid2MsgIds = new HashMap<Long, ArrayList<Long>>();
    	ArrayList<MsgInfo> msgs = new ArrayList<MsgInfo>();
    	for (byte[] data : datas) {
    	    // Empty entries are logged and skipped so that one bad packet does not drop the rest
    	    // of the page.
    	    if(data == null || data.length == 0){
    	        IMLog.error("SyncGrpMsgTask.parseSyncMsgs, some thing wrong in server");
    	        continue;
    	    }
    		// Reads the header big-endian: a skipped 4-byte field, then the 4-byte uri, then the
    		// 2-byte service id. The whole array, header included, is later handed to unmarshall,
    		// so the buffer's position does not matter there.
    		ByteBuffer buffer = ByteBuffer.wrap(data);
            buffer.getInt();
            int uri = buffer.getInt();
            short serviceId = buffer.getShort();
            // Only the group message uri is handled. Any other uri is neither acked nor delivered.
            switch (uri) {
                case 26279939: // group message
                    PIMSendGroupMsg grpMsg = new PIMSendGroupMsg();
                    grpMsg.unmarshall(data);
                    MsgInfo grpInfo = IMMsgHelper.grpMsg2MsgInfo(grpMsg, serviceId, mUid);
                    // Every delivered message is marked with flag -1 before it is added to the
                    // batch.
                    grpInfo.flag = -1;
                    msgs.add(grpInfo);
                    
                    long uid = grpMsg.getFromUid();
                    long msgid = grpMsg.getMsgId();
                    ArrayList<Long> msgIds = null;
                    // Ids are grouped by sender. For example, messages 10 and 11 from uid 5 plus
                    // message 12 from uid 7 give {5:[10,11], 7:[12]}, keeping arrival order within
                    // each sender.
                    if(uid2MsgIds.containsKey(uid)){
                    	msgIds = uid2MsgIds.get(uid);
                    	msgIds.add(msgid);
                    } else {
                    	msgIds = new ArrayList<Long>();
                    	msgIds.add(msgid);
                    	uid2MsgIds.put(uid, msgIds);
                    }
                    break;
                default:
                    break;
            }
		}
    	
    	if(!uid2MsgIds.isEmpty()){
    		for (Map.Entry<Long, ArrayList<Long>> entry : uid2MsgIds.entrySet()) {
    			long uid = entry.getKey();
    			ArrayList<Long> msgIds = entry.getValue();
    			// One ack call goes out per distinct sender, carrying that sender's ids. Calls
    			// follow HashMap iteration order, not arrival order.
    			mImMgr.ackSyncGrpMsgs(msgIds);
			} 
    	}
    	
    	// Delivery comes after acking, and only when at least one group message was parsed from
    	// this packet array.
    	if(!msgs.isEmpty())
    		mImMgr.getSyncMsgHelper().onSyncGrpMsg(msgs);
    }
	
	private int getRetryDelay(int retries)
    {
        // Counts of 2 or more clamp to the last entry. A count of 0 waits 1000 ms, 1 waits 3000
        // ms, and 2 waits 5000 ms.
        return retries < 2 ? retry_times[retries] : retry_times[2];
    }
}
