/*
 * Works out where a tap on a label should go and forwards it there. The "for" property, stored in
 * target, selects the search. With a target, the node searches the trees under every root listed
 * by the NodeFilter for a node whose tag name equals that target. Without one, it takes the first
 * valid tag holder among its own descendants. dispatchTouch runs this search on the calling
 * thread, then posts to the UI queue thread to resolve the matching view, and it builds a
 * LabelTapEvent at the touch point only if that view is a Recorder2 that is recording.
 */
package com.meituan.msc.mmpviews.label;

import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import com.meituan.android.paladin.Paladin;
import com.meituan.msc.jse.bridge.Dynamic;
import com.meituan.msc.mmpviews.shell.MPLayoutShadowNode;
import com.meituan.msc.uimanager.UIImplementation;
import com.meituan.msc.uimanager.annotations.ReactProp;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import unnamed.NodeFilter;
import unnamed.ShadowNode;
import unnamed.ThemedContext;
import unnamed.LabelTapEvent;
import unnamed.Recorder2;
import unnamed.ReactTagHolder;
import unnamed.StyleValueUtil;

public class MPLabelShadowNode extends MPLayoutShadowNode {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(7791843651600121316L);
    }

    /**
     * Value of the "for" property. The empty string means no target was given, which makes
     * findTargetView search this label's own subtree instead.
     */
    public String target;

    public MPLabelShadowNode() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = MPLabelShadowNode.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 8749221)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 8749221);
            return;
        }
        target = "";
    }

    /**
     * The roots are not tested themselves: each root id from the NodeFilter is passed to
     * findLabelInTree, which only matches descendants. The first root whose tree yields a match
     * wins, and a null context, id, UI implementation or filter gives null.
     */
    private static ReactTagHolder findLabelInRoots(ThemedContext context, String id) {
        Object[] objArr = {context, id};
        ChangeQuickRedirect changeQuickRedirect = MPLabelShadowNode.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 804230)) {
            return (ReactTagHolder) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 804230);
        }

        if (context == null || id == null) {
            return null;
        }

        UIImplementation uiImplementation = context.getUIImplementation();
        if (uiImplementation == null) {
            return null;
        }

        NodeFilter nodeFilter = uiImplementation.getNodeFilter();
        if (nodeFilter == null) {
            return null;
        }

        for (int i = 0; i < nodeFilter.getCount(); i++) {
            int childId = nodeFilter.getChildId(i);
            ShadowNode child = nodeFilter.getNodeById(childId);
            ReactTagHolder view = findLabelInTree(child, id);
            if (view != null) {
                return view;
            }
        }

        return null;
    }

    /**
     * Depth-first, pre-order walk over the descendants of shadow, not including shadow itself.
     * Each child is tested before its own subtree, so with children A (which holds A1) and B the
     * order is A, A1, B, and the first hit returns at once.
     */
    private static ReactTagHolder findLabelInTree(ShadowNode shadow, String id) {
        Object[] objArr = {shadow, id};
        ChangeQuickRedirect changeQuickRedirect = MPLabelShadowNode.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 14429461)) {
            return (ReactTagHolder) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 14429461);
        }

        if (shadow == null) {
            return null;
        }

        if (shadow.getChildCount() == 0) {
            return null;
        }

        for (int i = 0; i < shadow.getChildCount(); i++) {
            ShadowNode child = shadow.getChildAt(i);
            if (matchesLabel(child, id)) {
                return (ReactTagHolder) child;
            }

            ReactTagHolder view = findLabelInTree(child, id);
            if (view != null) {
                return view;
            }
        }

        return null;
    }

    /**
     * A null id accepts any tag holder with a valid tag; otherwise the tag name must equal id
     * exactly, case included.
     */
    private static boolean matchesLabel(ShadowNode shadow, String id) {
        Object[] objArr = {shadow, id};
        ChangeQuickRedirect changeQuickRedirect = MPLabelShadowNode.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 13629888)) {
            return (boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 13629888);
        }

        if (!(shadow instanceof ReactTagHolder)) {
            return false;
        }

        ReactTagHolder view = (ReactTagHolder) shadow;
        if (!view.isTagValid()) {
            return false;
        }

        return id == null || TextUtils.equals(view.getTagName(), id);
    }

    /**
     * 递归寻找 label 标签对应的目标视图
     */
    private ReactTagHolder findTargetView() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = MPLabelShadowNode.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 8404816)) {
            return (ReactTagHolder) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 8404816);
        }

        // For example, for="name" searches all roots for tag name "name", while an empty for falls
        // through to the first valid tag holder inside this label.
        if (hasTarget()) {
            return findLabelInRoots(getThemedContext(), target);
        }

        return findLabelInTree(this, null);
    }

    public void dispatchTouch(MotionEvent event) {
        Object[] objArr = {event};
        ChangeQuickRedirect changeQuickRedirect = MPLabelShadowNode.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 3228471)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 3228471);
            return;
        }
        // The shadow-tree search runs on the thread that calls dispatchTouch; only the view lookup
        // and the event delivery move to the UI queue thread.
        ReactTagHolder tagHolder = findTargetView();
        if (tagHolder == null) {
            return;
        }

        ThemedContext context = getThemedContext();
        if (context == null) {
            return;
        }

        context.runOnUiQueueThread(new Runnable() {
            @Override
            public void run() {
                UIImplementation uiImplementation = context.getUIImplementation();
                if (uiImplementation == null) {
                    return;
                }

                View view = uiImplementation.resolveView(tagHolder.getReactTag());
                if (!(view instanceof Recorder2)) {
                    return;
                }

                Recorder2 recorder = (Recorder2) view;
                // The tap is dropped unless the resolved view is a Recorder2 that is currently
                // recording.
                if (!recorder.isRecording()) {
                    return;
                }

                LabelTapEvent e = new LabelTapEvent(tagHolder.getReactTag(), view);
                // The coordinates come from the event as passed in, so they are relative to the
                // label view that received the touch, not to the target view.
                e.setPoint(event.getX(), event.getY());
                recorder.onFrame(e);
            }
        });
    }

    private boolean hasTarget() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = MPLabelShadowNode.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 355489)) {
            return (boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 355489);
        }

        // This compares against "" instead of testing for emptiness, so a null target counts as
        // set, and findLabelInRoots then returns null for it.
        return !TextUtils.equals("", target);
    }

    @ReactProp(name = "for")
    public void setFor(Dynamic value) {
        Object[] objArr = {value};
        ChangeQuickRedirect changeQuickRedirect = MPLabelShadowNode.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 9692737)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 9692737);
            return;
        }

        // Whatever toDisplayString returns becomes the target; an empty result means no target.
        this.target = StyleValueUtil.toDisplayString(value);
    }
}
