/*
 * Cell adapter whose item ids come from its ExpandableItemSource when one is present, falling back
 * to the superclass's ids otherwise.
 */
package unnamed;

import android.content.Context;
import android.support.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ExpandableIdAdapter extends DelegateCell<ExpandableItemSource> {
    public static ChangeQuickRedirect changeQuickRedirect;

    public ExpandableIdAdapter(@NonNull Context context, @NonNull AgentHost host, ExpandableItemSource extra) {
        super(context, host, extra);
        Object[] objArr = {context, host, extra};
        ChangeQuickRedirect changeQuickRedirect = ExpandableIdAdapter.changeQuickRedirect;
        // Nothing else runs in this constructor, so no return is needed after accessDispatch.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 10818089)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 10818089);
        }
    }

    @Override
    public long getItemId2(int groupPosition, int childPosition) {
        Object[] objArr = {new Integer(groupPosition), new Integer(childPosition)};
        ChangeQuickRedirect changeQuickRedirect = ExpandableIdAdapter.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 12228356)) {
            return (Long) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 12228356);
        }
        // extra is the superclass's item source field. When it is null, the superclass id for the
        // same group and child position is returned instead.
        if (extra != null) {
            return extra.getItemId(groupPosition, childPosition);
        }
        return super.getItemId2(groupPosition, childPosition);
    }
}
