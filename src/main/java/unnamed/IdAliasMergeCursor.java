/*
 * Merges several cursors into one and answers a lookup of the "_id" column with the index of
 * another column named at construction. Callers that ask for "_id" therefore read that column
 * instead. Only getColumnIndexOrThrow is overridden, so getColumnIndex and every other MergeCursor
 * method see the real column names.
 */
package unnamed;

import android.database.Cursor;
import android.database.MergeCursor;
import android.support.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 将 "_id" 列名映射到构造时指定的列名
 */
public class IdAliasMergeCursor extends MergeCursor {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(6238477834911354547L);
    }

    public IdAliasMergeCursor(Cursor[] cursors, @NonNull String idColumn) {
        super(cursors);
        Object[] objArr = {cursors, idColumn};
        ChangeQuickRedirect changeQuickRedirect = IdAliasMergeCursor.changeQuickRedirect;
        // When a patch is installed, the whole constructor body is handed to it and the local
        // assignment below does not run.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 10292494)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 10292494);
            return;
        }
        this.idColumn = idColumn;
    }

    /**
     * The name that stands in for "_id". It is set once in the constructor and read on every "_id"
     * lookup.
     */
    public String idColumn;

    @Override
    public int getColumnIndexOrThrow(String columnName) {
        Object[] objArr = {columnName};
        ChangeQuickRedirect changeQuickRedirect = IdAliasMergeCursor.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 4693647)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 4693647)).intValue();
        }
        // The match is exact and case-sensitive. With idColumn "order_id", asking for "_id"
        // returns the index of "order_id", and throws as MergeCursor does if that column is
        // absent. Any other name, including "order_id" itself, is looked up as given.
        if ("_id".equals(columnName)) {
            return super.getColumnIndexOrThrow(idColumn);
        }
        return super.getColumnIndexOrThrow(columnName);
    }
}
