/*
 * Pulls a user's offline group messages over HTTP one page at a time, as a Runnable that re-posts
 * itself on AsyncExecutor. Each run posts a JSON request with paging fields, Base64-decodes each
 * item of the "res" array into a PMsgHistoryRes, parses its inner group-message packets into
 * MsgInfo objects and hands the batch to the offline message helper. A positive "next" becomes the
 * new offset and the same task is scheduled again after two seconds; otherwise the listener is
 * told pulling finished. A null response body is retried with growing delays, and outcomes are
 * reported through LogReport events.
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

public class PullOfflineGrpMsgTask implements Runnable {
	private IMMgr mImMgr = null;
	private long mUid = 0;
	private short mAppid = 0;
	private int mDeviceType = 0;
	private int mOrder = 0;
	private int mOffset = 0;
	private int mLimit = 0;
	private String mCookie = null;
	
	private ArrayList<MsgInfo> mOffLineMsgs = new ArrayList<MsgInfo>();
	
	/**
	 * Counts retries after a null response body; it is never reset, so retries used on one page
	 * reduce those left for later pages.
	 */
	private int mRetries = 0;
	/**
	 * Retry delays in milliseconds, indexed through getRetryDelay.
	 */
	private int[] retry_times = {1000, 3000, 5000};
	
	public PullOfflineGrpMsgTask(IMMgr IMMgr, long uid, short appid, int deviceType, int order, int offset, int limit, String cookie) {
		mImMgr = IMMgr;
		mUid = uid;
		mAppid = appid;
		mDeviceType = deviceType;
		mOrder = order;
		mOffset = offset;
		mLimit = limit;
		mCookie = cookie;
	}

	@Override
	public void run() {
		// Reads the fields on every run, so the offset updated after a page feeds the next
		// request.
		pullOffLineMsgs(mUid, mAppid, mDeviceType, mOrder, mOffset, mLimit);
	}
	
	private void pullOffLineMsgs(long uid, short appid, int deviceType, int order, int offset, int limit) {
		String url = HttpConst.getUrl(mImMgr.getSDK().getLoginSDK().getUseTestEnv(), 7);
		
		try {
		    grpOfflineStartEvent();
			JSONObject object = new JSONObject();
			object.put("u", uid);
			object.put("ai", appid);
			object.put("dt", deviceType);
			object.put("od", order);
			object.put("os", offset);
			object.put("lm", limit);
			object.put("svid", 401);
			IMLog.log("PullOfflineGrpMsgTask.run, url=" + url + ", json=" + object.toString() + ", uid=" + mUid);
			HttpRequest.keepAlive(true);
			HttpRequest req = HttpRequest.post(url)
					.connectTimeout(5000)
					.readTimeout(5000)
					.header("Content-Type", "application/json")
					.header("charset", "utf-8")
					.header("u", Long.toString(mUid))
					.header("ck", mCookie)
					.header("ai", Short.toString(mAppid))
					.header("dt", deviceType)
					.send(object.toString());
			String result = req.body();
			if (null == result) {
				// With mRetries at 0, 1 and 2 the task is re-posted after 1000, 3000 and 5000 ms;
				// a fourth null body falls through to the failure path below.
				if (mRetries < 3) {
				    grpOfflineFailedEvent();
					AsyncExecutor.getInstance().postDelay(this, getRetryDelay(mRetries));
					mRetries++;
					return;
				}
			}
			else {
				IMLog.log("PullOfflineGrpMsgTask.run, result=" + result);
				JSONObjectWrapper wrapper = new JSONObjectWrapper(result);
				int rescode = wrapper.getInt("rescode");
				// A non-zero rescode skips this block and reaches the failure path at the end.
				if (0 == rescode) {
					JSONObjectWrapper wrapperData = wrapper.getJsonObjectWrapper("data");
					JSONArray jsonArray = wrapperData.getJsonArray("res");
					// A missing or empty "res" array ends pulling; the success event gets next -1
					// and count 0.
					if (null == jsonArray || 0 == jsonArray.length()) {
					    mImMgr.getSDK().getListener().onPullOfflineGrpMsgFinished();
					    grpOfflineSuccessEvent(-1, 0);
						return;
					}
					for (int i = 0; i < jsonArray.length(); ++i) {
						String resItem = jsonArray.getString(i);
						byte[] resBytes = Base64.decode(resItem, Base64.DEFAULT);
						
						PMsgHistoryRes msgHistoryRes = new PMsgHistoryRes();
						msgHistoryRes.unmarshall(resBytes);
						
						byte[][] msgs = msgHistoryRes.getMsgs();
						parseOfflineMsgs(msgs);
					}
					
					// Taken before the list is cleared below, so the success event reports this
					// page's count.
					int collectedCnt = mOffLineMsgs.size();
					
					// 收集到消息以后就提交给业务层
					if (!mOffLineMsgs.isEmpty()) {
						mImMgr.getOfflineMsgHelper().onOffLineGrpMsgs(mOffLineMsgs, true);
						// The same task instance and list serve the next page, so the list is
						// emptied before the re-post.
						mOffLineMsgs.clear();
					}
					
					int next = wrapperData.getInt("next");
					if (next > 0) {
						IMLog.log("PullOfflineGrpMsgTask.run, next > 0, next=" + next);
						// For example, next=200 makes the next run send os=200.
						mOffset = next;
						
						AsyncExecutor.getInstance().postDelay(this, 2*1000);
					}
					else {
					    // 结束拉取消息
					    mImMgr.getSDK().getListener().onPullOfflineGrpMsgFinished();
					}
					grpOfflineSuccessEvent(next, collectedCnt);
					return;
				}
			}
		}
		catch (Exception e) {
			IMLog.error("PullOfflineGrpMsgTask.run, e=" + e.getMessage());
		}
		
		// 发生错误结束拉取消息
		grpOfflineFailedEvent();
		// Reached after an exception, a non-zero rescode or exhausted retries.
		mImMgr.getSDK().getListener().onPullOfflineGrpMsgFinished();
	}
	
	/**
	 * Reads each packet's header with ByteBuffer's default big-endian order: a 4-byte length, a
	 * 4-byte uri and a 2-byte appid. Only the one uri in the switch is turned into MsgInfo; other
	 * uris are ignored. The full packet, header included, is then unmarshalled from the start.
	 */
	private void parseOfflineMsgs(byte[][] imMsgs) {
		if (null == imMsgs) {
			return;
		}

		for (int i = 0; i < imMsgs.length; ++i) {
			byte[] proto = imMsgs[i];			
			// Empty packets are logged and skipped, since reading the header from them would
			// throw.
			if (null==proto || 0==proto.length)
			{
				IMLog.error("PullOfflineGrpMsgTask.parseOfflineMsgs, some thing wrong in server");
				continue;
			}
			
		    ByteBuffer buffer = ByteBuffer.wrap(proto);
	        buffer.getInt(); // skip length
	        int uri=buffer.getInt();
	        short appid = buffer.getShort();
			switch (uri)
			{
				case 26279939:
				{
					PIMSendGroupMsg grpMsg = new PIMSendGroupMsg();
					grpMsg.unmarshall(proto);
					MsgInfo msgInfo = IMMsgHelper.grpMsg2MsgInfo(grpMsg, appid, mUid);
					msgInfo.flag = 4095;
					mOffLineMsgs.add(msgInfo);
				}
				break;
			}
		}
	}
	
	/**
	 * Maps 0 to 1000, 1 to 3000, and 2 or more to 5000.
	 */
	private int getRetryDelay(int retries) {
		if (retries < 2)
			return retry_times[retries];
		else
			return retry_times[2];
	}
	
	/**
	 * Logged before each request with the current offset and limit.
	 */
	private void grpOfflineStartEvent() {
	    Map<String, Object> map = new HashMap<String, Object>();
	    map.put("offset", mOffset);
	    map.put("limit", mLimit);
        LogReport.getInstance().logEvent("gpofst", map);
	}
	
	private void grpOfflineSuccessEvent(int next, int collectedCnt) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("count", collectedCnt);
        map.put("next", next);
        LogReport.getInstance().logEvent("gpofss", map);
    }
	
    private void grpOfflineFailedEvent() {
        LogReport.getInstance().logEvent("gpofer");
    }
}
