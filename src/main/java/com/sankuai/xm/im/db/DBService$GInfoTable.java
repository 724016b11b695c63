package com.sankuai.xm.im.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.util.Log;

import com.sankuai.xm.im.GInfoItem;
import com.sankuai.xm.im.util.IMLog;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import unnamed.LruCache;

public class DBService$GInfoTable
  implements DBService$ITable
{
  public static final int MAX_ITEM_COUNT = 1000;
  /**
   * 86400000 ms = 24 × 60 × 60 × 1000, one day. It is the same span clearOldDatas subtracts.
   */
  private static final int max_milis_to_delete = 86400000;
  final DBService mService;
  private LruCache<Long, GInfoItem> mGInfos;
  
  public DBService$GInfoTable(DBService service)
  {
    this.mService = service;
    this.mGInfos = new LruCache<>(307200);
  }
  
  public synchronized void addGInfo(GInfoItem item)
  {
    if ((this.mService.mDB == null) || (!this.mService.mDB.isOpen()))
    {
      IMLog.error("DBService.addGInfo, mDB is null or is not open");
      return;
    }
    if ((item == null) || (this.mService.mDB == null)) {
      return;
    }
    // Only gid 0 is rejected here. Negative gids are accepted.
    if (item.gid == 0L)
    {
      IMLog.error("DBService.addGInfo, invalid gid=" + item.gid);
      return;
    }
    // A cache miss inserts every column, and a cache hit writes only the flagged fields. The item
    // is cached after the insert whatever its outcome, so later calls for this gid take the update
    // path.
    GInfoItem cachedItem = this.mGInfos.get(item.gid);
    if (cachedItem == null)
    {
      ContentValues values = new ContentValues();
      values.put("gid", Long.valueOf(item.gid));
      values.put("status", Short.valueOf(item.status));
      values.put("cts", Long.valueOf(item.cts));
      values.put("uts", Long.valueOf(item.uts));
      values.put("name", item.name);
      values.put("avatarUrl", item.avatarUrl);
      values.put("info", item.info);
      values.put("queryTs", Long.valueOf(item.queryTs));
      values.put("jsonExt", item.jsonExt);
      try
      {
        this.mService.mDB.insert("ginfo", null, values);
      }
      catch (Exception e)
      {
        IMLog.error("DBService.addGInfo, e=" + e.getMessage());
      }
      this.mGInfos.put(item.gid, item);
      return;
    }
    // Existing entry: only the fields marked in item.flag are written
    ContentValues values = new ContentValues();
    values.put("gid", Long.valueOf(item.gid));
    // Status 3 replaces the whole flag with 8. Only status, and queryTs when non-zero, is then
    // written, and every other flagged field is ignored.
    if (item.status == 3) {
      item.flag = 8;
    }
    // Flag bits: 0x1 name, 0x2 info, 0x4 avatarUrl, 0x8 status, 0x10 cts, 0x20 uts, 0x40 jsonExt.
    // For example, flag 0x9 writes name and status only.
    if ((item.flag & 0x8) != 0)
    {
      values.put("status", Short.valueOf(item.status));
      cachedItem.status = item.status;
    }
    if ((item.flag & 0x10) != 0)
    {
      values.put("cts", Long.valueOf(item.cts));
      cachedItem.cts = item.cts;
    }
    if ((item.flag & 0x20) != 0)
    {
      values.put("uts", Long.valueOf(item.uts));
      cachedItem.uts = item.uts;
    }
    if ((item.flag & 0x1) != 0)
    {
      values.put("name", item.name);
      cachedItem.name = item.name;
    }
    if ((item.flag & 0x2) != 0)
    {
      values.put("info", item.info);
      cachedItem.info = item.info;
    }
    if ((item.flag & 0x4) != 0)
    {
      values.put("avatarUrl", item.avatarUrl);
      cachedItem.avatarUrl = item.avatarUrl;
    }
    // queryTs has no flag bit. Any non-zero value is written.
    if (item.queryTs != 0L)
    {
      values.put("queryTs", Long.valueOf(item.queryTs));
      cachedItem.queryTs = item.queryTs;
    }
    if ((item.flag & 0x40) != 0)
    {
      values.put("jsonExt", item.jsonExt);
      cachedItem.jsonExt = item.jsonExt;
    }
    // The cached object is changed in place. The incoming item is not cached.
    this.mService.mDB.update("ginfo", values, "gid=?", new String[] { Long.toString(item.gid) });
  }
  
  /**
   * A single item is written without a transaction. Two or more share one transaction, which
   * commits only if the loop finishes. addGInfo's lock is the same monitor, so the nested call
   * re-enters it. Cache entries made inside the loop stay even when the database work is rolled
   * back.
   */
  public synchronized void addGInfos(Collection<GInfoItem> collection)
  {
    if ((this.mService.mDB == null) || (!this.mService.mDB.isOpen()))
    {
      IMLog.error("DBService.addGInfo, mDB is null or is not open");
      return;
    }
    if ((collection == null) || (collection.isEmpty())) {
      return;
    }
    if (collection.size() <= 1)
    {
      for (GInfoItem item : collection) {
        addGInfo(item);
      }
      return;
    }
    this.mService.mDB.beginTransaction();
    try
    {
      for (GInfoItem item : collection) {
        addGInfo(item);
      }
      this.mService.mDB.setTransactionSuccessful();
    }
    catch (Exception e)
    {
      IMLog.error("DBService.addGInfo, e=" + e.getMessage());
    }
    finally
    {
      // endTransaction without setTransactionSuccessful rolls the batch back.
      if (this.mService.mDB.inTransaction()) {
        this.mService.mDB.endTransaction();
      }
    }
  }
  
  @Override
  public synchronized void clear()
  {
    this.mGInfos.evictAll();
  }
  
  /**
   * Deletes rows whose queryTs is more than one day (86400000 ms) old. For example, now =
   * 100000000 gives a cutoff of 13600000. The cache is not touched, so deleted rows can still be
   * returned by getGInfo.
   */
  public void clearOldDatas()
  {
    if ((this.mService.mDB == null) || (!this.mService.mDB.isOpen()))
    {
      IMLog.error("DBService clearOldDatas, mDB is null or is not open");
      return;
    }
    long now = System.currentTimeMillis();
    Log.d("Tobin", "DBService clearOldDatas ret: " + this.mService.mDB.delete("ginfo", " queryTs < ?", new String[] { String.valueOf(now - 86400000L) }));
  }
  
  /**
   * Counts stored rows, not cached ones. Returns 0 when the database is closed or the query fails.
   */
  public int getDataCount()
  {
    int count = 0;
    if ((this.mService.mDB == null) || (!this.mService.mDB.isOpen()))
    {
      IMLog.error("DBService getDataCount, mDB is null");
      return count;
    }
    Cursor cursor = this.mService.mDB.rawQuery("SELECT COUNT(*) FROM ginfo", null);
    if (cursor == null)
    {
      IMLog.error("DBService getDataCount, cursor == null for table uinfo");
      return count;
    }
    if (cursor.getCount() == 0)
    {
      IMLog.error("DBService getDataCount, rows==0");
      cursor.close();
      return count;
    }
    cursor.moveToFirst();
    count = cursor.getInt(0);
    cursor.close();
    return count;
  }
  
  /**
   * Checks the cache first. On a miss, getGInfoFromDB reads the row and also caches it.
   */
  public synchronized GInfoItem getGInfo(long gid)
  {
    GInfoItem item = this.mGInfos.get(gid);
    if (item == null) {
      return getGInfoFromDB(gid);
    }
    return item;
  }
  
  public synchronized GInfoItem getGInfoFromDB(long gid)
  {
    if ((this.mService.mDB == null) || (!this.mService.mDB.isOpen())) {
      return null;
    }
    Cursor cursor = this.mService.mDB.query("ginfo", null, "gid=?", new String[] { Long.toString(gid) }, null, null, null, null);
    if (cursor == null)
    {
      IMLog.error("DBService.getGInfoFromDB, cursor == null for table ginfo");
      return null;
    }
    if (cursor.getCount() == 0)
    {
      cursor.close();
      return null;
    }
    cursor.moveToFirst();
    int gidColumn = cursor.getColumnIndex("gid");
    int statusColumn = cursor.getColumnIndex("status");
    int ctsColumn = cursor.getColumnIndex("cts");
    int utsColumn = cursor.getColumnIndex("uts");
    int nameColumn = cursor.getColumnIndex("name");
    int avatarUrlColumn = cursor.getColumnIndex("avatarUrl");
    int infoColumn = cursor.getColumnIndex("info");
    int queryTsColumn = cursor.getColumnIndex("queryTs");
    int jsonExtColumn = cursor.getColumnIndex("jsonExt");
    if (gidColumn < 0)
    {
      IMLog.error("DBService.getGInfoFromDB, col_uid<0, return");
      cursor.close();
      return null;
    }
    GInfoItem item = new GInfoItem();
    item.gid = cursor.getLong(gidColumn);
    item.status = cursor.getShort(statusColumn);
    item.cts = cursor.getLong(ctsColumn);
    item.uts = cursor.getLong(utsColumn);
    item.name = cursor.getString(nameColumn);
    item.avatarUrl = cursor.getString(avatarUrlColumn);
    item.info = cursor.getString(infoColumn);
    item.queryTs = cursor.getLong(queryTsColumn);
    item.jsonExt = cursor.getString(jsonExtColumn);
    // Any older cached entry for this gid is replaced by the fresh database row.
    if (this.mGInfos.get(item.gid) != null) {
      this.mGInfos.remove(item.gid);
    }
    this.mGInfos.put(item.gid, item);
    if (cursor != null) {
      cursor.close();
    }
    return item;
  }
  
  /**
   * Returns false only when the database is closed or the query gives no cursor. An empty table or
   * a missing gid column still returns true. queryTs is not read, so items cached here keep
   * GInfoItem's default for it.
   */
  public synchronized boolean loadGInfos()
  {
    if ((this.mService.mDB == null) || (!this.mService.mDB.isOpen())) {
      return false;
    }
    Cursor cursor = this.mService.mDB.query("ginfo", null, null, null, null, null, null, null);
    if (cursor == null)
    {
      IMLog.error("DBService.loadGInfos, cursor == null for table ginfo");
      return false;
    }
    if (cursor.getCount() == 0)
    {
      IMLog.error("DBService.loadGInfos, rows==0");
      cursor.close();
      return true;
    }
    cursor.moveToFirst();
    int gidColumn = cursor.getColumnIndex("gid");
    int statusColumn = cursor.getColumnIndex("status");
    int ctsColumn = cursor.getColumnIndex("cts");
    int utsColumn = cursor.getColumnIndex("uts");
    int nameColumn = cursor.getColumnIndex("name");
    int avatarUrlColumn = cursor.getColumnIndex("avatarUrl");
    int infoColumn = cursor.getColumnIndex("info");
    int jsonExtColumn = cursor.getColumnIndex("jsonExt");
    if (gidColumn < 0)
    {
      IMLog.error("DBService.loadGInfos, col_uid<0, return");
      cursor.close();
      return true;
    }
    do
    {
      GInfoItem item = new GInfoItem();
      item.gid = cursor.getLong(gidColumn);
      item.status = cursor.getShort(statusColumn);
      item.cts = cursor.getLong(ctsColumn);
      item.uts = cursor.getLong(utsColumn);
      item.name = cursor.getString(nameColumn);
      item.avatarUrl = cursor.getString(avatarUrlColumn);
      item.info = cursor.getString(infoColumn);
      item.jsonExt = cursor.getString(jsonExtColumn);
      this.mGInfos.put(item.gid, item);
    } while (cursor.moveToNext());
    if (cursor != null) {
      cursor.close();
    }
    IMLog.log("DBService.loadGInfos, size=" + this.mGInfos.size());
    return true;
  }
  
  /**
   * Returns the groups that have a gmember row for uid. uid ≤ 0 gives an empty list, and a closed
   * database gives null. Being a long, uid can only put digits into the SQL.
   */
  public List<GInfoItem> search(long uid)
  {
    List<GInfoItem> list = new ArrayList<>();
    if (uid <= 0L) {
      return list;
    }
    if ((this.mService.mDB == null) || (!this.mService.mDB.isOpen())) {
      return null;
    }
    String sql = "SELECT * FROM ginfo WHERE gid IN (SELECT DISTINCT gid FROM gmember WHERE uid=" + uid + ")";
    Cursor cursor = this.mService.mDB.rawQuery(sql, null);
    if (cursor == null)
    {
      IMLog.error("DBService.search, cursor == null for table ginfo");
      return list;
    }
    if (cursor.getCount() == 0)
    {
      cursor.close();
      return list;
    }
    cursor.moveToFirst();
    int gidColumn = cursor.getColumnIndex("gid");
    int statusColumn = cursor.getColumnIndex("status");
    int ctsColumn = cursor.getColumnIndex("cts");
    int utsColumn = cursor.getColumnIndex("uts");
    int nameColumn = cursor.getColumnIndex("name");
    int avatarUrlColumn = cursor.getColumnIndex("avatarUrl");
    int infoColumn = cursor.getColumnIndex("info");
    int queryTsColumn = cursor.getColumnIndex("queryTs");
    int jsonExtColumn = cursor.getColumnIndex("jsonExt");
    if (gidColumn < 0)
    {
      IMLog.error("DBService.search, col_uid<0, return");
      cursor.close();
      return list;
    }
    do
    {
      GInfoItem item = new GInfoItem();
      item.gid = cursor.getLong(gidColumn);
      item.status = cursor.getShort(statusColumn);
      item.cts = cursor.getLong(ctsColumn);
      item.uts = cursor.getLong(utsColumn);
      item.name = cursor.getString(nameColumn);
      item.avatarUrl = cursor.getString(avatarUrlColumn);
      item.info = cursor.getString(infoColumn);
      item.queryTs = cursor.getLong(queryTsColumn);
      item.jsonExt = cursor.getString(jsonExtColumn);
      list.add(item);
    } while (cursor.moveToNext());
    if (cursor != null) {
      cursor.close();
    }
    return list;
  }
}
