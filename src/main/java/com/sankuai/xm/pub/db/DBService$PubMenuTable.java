package com.sankuai.xm.pub.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import com.sankuai.xm.pub.PubLog;
import com.sankuai.xm.pub.PubMenu;
import com.sankuai.xm.pub.PubMsgHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Cache of parsed menus per pubUid, backed by the pub_menu table that stores the raw json.
 */
public class DBService$PubMenuTable implements DBService$ITable {
	private HashMap<Long, ArrayList<PubMenu>> mMenus;
	final DBService dbService;

	public DBService$PubMenuTable(DBService service) {
		dbService = service;
		mMenus = new HashMap();
	}

	/**
	 * Each list is emptied before the map is dropped, so lists already returned by getPubMenu
	 * become empty too.
	 */
	public void clear() {
		for (Map.Entry<Long, ArrayList<PubMenu>> entry : mMenus.entrySet()) {
			ArrayList<PubMenu> menus = (ArrayList) entry.getValue();
			if (menus != null) {
				menus.clear();
			}
		}
		mMenus.clear();
	}

	public synchronized void loadMenus() {
		if (dbService.mDB == null || !dbService.mDB.isOpen()) {
			return;
		}
		Cursor cursor = dbService.mDB.query("pub_menu", null, null, null, null, null, null);
		if (cursor == null) {
			PubLog.error("DBService.loadMenus, cursor == null for table pub_menu");
			return;
		}
		if (cursor.getCount() == 0) {
			cursor.close();
			return;
		}
		cursor.moveToFirst();
		int idx_pubUid = cursor.getColumnIndex("pubUid");
		int idx_json = cursor.getColumnIndex("json");
		if (idx_pubUid < 0) {
			cursor.close();
			return;
		}
		do {
			long pubUid = cursor.getLong(idx_pubUid);
			String json = cursor.getString(idx_json);
			// rows without menu json are skipped
			if (json == null || TextUtils.isEmpty(json)) {
				// In a do/while, continue jumps to the moveToNext() test, so a skipped row still
				// advances the cursor.
				continue;
			}
			ArrayList<PubMenu> menus = PubMsgHelper.parsePubMenuValue(json);
			if (menus != null) {
				mMenus.put(Long.valueOf(pubUid), menus);
			}
		} while (cursor.moveToNext());
		cursor.close();
		PubLog.log("DBService.loadMenus.loadPubInfos, size=" + mMenus.size());
	}

	public synchronized void addMenu(long pubUid, String json) {
		if (dbService.mDB == null || !dbService.mDB.isOpen()) {
			return;
		}
		// A cache miss does not mean no row exists, since json that fails to parse is never
		// cached; replace() covers that case.
		ArrayList<PubMenu> oldMenu = (ArrayList) mMenus.get(Long.valueOf(pubUid));
		if (oldMenu == null) {
			ContentValues values = new ContentValues();
			values.put("pubUid", Long.valueOf(pubUid));
			values.put("json", json);
			try {
				dbService.mDB.replace("pub_menu", null, values);

				ArrayList<PubMenu> menus = PubMsgHelper.parsePubMenuValue(json);
				if (menus != null) {
					mMenus.put(Long.valueOf(pubUid), menus);
				}
			} catch (Exception ex) {
				PubLog.log("DBService.addMenu, ex=" + ex.toString());
			}
		} else {
			ContentValues values = new ContentValues();
			values.put("pubUid", Long.valueOf(pubUid));
			values.put("json", json);
			try {
				dbService.mDB.update("pub_menu", values, "pubUid=?", new String[]{Long.toString(pubUid)});

				// If the new json does not parse, disk holds it while the cache keeps the old
				// menus. Otherwise the old list is emptied in place so its holders see the change.
				ArrayList<PubMenu> menus = PubMsgHelper.parsePubMenuValue(json);
				if (menus != null) {
					if (oldMenu != null) {
						oldMenu.clear();
					}
					mMenus.remove(Long.valueOf(pubUid));
					mMenus.put(Long.valueOf(pubUid), menus);
				}
			} catch (Exception ex) {
				PubLog.log("DBService.addMenu, ex=" + ex.toString());
			}
		}
	}

	/**
	 * Returns the live cached list or null; it is not synchronized with the writers.
	 */
	public ArrayList<PubMenu> getPubMenu(long pubUid) {
		if (mMenus.containsKey(Long.valueOf(pubUid))) {
			return (ArrayList) mMenus.get(Long.valueOf(pubUid));
		}
		return null;
	}
}
