package com.sankuai.xm.im.db;

import android.content.ContentValues;
import android.database.Cursor;

import com.sankuai.xm.im.GMemberInfo;
import com.sankuai.xm.im.util.IMLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Reads and writes the gmember table directly. This class never fills mMembers (gid to uid to
 * member); it only empties it in clear.
 */
public class DBService$GMemberTable implements DBService$ITable
{
	final DBService dbService;
	public HashMap<Long, HashMap<Long, GMemberInfo>> mMembers;

	public DBService$GMemberTable(DBService dbService)
	{
		this.dbService = dbService;
		mMembers = new HashMap<Long, HashMap<Long, GMemberInfo>>();
	}

	@Override
	public void clear()
	{
		// Inner maps are emptied before the outer one, so a caller still holding an inner map sees
		// it empty too.
		Iterator<Map.Entry<Long, HashMap<Long, GMemberInfo>>> it = mMembers.
				entrySet().iterator();
		HashMap<Long, GMemberInfo> gms;

		while (it.hasNext())
		{
			gms = it.next().getValue();
			if (gms != null)
			{
				gms.clear();
			}
		}

		mMembers.clear();
	}

	/**
	 * Returns null, not an empty list, when the database is closed, the query fails or the group
	 * has no rows. Rows come oldest jts first.
	 */
	public synchronized ArrayList<GMemberInfo> getMembersFromDB(long gid)
	{
		ArrayList<GMemberInfo> list = null;

		if(dbService.mDB == null || !dbService.mDB.isOpen())
		{
			return list;
		}

		String[] columns = null;
		String selection = "gid=?";
		String[] selectionArgs = new String[1];
		selectionArgs[0] = String.valueOf(gid);
		String orderBy = "jts ASC";

		Cursor cursor = dbService.mDB.query(
				"gmember",
				columns, selection, selectionArgs, null, null, orderBy, null);
		if (cursor == null)
		{
			IMLog.error("DBService.getMembersFromDB, cursor == null for table gmember");
		}
		else if (cursor.getCount() == 0)
		{
			IMLog.error("DBService.getMembersFromDB, rows==0");
			cursor.close();
		}
		else
		{
			cursor.moveToFirst();
			list = new ArrayList<GMemberInfo>();

			int col_gid = cursor.getColumnIndex("gid");
			int col_uid = cursor.getColumnIndex("uid");
			int col_jts = cursor.getColumnIndex("jts");
			int col_role = cursor.getColumnIndex("role");
			int col_jsonExt = cursor.getColumnIndex("jsonExt");

			GMemberInfo gmi;
			while (true)
			{
				gmi = new GMemberInfo();
				gmi.gid = cursor.getLong(col_gid);
				gmi.uid = cursor.getLong(col_uid);
				gmi.jts = cursor.getLong(col_jts);
				gmi.role = cursor.getString(col_role);
				gmi.jsonExt = cursor.getString(col_jsonExt);

				list.add(gmi);

				if (cursor.moveToNext() == false)
					break;
			}

			if (cursor != null)
			{
				cursor.close();
			}
		}

		return list;
	}

	/**
	 * Reads only the first matching row, and returns null when there is none.
	 */
	public synchronized GMemberInfo getMemberInfoFromDB(long gid, long uid)
	{
		GMemberInfo gmi = null;

		if (dbService.mDB == null || !dbService.mDB.isOpen())
		{
			return gmi;
		}

		Cursor cursor = dbService.mDB
				.query("gmember",
						null,
						"gid=? and uid=?",
						new String[] { Long.toString(gid), Long.toString(uid) },
						null, null, null, null);

		if (cursor == null)
		{
			IMLog.error("DBService.getMembersFromDB, cursor == null for table gmember");
		}
		else if (cursor.getCount() == 0)
		{
			IMLog.error("DBService.getMembersFromDB, rows==0");
			cursor.close();
		}
		else
		{
			cursor.moveToFirst();

			int col_gid = cursor.getColumnIndex("gid");
			int col_uid = cursor.getColumnIndex("uid");
			int col_jts = cursor.getColumnIndex("jts");
			int col_role = cursor.getColumnIndex("role");
			int col_jsonExt = cursor.getColumnIndex("jsonExt");

			gmi = new GMemberInfo();
			gmi.gid = cursor.getLong(col_gid);
			gmi.uid = cursor.getLong(col_uid);
			gmi.jts = cursor.getLong(col_jts);
			gmi.role = cursor.getString(col_role);
			gmi.jsonExt = cursor.getString(col_jsonExt);

			if (cursor != null)
			{
				cursor.close();
			}
		}

		return gmi;
	}

	/**
	 * Uses replace, so a row that conflicts on a unique key is overwritten instead of failing.
	 */
	public synchronized void addMember(GMemberInfo gmi)
	{
		if(dbService.mDB == null || !dbService.mDB.isOpen())
		{
			return ;
		}
		try
		{
			ContentValues cv = new ContentValues();
			cv.put("gid", Long.valueOf(gmi.gid));
			cv.put("uid", Long.valueOf(gmi.uid));
			cv.put("jts", Long.valueOf(gmi.jts));
			cv.put("role", gmi.role);
			cv.put("jsonExt", gmi.jsonExt);

			dbService.mDB.replace("gmember", null, cv);
		}
		catch (Exception ex)
		{
			IMLog.error("DBService.GMemberTable.addMember, ex=" + ex.getMessage());
		}
	}

