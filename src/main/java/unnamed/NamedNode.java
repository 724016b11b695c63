/*
 * A tree node holding a name and a list of child nodes, whose direct children can be looked up by
 * exact name.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

public class NamedNode {

    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-4820107690899842129L);
    }

    public String name;
    public List<NamedNode> children;

    public NamedNode(String name, ArrayList<NamedNode> children) {
        Object[] objArr = {name, children};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 3043748)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 3043748);
            return;
        }
        this.name = name;
        this.children = children;
    }

    /**
     * Scans the direct children in order and returns the first whose name equals the argument;
     * returns null for a null name, a null or empty child list, or no match, and a child with a
     * null name never matches.
     */
    public NamedNode findChild(String name) {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{name}, this, changeQuickRedirect2, 303205)) {
            return (NamedNode) PatchProxy.accessDispatch(new Object[]{name}, this, changeQuickRedirect2, 303205);
        }
        if (name == null || this.children == null || this.children.isEmpty()) {
            return null;
        }
        for (int i = 0; i < this.children.size(); i++) {
            if (name.equals(this.children.get(i).name)) {
                return this.children.get(i);
            }
        }
        return null;
    }
}
