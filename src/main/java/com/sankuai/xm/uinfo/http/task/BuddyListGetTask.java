/*
 * Fetches the signed-in user's roster and hands it to UInfoMgr.onQueryBuddyList. run posts the uid
 * and a version, then parses data.rosters into RosterItem objects, splitting entries with status 3
 * off into a list of bare uids. The version reported is the server's data.ver when data is
 * present, otherwise the one given to the constructor. A non-zero rescode and any exception are
 * both reported as 1 with no lists.
 */
package com.sankuai.xm.uinfo.http.task;

import android.text.TextUtils;

import com.sankuai.xm.base.util.JSONObjectWrapper;
import com.sankuai.xm.protobase.utils.HttpRequest;
import com.sankuai.xm.uinfo.RosterItem;
import com.sankuai.xm.uinfo.UInfoConst;
import com.sankuai.xm.uinfo.UInfoMgr;
import com.sankuai.xm.uinfo.task.BaseTask;
import com.sankuai.xm.uinfo.util.UInfoLog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class BuddyListGetTask extends BaseTask{

	private UInfoMgr mUInfoMgr = null;
	private long mUid = 0;
	private short  mAppid = 0;
	private String mCookie = null;
	private String mVersion = null;
	
	public BuddyListGetTask(UInfoMgr mgr, long uid, short appid, String cookie, String version) {
		super("BuddyListGetTask");
		mUInfoMgr = mgr;
		mUid = uid;
		mAppid = appid;
		mCookie = cookie;
		mVersion = version;
	}

	@Override
	public void run() {
		super.run();
		String url = UInfoConst.getUrl(1);
		try
		{
			JSONObject json = new JSONObject();
			json.put("u",mUid);
			// A null or empty version is sent as the number 0 rather than as a string.
			if(mVersion != null && !TextUtils.isEmpty(mVersion)) {
				json.put("ver",mVersion);
			} else {
				json.put("ver",0);
			}
            UInfoLog.log("BuddyListGetTasks.run, url=" + url + ", json=" + json.toString() + ", uid=" + mUid);
            HttpRequest.keepAlive(true);
			String response = HttpRequest.post(url).connectTimeout(5000).readTimeout(5000).
					header("Content-Type", "application/json").
					header("charset", "utf-8").
					header("u", Long.toString(mUid)).
					header("ck", mCookie).
					header("ai", Short.toString(mAppid)).
					header("dt", Integer.toString(1)).send(json.toString()).body();
			// A null body is only logged; in that case no callback reaches the manager.
			if(response == null) {
				UInfoLog.log("BuddyListGetTasks.run, result=" + response);
			} else {
				UInfoLog.log("BuddyListGetTasks.run, result=" + response);
				JSONObjectWrapper jsonObj = new JSONObjectWrapper(response);
				int rescode = jsonObj.getInt("rescode");
				if(rescode != 0) {
					mUInfoMgr.onQueryBuddyList(1, mVersion, null, null);
				} else {
					JSONObject data = jsonObj.getJsonObject("data");
					// org.json's getString throws JSONException when ver is missing, which lands
					// in the catch and reports 1.
					String version = (data == null) ? mVersion : data.getString("ver");
					if(data == null) {
						mUInfoMgr.onQueryBuddyList(0, version, null, null);
					} else {
						JSONArray jsarray = data.optJSONArray("rosters");
						ArrayList<RosterItem> userlist = null;
						ArrayList<Long> deletedList = null;
						// Both lists stay null when rosters is absent or empty, so the manager
						// then gets rescode 0 with null lists rather than empty ones.
						if(jsarray != null && jsarray.length() > 0) {
							userlist = new ArrayList<RosterItem>();
							deletedList = new ArrayList<Long>();
							for (int i = 0; i < jsarray.length(); i++) {
								JSONObjectWrapper jsonUinfo = new JSONObjectWrapper(jsarray.getJSONObject(i));
								if(jsonUinfo != null) {
									RosterItem userinfo = new RosterItem();
									userinfo.uid = jsonUinfo.getLong("uid");
									userinfo.nick = jsonUinfo.getString("name");
									userinfo.remark = jsonUinfo.getString("remark");
									userinfo.star = jsonUinfo.getInt("star");
									userinfo.jsonExt = jsonUinfo.getString("extend");
									int status = jsonUinfo.getInt("status");
									// A status matching none of the three enum values leaves
									// status unset here, but the entry is still kept.
									if(status == RosterItem.RosterStatus.DELETED.getStatus()) {
										userinfo.status = RosterItem.RosterStatus.DELETED;
									} else if(status == RosterItem.RosterStatus.BLACKLIST.getStatus()) {
										userinfo.status = RosterItem.RosterStatus.BLACKLIST;
									} else if(status == RosterItem.RosterStatus.NORMAL.getStatus()) {
										userinfo.status = RosterItem.RosterStatus.NORMAL;
									}
									
									// The split uses the raw value 3, separate from the enum
									// mapping above: status 3 puts only the uid in deletedList,
									// and any other status puts the full item in userlist.
									if(status == 3) {
										deletedList.add(userinfo.uid);
									} else {
										userlist.add(userinfo);
									}
								}
							}
						}
						mUInfoMgr.onQueryBuddyList(rescode, version, userlist, deletedList);
					}
				}
			}
		} catch(Exception e) {
			UInfoLog.error("BuddyListGetTask.run, e=" + e);
			e.printStackTrace();
			mUInfoMgr.onQueryBuddyList(1, mVersion, null, null);
		}
	}
}