	/**
	 * Returns 0 on success. Returns -1 when the database is closed, the list is null or empty, or
	 * a batch write throws. A single item goes through addMember without a transaction, so its
	 * failure still returns 0.
	 */
	public synchronized int addMembers(ArrayList<GMemberInfo> mems)
	{
		int rtcode = 0;

		if(dbService.mDB == null || !dbService.mDB.isOpen())
		{
			IMLog.error("DBService.addMembers, mDB is null or is not open");
			rtcode = -1;
			return rtcode;
		}

		if(mems == null || mems.isEmpty())
		{
			IMLog.error("DBService.addMembers, msgs is empty");
			rtcode = -1;
			return rtcode;
		}
		else if(mems.size() <= 1 )
		{
			for(GMemberInfo gm:mems)
			{
				addMember(gm);
			}
			return rtcode;
		}

		long now = System.currentTimeMillis();
		try
		{

			// One transaction for the whole batch. If any replace throws, setTransactionSuccessful
			// is skipped and endTransaction rolls back every row.
			dbService.mDB.beginTransaction();

			ContentValues cv;
			for (GMemberInfo gmi:mems)
			{
				cv = new ContentValues();
				cv.put("gid", Long.valueOf(gmi.gid));
				cv.put("uid", Long.valueOf(gmi.uid));
				cv.put("jts", Long.valueOf(gmi.jts));
				cv.put("role", gmi.role);
				cv.put("jsonExt", gmi.jsonExt);

				dbService.mDB.replace("gmember", null, cv);
			}

			dbService.mDB.setTransactionSuccessful();

		}
		catch (Exception ex)
		{
			rtcode = -1;
		}
		finally
		{
			// Checked because beginTransaction itself may have thrown.
			if (dbService.mDB.inTransaction())
			{
				dbService.mDB.endTransaction();
			}
		}
		IMLog.log("DBService.addMembers, use time="
				+(System.currentTimeMillis()-now)+", mems.size="+mems.size());

		return rtcode;
	}

	public synchronized void delMember(long gid, long uid)
	{
		if(dbService.mDB == null || !dbService.mDB.isOpen())
		{
			return ;
		}
		try
		{
			dbService.mDB.delete("gmember",
					"gid=? and uid=?", new String[] { Long.toString(gid),
							Long.toString(uid) });
		}
		catch (Exception ex)
		{
			IMLog.error("DBService.GMemberTable.delMember, ex=" + ex.getMessage());
		}
	}

	/**
	 * uidList must not be null. Zero or one uid is deleted without a transaction, while larger
	 * lists are deleted in one transaction that is rolled back entirely if any delete throws.
	 */
	public synchronized void delMembers(long gid, ArrayList<Long> uidList)
	{
		if(dbService.mDB == null || !dbService.mDB.isOpen())
		{
			return ;
		}
		if(uidList.size() <= 1)
		{
			for(Long uid: uidList)
			{
				delMember(gid, uid);
			}

			return ;
		}
		try
		{
			dbService.mDB.beginTransaction();
			for(Long uid:uidList)
			{
				dbService.mDB.delete("gmember",
						"gid=? and uid=?", new String[] { Long.toString(gid),
								Long.toString(uid) });
			}

			dbService.mDB.setTransactionSuccessful();
		}
		catch (Exception ex)
		{
			IMLog.error("DBService.GMemberTable.delMember, ex=" + ex.getMessage());
		}
		finally
		{
			if (dbService.mDB.inTransaction())
			{
				dbService.mDB.endTransaction();
			}
		}

	}

	public synchronized void delMembers(long gid)
	{
		if(dbService.mDB == null || !dbService.mDB.isOpen())
		{
			return ;
		}
		try
		{
			dbService.mDB.delete("gmember", "gid=?", new String[] { Long.toString(gid)});
		}
		catch (Exception ex)
		{
			IMLog.error("DBService.GMemberTable.delMembers, ex=" + ex.getMessage());
		}
	}

	/**
	 * Delete and re-insert run in one transaction, so on any exception, a null gmis included, the
	 * old rows stay. Each row is written with the item's own gid, not the gid argument.
	 */
	public synchronized void replaceMembers(long gid, ArrayList<GMemberInfo> gmis)
	{
		if(dbService.mDB == null || !dbService.mDB.isOpen())
		{
			return ;
		}
		try
		{

			dbService.mDB.beginTransaction();

			dbService.mDB.delete("gmember", "gid=?", new String[] { Long.toString(gid) });

			ContentValues cv;
			for (GMemberInfo gmi:gmis)
			{
				cv = new ContentValues();
				cv.put("gid", Long.valueOf(gmi.gid));
				cv.put("uid", Long.valueOf(gmi.uid));
				cv.put("jts", Long.valueOf(gmi.jts));
				cv.put("role", gmi.role);
				cv.put("jsonExt", gmi.jsonExt);

				dbService.mDB.replace("gmember", null, cv);
			}

			dbService.mDB.setTransactionSuccessful();

		}
		catch (Exception ex)
		{
			IMLog.error("DBService.GMemberTable.replaceMembers, ex=" + ex.getMessage());
		}
		finally
		{

			if (dbService.mDB.inTransaction())
			{
				dbService.mDB.endTransaction();
			}
		}
	}

	/**
	 * Changes role only. No row is created when the member is absent.
	 */
	public synchronized void updateMemberRole(long gid, long uid, String role)
	{
		if (dbService.mDB == null || !dbService.mDB.isOpen())
		{
			return;
		}

		try
		{
			ContentValues cv = new ContentValues();
			cv.put("role", role);

			dbService.mDB.update("gmember",
					cv,
					"gid = ? and uid = ?",
					new String[] { Long.toString(gid), Long.toString(uid) });
		}
		catch (Exception ex)
		{
			IMLog.error("DBService.GMemberTable.updateMemberRole, ex="
					+ ex.getMessage());
		}
	}
}
