package com.meituan.msc.mmpviews.shell;

import com.facebook.react.uimanager.Spacing;
import com.meituan.msc.uimanager.ReactShadowNodeImpl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.EdgeInsets;
import unnamed.NodeFilter;
import unnamed.ShadowNode;

/**
 * The shadow node of the mini-program views (view, image, label, scroll-view, ...): a flexbox node whose style the
 * page sets.
 */
public class MPLayoutShadowNode extends ReactShadowNodeImpl {
    private static final String[] EDGES = {"Left", "Top", "Right", "Bottom"};

    public EdgeInsets padding = new EdgeInsets();
    public EdgeInsets margin = new EdgeInsets();
    /** Where a list item sits in its list and the gap after it, in px, as the list lays it out. */
    public int leftOffset;
    public int topOffset;
    public int itemSpacing;
    /** The node's class list as the page last set it. */
    private String cssClassList = "";

    public void setLeftOffset(int leftOffset) {
        this.leftOffset = leftOffset;
    }

    public void setTopOffset(int topOffset) {
        this.topOffset = topOffset;
    }

    public void setItemSpacing(int spacing) {
        this.itemSpacing = spacing;
    }

    /** The children with views of their own that filter accepts. */
    public List<ShadowNode> getChildViews(NodeFilter filter) {
        return getNativeChildrenOfType(filter);
    }

    public void addChildNode(ReactShadowNodeImpl child, int i) {
        addChildAt(child, i);
    }

    /** The tags of the children, in order. */
    public List<Integer> getChildNodeIds() {
        List<Integer> ids = new ArrayList<>();
        for (int i = 0; i < getChildCount(); i++) {
            ids.add(getChildAt(i).getReactTag());
        }
        return ids;
    }

    /**
     * Takes the node's props as the page sends them: paddingLeft/Top/Right/Bottom and
     * marginLeft/Top/Right/Bottom fill padding and margin (slots left, top, right, bottom).
     */
    public void processProps(JSONObject props) throws JSONException {
        if (props == null) {
            return;
        }
        for (int edge = Spacing.LEFT; edge <= Spacing.BOTTOM; edge++) {
            if (props.has("padding" + EDGES[edge])) {
                padding.set(edge, (float) props.getDouble("padding" + EDGES[edge]));
            }
            if (props.has("margin" + EDGES[edge])) {
                margin.set(edge, (float) props.getDouble("margin" + EDGES[edge]));
            }
        }
    }

    /**
     * Takes the node's computed style (the CSS engine's answer for the node): its numeric paddingLeft/Top/Right/
     * Bottom and marginLeft/Top/Right/Bottom fill padding and margin; values of other kinds are left out.
     */
    public void applyStyle(JSONObject style) throws JSONException {
        if (style == null) {
            return;
        }
        for (int edge = Spacing.LEFT; edge <= Spacing.BOTTOM; edge++) {
            Object paddingValue = style.opt("padding" + EDGES[edge]);
            if (paddingValue instanceof Number) {
                padding.set(edge, ((Number) paddingValue).floatValue());
            }
            Object marginValue = style.opt("margin" + EDGES[edge]);
            if (marginValue instanceof Number) {
                margin.set(edge, ((Number) marginValue).floatValue());
            }
        }
    }

    /** Adds the style this node lays out with to container; the layout host reads it. */
    public void appendLayoutStyle(JSONObject container) throws JSONException {
    }

    /** The name a label's "for" names this node by: its id. */
    public String getTagName() {
        return getNodeTagName();
    }

    /** The node's own tag name: its id. */
    public String getNodeTagName() {
        return getNodeId();
    }

    /** The node's class list ("class"); the CSS engine resolves its style from it. */
    public void setCssClassNames(String cssClassNames) {
        this.cssClassList = cssClassNames == null ? "" : cssClassNames;
        markUpdated();
    }

    public String getCssClassNames() {
        return cssClassList;
    }
}
