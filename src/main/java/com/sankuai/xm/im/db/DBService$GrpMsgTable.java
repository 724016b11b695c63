package com.sankuai.xm.im.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import com.sankuai.xm.im.data.MsgCacheInfo;
import com.sankuai.xm.im.data.MsgInfo;
import com.sankuai.xm.im.util.IMLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Reads and writes the grp_msg_info table and keeps an in-memory cache of it per session.
 * mGrpMsgCache maps slId to a map from msgUuid to message. mGrpCacheInfos holds, per session, the
 * last activity time used for eviction and the paging offset from the last load. All methods that
 * touch the cache are synchronized on this instance, except clear, msgInfoSort and search.
 */
public class DBService$GrpMsgTable implements DBService$ITable {
   /**
    * Outer DBService. Every query here runs against its mDB, which is checked for null and open
    * before use.
    */
   final DBService this$0;
   /**
    * slId -> (msgUuid -> MsgInfo). A present but empty inner map still counts as cached for
    * hasCahce, so it stops further reloads.
    */
   private HashMap<Long, HashMap<String, MsgInfo>> mGrpMsgCache;
   /**
    * slId -> MsgCacheInfo. The size of this map, not of mGrpMsgCache, decides when checkCache
    * starts evicting.
    */
   private HashMap<Long, MsgCacheInfo> mGrpCacheInfos;

   public DBService$GrpMsgTable(DBService service) {
      this.this$0 = service;
      this.mGrpMsgCache = new HashMap<>();
      this.mGrpCacheInfos = new HashMap<>();
   }

   @Override
   public void clear() {
      // Each inner map is emptied before the outer map is dropped, so code still holding a session
      // map sees it empty too. The table itself is left untouched.
      Iterator<Map.Entry<Long, HashMap<String, MsgInfo>>> iterator = this.mGrpMsgCache.entrySet().iterator();

      while(iterator.hasNext()) {
         Map.Entry<Long, HashMap<String, MsgInfo>> entry = iterator.next();
         entry.getValue().clear();
      }

      this.mGrpMsgCache.clear();
      this.mGrpCacheInfos.clear();
   }

   /**
    * Rewrites statuses across the whole table: msgStatus 3 becomes 4, fileStatus 12 becomes 13 and
    * fileStatus 2 becomes 3. No target value is the source of another update, so the three
    * statements could run in any order. They are not in a transaction, so an exception stops the
    * remaining updates but keeps those already done. The in-memory cache is not changed.
    */
   public synchronized void adjustStatus() {
      if(this.this$0.mDB != null && this.this$0.mDB.isOpen()) {
         try {
            ContentValues msgValues = new ContentValues();
            msgValues.put("msgStatus", Integer.valueOf(4));
            this.this$0.mDB.update("grp_msg_info", msgValues, "msgStatus=?", new String[]{Integer.toString(3)});
            ContentValues fileValues = new ContentValues();
            fileValues.put("fileStatus", Integer.valueOf(13));
            this.this$0.mDB.update("grp_msg_info", fileValues, "fileStatus=?", new String[]{Integer.toString(12)});
            ContentValues fileValues2 = new ContentValues();
            fileValues2.put("fileStatus", Integer.valueOf(3));
            this.this$0.mDB.update("grp_msg_info", fileValues2, "fileStatus=?", new String[]{Integer.toString(2)});
            IMLog.log("DBService.GrpMsgTable.adjustStatus");
         } catch (Exception e) {
            IMLog.error("DBService.GrpMsgTable.adjustStatus, ex=" + e.getMessage());
         }

      }
   }

   /**
    * Loads one page of a session into the cache, newest first. beforeStamp 0 means the newest
    * page; any other value selects only messages with sstamp strictly below it. Returns false,
    * with the cache as it was, when the database is closed or the query yields no cursor.
    */
   public synchronized boolean loadGrpMsgs(long slId, long beforeStamp) {
      if(this.this$0.mDB != null && this.this$0.mDB.isOpen()) {
         Cursor cursor;
         if(beforeStamp == 0L) {
            cursor = this.this$0.mDB.query("grp_msg_info", null, "slId=?", new String[]{Long.toString(slId)}, null, null, "sstamp DESC");
         } else {
            cursor = this.this$0.mDB.query("grp_msg_info", null, "slId=? and sstamp<?", new String[]{Long.toString(slId), Long.toString(beforeStamp)}, null, null, "sstamp DESC");
         }

         if(cursor == null) {
            IMLog.error("DBService.loadGrpMsgs, cursor == null for table msg_info");
            return false;
         } else if(cursor.getCount() == 0) {
            IMLog.log("DBService.loadGrpMsgs, cursor.getCount = 0!!");
            // Eviction runs before the new cache info is created, so the new entry does not count
            // toward the limit of 10 and starts with a fresh activity time.
            this.removeCache();
            this.createCacheInfo(slId, 0);
            // An empty map is installed so hasCahce reports true and callers stop reloading a
            // session that has no stored rows.
            HashMap<String, MsgInfo> emptyMap = new HashMap<>();
            this.mGrpMsgCache.put(Long.valueOf(slId), emptyMap);
            if(cursor != null) {
               cursor.close();
            }

            return true;
         } else {
            // count is the number of rows matching the query, not the number cached; it decides
            // the offset stored below.
            int count = cursor.getCount();
            cursor.moveToFirst();
            this.removeCache();
            // Column indexes are resolved once for the whole cursor rather than per row.
            int peerAppidIndex = cursor.getColumnIndex("peerAppid");
            int slIdIndex = cursor.getColumnIndex("slId");
            int typeIndex = cursor.getColumnIndex("type");
            int msgIdIndex = cursor.getColumnIndex("msgid");
            int senderIndex = cursor.getColumnIndex("sender");
            int recverIndex = cursor.getColumnIndex("recver");
            int sstampIndex = cursor.getColumnIndex("sstamp");
            int dirIndex = cursor.getColumnIndex("dir");
            int msgStatusIndex = cursor.getColumnIndex("msgStatus");
            int fileStatusIndex = cursor.getColumnIndex("fileStatus");
            int fromNameIndex = cursor.getColumnIndex("fromName");
            int groupNameIndex = cursor.getColumnIndex("groupName");
            int msgUuidIndex = cursor.getColumnIndex("msgUuid");
            int contentIndex = cursor.getColumnIndex("content");
            int contentReserve1Index = cursor.getColumnIndex("content_reserve1");
            int contentReserve2Index = cursor.getColumnIndex("content_reserve2");
            int contentReserve3Index = cursor.getColumnIndex("content_reserve3");
            int reserveString1Index = cursor.getColumnIndex("reserve_string1");
            int reserveString2Index = cursor.getColumnIndex("reserve_string2");
            int reserveString3Index = cursor.getColumnIndex("reserve_string3");
            int reserve64_1Index = cursor.getColumnIndex("reserve64_1");
            int reserve64_2Index = cursor.getColumnIndex("reserve64_2");
            int reserve64_3Index = cursor.getColumnIndex("reserve64_3");
            int reserve64_4Index = cursor.getColumnIndex("reserve64_4");
            int reserve64_5Index = cursor.getColumnIndex("reserve64_5");
            int reserve32_1Index = cursor.getColumnIndex("reserve32_1");
            int reserve32_2Index = cursor.getColumnIndex("reserve32_2");
            int reserve32_3Index = cursor.getColumnIndex("reserve32_3");
            int reserve32_4Index = cursor.getColumnIndex("reserve32_4");
            int reserve32_5Index = cursor.getColumnIndex("reserve32_5");
            int extensionIndex = cursor.getColumnIndex("extension");

            // At most 200 messages are cached per session in one load.
            int loaded = 0;
            // Rows arrive newest first, so the ones cached are the newest 200 of the page.
            while(loaded < 200) {
               MsgInfo info = new MsgInfo();
               info.slId = cursor.getLong(slIdIndex);
               info.peerAppid = cursor.getShort(peerAppidIndex);
               info.category = 2;
               info.msgtype = cursor.getInt(typeIndex);
               info.msgId = cursor.getLong(msgIdIndex);
               info.sender = cursor.getLong(senderIndex);
               info.recver = cursor.getLong(recverIndex);
               info.sstamp = cursor.getLong(sstampIndex);
               info.dir = cursor.getInt(dirIndex);
               info.msgStatus = cursor.getInt(msgStatusIndex);
               info.fileStatus = cursor.getInt(fileStatusIndex);
               info.fromName = cursor.getString(fromNameIndex);
               info.groupName = cursor.getString(groupNameIndex);
               info.msgUuid = cursor.getString(msgUuidIndex);
               info.content = cursor.getString(contentIndex);
               info.content_reserve1 = cursor.getString(contentReserve1Index);
               info.content_reserve2 = cursor.getString(contentReserve2Index);
               info.content_reserve3 = cursor.getString(contentReserve3Index);
               info.reserve_string1 = cursor.getString(reserveString1Index);
               info.reserve_string2 = cursor.getString(reserveString2Index);
               info.reserve_string3 = cursor.getString(reserveString3Index);
               info.reserve64_1 = cursor.getLong(reserve64_1Index);
               info.reserve64_2 = cursor.getLong(reserve64_2Index);
               info.reserve64_3 = cursor.getLong(reserve64_3Index);
               info.reserve64_4 = cursor.getLong(reserve64_4Index);
               info.reserve64_5 = cursor.getLong(reserve64_5Index);
               info.reserve32_1 = cursor.getInt(reserve32_1Index);
               info.reserve32_2 = cursor.getInt(reserve32_2Index);
               info.reserve32_3 = cursor.getInt(reserve32_3Index);
               info.reserve32_4 = cursor.getInt(reserve32_4Index);
               info.reserve32_5 = cursor.getInt(reserve32_5Index);
               info.extension = cursor.getString(extensionIndex);
               // Rows are merged into any map already cached for slId, keyed by msgUuid. A later
               // page therefore adds to earlier ones, and a repeated uuid overwrites the older
               // entry.
               HashMap<String, MsgInfo> sessionMap;
               if(this.mGrpMsgCache.containsKey(Long.valueOf(slId))) {
                  sessionMap = this.mGrpMsgCache.get(Long.valueOf(slId));
                  sessionMap.put(info.msgUuid, info);
               } else {
                  sessionMap = new HashMap<>();
                  sessionMap.put(info.msgUuid, info);
                  this.mGrpMsgCache.put(Long.valueOf(slId), sessionMap);
               }

               ++loaded;
               if(!cursor.moveToNext()) {
                  break;
               }
            }

            // offset is 200 when the query matched more rows than one load takes, else 0;
            // getGrpMsgs reads a positive offset as "older rows remain". Example: 350 matching
            // rows give offset 200, 120 rows give 0, and exactly 200 rows also give 0.
            this.createCacheInfo(slId, count > 200?loaded:0);
            if(cursor != null) {
               cursor.close();
            }

            IMLog.log("DBService.loadGrpMsgs, size=" + loaded);
            return true;
         }
      } else {
         IMLog.error("DBService.loadGrpMsgs, mDB is null");
         return false;
      }
   }

