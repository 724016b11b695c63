/*
 * Holds a tag-to-node map and a root-tag map of its own, next to the superclass state built from
 * delegate; each Sync method reads or writes only these two maps.
 */
package com.facebook.react.uimanager;

import com.meituan.android.paladin.a;

import java.util.HashMap;

public class MBoxShadowNodeRegistry extends ShadowNodeRegistry {

    private final HashMap<Integer, ReactShadowNode> mTagsToCSSNodes = new HashMap<>();
    private final HashMap<Integer, Boolean> mRootTags = new HashMap<>();

    static {
        a.c(103454823843770905L);
    }

    public MBoxShadowNodeRegistry(ShadowNodeRegistry delegate) {
        super(delegate);
    }

    public void addRootNodeSync(ReactShadowNode root) {
        int tag = root.getReactTag();
        mTagsToCSSNodes.put(tag, root);
        mRootTags.put(tag, true);
    }

    public void removeRootNodeSync(int tag) {
        // A tag of -1 is ignored.
        if (tag == -1) {
            return;
        }
        // Throws only when the tag is mapped to FALSE. An absent tag gives null, passes the check,
        // and its removal has no effect.
        if (Boolean.FALSE.equals(mRootTags.get(tag))) {
            throw new IllegalViewOperationException("View with tag " + tag + " is not registered as a root view");
        }
        mTagsToCSSNodes.remove(tag);
        mRootTags.remove(tag);
    }

    public void addNodeSync(ReactShadowNode node) {
        // Replaces any node already stored under the same tag and does not mark it as a root.
        mTagsToCSSNodes.put(node.getReactTag(), node);
    }

    public ReactShadowNode getNodeSync(int tag) {
        return mTagsToCSSNodes.get(tag);
    }

    @Override
    public int getRootNodeCount() {
        return mRootTags.size();
    }

    public void removeNodeSync(int tag) {
        if (tag == -1) {
            return;
        }
        // mRootTags is left as it is, so root entries go away only through removeRootNodeSync.
        mTagsToCSSNodes.remove(tag);
    }
}
