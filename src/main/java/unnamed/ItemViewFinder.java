package unnamed;

import android.support.v7.widget.RecyclerView;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.msc.jse.bridge.ReactContext;
import com.meituan.msc.mmpviews.perflist.view.PerfListView;
import com.meituan.msc.uimanager.NativeViewHierarchyManager;
import com.meituan.msc.uimanager.UIImplementation;
import com.sankuai.meituan.merchant.R;

import org.json.JSONArray;

/**
 * Finds the views and nodes inside the items of a performance list: the views of one item that a selector
 * names, and the node of a tag within a rendered item tree.
 */
public final class ItemViewFinder {

    private ItemViewFinder() {
    }

    /** Same as {@link #findItemView(PerfListView, int, String, boolean)}, with every match. */
    public static Pair<NativeViewHierarchyManager, JSONArray> findItemView(PerfListView listView, int index, String selector) {
        return findItemView(listView, index, selector, false);
    }

    /**
     * The views of the item at adapter position index that selector names ("#" and the view's wxs id), in
     * pre-order, with the page's view hierarchy manager that holds them; firstOnly stops at the first match.
     * Null when the item is not laid out or the list is not on a page.
     */
    public static Pair<NativeViewHierarchyManager, JSONArray> findItemView(PerfListView listView, int index, String selector, boolean firstOnly) {
        if (listView == null || selector == null) {
            return null;
        }
        RecyclerView.LayoutManager layoutManager = listView.getLayoutManager();
        View itemView = layoutManager != null ? layoutManager.findViewByPosition(index) : null;
        if (itemView == null || !(listView.getContext() instanceof ReactContext)) {
            return null;
        }
        UIImplementation uiImplementation = ((ReactContext) listView.getContext()).getUIImplementation();
        if (uiImplementation == null || uiImplementation.getUIViewOperationQueue() == null) {
            return null;
        }
        JSONArray tags = new JSONArray();
        collectMatches(itemView, selector, firstOnly, tags);
        return new Pair<>(uiImplementation.getUIViewOperationQueue().getViewHierarchyManager(), tags);
    }

    private static void collectMatches(View view, String selector, boolean firstOnly, JSONArray tags) {
        if (firstOnly && tags.length() > 0) {
            return;
        }
        int id = view.getId();
        if (id > 0 && selector.equals("#" + view.getTag(R.id.wxs_id))) {
            tags.put(id);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectMatches(group.getChildAt(i), selector, firstOnly, tags);
            }
        }
    }

    /**
     * The shadow node of tag when tree (a rendered item tree) holds a node of that tag; the tree's root counts
     * only with includeRoot. Null when there is none.
     */
    public static ShadowNode findShadowNode(UIImplementation uiImplementation, LayoutNode tree, int tag, boolean includeRoot) {
        if (uiImplementation == null || tree == null) {
            return null;
        }
        if (includeRoot && tree.nodeId == tag) {
            return uiImplementation.resolveShadowNode(tag);
        }
        for (LayoutNode child : tree.children) {
            ShadowNode found = findShadowNode(uiImplementation, child, tag, true);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
