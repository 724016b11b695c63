package com.sankuai.xm.pub.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import com.sankuai.xm.pub.PubInfoItem;
import com.sankuai.xm.pub.PubLog;

import java.util.ArrayList;
import java.util.List;

/**
 * Keyword index over pub accounts: each row pairs a pubUid with searchable text, and search()
 * joins it back to pub_info.
 */
public class DBService$PubInfoLocalSearchTable implements DBService$ITable {
    final DBService dbService;

    public DBService$PubInfoLocalSearchTable(DBService service) {
        dbService = service;
    }

    /**
     * Nothing is cached here, so there is no in-memory state to reset.
     */
    public void clear() {
    }

    /**
     * Returns every (pubUid, content) pair, or an empty list when the database is closed, the
     * table is empty or the pubUid column is absent.
     */
    public List<Pair<Long, String>> getAll() {
        List<Pair<Long, String>> ret = new ArrayList<>();
        if (dbService.mDB == null || !dbService.mDB.isOpen()) {
            PubLog.error("DBService PubInfoLocalSearchTable getALl mDB is null");
            return ret;
        }
        Cursor cursor = dbService.mDB.query("pubinfo_local_search", null,
                null, null, null, null, null, null);
        if (cursor == null) {
            PubLog.error("DBService PubInfoLocalSearchTable getALl cursor is null");
        } else if (cursor.getCount() == 0) {
            PubLog.error("DBService PubInfoLocalSearchTable getALl cursor count is 0");
            cursor.close();
        } else {
            cursor.moveToFirst();
            int uidIdx = cursor.getColumnIndex("pubUid");
            int contentIdx = cursor.getColumnIndex("content");
            if (uidIdx < 0) {
                PubLog.error("DBService PubInfoLocalSearchTable getALl col_uid < 0");
                cursor.close();
                return ret;
            }
            // Equivalent to a do/while: moveToFirst() already placed the cursor on row one, and
            // the loop stops once moveToNext() fails.
            while (true) {
                long uid = cursor.getLong(uidIdx);
                String content = cursor.getString(contentIdx);
                Log.d("Alder", "DBService PubInfoLocalSearchTable getALl uid: " + uid + " content: " + content);
                ret.add(Pair.create(uid, content));
                if (!cursor.moveToNext()) {
                    break;
                }
            }
            cursor.close();
        }
        return ret;
    }

    /**
     * Rejects pubUid <= 0 and null or empty content, logging instead of throwing.
     */
    public void update(long pubUid, String content) {
        if (dbService.mDB == null || !dbService.mDB.isOpen()) {
            Log.e("Alder", "DBService PubInfoLocalSearchTable update mDB is null");
        } else if (pubUid <= 0 || TextUtils.isEmpty(content)) {
            Log.e("Alder", "DBService PubInfoLocalSearchTable update pubUid<=0 or content is empty");
        } else {
            try {
                ContentValues values = new ContentValues();
                values.put("pubUid", Long.valueOf(pubUid));
                values.put("content", content);
                // With CONFLICT_REPLACE, a row that conflicts on a unique constraint is replaced
                // rather than failing the insert.
                long ret = dbService.mDB.insertWithOnConflict("pubinfo_local_search", null, values, SQLiteDatabase.CONFLICT_REPLACE);
                Log.d("Alder", "PubInfoLocalSearchTable update ret: " + ret);
            } catch (Exception e) {
                Log.e("Alder", "PubInfoLocalSearchTable update exception: " + e);
            }
        }
    }

    /**
     * Only positive ids are deleted; the ids reach SQL as bound arguments, not spliced text.
     */
    public void remove(long pubUid) {
        if (dbService.mDB == null || !dbService.mDB.isOpen()) {
            Log.e("Alder", "DBService PubInfoLocalSearchTable remove mDB is null");
        } else if (pubUid <= 0) {
            Log.e("Alder", "DBService PubInfoLocalSearchTable remove pubUid<=0");
        } else {
            try {
                dbService.mDB.delete("pubinfo_local_search", "pubUid=?", new String[]{String.valueOf(pubUid)});
            } catch (Exception e) {
                Log.e("Alder", "PubInfoLocalSearchTable remove exception: " + e);
            }
        }
    }

