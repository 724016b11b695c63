/*
 * A cursor adapter that builds both its list rows and its drop-down rows by inflating a layout
 * resource given to the constructor, rather than by building views in code. Subclasses still bind
 * the cursor data. Both view kinds start from the same layout.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 支持布局的CursorAdapter
 */
public abstract class LayoutCursorAdapter extends BaseCursorAdapter {


    private LayoutInflater inflater;
    private int layoutResId;
    private int dropDownLayoutResId;

    /**
     * @param layout 与CursorAdapter不同的是传入的是layout
     */
    @Deprecated
    public LayoutCursorAdapter(Context context, int layout, Cursor c, boolean autoRequery) {
        super(context, c, autoRequery);
        this.layoutResId = layout;
        // The drop-down layout starts as the row layout, so both lists inflate the same resource.
        this.dropDownLayoutResId = layout;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        // The parent is passed so the root's layout params resolve against it, but attachToRoot is
        // false because the adapter view adds the returned row itself.
        return this.inflater.inflate(this.layoutResId, parent, false);
    }

    @Override
    public View newDropDownView(Context context, Cursor cursor, ViewGroup parent) {
        return this.inflater.inflate(this.dropDownLayoutResId, parent, false);
    }
}
