/*
 * Hosts a content view in a scrollable view group and adapts it when that content is an
 * MSCMSIViewGroup. createDelegate takes the delegate from such content, and returns null for any
 * other content. addViewAt and removeChildView treat the content's first child as the real
 * container when it is a ViewGroup. Otherwise they fall back to the superclass. Both methods apply
 * the same three-part test, so a child is removed from the container it was added to.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import com.meituan.android.paladin.Paladin;
import com.meituan.msc.mmpviews.msiviews.MSCMSIViewGroup;
import com.meituan.msc.mmpviews.shell.MPBaseViewGroup;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class MSCMSIViewGroupHost <T extends MPBaseViewGroup> extends ScrollableViewGroup<T> {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.register(4560202918775511479L);
    }

    public MSCMSIViewGroupHost(ThemedContext themedContext, int rootTag, String instanceKey, ViewConfig viewConfig) {
        // The superclass constructor runs before the patch check, so base initialisation happens
        // even when a patch takes over this constructor.
        super(themedContext, rootTag, instanceKey, viewConfig);
        Object[] objArr = {themedContext, new Integer(rootTag), instanceKey, viewConfig};
        ChangeQuickRedirect changeQuickRedirect = MSCMSIViewGroupHost.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 14874412)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 14874412);
        }
    }


    @Override
    public Delegate createDelegate() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = MSCMSIViewGroupHost.changeQuickRedirect;
        // The delegate comes from the MSI content view itself. Any other content gives null.
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect, 16776541) ? (Delegate) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 16776541) : this.contentView instanceof MSCMSIViewGroup ? ((MSCMSIViewGroup) this.contentView).getDelegate() : null;
    }

    // Children go into the inner container of an MSI view group when there is one.
    @Override
    public void addViewAt(View view, int i) {
        Object[] objArr = {view, new Integer(i)};
        ChangeQuickRedirect changeQuickRedirect = MSCMSIViewGroupHost.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 2117648)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 2117648);
        } else if (!(this.contentView instanceof MSCMSIViewGroup) || ((MPBaseViewGroup) this.contentView).getChildCount() <= 0 || !(((MPBaseViewGroup) this.contentView).getChildAt(0) instanceof ViewGroup)) {
            // The superclass handles the add when the content is not an MSI view group, has no
            // children, or its first child is not a ViewGroup.
            super.addViewAt(view, i);
        } else {
            ViewGroup viewGroup = (ViewGroup) ((MPBaseViewGroup) this.contentView).getChildAt(0);
            // The view is inserted at index i of the inner container; an index that is negative or
            // past the end appends it, e.g. with 3 inner children it lands at index 3.
            int childCount = ((ViewGroup) ((MPBaseViewGroup) this.contentView).getChildAt(0)).getChildCount();
            if (i >= 0 && i < childCount) {
                childCount = i;
            }
            if (childCount < 0) {
                childCount = 0;
            }
            viewGroup.addView(view, childCount);
        }
    }

    // Children are removed from the inner container of an MSI view group when there is one.
    @Override
    public void removeChildView(View view) {
        Object[] objArr = {view};
        ChangeQuickRedirect changeQuickRedirect = MSCMSIViewGroupHost.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 15661946)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 15661946);
        } else if (!(this.contentView instanceof MSCMSIViewGroup) || ((MPBaseViewGroup) this.contentView).getChildCount() <= 0 || !(((MPBaseViewGroup) this.contentView).getChildAt(0) instanceof ViewGroup)) {
            // Uses the same test as addViewAt, so a view that went into the inner container is
            // removed from that container and not from this host.
            super.removeChildView(view);
        } else {
            ((ViewGroup) ((MPBaseViewGroup) this.contentView).getChildAt(0)).removeView(view);
        }
    }
}
