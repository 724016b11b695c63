/*
 * A tree node holding a laid-out element's size, offset, depth and attached data. Its children sit
 * in a list that starts empty on construction.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class LayoutNode {
    static {
        com.meituan.android.paladin.a.c(-3364300831922707185L);
    }

    public List<LayoutNode> children;
    public int width;
    public int height;
    public int offsetX;
    public int offsetY;
    public int level;
    public ThemedContext props;
    public JSONObject data;
    public Object extra;
    public String tag;
    public int nodeId;
    public int type;
    public JSONObject meta;

    public LayoutNode() {
        this.children = new ArrayList<LayoutNode>();
    }

    /**
     * 复制节点，子节点递归复制
     */
    public LayoutNode copy() {
        // Only the child list and the child nodes are new; props, data, extra, meta and tag are
        // shared references, so mutating a JSONObject in the copy also changes the original.
        LayoutNode result = new LayoutNode();
        result.nodeId = this.nodeId;
        result.type = this.type;
        result.props = this.props;
        result.tag = this.tag;
        result.data = this.data;
        result.extra = this.extra;
        result.meta = this.meta;
        result.offsetX = this.offsetX;
        result.offsetY = this.offsetY;
        result.width = this.width;
        result.height = this.height;
        result.level = this.level;
        result.children = new ArrayList<LayoutNode>();
        // A node with no children yields a copy with an empty list.
        for (int i = 0; i < this.children.size(); i++) {
            LayoutNode child = this.children.get(i);
            result.children.add(child.copy());
        }
        return result;
    }
}
