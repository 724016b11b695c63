/*
 * Sets a remark name for one buddy and reports the result, together with the uid and the requested
 * name, to UInfoMgr.onRemarkBuddyRes. run posts the target as ru and the name as nn, then forwards
 * the reply's rescode. A null body or any exception reports 1 with the same uid and name.
 */
package com.sankuai.xm.uinfo.http.task;

import com.sankuai.xm.base.util.JSONObjectWrapper;
import com.sankuai.xm.protobase.utils.HttpRequest;
import com.sankuai.xm.uinfo.UInfoConst;
import com.sankuai.xm.uinfo.UInfoMgr;
import com.sankuai.xm.uinfo.task.BaseTask;
import com.sankuai.xm.uinfo.util.UInfoLog;

import org.json.JSONObject;

public class BuddyRemarkTask extends BaseTask{

	private UInfoMgr mUInfoMgr = null;
	private long mMyUid;
	private long mUid;
	private short  mAppid;
	private String mCookie = null;
	private String mNickname;
	
	public BuddyRemarkTask(UInfoMgr mgr, long myUid, long uid, short appid, String cookie, String nickname) {
		super("BuddyRemarkTask");
		mUInfoMgr = mgr;
		mMyUid = myUid;
		mUid = uid;
		mAppid = appid;
		mCookie = cookie;
		mNickname = nickname;
	}

	@Override
	public void run() {
		String url = UInfoConst.getUrl(10);
		try
		{
			JSONObject json = new JSONObject();
			json.put("ru",mUid);
			// org.json's put treats a null name as a removal, so the body then carries only ru.
			json.put("nn",mNickname);
			
            UInfoLog.log("BuddyRemarkTask.run, url=" + url + ", json=" + json.toString());
            HttpRequest.keepAlive(true);
			String response = HttpRequest.post(url).connectTimeout(5000).readTimeout(5000).
					header("Content-Type", "application/json").
					header("charset", "utf-8").
					header("u", Long.toString(mMyUid)).
					header("ck", mCookie).
					header("ai", Short.toString(mAppid)).
					header("dt", Integer.toString(1)).send(json.toString()).body();
			if(response != null) {
				UInfoLog.log("BuddyRemarkTask.run, result=" + response);
				JSONObjectWrapper jsonObj = new JSONObjectWrapper(response);
				int result = jsonObj.getInt("rescode");
				mUInfoMgr.onRemarkBuddyRes(result, mUid, mNickname);
				return;
			}
		} catch(Exception e) {
			UInfoLog.error("BuddyRemarkTask.run, e=" + e.getMessage());
		}
		// The failure callback still carries the requested name and uid, with result 1.
		mUInfoMgr.onRemarkBuddyRes(1, mUid, mNickname);
	}
}