   /**
    * True for any session that has a map, including an empty one.
    */
   public synchronized boolean hasCahce(long slId) {
      return this.mGrpMsgCache.containsKey(Long.valueOf(slId));
   }

   /**
    * Refreshes the activity time that checkCache compares; does nothing for a session without
    * cache info.
    */
   public synchronized void activeCache(long slId) {
      MsgCacheInfo cacheInfo = this.mGrpCacheInfos.get(Long.valueOf(slId));
      if(cacheInfo != null) {
         cacheInfo.activeTs = System.currentTimeMillis();
      }

   }

   /**
    * Drops the message map of the session that checkCache picked, if any. checkCache has already
    * removed that session's cache info, so both maps lose the session together.
    */
   private synchronized void removeCache() {
      long delSlId = this.checkCache();
      if(delSlId != 0L) {
         HashMap<String, MsgInfo> sessionMap = this.mGrpMsgCache.get(Long.valueOf(delSlId));
         if(sessionMap != null) {
            sessionMap.clear();
         }

         this.mGrpMsgCache.remove(Long.valueOf(delSlId));
         IMLog.log("DBService.removeCache, delSid=" + delSlId);
      }

   }

   /**
    * Replaces any earlier info for slId, which also resets its activity time to now.
    */
   private synchronized void createCacheInfo(long slId, int offset) {
      MsgCacheInfo cacheInfo = new MsgCacheInfo();
      cacheInfo.slId = slId;
      cacheInfo.activeTs = System.currentTimeMillis();
      cacheInfo.offset = offset;
      this.mGrpCacheInfos.put(Long.valueOf(slId), cacheInfo);
   }

   /**
    * Inserts a message, or updates selected fields if its msgUuid is already cached for msg.slId.
    * Returns 1 on success and 2 on failure. The session must already be cached, for example
    * through getGrpMsgs or loadGrpMsgs; otherwise nothing is written and 2 is returned. Whether a
    * uuid is new is decided from the cache alone, not from the table.
    */
   public synchronized int addGrpMsg(MsgInfo msg) {
      if(this.this$0.mDB != null && this.this$0.mDB.isOpen()) {
         HashMap<String, MsgInfo> sessionMap = this.mGrpMsgCache.get(Long.valueOf(msg.slId));
         if(sessionMap == null) {
            IMLog.error("DBService.addGrpMsg, cache is null, slId=" + msg.slId);
            return 2;
         } else {
            MsgInfo cached = sessionMap.get(msg.msgUuid);
            int result;
            if(cached == null) {
               ContentValues values = new ContentValues();
               values.put("peerAppid", Short.valueOf(msg.peerAppid));
               values.put("slId", Long.valueOf(msg.slId));
               values.put("type", Integer.valueOf(msg.msgtype));
               values.put("msgid", Long.valueOf(msg.msgId));
               values.put("sender", Long.valueOf(msg.sender));
               values.put("recver", Long.valueOf(msg.recver));
               values.put("sstamp", Long.valueOf(msg.sstamp));
               values.put("dir", Integer.valueOf(msg.dir));
               values.put("msgStatus", Integer.valueOf(msg.msgStatus));
               values.put("fileStatus", Integer.valueOf(msg.fileStatus));
               values.put("fromName", msg.fromName);
               values.put("groupName", msg.groupName);
               values.put("msgUuid", msg.msgUuid);
               values.put("content", msg.content);
               values.put("content_reserve1", msg.content_reserve1);
               values.put("content_reserve2", msg.content_reserve2);
               values.put("content_reserve3", msg.content_reserve3);
               values.put("reserve_string1", msg.reserve_string1);
               values.put("reserve_string2", msg.reserve_string2);
               values.put("reserve_string3", msg.reserve_string3);
               values.put("reserve64_1", Long.valueOf(msg.reserve64_1));
               values.put("reserve64_2", Long.valueOf(msg.reserve64_2));
               values.put("reserve64_3", Long.valueOf(msg.reserve64_3));
               values.put("reserve64_4", Long.valueOf(msg.reserve64_4));
               values.put("reserve64_5", Long.valueOf(msg.reserve64_5));
               values.put("reserve32_1", Integer.valueOf(msg.reserve32_1));
               values.put("reserve32_2", Integer.valueOf(msg.reserve32_2));
               values.put("reserve32_3", Integer.valueOf(msg.reserve32_3));
               values.put("reserve32_4", Integer.valueOf(msg.reserve32_4));
               values.put("reserve32_5", Integer.valueOf(msg.reserve32_5));
               values.put("extension", msg.extension);

               try {
                  this.this$0.mDB.insert("grp_msg_info", null, values);
                  // The message enters the cache only after insert returned without throwing.
                  sessionMap.put(msg.msgUuid, msg);
                  result = 1;
               } catch (Exception e) {
                  IMLog.error("DBService.addGrpMsg, e=" + e.getMessage());
                  result = 2;
               }
            } else {
               // Existing message: only the fields selected by the flag bits are updated.
               ContentValues values = new ContentValues();
               // Bit map: 1 msgid, 2 msgStatus, 4 fileStatus, 8 content, 16/32/64
               // content_reserve1-3, 128/256/512 reserve_string1-3, 1024 sstamp, 2048 extension.
               // Example: flag 6 (2|4) updates msgStatus and fileStatus only. The cached object is
               // changed in place as each field is chosen.
               if((msg.flag & 1) != 0) {
                  cached.msgId = msg.msgId;
                  values.put("msgid", Long.valueOf(msg.msgId));
               }

               if((msg.flag & 2) != 0) {
                  cached.msgStatus = msg.msgStatus;
                  values.put("msgStatus", Integer.valueOf(msg.msgStatus));
               }

               if((msg.flag & 4) != 0) {
                  cached.fileStatus = msg.fileStatus;
                  values.put("fileStatus", Integer.valueOf(msg.fileStatus));
               }

               if((msg.flag & 8) != 0) {
                  cached.content = msg.content;
                  values.put("content", msg.content);
               }

               if((msg.flag & 16) != 0) {
                  cached.content_reserve1 = msg.content_reserve1;
                  values.put("content_reserve1", msg.content_reserve1);
               }

               if((msg.flag & 32) != 0) {
                  cached.content_reserve2 = msg.content_reserve2;
                  values.put("content_reserve2", msg.content_reserve2);
               }

               if((msg.flag & 64) != 0) {
                  cached.content_reserve3 = msg.content_reserve3;
                  values.put("content_reserve3", msg.content_reserve3);
               }

               if((msg.flag & 128) != 0) {
                  cached.reserve_string1 = msg.reserve_string1;
                  values.put("reserve_string1", msg.reserve_string1);
               }

               if((msg.flag & 256) != 0) {
                  cached.reserve_string2 = msg.reserve_string2;
                  values.put("reserve_string2", msg.reserve_string2);
               }

               if((msg.flag & 512) != 0) {
                  cached.reserve_string3 = msg.reserve_string3;
                  values.put("reserve_string3", msg.reserve_string3);
               }

               if((msg.flag & 1024) != 0) {
                  cached.sstamp = msg.sstamp;
                  values.put("sstamp", Long.valueOf(msg.sstamp));
               }

               if((msg.flag & 2048) != 0) {
                  cached.extension = msg.extension;
                  values.put("extension", msg.extension);
               }

               // With flag 0 no field is chosen and values is empty; SQLiteDatabase.update rejects
               // empty values with an exception, so the result is 2. Cached fields already changed
               // above keep their new values whatever the outcome.
               try {
                  this.this$0.mDB.update("grp_msg_info", values, "msgUuid=?", new String[]{msg.msgUuid});
                  result = 1;
               } catch (Exception e) {
                  IMLog.error("DBService.addGrpMsg, ex=" + e.getMessage());
                  result = 2;
               }
            }

            // Runs for both insert and update, even when the write failed.
            this.activeCache(msg.slId);
            return result;
         }
      } else {
         IMLog.error("DBService.addGrpMsg, mDB is null or is not open");
         return 2;
      }
   }

