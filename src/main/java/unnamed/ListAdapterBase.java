/*
 * Base list adapter that keeps the context, the backing list and a LayoutInflater built from that
 * context for its subclasses. Subclasses still supply BaseAdapter's count, item and view methods.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

public abstract class ListAdapterBase<T> extends BaseAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;
    public Context context;
    public List<T> items;
    public LayoutInflater layoutInflater;

    public ListAdapterBase(Context context, List<T> list) {
        Object[] objArr = {context, list};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 3634726)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 3634726);
            return;
        }
        this.context = context;
        // The list is stored by reference, so later changes the caller makes to it show through
        // the adapter.
        this.items = list;
        this.layoutInflater = LayoutInflater.from(context);
    }

    @Override // android.widget.Adapter
    public long getItemId(int i) {
        return 0L;
    }
}
