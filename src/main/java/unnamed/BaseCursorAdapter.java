package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.widget.CursorAdapter;

/**
 * The list adapter over a Cursor that the album and layout adapters build on: the support
 * library's CursorAdapter.
 */
public abstract class BaseCursorAdapter extends CursorAdapter {

    @Deprecated
    public BaseCursorAdapter(Context context, Cursor cursor, boolean autoRequery) {
        super(context, cursor, autoRequery);
    }
}