   /**
    * Writes a batch for one session, inserting new msgUuids and updating cached ones by flag as
    * addGrpMsg does. Returns 2 for a closed database, a null or empty list, or an uncached
    * session. Otherwise it returns 1 when the batch committed and 2 when it rolled back. slId only
    * selects the cache map; each row stores its own msg.slId.
    */
   public synchronized int addGrpMsgs(long slId, ArrayList<MsgInfo> msgs) {
      if(this.this$0.mDB != null && this.this$0.mDB.isOpen()) {
         if(msgs != null && !msgs.isEmpty()) {
            long startTime = System.currentTimeMillis();
            HashMap<String, MsgInfo> sessionMap = this.mGrpMsgCache.get(Long.valueOf(slId));
            if(sessionMap == null) {
               IMLog.error("DBService.addGrpMsg, cache is null, slId=" + slId);
               return 2;
            } else {
               int result;
               Iterator<MsgInfo> iterator;
               MsgInfo msg;
               // A single message goes through addGrpMsg, which also refreshes the activity time.
               // The list is non-empty here, so result is that one call's return value.
               if(msgs.size() <= 1) {
                  result = 1;

                  for(iterator = msgs.iterator(); iterator.hasNext(); result = this.addGrpMsg(msg)) {
                     msg = iterator.next();
                  }
               } else {
                  // Larger batches run in one transaction. It is marked successful only after
                  // every row is written, so any exception rolls back all rows.
                  this.this$0.mDB.beginTransaction();

                  try {
                     iterator = msgs.iterator();

                     while(true) {
                        if(!iterator.hasNext()) {
                           this.this$0.mDB.setTransactionSuccessful();
                           result = 1;
                           break;
                        }

                        msg = iterator.next();
                        MsgInfo cached = sessionMap.get(msg.msgUuid);
                        if(cached == null) {
                           ContentValues values = new ContentValues();
                           values.put("peerAppid", Short.valueOf(msg.peerAppid));
                           values.put("slId", Long.valueOf(msg.slId));
                           values.put("type", Integer.valueOf(msg.msgtype));
                           values.put("msgid", Long.valueOf(msg.msgId));
                           values.put("sender", Long.valueOf(msg.sender));
                           values.put("recver", Long.valueOf(msg.recver));
                           values.put("sstamp", Long.valueOf(msg.sstamp));
                           values.put("dir", Integer.valueOf(msg.dir));
                           values.put("msgStatus", Integer.valueOf(msg.msgStatus));
                           values.put("fileStatus", Integer.valueOf(msg.fileStatus));
                           values.put("fromName", msg.fromName);
                           values.put("groupName", msg.groupName);
                           values.put("msgUuid", msg.msgUuid);
                           values.put("content", msg.content);
                           values.put("content_reserve1", msg.content_reserve1);
                           values.put("content_reserve2", msg.content_reserve2);
                           values.put("content_reserve3", msg.content_reserve3);
                           values.put("reserve_string1", msg.reserve_string1);
                           values.put("reserve_string2", msg.reserve_string2);
                           values.put("reserve_string3", msg.reserve_string3);
                           values.put("reserve64_1", Long.valueOf(msg.reserve64_1));
                           values.put("reserve64_2", Long.valueOf(msg.reserve64_2));
                           values.put("reserve64_3", Long.valueOf(msg.reserve64_3));
                           values.put("reserve64_4", Long.valueOf(msg.reserve64_4));
                           values.put("reserve64_5", Long.valueOf(msg.reserve64_5));
                           values.put("reserve32_1", Integer.valueOf(msg.reserve32_1));
                           values.put("reserve32_2", Integer.valueOf(msg.reserve32_2));
                           values.put("reserve32_3", Integer.valueOf(msg.reserve32_3));
                           values.put("reserve32_4", Integer.valueOf(msg.reserve32_4));
                           values.put("reserve32_5", Integer.valueOf(msg.reserve32_5));
                           values.put("extension", msg.extension);
                           this.this$0.mDB.insert("grp_msg_info", null, values);
                        } else {
                           ContentValues values = new ContentValues();
                           if((msg.flag & 1) != 0) {
                              cached.msgId = msg.msgId;
                              values.put("msgid", Long.valueOf(msg.msgId));
                           }

                           if((msg.flag & 2) != 0) {
                              cached.msgStatus = msg.msgStatus;
                              values.put("msgStatus", Integer.valueOf(msg.msgStatus));
                           }

                           if((msg.flag & 4) != 0) {
                              cached.fileStatus = msg.fileStatus;
                              values.put("fileStatus", Integer.valueOf(msg.fileStatus));
                           }

                           if((msg.flag & 8) != 0) {
                              cached.content = msg.content;
                              values.put("content", msg.content);
                           }

                           if((msg.flag & 16) != 0) {
                              cached.content_reserve1 = msg.content_reserve1;
                              values.put("content_reserve1", msg.content_reserve1);
                           }

                           if((msg.flag & 32) != 0) {
                              cached.content_reserve2 = msg.content_reserve2;
                              values.put("content_reserve2", msg.content_reserve2);
                           }

                           if((msg.flag & 64) != 0) {
                              cached.content_reserve3 = msg.content_reserve3;
                              values.put("content_reserve3", msg.content_reserve3);
                           }

                           if((msg.flag & 128) != 0) {
                              cached.reserve_string1 = msg.reserve_string1;
                              values.put("reserve_string1", msg.reserve_string1);
                           }

                           if((msg.flag & 256) != 0) {
                              cached.reserve_string2 = msg.reserve_string2;
                              values.put("reserve_string2", msg.reserve_string2);
                           }

                           if((msg.flag & 512) != 0) {
                              cached.reserve_string3 = msg.reserve_string3;
                              values.put("reserve_string3", msg.reserve_string3);
                           }

                           if((msg.flag & 1024) != 0) {
                              cached.sstamp = msg.sstamp;
                              values.put("sstamp", Long.valueOf(msg.sstamp));
                           }

                           if((msg.flag & 2048) != 0) {
                              cached.extension = msg.extension;
                              values.put("extension", msg.extension);
                           }

                           // An update with flag 0 has empty values and throws, which aborts the
                           // whole batch.
                           this.this$0.mDB.update("grp_msg_info", values, "msgUuid=?", new String[]{msg.msgUuid});
                        }

                        // Unlike addGrpMsg, the incoming object replaces the cached one even on
                        // update, so the cache then holds every field of msg, not only the flagged
                        // ones. Entries are put as rows are written, so after a rollback those put
                        // before the exception stay in the cache.
                        sessionMap.put(msg.msgUuid, msg);
                     }
                  } catch (Exception e) {
                     IMLog.error("DBService.addGrpMsgs, ex=" + e.toString());
                     result = 2;
                  } finally {
                     // endTransaction commits or rolls back depending on whether
                     // setTransactionSuccessful ran, and it is called only while a transaction is
                     // open.
                     if(this.this$0.mDB.inTransaction()) {
                        this.this$0.mDB.endTransaction();
                     }

                  }

                  this.activeCache(slId);
               }

               IMLog.log("DBService.addGrpMsgs, use time=" + (System.currentTimeMillis() - startTime) + ", msgs.size=" + msgs.size());
               return result;
            }
         } else {
            IMLog.error("DBService.addGrpMsgs, msgs is empty");
            return 2;
         }
      } else {
         IMLog.error("DBService.addGrpMsgs, mDB is null or is not open");
         return 2;
      }
   }

