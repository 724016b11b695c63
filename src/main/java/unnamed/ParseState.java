/*
 * Holds mutable parse state in public fields: start and end offsets, depth, line and column
 * indices, a child list, an int array with index and count, a marker count, a head node and a
 * closed flag.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

public class ParseState {
    public static ChangeQuickRedirect changeQuickRedirect;

    public int startOffset;
    public int endOffset;
    public List<TreeNode4> children; 
    public int depth;
    public int lineIndex;

    public int lastIndex;
    public int[] values;
    public int index;
    public int count;
    public int markerCount;
    public int columnIndex;
    public TreeNode4 head; 
    public boolean closed;

    static {
        com.meituan.android.paladin.a.c(-3334068295249673799L);
    }

    public ParseState() {
        // When a patch is registered, it runs in place of this constructor and the assignments
        // below are skipped, leaving children null.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 6909155)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 6909155);
            return;
        }

        // Only these fields are set here, and every other field keeps its Java default of zero,
        // false or null.
        this.values = null;
        this.index = 0;
        this.count = 0;
        this.children = new ArrayList<>();
    }
}
