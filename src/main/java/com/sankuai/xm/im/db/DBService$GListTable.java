package com.sankuai.xm.im.db;

import android.content.ContentValues;
import android.database.Cursor;

import com.sankuai.xm.im.GListItem;
import com.sankuai.xm.im.util.IMLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Keeps a gid-keyed map of glist rows. Every write here updates both the glist table and this map,
 * so the map matches the table only for writes made through this class.
 */
public class DBService$GListTable implements DBService$ITable
{
	final DBService dbService;
	private HashMap<Long, GListItem> mGList;

	public DBService$GListTable(DBService dbService)
	{
		this.dbService = dbService;
		mGList = new HashMap<Long, GListItem>();
	}

	@Override
	public void clear()
	{
		if(mGList != null)
		{
			mGList.clear();
		}
	}

	/**
	 * Caches only rows whose type is 1. Returns false only when the database is closed or no
	 * cursor comes back, and an empty table counts as success. The map is not cleared first, so
	 * loaded rows overwrite cached entries by gid but never remove any.
	 */
	public synchronized boolean loadGList()
	{
		boolean b = false;

		if(dbService.mDB == null || !dbService.mDB.isOpen())
		{
			return b;
		}

		String[] columns = null;
		String selection = "type=?";
		String[] selectionArgs = new String[1];
		selectionArgs[0] = Integer.toString(1);

		Cursor cursor = dbService.mDB.query(
				"glist",
				columns, selection, selectionArgs, null, null, null, null);
		if (cursor == null)
		{
			IMLog.error("DBService.loadGList, cursor == null for table msg_info");
		}
		else if (cursor.getCount() == 0)
		{
			IMLog.error("DBService.loadGList, rows==0");
			cursor.close();
			b = true;
		}
		else
		{
			// cursor.getCount() > 0
			cursor.moveToFirst();

			int col_clm_id = cursor.getColumnIndex("gid");
			int col_jts = cursor.getColumnIndex("jts");
			int col_type = cursor.getColumnIndex("type");
			int col_msgRead = cursor.getColumnIndex("name");

			// A missing gid column still returns true, with nothing loaded.
			if (col_clm_id < 0)
			{
				IMLog.error("DBService.loadGList, col_gid<0, return");
				cursor.close();
				b = true;
			}
			else
			{
				GListItem gli;

				while (true)
				{
					gli = new GListItem();
					gli.gid = cursor.getLong(col_clm_id);
					gli.jts = cursor.getLong(col_jts);
					gli.type = cursor.getShort(col_type);
					gli.name = cursor.getString(col_msgRead);
					mGList.put(gli.gid, gli);

					if (cursor.moveToNext() == false)
						break;
				}

				if (cursor != null)
				{
					cursor.close();
				}

				b = true;
			}
		}

		return b;
	}

	/**
	 * Inserts only gids that are not yet cached, so an existing gid is skipped rather than
	 * updated. A failed insert is logged, and the item is still put in the map.
	 */
	public synchronized void addGList(ArrayList<GListItem> gls)
	{
		if(dbService.mDB == null || !dbService.mDB.isOpen())
		{
			return;
		}
		if(gls == null || gls.isEmpty())
		{
			return;
		}

		dbService.mDB.beginTransaction();

		for(GListItem gi:gls)
		{
			if(!mGList.containsKey(gi.gid))
			{
				try
				{
					ContentValues cv = new ContentValues();
					cv.put("gid", Long.valueOf(gi.gid));
					cv.put("jts", Long.valueOf(gi.jts));
					cv.put("type", Short.valueOf(gi.type));
					cv.put("name", gi.name);
					dbService.mDB.insert("glist", null, cv);
				}
				catch (Exception ex)
				{
					IMLog.error("DBService.GListTable.addGList, ex=" + ex.getMessage());
				}
				mGList.put(gi.gid, gi);
			}

		}

		dbService.mDB.setTransactionSuccessful();
		dbService.mDB.endTransaction();
	}
	/**
	 * Works as an upsert keyed by gid. Type 0 means the group is not kept: a new type-0 item is
	 * dropped, and a cached one is deleted from both table and map.
	 */
	public synchronized void addGListItem(GListItem item)
	{

		GListItem gli;
		if(dbService.mDB == null || !dbService.mDB.isOpen())
		{
			return ;
		}
		gli = mGList.get(item.gid);


		if(gli == null)
		{
			if(item.type == 0)
			{
				IMLog.error("DBService.GListTable.addGListItem, no need add this group (type = 0) to glist db");
			}
			else
			{
				ContentValues cv = new ContentValues();
				cv.put("gid", Long.valueOf(item.gid));
				cv.put("jts", Long.valueOf(item.jts));
				cv.put("type", Short.valueOf(item.type));
				cv.put("name", item.name);

				try
				{
					dbService.mDB.insert("glist", null, cv);
				}
				catch (Exception ex)
				{
					IMLog.error("DBService.GListTable.addGListItem, ex=" + ex.getMessage());
				}

				mGList.put(item.gid, item);
			}
		}
		else
		{
		    if(item.type != 0){
		        ContentValues cv = new ContentValues();
	            cv.put("gid", Long.valueOf(item.gid));
	            cv.put("jts", Long.valueOf(item.jts));
	            cv.put("type", Short.valueOf(item.type));
	            cv.put("name", item.name);
	            
	            try{
	                dbService.mDB.update("glist", cv, "gid=?", new String[]{Long.toString(item.gid)});
	            }catch(Exception ex){
	                IMLog.error("DBService.GListTable.addGListItem, ex=" + ex.getMessage());
	            }
	            // Only jts and type are copied into the cached object, while the row also gets the
	            // new name.
	            gli.jts = item.jts;
	            gli.type = item.type;
		    }else{
		        try
                {
		            dbService.mDB.delete("glist", "gid=?", new String[]{Long.toString(item.gid)});
                }
                catch (Exception ex)
                {
                    IMLog.error("DBService.GListTable.addGListItem, ex=" + ex.getMessage());
                }
		        mGList.remove(item.gid);
		    }        
		}
	}