   /**
    * Inserts every message in one transaction without consulting or updating the cache; duplicate
    * msgUuids are not checked here. Failures are only logged, and an exception rolls back the
    * whole list.
    */
   public synchronized void addGrpMsgs(List<MsgInfo> msgs) {
      if(this.this$0.mDB != null && this.this$0.mDB.isOpen()) {
         if(msgs != null && !msgs.isEmpty()) {
            long startTime = System.currentTimeMillis();
            this.this$0.mDB.beginTransaction();

            try {
               Iterator<MsgInfo> iterator = msgs.iterator();

               while(iterator.hasNext()) {
                  MsgInfo msg = iterator.next();
                  ContentValues values = new ContentValues();
                  values.put("peerAppid", Short.valueOf(msg.peerAppid));
                  values.put("slId", Long.valueOf(msg.slId));
                  values.put("type", Integer.valueOf(msg.msgtype));
                  values.put("msgid", Long.valueOf(msg.msgId));
                  values.put("sender", Long.valueOf(msg.sender));
                  values.put("recver", Long.valueOf(msg.recver));
                  values.put("sstamp", Long.valueOf(msg.sstamp));
                  values.put("dir", Integer.valueOf(msg.dir));
                  values.put("msgStatus", Integer.valueOf(msg.msgStatus));
                  values.put("fileStatus", Integer.valueOf(msg.fileStatus));
                  values.put("fromName", msg.fromName);
                  values.put("groupName", msg.groupName);
                  values.put("msgUuid", msg.msgUuid);
                  values.put("content", msg.content);
                  values.put("content_reserve1", msg.content_reserve1);
                  values.put("content_reserve2", msg.content_reserve2);
                  values.put("content_reserve3", msg.content_reserve3);
                  values.put("reserve_string1", msg.reserve_string1);
                  values.put("reserve_string2", msg.reserve_string2);
                  values.put("reserve_string3", msg.reserve_string3);
                  values.put("reserve64_1", Long.valueOf(msg.reserve64_1));
                  values.put("reserve64_2", Long.valueOf(msg.reserve64_2));
                  values.put("reserve64_3", Long.valueOf(msg.reserve64_3));
                  values.put("reserve64_4", Long.valueOf(msg.reserve64_4));
                  values.put("reserve64_5", Long.valueOf(msg.reserve64_5));
                  values.put("reserve32_1", Integer.valueOf(msg.reserve32_1));
                  values.put("reserve32_2", Integer.valueOf(msg.reserve32_2));
                  values.put("reserve32_3", Integer.valueOf(msg.reserve32_3));
                  values.put("reserve32_4", Integer.valueOf(msg.reserve32_4));
                  values.put("reserve32_5", Integer.valueOf(msg.reserve32_5));
                  values.put("extension", msg.extension);
                  this.this$0.mDB.insert("grp_msg_info", null, values);
               }

               this.this$0.mDB.setTransactionSuccessful();
            } catch (Exception e) {
               IMLog.error("DBService.addGrpMsgs, ex=" + e.toString());
            } finally {
               if(this.this$0.mDB.inTransaction()) {
                  this.this$0.mDB.endTransaction();
               }

            }

            IMLog.log("DBService.addGrpMsgs, use time=" + (System.currentTimeMillis() - startTime) + ", msgs.size=" + msgs.size());
         } else {
            IMLog.error("DBService.addGrpMsgs, msgs is empty");
         }

      } else {
         IMLog.error("DBService.addGrpMsgs, mDB is null or is not open");
      }
   }

   /**
    * Returns up to limit cached messages of a session with sstamp below beforeStamp, or all of
    * them when beforeStamp is 0, ordered by msgInfoSort. A session not yet cached is first loaded
    * starting from beforeStamp. Returns an empty list when nothing is cached for the session.
    */
   public synchronized ArrayList<MsgInfo> getGrpMsgs(long slId, long beforeStamp, int limit) {
      ArrayList<MsgInfo> found = new ArrayList<>();
      if(!this.hasCahce(slId)) {
         this.loadGrpMsgs(slId, beforeStamp);
      }

      HashMap<String, MsgInfo> sessionMap = this.mGrpMsgCache.get(Long.valueOf(slId));
      long oldestStamp;
      int size;
      if(sessionMap != null && !sessionMap.isEmpty()) {
         // Starting from beforeStamp still finds the minimum, because every kept message lies
         // below it; with beforeStamp 0 the first kept message sets the value. Example:
         // beforeStamp 500 and kept stamps 480 and 420 leave oldestStamp at 420.
         oldestStamp = beforeStamp;
         int matched = 0;
         Iterator<Map.Entry<String, MsgInfo>> iterator = sessionMap.entrySet().iterator();

         MsgCacheInfo cacheInfo;
         while(iterator.hasNext()) {
            Map.Entry<String, MsgInfo> entry = iterator.next();
            MsgInfo msg = entry.getValue();
            if(beforeStamp == 0L || msg.sstamp < beforeStamp) {
               found.add(msg);
               ++matched;
               if(oldestStamp == 0L || oldestStamp > msg.sstamp) {
                  oldestStamp = msg.sstamp;
               }
            }
         }

         // The database is asked for more only when the cache cannot fill the request, and only if
         // the last load reported older rows. Without cache info, the messages already found are
         // returned sorted in full.
         if(matched < limit) {
            cacheInfo = this.mGrpCacheInfos.get(Long.valueOf(slId));
            if(cacheInfo == null) {
               this.msgInfoSort(found);
               return found;
            }

            // More messages remain in the database: load the next page older than the oldest seen.
            if(cacheInfo.offset > 0) {
               this.loadGrpMsgs(slId, oldestStamp);
               iterator = this.mGrpMsgCache.get(Long.valueOf(slId)).entrySet().iterator();

               while(iterator.hasNext()) {
                  Map.Entry<String, MsgInfo> entry = iterator.next();
                  MsgInfo msg = entry.getValue();
                  // Only messages strictly older than the first pass's oldest are added, so those
                  // already in found are not added twice.
                  if(msg.sstamp < oldestStamp) {
                     found.add(msg);
                     ++matched;
                  }
               }
            }
         }

         this.msgInfoSort(found);
         size = found.size();
         ArrayList<MsgInfo> result = new ArrayList<>();

         // Copies min(limit, size) items. Example: limit 20 returns 20 of 35 found, or all 12 of
         // 12 found.
         for(int i = 0; i < (limit > size?size:limit); ++i) {
            result.add(found.get(i));
         }

         return result;
      } else {
         IMLog.log("DBService.getGrpMsgs, cache is empty, slId=" + slId);
         return found;
      }
   }

