/*
 * Resolves template variables through a chain of scopes while a list subtree is bound. Each
 * context holds its own variable map plus its own lists of dynamic nodes and for-containers, and
 * shares its accessor manager, UI operator, React context, template map, recycler, touch
 * dispatcher and view type registry with the context it was derived from. A binding starts with
 * newTopContext, and each nested scope comes from newContext. A lookup that misses in one scope
 * walks up through mBase.
 */
package com.meituan.android.mrn.component.list.turbo;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.facebook.react.bridge.Dynamic;
import com.facebook.react.uimanager.ThemedReactContext;
import com.meituan.android.mrn.component.list.event.MListTouchEventJSDispatcher;
import com.meituan.android.paladin.Paladin;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class BindingContext {
    /**
     * Variables visible in this scope only. Outer scopes are reached through mBase, not by copying
     * their entries here.
     */
    public HashMap<String, Dynamic> mScopeVariables;
    public ValueAccessorManager valueAccessorManager;
    public ViewTypeRegistry viewTypeRegistry;
    public Map<String, TurboNode> templateMap;
    public SubTreeRecycler subTreeRecycler;
    public MListTouchEventJSDispatcher touchEventJSDispatcher;
    public ThemedReactContext uiContext;
    public UIOperator uiOperator;
    //Dynamic Nodes
    public List<TurboNode> dynamicNodes;
    //For Container Nodes
    public Set<TurboNode> forContainers;

    /**
     * Enclosing scope; null for a context made by newTopContext, which is where getVariable stops
     * searching.
     */
    public BindingContext mBase;

    static {
        Paladin.record(-3002477560005724959L);
    }

    public BindingContext(BindingContext base, HashMap<String, Dynamic> variables,
                          ValueAccessorManager accessorManager,
                          Set<TurboNode> forContainers,
                          List<TurboNode> dynamicNodes,
                          UIOperator operator,
                          ThemedReactContext context,
                          Map<String, TurboNode> templateMap,
                          SubTreeRecycler subTreeRecycler,
                          MListTouchEventJSDispatcher touchEventJSDispatcher,
                          ViewTypeRegistry viewTypeRegistry) {
        mBase = base;
        mScopeVariables = variables;
        this.valueAccessorManager = accessorManager;
        this.forContainers = forContainers;
        this.dynamicNodes = dynamicNodes;
        this.uiOperator = operator;
        this.uiContext = context;
        this.templateMap = templateMap;
        this.subTreeRecycler = subTreeRecycler;
        this.touchEventJSDispatcher = touchEventJSDispatcher;
        this.viewTypeRegistry = viewTypeRegistry;
    }

    /**
     * Looks up name in this scope first, then in each enclosing scope in turn, and returns null
     * when no scope has it. A name mapped to null counts as missing and falls through to the base.
     * A non-empty keyPath is resolved against the found value by valueAccessorManager, while an
     * empty or null keyPath returns the whole value. For example, a child scope holding {item} and
     * a base holding {index} answer getVariable("index", null) from the base.
     */
    public Dynamic getVariable(@NonNull String name, @Nullable String keyPath) {
        Dynamic value = null;
        Dynamic dynamic = mScopeVariables.get(name);
        if (dynamic != null) {
            if (!TextUtils.isEmpty(keyPath))
                value = valueAccessorManager.getViaKeyPath(dynamic, keyPath);
            else
                value = dynamic;
        } else if (mBase != null) {
            value = mBase.getVariable(name, keyPath);
        }
        return value;
    }

    public static BindingContext newContext(@NonNull BindingContext old, @NonNull HashMap<String, Dynamic> scopeVariables) {
        // The child gets fresh dynamic-node and for-container collections, so nodes registered
        // while binding the child do not appear in the parent's collections. Every other
        // collaborator is the same object as the parent's.
        return new BindingContext(old, scopeVariables, old.valueAccessorManager,
                new HashSet<TurboNode>(),
                new ArrayList<TurboNode>(),
                old.uiOperator,
                old.uiContext,
                old.templateMap,
                old.subTreeRecycler,
                old.touchEventJSDispatcher,
                old.viewTypeRegistry
        );
    }

    public static BindingContext newTopContext(@NonNull HashMap<String, Dynamic> scopeVariables,
                                               ValueAccessorManager accessorManager,
                                               UIOperator operator,
                                               ThemedReactContext context,
                                               Map<String, TurboNode> templateMap,
                                               SubTreeRecycler subTreeRecycler,
                                               MListTouchEventJSDispatcher touchEventJSDispatcher,
                                               ViewTypeRegistry viewTypeRegistry) {
        // Root scope: null base and empty node collections, with the given collaborators shared by
        // every context later derived from it.
        return new BindingContext(null, scopeVariables, accessorManager,
                new HashSet<TurboNode>(), new ArrayList<TurboNode>(), operator, context, templateMap, subTreeRecycler, touchEventJSDispatcher, viewTypeRegistry);
    }

    public void addDynamicNode(TurboNode node) {
        dynamicNodes.add(node);
    }

    public void addForContainer(TurboNode forContainer) {
        forContainers.add(forContainer);
    }

    public List<TurboNode> getDynamicNodes() {
        return dynamicNodes;
    }

    public Set<TurboNode> getForContainers() {
        return forContainers;
    }

    public SubTreeRecycler getSubTreeRecycler() {
        return subTreeRecycler;
    }

    public TurboNode getTemplate(String templateId) {
        // Returns null when no template is registered under templateId.
        return templateMap.get(templateId);
    }

    public MListTouchEventJSDispatcher getTouchEventJSDispatcher() {
        return touchEventJSDispatcher;
    }

    public ThemedReactContext getUiContext() {
        return uiContext;
    }

    public UIOperator getUiOperator() {
        return uiOperator;
    }

    public ViewTypeRegistry getViewTypeRegistry() {
        return viewTypeRegistry;
    }
}
