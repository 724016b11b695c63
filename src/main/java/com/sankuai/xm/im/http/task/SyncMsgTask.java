/*
 * Pulls peer-to-peer message history from the server in pages and delivers the parsed messages to
 * the IM manager. A run posts the paging parameters as JSON, Base64-decodes each element of the
 * returned res array into a PMsgHistoryRes, and gives its raw packets to parseSyncMsgs for acking
 * and delivery to the sync helper. The next page and any retry reuse this instance through the
 * async executor, so mOffset and mRetries persist across runs.
 */
package com.sankuai.xm.im.http.task;

import android.util.Base64;

import com.sankuai.xm.base.util.JSONObjectWrapper;
import com.sankuai.xm.im.IMMgr;
import com.sankuai.xm.im.data.MsgInfo;
import com.sankuai.xm.im.http.HttpConst;
import com.sankuai.xm.im.util.IMLog;
import com.sankuai.xm.im.util.IMMsgHelper;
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

public class SyncMsgTask implements Runnable {
	
	private IMMgr mImMgr = null;
	private long mUid = 0;
	private short mAppid = 0;
	private int mDeviceType = 0;
	/**
	 * Paging inputs, sent as od, os and lm. mOffset is overwritten with the server's next value
	 * before the next page is requested.
	 */
	private int mOrder = 0;
	private int mOffset = 0;
	private int mLimit = 0;
	private String mCookie = null;
	/**
	 * Retries already scheduled after a null response body, limited to 3. The count is never
	 * reset, so the limit covers the task's whole lifetime.
	 */
	private int mRetries = 0;
	private int retry_times[] = {1 * 1000, 3 * 1000, 5 * 1000};
	
	public SyncMsgTask(IMMgr imMgr, long uid, short appId, int deviceType, int order,int offset, int limit, String cookie) {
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
		// The fields are read fresh on every run, which is how a reposted instance picks up the
		// advanced offset.
		getSyncMsgs(mUid, mAppid, mDeviceType, mOrder, mOffset, mLimit);
	}
	
	private void getSyncMsgs(long uid, short appId, int deviceType, int order, int offset, int limit) {
		String url = HttpConst.getUrl(mImMgr.getSDK().getLoginSDK().getUseTestEnv(), 6);

        try {	
            JSONObject json = new JSONObject();
            json.put("u", uid);
            json.put("ai", appId);
            json.put("dt", deviceType);
            json.put("od", order);
            json.put("os", offset);
            json.put("lm", limit);
            json.put("svid", 401);
            
            IMLog.log("SyncMsgTask.run, url="+url+", json="+json.toString()+", uid="+mUid);
            
            // The body repeats user id, app id and device type that also go in the headers. The
            // cookie appears only as the ck header.
            HttpRequest.keepAlive(true); // 长连接
            HttpRequest request = HttpRequest.post(url).connectTimeout(5000)
            					.readTimeout(5000).header("Content-Type", "application/json")
            					.header("charset", "utf-8").header("u", Long.toString(mUid)).header("ck", mCookie)
            					.header("ai", Short.toString(mAppid)).header("dt", Integer.valueOf(deviceType))
            					.send(json.toString());

            String result = request.body();
            if (result != null) {
            	IMLog.log("SyncMsgTask.run, result="+result);
            	JSONObjectWrapper jsRes = new JSONObjectWrapper(result);
                int resCode = jsRes.getInt("rescode");
                if(resCode == 0) {
                	JSONObjectWrapper jsData = jsRes.getJsonObjectWrapper("data");
                	JSONArray jsArray = jsData.getJsonArray("res");
                	// A missing or empty res array stops paging here, whatever next says.
                	if(jsArray != null && jsArray.length() != 0) {
                		for (int ix = 0; ix < jsArray.length(); ix++) {
							byte[] data = Base64.decode(jsArray.getString(ix), Base64.DEFAULT);
							PMsgHistoryRes res = new PMsgHistoryRes();
				            res.unmarshall(data);
				            parseSyncMsgs(res.getMsgs());
						}
                		// A positive next is stored as the offset, and the same task runs again
                		// after 2000 ms for that page. Zero or a negative value ends paging.
                		int next = jsData.getInt("next");
                		if(next > 0) {
                			IMLog.log("SyncMsgTask.run, next > 0, next="+next);
                			mOffset = next;
                			AsyncExecutor.getInstance().postDelay(this, 2000L);
                		}
                	}
                }                
            } else {
            	// A retry is scheduled only when the body is null. A non-zero rescode or a thrown
            	// exception ends the run with no repost.
            	if (mRetries < 3) {
                    AsyncExecutor.getInstance().postDelay(this, getRetryDelay(mRetries));
                    mRetries++;
                }
            }
        } catch (Exception e) {
        	IMLog.error("SyncMsgTask.run, e="+e.getMessage());
        }
	}
	
	/**
	 * Converts raw packets into MsgInfo objects, acks their ids grouped by sender, and passes the
	 * batch to the sync helper. A null array is ignored.
	 */
	private void parseSyncMsgs(byte[][] datas){
    	if(datas == null)
    		return;
    	
    	Map<Long, ArrayList<Long>> uid2MsgIds = new HashMap<Long, ArrayList<Long>>();
    	ArrayList<MsgInfo> msgs = new ArrayList<MsgInfo>();
    	for (byte[] data : datas) {
    	    // Empty entries are logged and skipped so that the remaining packets on the page are
    	    // still processed.
    	    if(data == null || data.length == 0){
    	        IMLog.error("SyncMsgTask.parseSyncMsgs, some thing wrong in server");
    	        continue;
    	    }
    		// Parses the header big-endian: a skipped 4-byte field, the 4-byte uri, and the 2-byte
    		// service id. unmarshall later receives the full array, header included.
    		ByteBuffer buffer = ByteBuffer.wrap(data);
            buffer.getInt();
            int uri = buffer.getInt();
            short serviceId = buffer.getShort();
            // Only the peer-to-peer uri is handled. Packets with any other uri are dropped without
            // an ack.
            switch (uri) {
                case 26279937: // peer-to-peer message
                    PIMSendMsg msg = new PIMSendMsg();
                    msg.unmarshall(data);
                    MsgInfo msgInfo = IMMsgHelper.proto2MsgInfo(msg, serviceId, mUid);
                    // Each delivered message gets flag -1 before it joins the batch.
                    msgInfo.flag = -1;
                    msgs.add(msgInfo);
                    
                    long uid = msg.getFromUid();
                    long msgid = msg.getMsgId();
                    ArrayList<Long> msgIds = null;
                    // Groups ids by sender uid. For example, ids 3 and 4 from uid 9 plus id 5 from
                    // uid 2 give {9:[3,4], 2:[5]}, preserving arrival order within each list.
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
    			// Issues one ack per distinct sender with that sender's ids. The order of these
    			// calls follows HashMap iteration.
    			mImMgr.ackSyncIMMsgs(msgIds);
			} 
    	}
    	
    	// Acking happens first. Delivery runs only if at least one peer message was parsed from
    	// this packet array.
    	if(!msgs.isEmpty())
    		mImMgr.getSyncMsgHelper().onSyncMsg(msgs);
    }
	
	private int getRetryDelay(int retries)
    {
        // Counts of 2 or more clamp to the last entry. A count of 0 yields 1000 ms, 1 yields 3000
        // ms, and 2 yields 5000 ms.
        return retries < 2 ? retry_times[retries] : retry_times[2];
    }

}