    public void removeAll() {
        if (dbService.mDB == null || !dbService.mDB.isOpen()) {
            Log.e("Alder", "DBService PubInfoLocalSearchTable removeAll mDB is null");
        } else {
            dbService.mDB.delete("pubinfo_local_search", null, null);
        }
    }

    /**
     * Returns pub_info rows whose pubUid has indexed content containing key. An indexed pubUid
     * with no pub_info row yields nothing.
     */
    public List<PubInfoItem> search(String key) {
        List<PubInfoItem> ret = new ArrayList<>();
        if (dbService.mDB == null || !dbService.mDB.isOpen()) {
            PubLog.error("DBService PubInfoLocalSearchTable search mDB is null or is not open");
        } else if (TextUtils.isEmpty(key)) {
            PubLog.error("DBService PubInfoLocalSearchTable search param is null or empty");
        } else {
            // Doubling single quotes keeps key inside the SQL string literal, e.g. a'b becomes
            // '%a''b%'. Any % or _ in key still acts as a LIKE wildcard.
            key = key.replace("'", "''");
            StringBuilder queryBuilder = new StringBuilder();
            queryBuilder.append("SELECT * FROM ");
            queryBuilder.append("pub_info");
            queryBuilder.append(" WHERE ");
            queryBuilder.append("pubUid");
            queryBuilder.append(" IN (SELECT ");
            queryBuilder.append("pubUid");
            queryBuilder.append(" FROM ");
            queryBuilder.append("pubinfo_local_search");
            queryBuilder.append(" WHERE ");
            queryBuilder.append("content");
            queryBuilder.append(" LIKE '%");
            queryBuilder.append(key);
            queryBuilder.append("%')");
            Cursor cursor = dbService.mDB.rawQuery(queryBuilder.toString(), null);
            if (cursor == null) {
                PubLog.error("DBService PubInfoLocalSearchTable search cursor is null");
            } else if (cursor.getCount() == 0) {
                PubLog.error("DBService PubInfoLocalSearchTable search cursor count is 0");
                cursor.close();
            } else {
                // These column reads mirror PubInfoTable.loadPubInfos; keep the two in step when
                // pub_info changes.
                cursor.moveToFirst();
                int pubUid_idx = cursor.getColumnIndex("pubUid");
                int status_idx = cursor.getColumnIndex("status");
                int type_idx = cursor.getColumnIndex("type");
                int menu_feature_idx = cursor.getColumnIndex("menu_feature");
                int passport_idx = cursor.getColumnIndex("passport");
                int avatarUrl_idx = cursor.getColumnIndex("avatarUrl");
                int bigAvatarUrl_idx = cursor.getColumnIndex("bigAvatarUrl");
                int name_idx = cursor.getColumnIndex("name");
                int description_idx = cursor.getColumnIndex("description");
                int uts_idx = cursor.getColumnIndex("uts");
                int json_ext_idx = cursor.getColumnIndex("json_ext");
                while (true) {
                    PubInfoItem item = new PubInfoItem();
                    item.pubId = cursor.getLong(pubUid_idx);
                    item.status = (short) cursor.getInt(status_idx);
                    item.type = cursor.getInt(type_idx);
                    item.menu_feature = cursor.getInt(menu_feature_idx);
                    item.passport = cursor.getString(passport_idx);
                    item.avatarUrl = cursor.getString(avatarUrl_idx);
                    item.bigAvatarUrl = cursor.getString(bigAvatarUrl_idx);
                    item.name = cursor.getString(name_idx);
                    item.description = cursor.getString(description_idx);
                    item.uts = cursor.getLong(uts_idx);
                    item.json_ext = cursor.getString(json_ext_idx);
                    ret.add(item);
                    if (!cursor.moveToNext()) {
                        break;
                    }
                }
                cursor.close();
            }
        }
        return ret;
    }
}
