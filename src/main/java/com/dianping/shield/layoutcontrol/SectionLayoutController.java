/*
 * Contract for a controller that places child views inside a container according to a
 * ZLayoutChildInfo for each child, and reports each child's bounds to a registered listener.
 * Children are attached, checked, updated and detached one at a time. Calls such as relayout,
 * reset and destroyLayout act on the whole set. It is also a PairedItemsProvider over CellNode,
 * takes a RectListProvider as its status callback, and can tell which children are hover views of
 * a given InnerHoverInfo.HoverType.
 */
package com.dianping.shield.layoutcontrol;

import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;

import com.dianping.shield.node.adapter.status.PairedItemsProvider;
import com.dianping.shield.node.adapter.status.RectListProvider;
import com.dianping.shield.node.cellnode.InnerHoverInfo;
import com.dianping.shield.node.cellnode.CellNode;

import java.util.List;

public interface SectionLayoutController extends PairedItemsProvider<CellNode> {

    /**
     * Receives the left, top, right and bottom coordinates of a child view when it is laid out.
     */
    interface ViewLayoutListener {
        void onChildLayout(View view, int l, int t, int r, int b);
    }

    void setLayoutListener(ViewLayoutListener layoutListener);

    void removeLayoutListener(ViewLayoutListener layoutListener);

    /* layout */

    boolean attachChild(@NonNull View view, @NonNull ZLayoutChildInfo layoutInfo);

    boolean containsChild(@NonNull View view);

    boolean detachChild(@NonNull View view);

    void updateChildInfo(@NonNull View view, @NonNull ZLayoutChildInfo layoutInfo);

    void relayout();

    void reset();

    void destroyLayout();

    List<View> getAllChildren();

    /* properties ...*/
    ViewGroup getContainer();

    /**
     * Returns the container as a plain View, while getContainer returns it typed as a ViewGroup.
     */
    View getContainerView();

    int getItemCount();

    int getColumnCount();

    void setStatusCallback(RectListProvider statusCallback);

    boolean isHoverOfType(@NonNull View childView, @NonNull InnerHoverInfo.HoverType hoverType);

    // 获取悬停类型的View
    List<View> getHoverViews(@NonNull InnerHoverInfo.HoverType hoverType);
}
