/*
 * Extends the DOM node with an item width and height, both zero by default and set through plain
 * setters. The two private helpers call each other to print a compact outline of module names and
 * children that leaves out RCTRawText nodes. toString prints the base fields with children before
 * props.
 */
package com.meituan.android.mrn.components.boxview.domnode;

import android.support.annotation.Keep;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;

import java.util.ArrayList;
import java.util.Iterator;

@Keep
public class MBoxItemNode extends MBoxDomNode {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 容器组件 item 的width、height
     */
    public float mItemHeight;
    public float mItemWidth;

    static {
        Paladin.record(1407349229802391841L);
    }

    public MBoxItemNode() {
        if (com.meituan.robust.PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 271917)) {
            com.meituan.robust.PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 271917);
            return;
        }
        mItemHeight = 0;
        mItemWidth = 0;
    }

    /**
     * Recurses through getStructString to one level per tree depth. For children View, RCTRawText,
     * Text it gives "[{moduleName:View, children:[]}, {moduleName:Text, children:[]}]".
     */
    private static String getChildrenString(ArrayList<MBoxDomNode> childNodes) {
        if (com.meituan.robust.PatchProxy.isSupport(new Object[]{childNodes}, null, changeQuickRedirect, 9788139)) {
            return (String) com.meituan.robust.PatchProxy.accessDispatch(new Object[]{childNodes}, null, changeQuickRedirect, 9788139);
        }
        Iterator<MBoxDomNode> it = childNodes.iterator();
        if (!it.hasNext()) {
            return "[]";
        }
        StringBuilder sb = new StringBuilder();
        sb.append('[');
        while (true) {
            MBoxDomNode node = it.next();
            //过滤 RCTRawText
            if (!node.getModuleName().equals("RCTRawText")) {
                sb.append(getStructString(node));
                if (!it.hasNext()) {
                    return sb.append(']').toString();
                }
                sb.append(',').append(' ');
            } else {
                // A skipped RCTRawText in last place would leave a trailing ", " that is cut off
                // here. If every child was skipped, only "[" is in the buffer, so nothing is cut
                // and "[]" is returned.
                if (!it.hasNext()) {
                    if (sb.length() > 1) {
                        sb.setLength(sb.length() - 2);
                    }
                    return sb.append(']').toString();
                }
            }
        }
    }

    /**
     * Module name and children only; tags and props are left out.
     */
    private static String getStructString(MBoxDomNode node) {
        if (com.meituan.robust.PatchProxy.isSupport(new Object[]{node}, null, changeQuickRedirect, 14373383)) {
            return (String) com.meituan.robust.PatchProxy.accessDispatch(new Object[]{node}, null, changeQuickRedirect, 14373383);
        }
        StringBuffer sb = new StringBuffer();
        sb.append("{")
                .append("moduleName:")
                .append(node.getModuleName())
                .append(", ")
                .append("children:")
                .append(getChildrenString(node.getChildren()))
                .append('}');
        return sb.toString();
    }

    public void setItemHeight(float mItemHeight) {
        this.mItemHeight = mItemHeight;
    }

    public void setItemWidth(float mItemWidth) {
        this.mItemWidth = mItemWidth;
    }

    /**
     * Unlike the parent, props print through their raw toString with no NativeMap trimming, and
     * the item width and height are not included.
     */
    @Override
    public String toString() {
        if (com.meituan.robust.PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 13265409)) {
            return (String) com.meituan.robust.PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 13265409);
        }
        return "{" +
                "\"mReactTag\":" + mReactTag +
                ", \"mModuleName\":\"" + mModuleName + '\"' +
                ", \"mRootTag\":" + mRootTag +
                ", \"mEventId\":" + mEventId +
                ", \"mParentTag\":" + mParentTag +
                ", \"mChildren\":" + mChildren +
                ", \"mProps\":" + mProps +
                '}';
    }
}
