package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * A node of a cached page's text tree, as the rendering cache rebuilds it from its layout entries: its view id,
 * the kind of node (its view class: "MSCText", "MSCRawText", "MSCImage", ...), the id of its parent, and its
 * child nodes in order. It is a node of the shadow-rendered hierarchy, so a text node can be kept under its tag
 * there too.
 */
public class ChildView extends BaseUiNode {
    public int viewId;
    public String viewType;
    /** The id of the parent node; 0 or less for none. */
    public int parentTag;
    public final List<ChildView> children = new ArrayList<>();

    public ChildView(int viewId, String viewType) {
        this(null, viewId, viewType);
    }

    public ChildView(com.meituan.msc.jse.bridge.ReactContext context, int viewId, String viewType) {
        super(context, viewId, viewType, null);
        this.viewId = viewId;
        this.viewType = viewType;
    }

    public void addChild(ChildView child) {
        if (child != null && !children.contains(child)) {
            children.add(child);
        }
    }

    public int getChildCount() {
        return children.size();
    }

    public ChildView getChildAt(int index) {
        return children.get(index);
    }
}