   /**
    * Reads up to limit rows of a session straight from the table, newest first, with inclusive
    * bounds; a bound of 0 or less is left open. Two open bounds or a closed database give an empty
    * list, while a null cursor or no matching rows give null. The cache is neither read nor
    * changed.
    */
   public synchronized List<MsgInfo> getGrpMsgs(long slId, long startStamp, long endStamp, int limit) {
      ArrayList<MsgInfo> result = new ArrayList<>();
      if(this.this$0.mDB != null && this.this$0.mDB.isOpen()) {
         if(startStamp <= 0L && endStamp <= 0L) {
            return result;
         } else {
            Cursor cursor;
            if(startStamp <= 0L) {
               cursor = this.this$0.mDB.query("grp_msg_info", null, "slId=? AND sstamp<=?", new String[]{String.valueOf(slId), String.valueOf(endStamp)}, null, null, "sstamp DESC", String.valueOf(limit));
            } else if(endStamp <= 0L) {
               cursor = this.this$0.mDB.query("grp_msg_info", null, "slId=? AND sstamp>=?", new String[]{String.valueOf(slId), String.valueOf(startStamp)}, null, null, "sstamp DESC", String.valueOf(limit));
            } else {
               cursor = this.this$0.mDB.query("grp_msg_info", null, "slId=? AND sstamp>=? AND sstamp<=?", new String[]{String.valueOf(slId), String.valueOf(startStamp), String.valueOf(endStamp)}, null, null, "sstamp DESC", String.valueOf(limit));
            }

            if(cursor == null) {
               IMLog.error("DBService getGrpMsgs, cursor == null for table msg_info");
               return null;
            } else {
               int count = cursor.getCount();
               IMLog.log("DBService getGrpMsgs, count=" + count);
               if(count == 0) {
                  cursor.close();
                  return null;
               } else {
                  cursor.moveToFirst();
                  int peerAppidIndex = cursor.getColumnIndex("peerAppid");
                  int slIdIndex = cursor.getColumnIndex("slId");
                  int typeIndex = cursor.getColumnIndex("type");
                  int msgIdIndex = cursor.getColumnIndex("msgid");
                  int senderIndex = cursor.getColumnIndex("sender");
                  int recverIndex = cursor.getColumnIndex("recver");
                  int sstampIndex = cursor.getColumnIndex("sstamp");
                  int dirIndex = cursor.getColumnIndex("dir");
                  int msgStatusIndex = cursor.getColumnIndex("msgStatus");
                  int fileStatusIndex = cursor.getColumnIndex("fileStatus");
                  int fromNameIndex = cursor.getColumnIndex("fromName");
                  int groupNameIndex = cursor.getColumnIndex("groupName");
                  int msgUuidIndex = cursor.getColumnIndex("msgUuid");
                  int contentIndex = cursor.getColumnIndex("content");
                  int contentReserve1Index = cursor.getColumnIndex("content_reserve1");
                  int contentReserve2Index = cursor.getColumnIndex("content_reserve2");
                  int contentReserve3Index = cursor.getColumnIndex("content_reserve3");
                  int reserveString1Index = cursor.getColumnIndex("reserve_string1");
                  int reserveString2Index = cursor.getColumnIndex("reserve_string2");
                  int reserveString3Index = cursor.getColumnIndex("reserve_string3");
                  int reserve64_1Index = cursor.getColumnIndex("reserve64_1");
                  int reserve64_2Index = cursor.getColumnIndex("reserve64_2");
                  int reserve64_3Index = cursor.getColumnIndex("reserve64_3");
                  int reserve64_4Index = cursor.getColumnIndex("reserve64_4");
                  int reserve64_5Index = cursor.getColumnIndex("reserve64_5");
                  int reserve32_1Index = cursor.getColumnIndex("reserve32_1");
                  int reserve32_2Index = cursor.getColumnIndex("reserve32_2");
                  int reserve32_3Index = cursor.getColumnIndex("reserve32_3");
                  int reserve32_4Index = cursor.getColumnIndex("reserve32_4");
                  int reserve32_5Index = cursor.getColumnIndex("reserve32_5");
                  int extensionIndex = cursor.getColumnIndex("extension");

                  do {
                     MsgInfo info = new MsgInfo();
                     info.peerAppid = cursor.getShort(peerAppidIndex);
                     info.slId = cursor.getLong(slIdIndex);
                     info.category = 1;
                     info.msgtype = cursor.getInt(typeIndex);
                     info.msgId = cursor.getLong(msgIdIndex);
                     info.sender = cursor.getLong(senderIndex);
                     info.recver = cursor.getLong(recverIndex);
                     info.sstamp = cursor.getLong(sstampIndex);
                     info.dir = cursor.getInt(dirIndex);
                     info.msgStatus = cursor.getInt(msgStatusIndex);
                     info.fileStatus = cursor.getInt(fileStatusIndex);
                     info.fromName = cursor.getString(fromNameIndex);
                     info.groupName = cursor.getString(groupNameIndex);
                     info.msgUuid = cursor.getString(msgUuidIndex);
                     info.content = cursor.getString(contentIndex);
                     info.content_reserve1 = cursor.getString(contentReserve1Index);
                     info.content_reserve2 = cursor.getString(contentReserve2Index);
                     info.content_reserve3 = cursor.getString(contentReserve3Index);
                     info.reserve_string1 = cursor.getString(reserveString1Index);
                     info.reserve_string2 = cursor.getString(reserveString2Index);
                     info.reserve_string3 = cursor.getString(reserveString3Index);
                     info.reserve64_1 = cursor.getLong(reserve64_1Index);
                     info.reserve64_2 = cursor.getLong(reserve64_2Index);
                     info.reserve64_3 = cursor.getLong(reserve64_3Index);
                     info.reserve64_4 = cursor.getLong(reserve64_4Index);
                     info.reserve64_5 = cursor.getLong(reserve64_5Index);
                     info.reserve32_1 = cursor.getInt(reserve32_1Index);
                     info.reserve32_2 = cursor.getInt(reserve32_2Index);
                     info.reserve32_3 = cursor.getInt(reserve32_3Index);
                     info.reserve32_4 = cursor.getInt(reserve32_4Index);
                     info.reserve32_5 = cursor.getInt(reserve32_5Index);
                     info.extension = cursor.getString(extensionIndex);
                     result.add(info);
                  } while(cursor.moveToNext());

                  if(cursor != null) {
                     cursor.close();
                  }

                  return result;
               }
            }
         }
      } else {
         IMLog.error("DBService getGrpMsgs, mDB is null or is not open");
         return result;
      }
   }

   /**
    * Sorts the given list in place with the comparator DBService$GrpMsgTable$1 and returns that
    * same list; null yields a new empty list.
    */
   public ArrayList<MsgInfo> msgInfoSort(ArrayList<MsgInfo> msgs) {
      if(msgs == null) {
         msgs = new ArrayList<>();
      }

      Collections.sort(msgs, new DBService$GrpMsgTable$1(this));
      return msgs;
   }

   /**
    * Returns the smallest sstamp stored for the session, or 0 when the database is closed or no
    * cursor is returned. The column index lookup below depends on the alias "stamp".
    */
   public synchronized long getOldestStamp(long slId) {
      if(this.this$0.mDB != null && this.this$0.mDB.isOpen()) {
         Cursor cursor = this.this$0.mDB.query("grp_msg_info", new String[]{"MIN(sstamp) stamp"}, "slId=?", new String[]{Long.toString(slId)}, null, null, null);
         if(cursor == null) {
            IMLog.error("DBService.getOldestStamp, cursor == null for table msg_info");
            return 0L;
         } else if(cursor.getCount() == 0) {
            cursor.close();
            return 0L;
         } else {
            cursor.moveToFirst();
            long stamp = cursor.getLong(cursor.getColumnIndex("stamp"));
            if(cursor != null) {
               cursor.close();
            }

            return stamp;
         }
      } else {
         IMLog.error("DBService.getOldestStamp, mDB is null or is not open");
         return 0L;
      }
   }

   /**
    * Looks the uuid up in every cached session first and returns the clone() of the cached
    * message, not the instance itself. On a miss it reads the table, loads that message's session
    * into the cache if absent and refreshes its activity time. The object then returned comes from
    * the table read, not from the cache. Returns null if the uuid is found nowhere.
    */
   public synchronized MsgInfo getGrpMsg(String msgUuid) {
      if(this.mGrpMsgCache != null && !this.mGrpMsgCache.isEmpty()) {
         Iterator<Map.Entry<Long, HashMap<String, MsgInfo>>> iterator = this.mGrpMsgCache.entrySet().iterator();

         while(iterator.hasNext()) {
            Map.Entry<Long, HashMap<String, MsgInfo>> entry = iterator.next();
            HashMap<String, MsgInfo> sessionMap = entry.getValue();
            if(sessionMap.containsKey(msgUuid)) {
               MsgInfo copy = sessionMap.get(msgUuid).clone();
               return copy;
            }
         }
      }

      MsgInfo fromDb = this.getGrpMsgFromDB(msgUuid);
      if(fromDb != null && !this.hasCahce(fromDb.slId)) {
         this.loadGrpMsgs(fromDb.slId, 0L);
      }

      if(fromDb != null) {
         this.activeCache(fromDb.slId);
      }

      return fromDb;
   }

