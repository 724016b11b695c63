package com.sankuai.xm.im.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import com.sankuai.xm.im.GInfoItem;
import com.sankuai.xm.im.util.IMLog;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps one searchable text per gid in ginfo_local_search. search() uses it to pick rows out of
 * the ginfo table.
 */
public class DBService$GInfoLocalSearchTable
  implements DBService$ITable
{
  final DBService mService;
  
  public DBService$GInfoLocalSearchTable(DBService service)
  {
    this.mService = service;
  }
  
  /**
   * This table holds no in-memory state, so there is nothing to drop here. removeAll() empties the
   * stored rows.
   */
  @Override
  public void clear() {}
  
  /**
   * Returns every row as a (gid, content) pair. The list is empty, never null, when the database
   * is closed, the table is empty or gid is not a column.
   */
  public List<Pair<Long, String>> getAll()
  {
    List<Pair<Long, String>> list = new ArrayList<>();
    if ((this.mService.mDB == null) || (!this.mService.mDB.isOpen()))
    {
      IMLog.error("DBService GInfoLocalSearchTable getALl mDB is null");
      return list;
    }
    Cursor cursor = this.mService.mDB.query("ginfo_local_search", null, null, null, null, null, null, null);
    if (cursor == null)
    {
      IMLog.error("DBService GInfoLocalSearchTable getALl cursor is null");
      return list;
    }
    if (cursor.getCount() == 0)
    {
      IMLog.error("DBService GInfoLocalSearchTable getALl cursor count is 0");
      cursor.close();
      return list;
    }
    // The do-while reads the current row before advancing, so the row-count check above is what
    // makes this first read valid.
    cursor.moveToFirst();
    int gidColumn = cursor.getColumnIndex("gid");
    int contentColumn = cursor.getColumnIndex("content");
    if (gidColumn < 0)
    {
      IMLog.error("DBService GInfoLocalSearchTable getALl col_uid < 0");
      cursor.close();
      return list;
    }
    do
    {
      long gid = cursor.getLong(gidColumn);
      String content = cursor.getString(contentColumn);
      Log.d("Tobin", "DBService GInfoLocalSearchTable getALl uid: " + gid + " content: " + content);
      list.add(Pair.create(Long.valueOf(gid), content));
    } while (cursor.moveToNext());
    if (cursor != null) {
      cursor.close();
    }
    return list;
  }
  
  public void update(long gid, String content)
  {
    if ((this.mService.mDB == null) || (!this.mService.mDB.isOpen()))
    {
      Log.e("Tobin", "DBService GInfoLocalSearchTable update mDB is null or is not open");
      return;
    }
    // Only positive gids with non-empty content are written. A repeat gid replaces its earlier
    // content.
    if ((gid <= 0L) || (TextUtils.isEmpty(content)))
    {
      Log.e("Tobin", "DBService GInfoLocalSearchTable update gid<=0 or content is empty");
      return;
    }
    try
    {
      ContentValues values = new ContentValues();
      values.put("gid", Long.valueOf(gid));
      values.put("content", content);
      // conflict algorithm 5: replace the existing row
      Log.d("Tobin", "GInfoLocalSearchTable update ret: " + this.mService.mDB.insertWithOnConflict("ginfo_local_search", null, values, 5));
    }
    catch (Exception e)
    {
      Log.e("Tobin", "GInfoLocalSearchTable update exception: " + e);
    }
  }
  
  public void remove(long gid)
  {
    if ((this.mService.mDB == null) || (!this.mService.mDB.isOpen()))
    {
      Log.e("Tobin", "DBService GInfoLocalSearchTable remove mDB is null or is not open");
      return;
    }
    if (gid <= 0L)
    {
      Log.e("Tobin", "DBService GInfoLocalSearchTable remove gid<=0");
      return;
    }
    try
    {
      this.mService.mDB.delete("ginfo_local_search", "gid=?", new String[] { String.valueOf(gid) });
    }
    catch (Exception e)
    {
      Log.e("Tobin", "DBService GInfoLocalSearchTable remove exception: " + e);
    }
  }
  
  public void removeAll()
  {
    if ((this.mService.mDB == null) || (!this.mService.mDB.isOpen()))
    {
      Log.e("Tobin", "DBService GInfoLocalSearchTable removeAll mDB is null or is not open");
      return;
    }
    this.mService.mDB.delete("ginfo_local_search", null, null);
  }
  
  /**
   * Returns an empty list when the database is closed, the keyword is empty or nothing matches,
   * but null when the result has no gid column.
   */
  public List<GInfoItem> search(String keyword)
  {
    List<GInfoItem> list = new ArrayList<>();
    if ((this.mService.mDB == null) || (!this.mService.mDB.isOpen()))
    {
      IMLog.error("DBService GInfoLocalSearchTable search mDB is null or is not open");
      return list;
    }
    if (TextUtils.isEmpty(keyword))
    {
      IMLog.error("DBService GInfoLocalSearchTable search param is null or empty");
      return list;
    }
    // Single quotes in the keyword are doubled so it stays inside the SQL string literal, e.g. a'b
    // becomes 'a''b'. Matching is by substring on content, so % and _ in the keyword act as LIKE
    // wildcards. Only gids that also have a ginfo row are returned.
    String sql = "SELECT * FROM ginfo WHERE gid IN (SELECT gid FROM ginfo_local_search WHERE content LIKE '%" + keyword.replace("'", "''") + "%')";
    Cursor cursor = this.mService.mDB.rawQuery(sql, null);
    if (cursor == null)
    {
      IMLog.error("DBService GInfoLocalSearchTable search cursor is null");
      return list;
    }
    if (cursor.getCount() == 0)
    {
      IMLog.error("DBService GInfoLocalSearchTable search cursor count is 0");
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
      IMLog.error("DBService GInfoLocalSearchTable search, col_uid<0, return");
      cursor.close();
      return null;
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
