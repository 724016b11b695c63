/*
 * Shows a list of strings using a caller-supplied row layout, putting each string into that row's
 * TextView with id item_text.
 */
package unnamed;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

import java.util.List;

public class StringListAdapter extends ArrayAdapter<String> {
    public static ChangeQuickRedirect changeQuickRedirect;
    public Context context;
    public List<String> items;
    /**
     * The row layout must contain a TextView with id item_text, or getView fails with a
     * NullPointerException.
     */
    public int layoutResId;

    static {
        com.meituan.android.paladin.a.c(-7544275134857221473L);
    }

    public StringListAdapter(@NonNull Context context, int resource, @NonNull List<String> objects) {
        super(context, resource, objects);
        Object[] args = {context, Integer.valueOf(resource), objects};
        ChangeQuickRedirect changeQuickRedirect = StringListAdapter.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 14844395)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 14844395);
            return;
        }
        this.context = context;
        // The same list handed to ArrayAdapter, so items and the adapter's own data are one list,
        // and changes made through either are seen by both.
        this.items = objects;
        this.layoutResId = resource;
    }

    @Override
    @NonNull
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        Object[] args = {new Integer(position), convertView, parent};
        ChangeQuickRedirect changeQuickRedirect = StringListAdapter.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 5890706)) {
            return (View) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 5890706);
        }
        // attachToRoot is false, so the row takes layout params from parent without being added to
        // it; the list view adds the returned row itself. "layout_inflater" is
        // Context.LAYOUT_INFLATER_SERVICE.
        View itemView = ((LayoutInflater) this.context.getSystemService("layout_inflater")).inflate(this.layoutResId, parent, false);
        ((TextView) itemView.findViewById(R.id.item_text)).setText(this.items.get(position));
        return itemView;
    }
}