   /**
    * Reads the first row with the given msgUuid. Returns null when the database is closed, no
    * cursor is returned or no row matches.
    */
   private MsgInfo getGrpMsgFromDB(String msgUuid) {
      if(this.this$0.mDB != null && this.this$0.mDB.isOpen()) {
         Cursor cursor = this.this$0.mDB.query("grp_msg_info", null, "msgUuid=?", new String[]{msgUuid}, null, null, null);
         if(cursor == null) {
            IMLog.error("DBService.getGrpMsgFromDB, cursor == null for table msg_info");
            return null;
         } else if(cursor.getCount() == 0) {
            cursor.close();
            return null;
         } else {
            cursor.moveToFirst();
            int peerAppidIndex = cursor.getColumnIndex("peerAppid");
            int slIdIndex = cursor.getColumnIndex("slId");
            int typeIndex = cursor.getColumnIndex("type");
            int msgIdIndex = cursor.getColumnIndex("msgid");
            int senderIndex = cursor.getColumnIndex("sender");
            int recverIndex = cursor.getColumnIndex("recver");
            int sstampIndex = cursor.getColumnIndex("sstamp");
            int dirIndex = cursor.getColumnIndex("dir");
            int msgStatusIndex = cursor.getColumnIndex("msgStatus");
            int fileStatusIndex = cursor.getColumnIndex("fileStatus");
            int fromNameIndex = cursor.getColumnIndex("fromName");
            int groupNameIndex = cursor.getColumnIndex("groupName");
            int msgUuidIndex = cursor.getColumnIndex("msgUuid");
            int contentIndex = cursor.getColumnIndex("content");
            int contentReserve1Index = cursor.getColumnIndex("content_reserve1");
            int contentReserve2Index = cursor.getColumnIndex("content_reserve2");
            int contentReserve3Index = cursor.getColumnIndex("content_reserve3");
            int reserveString1Index = cursor.getColumnIndex("reserve_string1");
            int reserveString2Index = cursor.getColumnIndex("reserve_string2");
            int reserveString3Index = cursor.getColumnIndex("reserve_string3");
            int reserve64_1Index = cursor.getColumnIndex("reserve64_1");
            int reserve64_2Index = cursor.getColumnIndex("reserve64_2");
            int reserve64_3Index = cursor.getColumnIndex("reserve64_3");
            int reserve64_4Index = cursor.getColumnIndex("reserve64_4");
            int reserve64_5Index = cursor.getColumnIndex("reserve64_5");
            int reserve32_1Index = cursor.getColumnIndex("reserve32_1");
            int reserve32_2Index = cursor.getColumnIndex("reserve32_2");
            int reserve32_3Index = cursor.getColumnIndex("reserve32_3");
            int reserve32_4Index = cursor.getColumnIndex("reserve32_4");
            int reserve32_5Index = cursor.getColumnIndex("reserve32_5");
            int extensionIndex = cursor.getColumnIndex("extension");
            MsgInfo info = new MsgInfo();
            info.peerAppid = cursor.getShort(peerAppidIndex);
            info.slId = cursor.getLong(slIdIndex);
            info.category = 1;
            info.msgtype = cursor.getInt(typeIndex);
            info.msgId = cursor.getLong(msgIdIndex);
            info.sender = cursor.getLong(senderIndex);
            info.recver = cursor.getLong(recverIndex);
            info.sstamp = cursor.getLong(sstampIndex);
            info.dir = cursor.getInt(dirIndex);
            info.msgStatus = cursor.getInt(msgStatusIndex);
            info.fileStatus = cursor.getInt(fileStatusIndex);
            info.fromName = cursor.getString(fromNameIndex);
            info.groupName = cursor.getString(groupNameIndex);
            info.msgUuid = cursor.getString(msgUuidIndex);
            info.content = cursor.getString(contentIndex);
            info.content_reserve1 = cursor.getString(contentReserve1Index);
            info.content_reserve2 = cursor.getString(contentReserve2Index);
            info.content_reserve3 = cursor.getString(contentReserve3Index);
            info.reserve_string1 = cursor.getString(reserveString1Index);
            info.reserve_string2 = cursor.getString(reserveString2Index);
            info.reserve_string3 = cursor.getString(reserveString3Index);
            info.reserve64_1 = cursor.getLong(reserve64_1Index);
            info.reserve64_2 = cursor.getLong(reserve64_2Index);
            info.reserve64_3 = cursor.getLong(reserve64_3Index);
            info.reserve64_4 = cursor.getLong(reserve64_4Index);
            info.reserve64_5 = cursor.getLong(reserve64_5Index);
            info.reserve32_1 = cursor.getInt(reserve32_1Index);
            info.reserve32_2 = cursor.getInt(reserve32_2Index);
            info.reserve32_3 = cursor.getInt(reserve32_3Index);
            info.reserve32_4 = cursor.getInt(reserve32_4Index);
            info.reserve32_5 = cursor.getInt(reserve32_5Index);
            info.extension = cursor.getString(extensionIndex);
            if(cursor != null) {
               cursor.close();
            }

            return info;
         }
      } else {
         IMLog.error("DBService.getGrpMsgFromDB, mDB is null or is not open");
         return null;
      }
   }

   // Once 10 sessions are cached, evicts the least recently active one and returns its id (0 if none).
   private synchronized long checkCache() {
      long oldestSlId = 0L;
      if(this.mGrpCacheInfos.size() < 10) {
         return oldestSlId;
      } else {
         // oldestTs 0 marks "nothing seen yet". Activity times here come only from
         // System.currentTimeMillis, so a real entry never has 0.
         long oldestTs = 0L;
         Iterator<Map.Entry<Long, MsgCacheInfo>> iterator = this.mGrpCacheInfos.entrySet().iterator();

         while(iterator.hasNext()) {
            Map.Entry<Long, MsgCacheInfo> entry = iterator.next();
            MsgCacheInfo cacheInfo = entry.getValue();
            if(oldestTs == 0L || cacheInfo.activeTs < oldestTs) {
               oldestTs = cacheInfo.activeTs;
               oldestSlId = cacheInfo.slId;
            }
         }

         // A session whose slId is 0 cannot be chosen, since 0 doubles as "none evicted". Example:
         // with 10 sessions tracked, the one with the smallest activeTs is removed, leaving 9
         // before the caller adds its own.
         if(oldestSlId != 0L) {
            this.mGrpCacheInfos.remove(Long.valueOf(oldestSlId));
         }

         return oldestSlId;
      }
   }

   /**
    * 7776000000 ms = 90 × 86,400,000 ms. Only the table is pruned; messages already cached stay in
    * memory. A failing delete is not caught here.
    */
   public synchronized void clearOldMsgs() {
      if(this.this$0.mDB != null && this.this$0.mDB.isOpen()) {
         // Deletes messages older than 90 days.
         String[] args = new String[]{Long.toString(System.currentTimeMillis() - 7776000000L)};
         IMLog.log("DBService.clearOldMsgs, cleared rows=" + this.this$0.mDB.delete("grp_msg_info", "sstamp<?", args));
      } else {
         IMLog.error("DBService, mDB is null or is not open");
      }
   }

   /**
    * Counts cached messages of the session with msgStatus 7, loading the newest page first if the
    * session is not cached. Only cached messages count, so rows beyond what the cache holds are
    * not included; one load keeps at most 200.
    */
   public synchronized int getUnread(long slId) {
      if(this.mGrpMsgCache.get(Long.valueOf(slId)) == null) {
         this.loadGrpMsgs(slId, 0L);
      }

      int unread = 0;
      Iterator<Map.Entry<String, MsgInfo>> iterator = this.mGrpMsgCache.get(Long.valueOf(slId)).entrySet().iterator();

      while(iterator.hasNext()) {
         Map.Entry<String, MsgInfo> entry = iterator.next();
         MsgInfo msg = entry.getValue();
         if(msg.slId == slId && msg.msgStatus == 7) {
            ++unread;
         }
      }

      return unread;
   }

   /**
    * Sets msgStatus 7 to 9 for the whole session, first in the cache and then in the table. The
    * cache changes even when the database is closed, and a failing update is only logged.
    */
   public synchronized void updateSessionRead(long slId) {
      if(this.mGrpMsgCache.containsKey(Long.valueOf(slId))) {
         Iterator<Map.Entry<String, MsgInfo>> iterator = this.mGrpMsgCache.get(Long.valueOf(slId)).entrySet().iterator();

         while(iterator.hasNext()) {
            Map.Entry<String, MsgInfo> entry = iterator.next();
            MsgInfo msg = entry.getValue();
            if(msg != null) {
               if(msg.msgStatus == 7) {
                  msg.msgStatus = 9;
               }
            }
         }
      }

      if(this.this$0.mDB != null && this.this$0.mDB.isOpen()) {
         try {
            ContentValues values = new ContentValues();
            values.put("msgStatus", Integer.valueOf(9));
            this.this$0.mDB.update("grp_msg_info", values, "slId=? and msgStatus=?", new String[]{Long.toString(slId), Integer.toString(7)});
         } catch (Exception e) {
            IMLog.error("DBService.updateSessionRead, ex=" + e.getMessage());
         }

      }
   }

