package unnamed;

import android.text.TextUtils;

/**
 * Finds the node a scroll-into-view selector names: the node, or one under it, whose id is the
 * selector.
 */
public final class NodeLookup {

    private NodeLookup() {
    }

    /** The tag of the first node, depth first from node, whose id is id; -1 when none is. */
    public static int matchIndex(String id, ShadowNode<?> node) {
        if (node == null || TextUtils.isEmpty(id)) {
            return -1;
        }
        if (id.equals(node.getNodeId())) {
            return node.getReactTag();
        }
        for (int i = 0; i < node.getChildCount(); i++) {
            int tag = matchIndex(id, (ShadowNode<?>) node.getChildAt(i));
            if (tag != -1) {
                return tag;
            }
        }
        return -1;
    }
}
