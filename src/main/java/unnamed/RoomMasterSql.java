/*
 * Builds the SQL statement that inserts or replaces the identity hash row with id 42 in
 * room_master_table, quoting the hash.
 */
package unnamed;

import android.support.annotation.RestrictTo;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class RoomMasterSql {

    /**
     * 构建插入新hash值的sql语句
     * @param hash
     * @return
     */
    public static String buildInsertIdentityHash(String hash){
        return "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"" + hash + "\")";
    }
}
