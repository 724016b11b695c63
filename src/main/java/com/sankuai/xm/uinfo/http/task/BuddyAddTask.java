/*
 * Sends an add request for one buddy and reports the result to UInfoMgr.onAddBuddyRes. run wraps
 * the single target uid in a one-element array, posts it with the caller's uid and opt "add", and
 * passes the server's rescode back. On a null body or any exception it reports 1.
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

public class BuddyAddTask extends BaseTask{

	private UInfoMgr mUInfoMgr = null;
	private long mMyUid;
	private long mUid;
	private short  mAppid;
	private String mCookie = null;
	
	public BuddyAddTask(UInfoMgr mgr, long myUid, long uid, short appid, String cookie) {
		super("QueryUInfoTask");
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
			// The target goes in slot 0 of r_uids, so for target 42 and caller 7 the body carries
			// r_uids [42], u 7 and opt "add".
			jsonids.put(0,mUid);
			JSONObject json = new JSONObject();
			json.put("r_uids",jsonids);
			json.put("u",mMyUid);
			json.put("opt", "add");
			
            UInfoLog.log("AddBuddyTask.run, url=" + url + ", json=" + json.toString());
            HttpRequest.keepAlive(true);
			// Header u and body field u both carry mMyUid, ck and ai come from the constructor,
			// and the connect and read timeouts are 5000 ms each.
			String response = HttpRequest.post(url).connectTimeout(5000).readTimeout(5000).
					header("Content-Type", "application/json").
					header("charset", "utf-8").
					header("u", Long.toString(mMyUid)).
					header("ck", mCookie).
					header("ai", Short.toString(mAppid)).
					header("dt", Integer.toString(1)).send(json.toString()).body();
			if(response != null) {
				UInfoLog.log("AddBuddyTask.run, result=" + response);
				JSONObjectWrapper jsonObj = new JSONObjectWrapper(response);
				int result = jsonObj.getInt("rescode");
				mUInfoMgr.onAddBuddyRes(result, mUid);
				return;
			}
		} catch(Exception e) {
			UInfoLog.error("AddBuddyTask.run, e=" + e.getMessage());
		}
		mUInfoMgr.onAddBuddyRes(1, mUid);
	}
}