   /**
    * Works like updateSessionRead but only for messages with sstamp at or below stamp, in both
    * cache and table.
    */
   public synchronized void syncRead(long slId, long stamp) {
      if(this.mGrpMsgCache.containsKey(Long.valueOf(slId))) {
         Iterator<Map.Entry<String, MsgInfo>> iterator = this.mGrpMsgCache.get(Long.valueOf(slId)).entrySet().iterator();

         while(iterator.hasNext()) {
            Map.Entry<String, MsgInfo> entry = iterator.next();
            MsgInfo msg = entry.getValue();
            if(msg != null) {
               if(msg.msgStatus == 7 && msg.sstamp <= stamp) {
                  msg.msgStatus = 9;
               }
            }
         }
      }

      if(this.this$0.mDB != null && this.this$0.mDB.isOpen()) {
         try {
            ContentValues values = new ContentValues();
            values.put("msgStatus", Integer.valueOf(9));
            this.this$0.mDB.update("grp_msg_info", values, "slId=? and msgStatus=? and sstamp<=?", new String[]{Long.toString(slId), Integer.toString(7), Long.toString(stamp)});
         } catch (Exception e) {
            IMLog.error("DBService.updateSessionRead, ex=" + e.getMessage());
         }

      }
   }

   /**
    * Changes msgStatus 7 or 9 to 11 for one uuid, first in the table and then in every cached
    * session holding it. If the update throws, the cache is left unchanged; with a closed database
    * nothing changes.
    */
   public synchronized void markSpecificMsgClicked(String msgUuid) {
      if(this.this$0.mDB != null && this.this$0.mDB.isOpen()) {
         try {
            ContentValues values = new ContentValues();
            values.put("msgStatus", Integer.valueOf(11));
            this.this$0.mDB.update("grp_msg_info", values, "msgUuid=? and (msgStatus=? or msgStatus=?)", new String[]{msgUuid, Integer.toString(9), Integer.toString(7)});
            if(this.mGrpMsgCache != null && !this.mGrpMsgCache.isEmpty()) {
               Iterator<Map.Entry<Long, HashMap<String, MsgInfo>>> iterator = this.mGrpMsgCache.entrySet().iterator();

               while(iterator.hasNext()) {
                  Map.Entry<Long, HashMap<String, MsgInfo>> entry = iterator.next();
                  MsgInfo msg = entry.getValue().get(msgUuid);
                  if(msg != null && (msg.msgStatus == 7 || msg.msgStatus == 9)) {
                     msg.msgStatus = 11;
                  }
               }
            }
         } catch (Exception e) {
            IMLog.error("DBService.MsgTable.markSpecificMsgClicked, ex=" + e.getMessage());
         }

      }
   }

   /**
    * Deletes all rows of a session and drops its message map, so the next read reloads it. Its
    * cache info stays in mGrpCacheInfos and keeps counting toward the limit of 10 in checkCache.
    * Nothing happens while the database is closed.
    */
   public synchronized void removeGrpMsg(long slId) {
      if(this.this$0.mDB != null && this.this$0.mDB.isOpen()) {
         if(this.mGrpMsgCache.containsKey(Long.valueOf(slId))) {
            HashMap<String, MsgInfo> sessionMap = this.mGrpMsgCache.get(Long.valueOf(slId));
            if(sessionMap != null) {
               sessionMap.clear();
            }

            this.mGrpMsgCache.remove(Long.valueOf(slId));
         }

         try {
            this.this$0.mDB.delete("grp_msg_info", "slId=?", new String[]{Long.toString(slId)});
         } catch (Exception e) {
            IMLog.log("DBService.removeGrpMsg, ex=" + e.getMessage());
         }

      }
   }

   /**
    * Removes the uuid from every cached session, then from the table; with a closed database
    * neither changes.
    */
   public synchronized void removeGrpMsgByUuid(String msgUuid) {
      if(this.this$0.mDB != null && this.this$0.mDB.isOpen()) {
         Iterator<Map.Entry<Long, HashMap<String, MsgInfo>>> iterator = this.mGrpMsgCache.entrySet().iterator();

         while(iterator.hasNext()) {
            Map.Entry<Long, HashMap<String, MsgInfo>> entry = iterator.next();
            HashMap<String, MsgInfo> sessionMap = entry.getValue();
            if(sessionMap.containsKey(msgUuid)) {
               sessionMap.remove(msgUuid);
            }
         }

         try {
            this.this$0.mDB.delete("grp_msg_info", "msgUuid=?", new String[]{msgUuid});
         } catch (Exception e) {
            IMLog.log("DBService.removeGrpMsgByUuid, ex=" + e.getMessage());
         }

      }
   }

   /**
    * Reads the single newest row of the session by sstamp. Returns null when the database is
    * closed, no cursor is returned or the session has no rows.
    */
   public synchronized MsgInfo getLatestGrpMsg(long slId) {
      if(this.this$0.mDB != null && this.this$0.mDB.isOpen()) {
         Cursor cursor = this.this$0.mDB.query("grp_msg_info", null, "slId=?", new String[]{Long.toString(slId)}, null, null, "sstamp DESC", "1");
         if(cursor == null) {
            IMLog.error("DBService.getLatestMsg, cursor == null for table msg_info");
            return null;
         } else if(cursor.getCount() == 0) {
            cursor.close();
            return null;
         } else {
            cursor.moveToFirst();
            int peerAppidIndex = cursor.getColumnIndex("peerAppid");
            int slIdIndex = cursor.getColumnIndex("slId");
            int typeIndex = cursor.getColumnIndex("type");
            int msgIdIndex = cursor.getColumnIndex("msgid");
            int senderIndex = cursor.getColumnIndex("sender");
            int recverIndex = cursor.getColumnIndex("recver");
            int sstampIndex = cursor.getColumnIndex("sstamp");
            int dirIndex = cursor.getColumnIndex("dir");
            int msgStatusIndex = cursor.getColumnIndex("msgStatus");
            int fileStatusIndex = cursor.getColumnIndex("fileStatus");
            int fromNameIndex = cursor.getColumnIndex("fromName");
            int msgUuidIndex = cursor.getColumnIndex("msgUuid");
            int contentIndex = cursor.getColumnIndex("content");
            int contentReserve1Index = cursor.getColumnIndex("content_reserve1");
            int contentReserve2Index = cursor.getColumnIndex("content_reserve2");
            int contentReserve3Index = cursor.getColumnIndex("content_reserve3");
            int reserveString1Index = cursor.getColumnIndex("reserve_string1");
            int reserveString2Index = cursor.getColumnIndex("reserve_string2");
            int reserveString3Index = cursor.getColumnIndex("reserve_string3");
            int reserve64_1Index = cursor.getColumnIndex("reserve64_1");
            int reserve64_2Index = cursor.getColumnIndex("reserve64_2");
            int reserve64_3Index = cursor.getColumnIndex("reserve64_3");
            int reserve64_4Index = cursor.getColumnIndex("reserve64_4");
            int reserve64_5Index = cursor.getColumnIndex("reserve64_5");
            int reserve32_1Index = cursor.getColumnIndex("reserve32_1");
            int reserve32_2Index = cursor.getColumnIndex("reserve32_2");
            int reserve32_3Index = cursor.getColumnIndex("reserve32_3");
            int reserve32_4Index = cursor.getColumnIndex("reserve32_4");
            int reserve32_5Index = cursor.getColumnIndex("reserve32_5");
            int extensionIndex = cursor.getColumnIndex("extension");
            MsgInfo info = new MsgInfo();
            info.peerAppid = cursor.getShort(peerAppidIndex);
            info.slId = cursor.getLong(slIdIndex);
            info.category = 2;
            info.msgtype = cursor.getInt(typeIndex);
            info.msgId = cursor.getLong(msgIdIndex);
            info.sender = cursor.getLong(senderIndex);
            info.recver = cursor.getLong(recverIndex);
            info.sstamp = cursor.getLong(sstampIndex);
            info.dir = cursor.getInt(dirIndex);
            info.msgStatus = cursor.getInt(msgStatusIndex);
            info.fileStatus = cursor.getInt(fileStatusIndex);
            info.fromName = cursor.getString(fromNameIndex);
            info.msgUuid = cursor.getString(msgUuidIndex);
            info.content = cursor.getString(contentIndex);
            info.content_reserve1 = cursor.getString(contentReserve1Index);
            info.content_reserve2 = cursor.getString(contentReserve2Index);
            info.content_reserve3 = cursor.getString(contentReserve3Index);
            info.reserve_string1 = cursor.getString(reserveString1Index);
            info.reserve_string2 = cursor.getString(reserveString2Index);
            info.reserve_string3 = cursor.getString(reserveString3Index);
            info.reserve64_1 = cursor.getLong(reserve64_1Index);
            info.reserve64_2 = cursor.getLong(reserve64_2Index);
            info.reserve64_3 = cursor.getLong(reserve64_3Index);
            info.reserve64_4 = cursor.getLong(reserve64_4Index);
            info.reserve64_5 = cursor.getLong(reserve64_5Index);
            info.reserve32_1 = cursor.getInt(reserve32_1Index);
            info.reserve32_2 = cursor.getInt(reserve32_2Index);
            info.reserve32_3 = cursor.getInt(reserve32_3Index);
            info.reserve32_4 = cursor.getInt(reserve32_4Index);
            info.reserve32_5 = cursor.getInt(reserve32_5Index);
            info.extension = cursor.getString(extensionIndex);
            if(cursor != null) {
               cursor.close();
            }

            return info;
         }
      } else {
         IMLog.error("DBService.getLatestMsg, mDB is null or is not open");
         return null;
      }
   }

