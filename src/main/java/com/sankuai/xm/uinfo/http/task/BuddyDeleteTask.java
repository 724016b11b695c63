/*
 * Sends a delete request for one buddy and reports the result to UInfoMgr.onDeleteBuddyRes. The
 * body has the same shape as the add request, with opt set to "del" and the caller's uid under the
 * key uid, and it is posted to the same getUrl(2) endpoint. The reply's rescode is passed on,
 * while a null body or any exception reports 1.
 */
package com.sankuai.xm.uinfo.http.task;

import com.sankuai.xm.base.util.JSONObjectWrapper;
import com.sankuai.xm.protobase.utils.HttpRequest;
import com.sankuai.xm.uinfo.UInfoConst;
import com.sankuai.xm.uinfo.UInfoMgr;
import com.sankuai.xm.uinfo.task.BaseTask;
import com.sankuai.xm.uinfo.util.UInfoLog;

import org.json.JSONArray;
import org.json.JSONObject;

public class BuddyDeleteTask extends BaseTask{

	private UInfoMgr mUInfoMgr = null;
	private long mMyUid = 0;
	private long mUid;
	private short  mAppid = 0;
	private String mCookie = null;
	
	public BuddyDeleteTask(UInfoMgr mgr, long myUid, long uid, short appid, String cookie) {
		super("BuddyDeleteTask");
		mUInfoMgr = mgr;
		mMyUid = myUid;
		mUid = uid;
		mAppid = appid;
		mCookie = cookie;
	}

	@Override
	public void run() {
		super.run();
		String url = UInfoConst.getUrl(2);
		try
		{
			JSONArray jsonids = new JSONArray();
			// For target 42 and caller 7 the body carries r_uids [42], uid 7 and opt "del".
			jsonids.put(0,mUid);
			JSONObject json = new JSONObject();
			json.put("r_uids",jsonids);
			json.put("uid",mMyUid);
			json.put("opt", "del");
			
            UInfoLog.log("BuddyDeleteTask.run, url=" + url + ", json=" + json.toString());
            HttpRequest.keepAlive(true);
			String response = HttpRequest.post(url).connectTimeout(5000).readTimeout(5000).
					header("Content-Type", "application/json").
					header("charset", "utf-8").
					header("u", Long.toString(mMyUid)).
					header("ck", mCookie).
					header("ai", Short.toString(mAppid)).
					header("dt", Integer.toString(1)).send(json.toString()).body();
			if(response != null) {
				UInfoLog.log("BuddyDeleteTask.run, result=" + response);
				JSONObjectWrapper jsonObj = new JSONObjectWrapper(response);
				int result = jsonObj.getInt("rescode");
				mUInfoMgr.onDeleteBuddyRes(result, mUid);
				return;
			}
		} catch(Exception e) {
			UInfoLog.error("BuddyDeleteTask.run, e=" + e.getMessage());
		}
		// Shared failure path, reached after a null body or a caught exception, always with result
		// 1 and the target uid.
		mUInfoMgr.onDeleteBuddyRes(1, mUid);
	}
}
