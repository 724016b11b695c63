/*
 * Gives a list reuse library access to view and node-tree work: resolving views by react tag,
 * syncing layout and props of a TurboNode, building shadow nodes, and adding or removing children.
 */
package com.meituan.android.mrn.component.list.turbo;

import android.support.annotation.NonNull;
import android.view.View;

/**
 * Description: UIManagerModule 的一些公共方法暴露到到这个类来，持有者是其他列表复用库，可以节省 资源。
 */

public interface TurboTreeViewHierarchyHelper {
    View resolveView(int reactTag);

    View getRootNodeView();

    void updateLayoutSync(@NonNull TurboNode node, float rootX, float rootY);

    void updateViewProps(@NonNull TurboNode revertNode);

    //createViewList = false 是方便复用的场景，不需要创建view
    void createShadowNodeAndViewRecurse(TurboNode node, boolean createViewList);

    /**
     * Parent and child must be non-null; index is the position the child takes under the parent.
     */
    void addChildAt(@NonNull final TurboNode parent, @NonNull final TurboNode child, final int index);

    TurboNode removeChild(@NonNull TurboNode parent, TurboNode childToBeRecycled);

}
