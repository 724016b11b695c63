/*
 * Gives a list reuse library synchronous UIManager operations keyed by integer react tags,
 * covering children, binding props onto existing views, creating and resolving shadow nodes,
 * computing and applying layout, and tearing down node trees.
 */
package com.meituan.android.mrn.component.list.turbo;

import android.view.View;

import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.uimanager.CalculateCallback;
import com.facebook.react.uimanager.MListUIImplementation;
import com.facebook.react.uimanager.ReactShadowNode;
import com.facebook.react.uimanager.ThemedReactContext;

import java.util.ArrayList;

/**
 * Description: UIManagerModule 的一些公共方法暴露到到这个类来，持有者是其他列表复用库，可以节省 资源。
 */

public interface UIOperator {
    void addChildAtSync(int parentTag, int childTag, int index);

    void removeChildSync(int parentTag, int childTag);

    /**
     * Applies the node's props onto a targetView that the caller supplies, so the view passed in
     * is bound rather than a new one built.
     */
    void bindViewSync(int nodeTag, String nodeClassName, ReadableMap props, View targetView);

    void setChildrenViewSync(String nodeClassName, View targetView, ArrayList<View> viewChildren);

    void removeUselessChildrenView(View targetView);

    View resolveView(int reactTag);

    // com.facebook.react.uimanager.UIImplementation ---------------------------------------------------------------------------

    View createShadowViewSync(ThemedReactContext currentActivityContext, int contextTag, String viewName);

    ReactShadowNode resolveShadowNodeSync(int tag);


    void createShadowNodeSync(int protoType, String viewName, int plhContextTag, ReadableMap props);

    void setChildrenNodeSync(int containerTag, ReadableArray childrenTags);

    void removeChildrenNodeSync(int containerTag, ReadableArray removeIndexChildrenIndexArray);

    void destroyNodeTreeRecursive(int revertViewTag);

    /**
     * The method returns void, so the layout result reaches the caller only through
     * calculateCallback.
     */
    void calculateLayoutSync(int rootTag, float rootX, float rootY, CalculateCallback calculateCallback);

    void applyLayoutUpdatesSync(int tag, View reuseViewContainer, boolean needUpdateChildren, int max);

    MListUIImplementation getUImplementation();

    /**
     * Takes the caller's node list so the nodes it holds can be handled on destroy.
     */
    void onDestroy(ArrayList<TurboNode> mNodeList);

}
