/*
 * Shadow node for an SVG defs container, whose children are definitions that are saved but not
 * painted. saveDefinition visits the direct children and asks each VirtualNode among them to save
 * its own definition, leaving any deeper walk to that child. draw paints nothing: it walks the
 * whole subtree and marks each node's update as seen. Both methods rely on traverseChildren from
 * the base class to supply the children.
 */
package com.meituan.android.mrn.svg;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.facebook.react.uimanager.s;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class DefsShadowNode extends DefinitionShadowNode {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void saveDefinition() {
        // When PatchProxy reports a replacement, it runs instead and no children are visited.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d4e4fd6fc2b3f887caf8e1f5c037a6ae", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d4e4fd6fc2b3f887caf8e1f5c037a6ae");
        } else {
            // Only VirtualNode children save a definition; other node types are skipped, and this
            // runnable itself goes no deeper.
            traverseChildren(new VirtualNode.NodeRunnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override // com.meituan.android.mrn.svg.VirtualNode.NodeRunnable
                public void run(s node) {
                    if (PatchProxy.isSupport(new Object[]{node}, this, changeQuickRedirect, false, "f9101ee03bba1b3d7ba425ea7bbcb9b7", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(new Object[]{node}, this, changeQuickRedirect, false, "f9101ee03bba1b3d7ba425ea7bbcb9b7");
                    } else if (node instanceof VirtualNode) {
                        ((VirtualNode) node).saveDefinition();
                    }
                }
            });
        }
    }

    /**
     * canvas, paint and f are passed only to the patch dispatch; the drawing path below never uses
     * them.
     */
    @Override
    public void draw(final Canvas canvas, final Paint paint, final float f) {
        if (PatchProxy.isSupport(new Object[]{canvas, paint, new Float(f)}, this, changeQuickRedirect, false, "1e627d797ed42d46a62aeaec965d5cc4", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{canvas, paint, new Float(f)}, this, changeQuickRedirect, false, "1e627d797ed42d46a62aeaec965d5cc4");
        } else {
            // Definitions are not drawn; only mark the subtree as seen
            traverseChildren(new VirtualNode.NodeRunnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override // com.meituan.android.mrn.svg.VirtualNode.NodeRunnable
                public void run(s node) {
                    if (PatchProxy.isSupport(new Object[]{node}, this, changeQuickRedirect, false, "d1be5b99f6182e9fca0abd3081aac035", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(new Object[]{node}, this, changeQuickRedirect, false, "d1be5b99f6182e9fca0abd3081aac035");
                        return;
                    }
                    // Each node is marked before its children are visited, and passing this same
                    // runnable on makes the walk recursive. Every node reached is marked, but only
                    // VirtualNode and SvgViewShadowNode children are descended into; a node of any
                    // other type is marked and its subtree is left alone.
                    node.markUpdateSeen();
                    if (node instanceof VirtualNode) {
                        ((VirtualNode) node).traverseChildren(this);
                    } else if (node instanceof SvgViewShadowNode) {
                        ((SvgViewShadowNode) node).traverseChildren(this);
                    }
                }
            });
        }
    }
}
