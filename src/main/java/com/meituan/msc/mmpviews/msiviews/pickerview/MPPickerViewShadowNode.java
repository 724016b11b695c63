/*
 * Shadow node for the picker view. It forces a horizontal flex row with hidden overflow through an
 * inline CSS suffix. The mask and indicator props only store strings and set dirty flags.
 * applyPendingUpdates later turns them into virtual child nodes. It creates each node at most
 * once, applies prefixed class names and the inline style, and registers the node with the UI
 * implementation. findChildrenByType lists these virtual nodes after all real children, so
 * consumers treat them as the top layer.
 */
package com.meituan.msc.mmpviews.msiviews.pickerview;

import com.meituan.android.paladin.Paladin;
import com.meituan.msc.jse.bridge.Dynamic;
import com.meituan.msc.jse.bridge.ReactApplicationContext;
import com.meituan.msc.mmpviews.shell.MPLayoutShadowNode;
import com.meituan.msc.uimanager.annotations.ReactProp;

import java.util.ArrayList;
import java.util.List;

import unnamed.LogUtil;
import unnamed.NodeFilter;
import unnamed.ShadowNode;
import unnamed.StyleValueUtil;

/**
 * The mask and indicator are virtual child nodes created on first use. Their class and style wait
 * in fields until applyPendingUpdates applies them.
 */
public class MPPickerViewShadowNode extends MPLayoutShadowNode {
    /**
     * Null until the first applyPendingUpdates call that sees maskDirty. After that the same node
     * is reused.
     */
    public MPPickerVirtualNode maskNode;
    /**
     * Null until the first applyPendingUpdates call that sees indicatorDirty. After that the same
     * node is reused.
     */
    public MPPickerVirtualNode indicatorNode;

    /**
     * Set by the prop setters and cleared in applyPendingUpdates, so several prop changes in one batch are applied
     * once.
     */
    public boolean maskDirty = false;
    public boolean indicatorDirty = false;

    public String maskClass = "";
    public String maskStyle = "";
    public String indicatorClass = "";
    public String indicatorStyle = "";

    /**
     * Prepended to each mask and indicator class name. Setting it raises no dirty flag, so a new
     * prefix reaches the virtual nodes only on their next class or style change.
     */
    public String classPrefix = "";

    static {
        Paladin.record(-5735550762165925695L);
    }

    /**
     * Used to register each virtual node with the UI implementation.
     */
    public ReactApplicationContext reactContext;

    public MPPickerViewShadowNode(ReactApplicationContext rnContext) {
        this.reactContext = rnContext;
        // Calls super directly to seed the row style. Going through the override would append the
        // suffix a second time.
        super.setCssInlineStyle("" +
                "; display: flex; flex-direction: row; overflow: hidden; "
        );
    }

    @Override
    public void setCssInlineStyle(String style) {
        // A null style becomes "", so the row suffix is always present. Example: "width:100px"
        // becomes "width:100px; display: flex; flex-direction: row; overflow: hidden; ".
        if (style == null) {
            style = "";
        }
        if (!style.endsWith("; display: flex; flex-direction: row; overflow: hidden; ")) {
            StringBuilder stringBuilder = new StringBuilder(style);
            stringBuilder.append("; display: flex; flex-direction: row; overflow: hidden; ");
            style = stringBuilder.toString();
            super.setCssInlineStyle(style);
        } else {
            super.setCssInlineStyle(style);
        }
    }

    @ReactProp(name = "indicatorClass")
    public void setIndicatorClass(Dynamic indicatorClassRaw) {
        // Only stored here; applyPendingUpdates pushes it to the indicator node.
        String indicatorClass = StyleValueUtil.toDisplayString(indicatorClassRaw);
        this.indicatorClass = indicatorClass;
        this.indicatorDirty = true;
    }

    @ReactProp(name = "indicatorStyle")
    public void setIndicatorStyle(Dynamic indicatorStyleRaw) {
        String indicatorStyle = StyleValueUtil.toDisplayString(indicatorStyleRaw);
        this.indicatorStyle = indicatorStyle;
        this.indicatorDirty = true;
    }

    @ReactProp(name = "maskClass")
    public void setMaskClass(Dynamic maskClassRaw) {
        String maskClass = StyleValueUtil.toDisplayString(maskClassRaw);
        this.maskClass = maskClass;
        this.maskDirty = true;
    }