	/**
	 * The map entry is removed before the database check, so it goes even when the database is
	 * closed.
	 */
	public synchronized void deleteGListItem(long gid)
	{
		if(mGList.containsKey(gid))
		{
			mGList.remove(gid);
		}
		if(dbService.mDB == null || !dbService.mDB.isOpen())
		{
			return;
		}
		else
		{
			try{
				dbService.mDB.delete("glist", "gid=?", new String[]{Long.toString(gid)});
			}catch(Exception e){
				IMLog.error("DBService.GListTable.deleteGListItem, ex=" +e.getMessage());
			}
		}
	}

	/**
	 * The list is new, but it holds the cached objects themselves, so changing an item changes the
	 * cache.
	 */
	public synchronized ArrayList<GListItem> getGList()
	{
		ArrayList<GListItem> list = new ArrayList<GListItem>();
		GListItem gli;
		Iterator<Map.Entry<Long, GListItem>> it = mGList.entrySet().iterator();

		while (it.hasNext())
		{
			gli = it.next().getValue();
			list.add(gli);
		}

		return list;
	}

	public synchronized GListItem getGListItem(long gid)
	{
		return mGList.containsKey(gid) == true ? mGList.get(gid):null;
	}

	/**
	 * A null or empty list leaves everything as it was, so emptying the list takes clearGList. If
	 * the delete fails it is logged and the inserts still run.
	 */
	public synchronized void replaceGList(ArrayList<GListItem> gls)
	{
		if(dbService.mDB == null || !dbService.mDB.isOpen())
		{
			return;
		}
		if(gls == null || gls.isEmpty())
		{
			return;
		}

		try
		{
			dbService.mDB.delete("glist", null, null);
		}
		catch (Exception ex)
		{
			IMLog.error("DBService.GListTable.replaceGList, ex=" + ex.getMessage());
		}


		mGList.clear();

		for(GListItem gi:gls)
		{
			// The map was just cleared, so this only skips repeated gids within gls, and the first
			// occurrence wins.
			if(!mGList.containsKey(gi.gid))
			{
				try
				{
					ContentValues cv = new ContentValues();
					cv.put("gid", Long.valueOf(gi.gid));
					cv.put("jts", Long.valueOf(gi.jts));
					cv.put("type", Short.valueOf(gi.type));
					cv.put("name", gi.name);
					dbService.mDB.insert("glist", null, cv);
				}
				catch (Exception ex)
				{
					IMLog.error("DBService.GListTable.replaceGList, ex=" + ex.getMessage());
				}
				mGList.put(gi.gid, gi);
			}
		}
	}

	public synchronized void clearGList()
	{
		//删除群列表
		if(dbService.mDB == null || !dbService.mDB.isOpen())
		{
			return;
		}

		try
		{
			//会删除所有的群信息
			dbService.mDB.delete("glist", null, null);
		}
		catch (Exception ex)
		{
			IMLog.error("DBService.GListTable.clearGList, ex=" + ex.getMessage());
		}

		mGList.clear();
	}
}
