/*
 * Keeps User records in the account table of epassport.db, with one row per biz_account_id.
 * saveUser asks hasKey whether a row with that id exists, then either inserts or updates it using
 * the columns built by getContentValues. getAllUsers reads every row back into User objects and
 * rebuilds the bgsources JSON list. deleteUser removes one row and deleteAll clears the table. The
 * schema is at version 3, and onUpgrade adds the name and bgsources columns that version 1 and 2
 * databases lack.
 */
package com.meituan.epassport.plugins.datasource;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.support.annotation.NonNull;
import android.support.annotation.WorkerThread;

import com.google.gson.reflect.TypeToken;
import com.meituan.android.paladin.b;
import com.meituan.epassport.modules.login.model.User;
import com.meituan.epassport.utils.JsonUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class SqlEpassportHelper extends SQLiteOpenHelper{
static {
        b.a("563e6cbd5f9014c34cd2ea3b6331a074");
    }
  private static final String TABLE_NAME = "account";

    public static final String DATABASE_NAME = "epassport.db";

    public static final String ACCOUNT_ID = "biz_account_id";

    public static final String PART_TYPE = "part_type";

    public static final String PART_KEY = "part_key";

    public static final String USER_NAME = "login";

    public static final String NAME = "name";

    public static final String IS_WEAK_PASSWORD = "is_weak_password";
    public static final String BG_SOURCES = "bgsources";
    public static final String ACCESS_TOKEN = "access_token";

    public static final String REFRESH_TOKEN = "refresh_token";

    public static final String EXPIRE_IN = "expire_in";

    public static final String REFRESH_IN = "refresh_in";


    public SqlEpassportHelper(Context context) {

        // Version 3 is the schema version. SQLiteOpenHelper calls onCreate only when no database
        // file exists yet, and calls onUpgrade when an existing file has a lower version.
        super(context, DATABASE_NAME, null, 3);

    }

    @Override
    public void onCreate(SQLiteDatabase db) {

        // These column names must stay in step with the constants above, because getContentValues
        // writes by constant while getAllUsers reads by literal name.
        db.execSQL("create table account (biz_account_id integer primary key, part_type integer, part_key text, " +
                "login text, name text, bgsources text, is_weak_password integer," +
                "access_token text, refresh_token text, expire_in integer, refresh_in integer)");


    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        // Only the exact upgrades 1→3 and 2→3 change anything. A version 1 database gains both
        // name and bgsources, while a version 2 database already has name and gains only
        // bgsources; any other version pair leaves the table as it is.
        if (oldVersion == 1 && newVersion == 3) {
            db.execSQL("alter table account add column name text");
            db.execSQL("alter table account add column bgsources text");
        } else if (oldVersion == 2 && newVersion == 3) {
            db.execSQL("alter table account add column bgsources text");
        }
    }

    public boolean saveUser(User user) {
        if (user == null) {
            return false;
        }
        SQLiteDatabase db = getWritableDatabase();
        // The result is a row count. Because biz_account_id is the primary key it is 0 (insert) or
        // 1 (update), and a lookup that throws also yields 0, so the code then tries an insert.
        int keyStatus = hasKey(user.getBizAcctId(), db);

        if (keyStatus == 0 && insertUser(user, db)) {
            return true;
        }

        if (keyStatus == 1 && updateUser(user, db)) {
            return true;
        }

        // Reached when the chosen insert or update reports failure.
        return false;
    }

    private boolean insertUser(@NonNull User user, SQLiteDatabase database) {
        ContentValues values = new ContentValues();
        // insertOrThrow raises an SQLException instead of returning -1 when the insert fails, for
        // example on a duplicate primary key, and saveUser does not catch it.
        long rowId = database.insertOrThrow(TABLE_NAME,
                null, getContentValues(user));
        return rowId != -1;
    }

    private boolean updateUser(@NonNull User user, SQLiteDatabase database) {
        int updateRow = database.update(TABLE_NAME,
                getContentValues(user),
                ACCOUNT_ID + "=?",
                new String[]{String.valueOf(user.getBizAcctId())});
        // update returns how many rows matched the id, which is 0 or 1 here, so false means no row
        // had that id.
        return updateRow > 0;
    }

    public boolean deleteUser(User user, SQLiteDatabase db) {
        // Deletes by primary key using the database the caller passes in, and returns false when
        // no row had that id.
        int num = db.delete(TABLE_NAME, "biz_account_id=?", new String[]{String.valueOf(user.getBizAcctId())});
        return num != 0;
    }

    @WorkerThread
    public List<User> getAllUsers() {
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = null;
        List<User> users = new ArrayList<>();
        try {


            cursor = db.query(TABLE_NAME, null, null, null, null, null, null);
            // On an empty table moveToFirst leaves the cursor after the last row, so the loop
            // never runs and an empty list comes back.
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                int accountId = cursor.getInt(cursor.getColumnIndex("biz_account_id"));
                int partType = cursor.getInt(cursor.getColumnIndex("part_type"));
                String partKey = cursor.getString(cursor.getColumnIndex("part_key"));
                String userName = cursor.getString(cursor.getColumnIndex("login"));
                String name = cursor.getString(cursor.getColumnIndex("name"));

                Type t = new TypeToken<List<Integer>>() {
                }.getType();

                // getContentValues stores bgsources as JSON text; the TypeToken gives the JSON
                // parser the generic List<Integer> type it needs to rebuild the list.
                List<Integer> bgSources = (List<Integer>) JsonUtils.fromJson(cursor.getString(cursor.getColumnIndex("bgsources")), t);

                int isWeakPassword = cursor.getInt(cursor.getColumnIndex("is_weak_password"));

                String accessToken = cursor.getString(cursor.getColumnIndex("access_token"));
                String refreshToken = cursor.getString(cursor.getColumnIndex("refresh_token"));
                int expireIn = cursor.getInt(cursor.getColumnIndex("expire_in"));
                int refreshIn = cursor.getInt(cursor.getColumnIndex("refresh_in"));

                // The constructor takes neither name nor bgSources, so both are set right after
                // it.
                User user = new User(accountId, partType, partKey, userName, isWeakPassword, accessToken, refreshToken, expireIn, refreshIn);
                user.setName(name);
                user.setBgSources(bgSources);
                users.add(user);
                cursor.moveToNext();
            }
        } catch (Exception e) {
            // An exception stops the loop, but the users read before it stay in the returned list.
            e.printStackTrace();
        } finally {


            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return users;
    }

    public boolean deleteAll() {
        SQLiteDatabase db = getWritableDatabase();
        Cursor cursor = null;
        try {
            cursor = db.query(TABLE_NAME, null, null, null, null, null, null);
            // An empty table counts as success here, because deleting zero rows would return 0 and
            // the method would report false.
            if (cursor.getCount() == 0) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        // Returns true when at least one row went, for example 3 rows deleted gives true. This
        // delete still runs if the count query above threw.
        return db.delete(TABLE_NAME, null, null) > 0;

    }

    // Returns the number of rows with the given account id, or 0 if the query fails.
    private int hasKey(int key, SQLiteDatabase db) {
        Cursor cursor = null;
        try {
            cursor = db.query(TABLE_NAME, null,
                    ACCOUNT_ID + "=?", new String[]{String.valueOf(key)},
                    null, null, null);

            return cursor.getCount();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }

        }
        return 0;
    }

    private ContentValues getContentValues(User user) {
        ContentValues values = new ContentValues();
        values.put(ACCOUNT_ID, user.getBizAcctId());
        values.put(PART_TYPE, user.getPartType());
        values.put(PART_KEY, user.getPartKey());
        values.put(USER_NAME, user.getLogin());
        values.put(NAME, user.getName());
        // The list is stored as JSON text in a text column and decoded again in getAllUsers.
        values.put(BG_SOURCES, JsonUtils.toJson(user.getBgSources()));
        values.put(IS_WEAK_PASSWORD, user.getIsWeakPassword());
        values.put(ACCESS_TOKEN, user.getAccessToken());
        values.put(REFRESH_TOKEN, user.getRefreshToken());
        values.put(EXPIRE_IN, user.getExpireIn());
        values.put(REFRESH_IN, user.getRefreshIn());
        return values;
    }
}
