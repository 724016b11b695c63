package com.sankuai.xm.im.db;

import android.content.ContentValues;
import android.database.Cursor;

import com.sankuai.xm.im.util.IMLog;

import java.util.HashMap;

/**
 * Stores each group's permits as rows of gid, permit and value 1 or 0. Nothing is cached, so clear
 * has nothing to do.
 */
public class DBService$GPermitTable implements DBService$ITable
{
	final DBService dbService;

	public DBService$GPermitTable(DBService dbService)
	{
		this.dbService = dbService;
	}

	@Override
	public void clear()
	{
		//do not need 
	}

	public synchronized void setGPermits(long gid, 
			HashMap<String, Boolean> permits)
	{
		if(dbService.mDB == null || !dbService.mDB.isOpen())
		{
			return;
		}
		
		// gid 0 is treated as no group and is ignored.
		if(gid == 0 || permits == null || permits.size() == 0)
		{
			return;
		}
		
		try
		{
			// Adds rows only and never updates existing ones; call deleteGPermits first to reset a
			// group. There is no transaction, so an exception stops the loop and leaves the
			// earlier permits written.
			for(String permit:permits.keySet())
			{
				ContentValues cv = new ContentValues();
				cv.put("gid", Long.valueOf(gid));
				cv.put("permit", permit);
				// Each map value must be non-null, because it is unboxed here.
				cv.put("value", Integer.valueOf(permits.get(permit)==true?1:0));
				
				dbService.mDB.insert("gpermit", null, cv);
			}
		}
		catch(Exception ex)
		{
			IMLog.log("DBService.GPermitTable.setGPermits,ex="+ex.getMessage());
		}
	}

	/**
	 * Returns null when there are no rows. Any stored value other than 1 reads as false, and for
	 * duplicate permit names the last row read wins.
	 */
	public synchronized HashMap<String, Boolean> getGPermits(long gid)
	{
		HashMap<String, Boolean> permits = null;
		
		if(dbService.mDB == null || !dbService.mDB.isOpen())
		{
			return permits;
		}
		
		if(gid == 0)
		{
			return permits;
		}
		
		String[] columns = null;
		String selection = "gid = ?";
		String[] selectionArgs = new String[1];
		selectionArgs[0] = Long.toString(gid);

		Cursor cursor = dbService.mDB.query("gpermit", columns,
				selection, selectionArgs, null, null, null);
		if (cursor == null)
		{
			IMLog.error("DBService.GPermitTable..getGPermits, cursor == null for table msg_read_sync");
		}
		else if (cursor.getCount() == 0)
		{
			IMLog.error("DBService.GPermitTable..getGPermits, rows==0");
			cursor.close();
		}
		else
		{
			cursor.moveToFirst();

			int col_gid = cursor.getColumnIndex("gid");
			int col_permit = cursor.getColumnIndex("permit");
			int col_value = cursor.getColumnIndex("value");

			if (col_gid < 0)
			{
				IMLog.error("DBService.GPermitTable..getGPermits, col_gid = "
						+ col_gid);
				cursor.close();
				return permits;
			}
			
			permits = new HashMap<String, Boolean>();
			while(true)
			{
				permits.put(cursor.getString(col_permit), 
						cursor.getInt(col_value)==1?true:false);
				
				if(cursor.moveToNext()==false)
				{
					break;
				}
			}
			
			if(cursor!=null)
			{
				cursor.close();
			}
		}
		
		return permits;
	}

	public synchronized void deleteGPermits(long gid)
	{
		if(dbService.mDB == null || !dbService.mDB.isOpen())
		{
			return;
		}
		
		if(gid == 0)
		{
			return;
		}

		try
		{
			dbService.mDB.delete("gpermit", "gid=?",
					new String[] { Long.toString(gid)});
		}
		catch(Exception ex)
		{
			IMLog.error("DBService.GPermitTable.deleteGPermits, ex="+ex.getMessage());	
		}
	}
}