   // Keeps only the 200 entries that sort first in a session's cache.
   public synchronized void reduceCache(long slId) {
      if(this.hasCahce(slId)) {
         try {
            HashMap<String, MsgInfo> sessionMap = this.mGrpMsgCache.get(Long.valueOf(slId));
            // Nothing is removed below 200 entries or at exactly 200. Example: 230 entries are
            // sorted with DBService$GrpMsgTable$2, and the 30 at positions 200 to 229 are dropped.
            // Only the cache shrinks; the table and the cache info's offset are untouched.
            if(sessionMap.size() >= 200) {
               List<Map.Entry<String, MsgInfo>> entries = new ArrayList<>(sessionMap.entrySet());
               Collections.sort(entries, new DBService$GrpMsgTable$2(this));
               ArrayList<String> removeKeys = new ArrayList<>();

               for(int i = 200; i < entries.size(); ++i) {
                  removeKeys.add(entries.get(i).getKey());
               }

               for(String key : removeKeys) {
                  sessionMap.remove(key);
               }

               removeKeys.clear();
               entries.clear();
            }
         } catch (Exception e) {
            // Any exception while trimming is only logged; keys removed before it stay removed.
            IMLog.error("DBService.GrpMsgTable.reduceCache, exception =" + e.toString());
         }

      }
   }

   /**
    * Returns messages whose text columns contain keyword, newest first. Types 1 and 12 are matched
    * on content and types 5, 6 and 8 on content_reserve1; rows of other types never match. slId 0
    * or less searches every session. A null or empty keyword, a closed database or no cursor gives
    * an empty list.
    */
   public List<MsgInfo> search(String keyword, long slId) {
      ArrayList<MsgInfo> result = new ArrayList<>();
      if(!TextUtils.isEmpty(keyword)) {
         if(this.this$0.mDB != null && this.this$0.mDB.isOpen()) {
            // Single quotes are doubled so the keyword stays inside the SQL string literal.
            String pattern = "'%" + keyword.replace("'", "''") + "%'";
            String sql;
            if(slId > 0L) {
               sql = "SELECT * FROM grp_msg_info where (slId=" + slId + ") AND ((type=1 AND content LIKE " + pattern + ") OR (type=5 AND content_reserve1 LIKE " + pattern + " ) OR (type=6 AND content_reserve1 LIKE " + pattern + ") OR (type=8 AND content_reserve1 LIKE " + pattern + ") OR (type=12 AND content LIKE " + pattern + ") ) ORDER BY sstamp DESC";
            } else {
               sql = "SELECT * FROM grp_msg_info where (type=1 AND content LIKE " + pattern + ") OR (type=5 AND content_reserve1 LIKE " + pattern + " ) OR (type=6 AND content_reserve1 LIKE " + pattern + ") OR (type=8 AND content_reserve1 LIKE " + pattern + ") OR (type=12 AND content LIKE " + pattern + ") ORDER BY sstamp DESC";
            }

            Cursor cursor = this.this$0.mDB.rawQuery(sql, null);
            if(cursor == null) {
               IMLog.error("DBService.GrpMsgTable.search, cursor == null for table msg_info");
            } else if(cursor.getCount() == 0) {
               cursor.close();
            } else {
               cursor.moveToFirst();
               int peerAppidIndex = cursor.getColumnIndex("peerAppid");
               int slIdIndex = cursor.getColumnIndex("slId");
               int typeIndex = cursor.getColumnIndex("type");
               int msgIdIndex = cursor.getColumnIndex("msgid");
               int senderIndex = cursor.getColumnIndex("sender");
               int recverIndex = cursor.getColumnIndex("recver");
               int sstampIndex = cursor.getColumnIndex("sstamp");
               int dirIndex = cursor.getColumnIndex("dir");
               int msgStatusIndex = cursor.getColumnIndex("msgStatus");
               int fileStatusIndex = cursor.getColumnIndex("fileStatus");
               int fromNameIndex = cursor.getColumnIndex("fromName");
               int groupNameIndex = cursor.getColumnIndex("groupName");
               int msgUuidIndex = cursor.getColumnIndex("msgUuid");
               int contentIndex = cursor.getColumnIndex("content");
               int contentReserve1Index = cursor.getColumnIndex("content_reserve1");
               int contentReserve2Index = cursor.getColumnIndex("content_reserve2");
               int contentReserve3Index = cursor.getColumnIndex("content_reserve3");
               int reserveString1Index = cursor.getColumnIndex("reserve_string1");
               int reserveString2Index = cursor.getColumnIndex("reserve_string2");
               int reserveString3Index = cursor.getColumnIndex("reserve_string3");
               int reserve64_1Index = cursor.getColumnIndex("reserve64_1");
               int reserve64_2Index = cursor.getColumnIndex("reserve64_2");
               int reserve64_3Index = cursor.getColumnIndex("reserve64_3");
               int reserve64_4Index = cursor.getColumnIndex("reserve64_4");
               int reserve64_5Index = cursor.getColumnIndex("reserve64_5");
               int reserve32_1Index = cursor.getColumnIndex("reserve32_1");
               int reserve32_2Index = cursor.getColumnIndex("reserve32_2");
               int reserve32_3Index = cursor.getColumnIndex("reserve32_3");
               int reserve32_4Index = cursor.getColumnIndex("reserve32_4");
               int reserve32_5Index = cursor.getColumnIndex("reserve32_5");
               int extensionIndex = cursor.getColumnIndex("extension");

               do {
                  MsgInfo info = new MsgInfo();
                  info.peerAppid = cursor.getShort(peerAppidIndex);
                  info.slId = cursor.getLong(slIdIndex);
                  info.category = 2;
                  info.msgtype = cursor.getInt(typeIndex);
                  info.msgId = cursor.getLong(msgIdIndex);
                  info.sender = cursor.getLong(senderIndex);
                  info.recver = cursor.getLong(recverIndex);
                  info.sstamp = cursor.getLong(sstampIndex);
                  info.dir = cursor.getInt(dirIndex);
                  info.msgStatus = cursor.getInt(msgStatusIndex);
                  info.fileStatus = cursor.getInt(fileStatusIndex);
                  info.fromName = cursor.getString(fromNameIndex);
                  info.groupName = cursor.getString(groupNameIndex);
                  info.msgUuid = cursor.getString(msgUuidIndex);
                  info.content = cursor.getString(contentIndex);
                  info.content_reserve1 = cursor.getString(contentReserve1Index);
                  info.content_reserve2 = cursor.getString(contentReserve2Index);
                  info.content_reserve3 = cursor.getString(contentReserve3Index);
                  info.reserve_string1 = cursor.getString(reserveString1Index);
                  info.reserve_string2 = cursor.getString(reserveString2Index);
                  info.reserve_string3 = cursor.getString(reserveString3Index);
                  info.reserve64_1 = cursor.getLong(reserve64_1Index);
                  info.reserve64_2 = cursor.getLong(reserve64_2Index);
                  info.reserve64_3 = cursor.getLong(reserve64_3Index);
                  info.reserve64_4 = cursor.getLong(reserve64_4Index);
                  info.reserve64_5 = cursor.getLong(reserve64_5Index);
                  info.reserve32_1 = cursor.getInt(reserve32_1Index);
                  info.reserve32_2 = cursor.getInt(reserve32_2Index);
                  info.reserve32_3 = cursor.getInt(reserve32_3Index);
                  info.reserve32_4 = cursor.getInt(reserve32_4Index);
                  info.reserve32_5 = cursor.getInt(reserve32_5Index);
                  info.extension = cursor.getString(extensionIndex);
                  // These rewrites use the same mapping adjustStatus writes to the table, so
                  // results show 4, 13 and 3 where a row still holds 3, 12 or 2. The rows
                  // themselves are not changed.
                  if(info.msgStatus == 3) {
                     info.msgStatus = 4;
                  }

                  if(info.fileStatus == 12) {
                     info.fileStatus = 13;
                  }

                  if(info.fileStatus == 2) {
                     info.fileStatus = 3;
                  }

                  result.add(info);
               } while(cursor.moveToNext());

               if(cursor != null) {
                  cursor.close();
               }
            }

            return result;
         } else {
            IMLog.error("DBService.GrpMsgTable.search, mDB is null or is not open");
            return result;
         }
      } else {
         return result;
      }
   }
}
