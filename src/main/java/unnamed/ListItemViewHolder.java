/*
 * RecyclerView view holder with a public position field that is set to -1 at construction, unless
 * a registered patch handles the constructor instead.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ListItemViewHolder extends RecyclerView.ViewHolder {

    static {
        Paladin.record(7379344501065017527L);
    }

    /**
     * Starts at -1 and is never assigned anywhere else in this class.
     */
    public int position;

    public ListItemViewHolder(View view) {
        super(view);
        Object[] objArr = {view};
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 14366695)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 14366695);
            return;
        }
        this.position = -1;
    }

    public static ChangeQuickRedirect changeQuickRedirect;
}