    @ReactProp(name = "maskStyle")
    public void setMaskStyle(Dynamic maskStyleRaw) {
        String maskStyle = StyleValueUtil.toDisplayString(maskStyleRaw);
        this.maskStyle = maskStyle;
        this.maskDirty = true;
    }

    @Override
    public void applyPendingUpdates() {
        // The base update runs first, and the virtual nodes are handled afterwards.
        super.applyPendingUpdates();
        // Nothing changed, so no node is created or touched.
        if (!maskDirty && !indicatorDirty) {
            return;
        }
        // 按需创建并更新遮罩与指示器虚拟节点
        if (maskDirty) {
            if (maskNode == null) {
                maskNode = createVirtualNode(MPPickerVirtualNode.NodeType.MASK);
            }
            // Class names and inline style are both replaced on every update, not merged with
            // earlier values.
            maskNode.setCssClassNames(prefixClassNames(maskClass, classPrefix));
            maskNode.setCssInlineStyle(maskStyle);
            maskNode.dirty();
            maskNode.markUpdated();

            // Cleared only after the node is updated.
            maskDirty = false;
        }
        if (indicatorDirty) {
            if (indicatorNode == null) {
                indicatorNode = createVirtualNode(MPPickerVirtualNode.NodeType.INDICATOR);
            }
            indicatorNode.setCssClassNames(prefixClassNames(indicatorClass, classPrefix));
            indicatorNode.setCssInlineStyle(indicatorStyle);
            indicatorNode.dirty();
            indicatorNode.markUpdated();

            // Cleared only after the node is updated.
            indicatorDirty = false;
        }
    }

    private MPPickerVirtualNode createVirtualNode(MPPickerVirtualNode.NodeType type) {
        // Built with this node's tag, context, type and themed context, then given a freshly
        // generated tag of its own.
        MPPickerVirtualNode node = new MPPickerVirtualNode(getReactTag(), reactContext, type, getThemedContext());
        node.setReactTag(com.meituan.msc.mmpviews.msiviews.ViewTagGenerator.generateTag());
        switch (type) {
            case MASK:
            case INDICATOR:
                // This class name matches the name MPPickerVirtualViewManager reports.
                node.setViewClassName("MSCPickerViewVirtualNode");
                // Appended after all current children.
                addChildAt(node, getChildCount());
                break;
            // Types other than MASK and INDICATOR are logged and not attached as children, but
            // they are still registered below.
            default:
                LogUtil.warn("[MPPickerView]", "invalid virtual node type");
                break;
        }
        reactContext.getUIImplementation().registerNode(node);
        return node;
    }


    @Override
    public List<ShadowNode> findChildrenByType(NodeFilter f) {
        // The base result is copied into a list whose element type is ShadowNode so it can be
        // partitioned.
        List<? extends ShadowNode> shadowNodes = super.findChildrenByType(f);
        List<ShadowNode> nodes = new ArrayList<>(shadowNodes);
        List<ShadowNode> noVirtual = new ArrayList<>();
        List<ShadowNode> virtual = new ArrayList<>();
        // Each group keeps its original order. Only the virtual nodes move to the end.
        for (ShadowNode node : nodes) {
            if (node instanceof MPPickerVirtualNode) {
                virtual.add(node);
            } else {
                noVirtual.add(node);
            }
        }
        // 将虚拟节点放在节点列表的最后，模拟其覆盖一层的效果
        List<ShadowNode> result = new ArrayList<>();
        result.addAll(noVirtual);
        result.addAll(virtual);
        return result;
    }

    /** Puts prefix in front of each class name of classNames: ("a b", "p-") gives "p-a p-b". */
    private static String prefixClassNames(String classNames, String prefix) {
        // Null or blank input gives "".
        if (classNames == null || classNames.trim().isEmpty()) {
            return "";
        }
        if (prefix == null || prefix.isEmpty()) {
            // With no prefix, the names come back trimmed but otherwise untouched.
            return classNames.trim();
        }
        StringBuilder sb = new StringBuilder();
        // Runs of whitespace count as one separator, so "a   b" with "p-" gives "p-a p-b".
        for (String name : classNames.trim().split("\\s+")) {
            if (sb.length() > 0) {
                sb.append(' ');
            }
            sb.append(prefix).append(name);
        }
        return sb.toString();
    }

    @ReactProp(name = "classPrefix")
    public void setCssClassPrefix(Dynamic stylePrefix) {
        String prefixStr = StyleValueUtil.toDisplayString(stylePrefix);
        this.classPrefix = prefixStr;
    }
}
