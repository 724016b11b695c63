/*
 * Asks the server to blacklist one user on behalf of the signed-in user and hands the outcome to
 * UInfoMgr.onAddToBlackListRes. run builds a JSON body, posts it with headers taken from the
 * constructor arguments, reads rescode from the reply and reports it. A null body or any exception
 * reports 1 instead.
 */
package com.sankuai.xm.uinfo.http.task;

import com.sankuai.xm.base.util.JSONObjectWrapper;
import com.sankuai.xm.protobase.utils.HttpRequest;
import com.sankuai.xm.uinfo.UInfoConst;
import com.sankuai.xm.uinfo.UInfoMgr;
import com.sankuai.xm.uinfo.task.BaseTask;
import com.sankuai.xm.uinfo.util.UInfoLog;

import org.json.JSONObject;

public class AddToBlackListTask extends BaseTask{

	private UInfoMgr mUInfoMgr = null;
	private long mMyUid;
	private short  mAppid;
	private String mCookie = null;
	private long mUid;
	
	public AddToBlackListTask(UInfoMgr mgr, long myUid, short appid, String cookie, long uid) {
		super("AddToBlackListTask");
		mUInfoMgr = mgr;
		mMyUid = myUid;
		mAppid = appid;
		mCookie = cookie;
		mUid = uid;
	}
	
	@Override
	public void run() {
		String url = UInfoConst.getUrl(15);
		try
		{
			JSONObject json = new JSONObject();
			// Only a positive uid is sent as ruid; for 0 or a negative value the body goes out as
			// an empty object {}.
			if(mUid > 0) {
				json.put("ruid",mUid);
			}							
            UInfoLog.log("AddToBlackListTask.run, url=" + url + ", json=" + json.toString());
            HttpRequest.keepAlive(true);
			String response = HttpRequest.post(url).connectTimeout(5000).readTimeout(5000).
					header("Content-Type", "application/json").
					header("charset", "utf-8").
					header("u", Long.toString(mMyUid)).
					header("ck", mCookie).
					header("ai", Short.toString(mAppid)).
					header("dt", Integer.toString(1)).send(json.toString()).body();
			if(response != null) {
				UInfoLog.log("AddToBlackListTask.run, result=" + response);
				JSONObjectWrapper jsonObj = new JSONObjectWrapper(response);
				int result = jsonObj.getInt("rescode");
				mUInfoMgr.onAddToBlackListRes(result, mUid);
				return;
			}
		} catch(Exception e) {
			UInfoLog.error("AddToBlackListTask.run, e=" + e.getMessage());
		}
		// Reached only after a null body or the catch, so the manager still gets a callback, with
		// result 1 and the target uid.
		mUInfoMgr.onAddToBlackListRes(1, mUid);
	}
}
