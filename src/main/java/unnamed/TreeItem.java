/*
 * A tree node with no links: it reports no parent and no children, and its child list is null. It
 * exposes its display name and tag to the DropDownItem2 interface, giving the tag as its unique
 * key and itself as its data. Depth is stored only for callers to read, since nothing here uses
 * it.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

public class TreeItem implements DropDownItem2 {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String name;
    public String tag;
    public int depth;

    static {
        com.meituan.android.paladin.a.c(3341894167101553306L);
    }

    public TreeItem(String name, String tag, int depth) {
        Object[] args = {name, tag, new Integer(depth)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        // When a patch handles construction, the early return leaves name, tag and depth
        // unassigned, so they stay null, null and 0.
        if (PatchProxy.isSupport(args, this, redirect, 15209864)) {
            PatchProxy.accessDispatch(args, this, redirect, 15209864);
            return;
        }
        this.name = name;
        this.tag = tag;
        this.depth = depth;
    }

    public String getTag() {
        return this.tag;
    }

    @Override
    public boolean hasChild() {
        return false;
    }

    @Override
    public boolean hasParent() {
        return false;
    }

    public int getDepth() {
        return this.depth;
    }

    @Override
    public List getChildList() {
        // Returns null, not an empty list, so callers must check for null before walking children.
        return null;
    }

    @Override
    public Object getData() {
        // The node is its own payload, so whoever reads getData gets this same TreeItem back.
        return this;
    }

    @Override
    public Object getUniqueTag() {
        // Identity comes from the tag alone, so two items with the same tag but different names
        // share one unique tag.
        return this.tag;
    }

    @Override
    public String nameString() {
        return this.name;
    }
}
