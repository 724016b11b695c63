/*
 * Keeps a deprecated storage API that does nothing: open, execute and update have empty bodies,
 * insert returns 0 and both query methods return null, so callers get no rows and no Cursor.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

@Deprecated
public class SqliteStorage {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.register(-4931353720559798694L);
    }

    /**
     * The context is only handed to PatchProxy; nothing is stored.
     */
    public SqliteStorage(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, 7452584)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, 7452584);
        }
    }

    @Deprecated
    public void open() {
    }

    @Deprecated
    public void execute(String sql) {
    }

    @Deprecated
    public long insert(String transactionId, String url, String methodType, String reqContent, String rspContent, String status, long reqTime, long rspTime) {
        return 0;
    }

    @Deprecated
    public void update(String transationId, AgentHost url, String rspContent, long reqTime, long rspTime) {
    }

    @Deprecated
    public Cursor query(String sql) {
        return null;
    }

    @Deprecated
    public Cursor queryAll() {
        return null;
    }
}
