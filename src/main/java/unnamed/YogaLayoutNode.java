/*
 * Adapts the LayoutShadowNode2 API to a Yoga YogaNode that it wraps. Style setters pass their
 * msc-package enum arguments through YogaEnumMapper and then forward them to the wrapped node, and
 * layout getters read the computed results back the same way. A Java-side child list runs
 * alongside the wrapped node's children, and add and remove use one index for both, so the two
 * orders stay aligned. Operations with no Yoga counterpart report to logUnsupported and return
 * fixed defaults. Nearly every method first asks PatchProxy whether a replacement exists for its
 * id, and if so forwards the call and skips its own body. The usual sequence is: build the tree
 * with addChildAt2, set styles, run calculateLayout2, read the getLayout*2 values where
 * hasNewLayout2 is true, then call markLayoutSeen2.
 */
package unnamed;

import com.facebook.yoga.YogaNode;
import com.meituan.android.msc.yoga.YogaAlign;
import com.meituan.android.msc.yoga.YogaDirection;
import com.meituan.android.msc.yoga.YogaDisplay;
import com.meituan.android.msc.yoga.YogaEdge;
import com.meituan.android.msc.yoga.YogaFlexDirection;
import com.meituan.android.msc.yoga.YogaJustify;
import com.meituan.android.msc.yoga.YogaNodeJNIBase;
import com.meituan.android.msc.yoga.YogaOverflow;
import com.meituan.android.msc.yoga.YogaPositionType;
import com.meituan.android.msc.yoga.YogaWrap;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

/**
 * The state added here is the wrapped yogaNode, the virtual flag, an integer tag and an opaque
 * data slot. The fields b and a_4, which addChildAt2 and removeChildAt2 update, are not declared
 * in this class, so they are inherited.
 */
public class YogaLayoutNode extends LayoutShadowNode2 {
    /**
     * Static, so one redirect object serves every instance. Each method passes it to
     * PatchProxy.isSupport with its own numeric id, and the matching accessDispatch call always
     * uses that same id.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Only setVirtual and isVirtual store and return this flag. Nothing in this class passes it to
     * the wrapped node, so it never changes the Yoga layout.
     */
    public boolean virtual;
    /**
     * Public and reassignable. Every delegating method reads it through getYogaNode, so replacing
     * it redirects all later calls, but existing children are not moved to the new node.
     */
    public YogaNode yogaNode;
    /**
     * Starts at -1, so a node that was never tagged differs from any non-negative tag. Only setTag
     * and setTagInfo change it.
     */
    public int tag;
    /**
     * Opaque value for callers; no layout code in this class reads it. It is null before setData
     * is called and after setData(null).
     */
    @Nullable
    public Object data;

    static {
        com.meituan.android.paladin.a.c(3726367846321633854L);
    }

    /**
     * Wraps an existing YogaNode instead of creating one. A null node is accepted here, but every
     * delegating method dereferences it and would then throw NullPointerException.
     */
    public YogaLayoutNode(YogaNode node) {
        Object[] objArr = {node};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // When a patch exists for this id, the dispatch replaces the whole body. The three
        // assignments below are then skipped: tag keeps the int default 0 instead of -1, and
        // yogaNode stays null.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 8979504)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 8979504);
            return;
        }
        this.virtual = false;
        this.tag = -1;
        this.yogaNode = node;
    }

    @Override
    public boolean isVirtual() {
        // Even methods without arguments build an empty array, because PatchProxy always receives
        // the argument list as Object[].
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 5976910)) {
            // A patched result comes back as Object and is unboxed here. A patch returning
            // anything other than a Boolean would throw ClassCastException at this cast.
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 5976910)).booleanValue();
        }
        // The call is reported, but the stored flag is still returned afterwards.
        logUnsupported("isVirtual");
        return this.virtual;
    }

    @Override
    public YogaNodeJNIBase removeChildAt2(int i) {
        Object[] objArr = {new Integer(i)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 9024215)) {
            return (YogaNodeJNIBase) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 9024215);
        }
        // In this class b is created only by addChildAt2, so on a node that never received a child
        // it is still null. Removing from such a node fails with IllegalStateException rather than
        // NullPointerException.
        if (this.b != null) {
            // The list removal runs first, so an index outside 0..size-1 throws before the wrapped
            // node is touched. The cast holds for every entry addChildAt2 inserts. Example: with
            // three children and i = 1, the middle child is returned, and the former index-2 child
            // moves to index 1 in both b and the wrapped node.
            YogaLayoutNode yogaLayoutNode = (YogaLayoutNode) this.b.remove(i);
            // Clearing a_4 lets the returned node be passed to addChildAt2 again, which rejects
            // any child whose a_4 is non-null.
            yogaLayoutNode.a_4 = null;
            // The same index i is used as for the list removal. This is correct only while b and
            // the wrapped node list their children in the same order, which add and remove
            // preserve by applying one index to both.
            getYogaNode().removeChildAt(i);
            // Returns the wrapper, not the Yoga node, so the caller keeps the tag and data that
            // belong to the removed child.
            return yogaLayoutNode;
        }
        throw new IllegalStateException("Trying to remove a child of a YogaNode that does not have children");
    }

    @Override
    public void addChildAt2(com.meituan.android.msc.yoga.a child, int i) {
        Object[] objArr = {child, new Integer(i)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // Unlike most methods here the patch check is negated, but the effect is the same: the
        // local body runs only when no patch exists for this id.
        if (!PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 8783110)) {
            // A child that is not a YogaLayoutNode is ignored without error; neither b nor the
            // wrapped node changes.
            if (child instanceof YogaLayoutNode) {
                YogaLayoutNode yogaLayoutNode = (YogaLayoutNode) child;
                // A node can have at most one parent. A child whose a_4 is still set must first go
                // through removeChildAt2 on its old parent, otherwise the exception below is
                // thrown.
                if (yogaLayoutNode.a_4 == null) {
                    if (this.b == null) {
                        // Allocated on the first insert with room for four entries; it still grows
                        // past four as needed.
                        this.b = new ArrayList<>(4);
                    }
                    // The insert accepts i from 0 to size inclusive and shifts later entries
                    // right; i = size appends. Example: children [A, B] plus C at 1 gives [A, C,
                    // B]. An out-of-range i throws here, before a_4 or the wrapped node change.
                    this.b.add(i, yogaLayoutNode);
                    // The parent link is set only after the insert succeeds, so a rejected index
                    // leaves the child free to be added elsewhere.
                    yogaLayoutNode.a_4 = this;
                    // The wrapped node receives the child's own Yoga node at the same index,
                    // keeping the Yoga tree in the same order as b.
                    getYogaNode().addChildAt(yogaLayoutNode.getYogaNode(), i);
                    return;
                }
                throw new IllegalStateException("Child already has a parent, it must be removed first.");
            }
            return;
        }
        PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 8783110);
    }

    @Override
    public void setVirtual(boolean z) {
        // The boolean travels to PatchProxy boxed as a Byte: 1 for true, 0 for false.
        Object[] objArr = {new Byte(z ? (byte) 1 : 0)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 16766378)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 16766378);
            return;
        }
        // The value is stored before the report runs, so isVirtual returns it afterwards.
        this.virtual = z;
        logUnsupported("setIsVirtual");
    }

    @Override
    public boolean isRootView() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 6947065)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 6947065)).booleanValue();
        }
        logUnsupported("isRootView");
        // Always false from this class; setIsRootView never changes it.
        return false;
    }

    @Override
    public void setWidth2(float f) {
        Object[] objArr = {new Float(f)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 13233488)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 13233488);
        } else {
            // Point width. A later setWidthPercent2 or setWidthAuto2 replaces it, since the
            // wrapped node holds one width style at a time.
            getYogaNode().setWidth(f);
        }
    }

    @Override
    public void setWidthAuto2() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 10925124)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 10925124);
        } else {
            // With auto, Yoga derives the width from flex rules and content, and any earlier point
            // or percent width is dropped.
            getYogaNode().setWidthAuto();
        }
    }

    @Override
    public void markLayoutSeen2() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 15527557)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 15527557);
        } else {
            // Clears the new-layout flag, so hasNewLayout2 reports false until a later
            // calculateLayout2 changes this node again. Call it after reading the results.
            getYogaNode().markLayoutSeen();
        }
    }

    @Override
    public void setWidthPercent2(float f) {
        Object[] objArr = {new Float(f)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 15855529)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 15855529);
        } else {
            // Percent of the parent's width. Example: with a parent 400 wide, 25f gives a child
            // 100 wide after calculateLayout2.
            getYogaNode().setWidthPercent(f);
        }
    }

    @Override
    public void setWrap2(YogaWrap yogaWrap) {
        Object[] objArr = {yogaWrap};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 7596895)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 7596895);
        } else {
            // YogaEnumMapper converts the msc-package enum into the type the wrapped node takes.
            // Every enum-taking setter and getter below uses the same conversion step.
            getYogaNode().setWrap(YogaEnumMapper.toYogaWrap(yogaWrap));
        }
    }

    @Override
    public void setZIndex(int i) {
        Object[] objArr = {new Integer(i)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 8892180)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 8892180);
            return;
        }
        // The z-index is neither stored nor forwarded, so it affects no layout result and no
        // getter here.
        logUnsupported("setZIndex");
    }

    @Override
    public void resetChildrenWithPositionedChanged() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 14526171)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 14526171);
            return;
        }
        // This class keeps no positioned-children state, so there is nothing to reset, and
        // isChildrenWithPositionedChanged stays false.
        logUnsupported("resetChildrenWithPositionedChanged");
    }

    @Override
    public void setAlignContent2(YogaAlign yogaAlign) {
        Object[] objArr = {yogaAlign};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 8743136)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 8743136);
        } else {
            // alignContent places whole lines, so it matters only when setWrap2 lets children wrap
            // onto several lines.
            getYogaNode().setAlignContent(YogaEnumMapper.toYogaAlign(yogaAlign));
        }
    }

    @Override
    public void setAlignItems2(YogaAlign yogaAlign) {
        Object[] objArr = {yogaAlign};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 7498628)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 7498628);
        } else {
            // Sets the default cross-axis alignment for this node's children; each child can
            // override it through setAlignSelf2.
            getYogaNode().setAlignItems(YogaEnumMapper.toYogaAlign(yogaAlign));
        }
    }

    @Override
    public void setAlignSelf2(YogaAlign yogaAlign) {
        Object[] objArr = {yogaAlign};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 13439922)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 13439922);
        } else {
            // Applies to this node within its parent and overrides the parent's alignItems for
            // this node only.
            getYogaNode().setAlignSelf(YogaEnumMapper.toYogaAlign(yogaAlign));
        }
    }

    @Override
    public void setAspectRatio2(float f) {
        Object[] objArr = {new Float(f)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 98296)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 98296);
        } else {
            // Ratio of width to height. Example: with width 200 and an aspect ratio of 2, Yoga
            // computes a height of 100.
            getYogaNode().setAspectRatio(f);
        }
    }

    @Override
    public void setBaselineFunction2(MeasureFunction measureFunction) {
        Object[] objArr = {measureFunction};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 1345601)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 1345601);
        } else {
            // The mapper receives this node together with the function. The result is installed on
            // the wrapped node, and Yoga uses it when children are aligned by baseline.
            getYogaNode().setBaselineFunction(YogaEnumMapper.toYogaBaselineFunction(this, measureFunction));
        }
    }

    /**
     * Plain accessor with no patch hook. Every delegating method here reads the node through it
     * rather than from the field.
     */
    public YogaNode getYogaNode() {
        return this.yogaNode;
    }

    @Override
    public void setBorder2(YogaEdge yogaEdge, float f) {
        Object[] objArr = {yogaEdge, new Float(f)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 7673772)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 7673772);
        } else {
            // Borders inset the content like padding does. Example: a border of 2 on the left edge
            // shifts children 2 units right.
            getYogaNode().setBorder(YogaEnumMapper.toYogaEdge(yogaEdge), f);
        }
    }

    @Override
    public void setClassNames(String str) {
        Object[] objArr = {str};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 13598565)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 13598565);
            return;
        }
        // Style-sheet input has no Yoga counterpart here. This setter, setIdForStyle,
        // setInlineStyle and setViewTagName only report the call and keep nothing.
        logUnsupported("setClassNames");
    }

    @Override
    public void setDirection2(YogaDirection yogaDirection) {
        Object[] objArr = {yogaDirection};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 2343869)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 2343869);
        } else {
            // Direction decides how start and end edges resolve. The resolved value after layout
            // is read back with getLayoutDirection2.
            getYogaNode().setDirection(YogaEnumMapper.toYogaDirection(yogaDirection));
        }
    }

    @Override
    public void setDisplay2(YogaDisplay yogaDisplay) {
        Object[] objArr = {yogaDisplay};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 3219540)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 3219540);
        } else {
            // Display none takes the node out of the layout pass, and Yoga gives it zero size.
            getYogaNode().setDisplay(YogaEnumMapper.toYogaDisplay(yogaDisplay));
        }
    }

    @Override
    public void setFlex2(float f) {
        Object[] objArr = {new Float(f)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 14181448)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 14181448);
        } else {
            // Flex shorthand, resolved by Yoga. setFlexGrow2, setFlexShrink2 and the basis setters
            // set the individual parts instead.
            getYogaNode().setFlex(f);
        }
    }

    @Override
    public void setFlexBasis2(float f) {
        Object[] objArr = {new Float(f)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 3993126)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 3993126);
        } else {
            // Initial main-axis size before grow and shrink apply. The point, auto and percent
            // forms each replace the basis set before.
            getYogaNode().setFlexBasis(f);
        }
    }

    @Override
    public void setFlexBasisAuto2() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 9184118)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 9184118);
        } else {
            getYogaNode().setFlexBasisAuto();
        }
    }

    @Override
    public void setFlexBasisPercent2(float f) {
        Object[] objArr = {new Float(f)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 3240687)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 3240687);
        } else {
            getYogaNode().setFlexBasisPercent(f);
        }
    }

    @Override
    public void setFlexDirection2(YogaFlexDirection yogaFlexDirection) {
        Object[] objArr = {yogaFlexDirection};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 8056423)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 8056423);
        } else {
            // Chooses the main axis, along which justifyContent and grow act; alignItems works
            // across it.
            getYogaNode().setFlexDirection(YogaEnumMapper.toYogaFlexDirection(yogaFlexDirection));
        }
    }

    @Override
    public void setFlexGrow2(float f) {
        Object[] objArr = {new Float(f)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 16477393)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 16477393);
        } else {
            // Grow splits free space by weight. Example: siblings with grow 1 and 3 sharing 400 of
            // free space receive 100 and 300.
            getYogaNode().setFlexGrow(f);
        }
    }

    @Override
    public void setFlexShrink2(float f) {
        Object[] objArr = {new Float(f)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 939584)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 939584);
        } else {
            // Shrink removes overflow by weight. Example: two children with equal basis and shrink
            // 1 that overflow by 60 each give up 30.
            getYogaNode().setFlexShrink(f);
        }
    }

    @Override
    public void setHeight2(float f) {
        Object[] objArr = {new Float(f)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 3647822)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 3647822);
        } else {
            getYogaNode().setHeight(f);
        }
    }

    @Override
    public void setHeightAuto2() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 12288490)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 12288490);
        } else {
            getYogaNode().setHeightAuto();
        }
    }

    @Override
    public void setHeightPercent2(float f) {
        Object[] objArr = {new Float(f)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 8522009)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 8522009);
        } else {
            getYogaNode().setHeightPercent(f);
        }
    }

    @Override
    public void setIdForStyle(String str) {
        Object[] objArr = {str};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 1370683)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 1370683);
            return;
        }
        logUnsupported("setIdForStyle");
    }

    @Override
    public void calculateLayout2(float f, float f2) {
        Object[] objArr = {new Float(f), new Float(f2)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 13266629)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 13266629);
        } else {
            // Runs Yoga's layout pass from this node, with f as the available width and f2 as the
            // available height. Every getLayout*2 getter reads values this pass produces, so call
            // it before them.
            getYogaNode().calculateLayout(f, f2);
        }
    }

    @Override
    public void setInlineStyle(String str) {
        Object[] objArr = {str};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 7323026)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 7323026);
            return;
        }
        logUnsupported("setInlineStyle");
    }

    @Override
    public void markDirty() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 192788)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 192788);
        } else {
            // Marks the wrapped node for relayout on the next calculateLayout2. Yoga expects
            // manual dirtying only on nodes sized by a measure function set through
            // setMeasureFunction2.
            getYogaNode().dirty();
        }
    }

    @Override
    public void setIsRootView(boolean z) {
        Object[] objArr = {new Byte(z ? (byte) 1 : 0)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 13557483)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 13557483);
            return;
        }
        // isRootView is unaffected and keeps returning false.
        logUnsupported("setIsRootView");
    }

    @Override
    public List<Integer> getAllSortedDrawingChildrenRNTags() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 7851231)) {
            return (List) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 7851231);
        }
        logUnsupported("getAllSortedDrawingChildrenRNTags");
        // Returns null rather than an empty list, so callers must check before iterating.
        return null;
    }

    @Override
    public YogaValue getHeight3() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 5689223)) {
            return (YogaValue) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 5689223);
        }
        // Returns the style height with its unit, not the computed size. Example: a node set to 50
        // percent reports 50 here, while under a parent 300 high getLayoutHeight2 gives 150.
        return YogaEnumMapper.fromYogaValue(getYogaNode().getHeight());
    }

    @Override
    public void setJustifyContent2(YogaJustify yogaJustify) {
        Object[] objArr = {yogaJustify};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 16698683)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 16698683);
        } else {
            // Distributes children along the main axis chosen by setFlexDirection2.
            getYogaNode().setJustifyContent(YogaEnumMapper.toYogaJustify(yogaJustify));
        }
    }

    @Override
    public YogaDirection getLayoutDirection2() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 13036302)) {
            return (YogaDirection) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 13036302);
        }
        // Direction as resolved by the last layout pass, so an inherited direction reads as the
        // concrete value.
        return YogaEnumMapper.fromYogaDirection(getYogaNode().getLayoutDirection());
    }

    @Override
    public void setMargin2(YogaEdge yogaEdge, float f) {
        Object[] objArr = {yogaEdge, new Float(f)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 12613729)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 12613729);
        } else {
            // Point margin on one edge. setMarginPercent2 and setMarginAuto2 write the same edge
            // in other units.
            getYogaNode().setMargin(YogaEnumMapper.toYogaEdge(yogaEdge), f);
        }
    }

    @Override
    public float getLayoutHeight2() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 11183253)) {
            return ((Float) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 11183253)).floatValue();
        }
        return getYogaNode().getLayoutHeight();
    }

    @Override
    public void setMarginAuto2(YogaEdge yogaEdge) {
        Object[] objArr = {yogaEdge};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 14920094)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 14920094);
        } else {
            // An auto margin absorbs free space. Example: auto on both the left and right edges
            // centres the node horizontally.
            getYogaNode().setMarginAuto(YogaEnumMapper.toYogaEdge(yogaEdge));
        }
    }

    @Override
    @Nullable
    public Object getData() {
        // No patch hook; returns whatever setData last stored, or null.
        return this.data;
    }

    @Override
    public float getLayoutMargin2(YogaEdge yogaEdge) {
        Object[] objArr = {yogaEdge};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 7202522)) {
            return ((Float) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 7202522)).floatValue();
        }
        // Computed margin in points from the last layout, even when the margin was given as a
        // percent or auto.
        return getYogaNode().getLayoutMargin(YogaEnumMapper.toYogaEdge(yogaEdge));
    }

    @Override
    public void setMarginPercent2(YogaEdge yogaEdge, float f) {
        Object[] objArr = {yogaEdge, new Float(f)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 10028993)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 10028993);
        } else {
            getYogaNode().setMarginPercent(YogaEnumMapper.toYogaEdge(yogaEdge), f);
        }
    }

    @Override
    public void setMaxHeight2(float f) {
        Object[] objArr = {new Float(f)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 15184775)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 15184775);
        } else {
            // Cap applied after flex sizing. Example: a node that grow would make 500 high, with
            // max height 300, ends at 300.
            getYogaNode().setMaxHeight(f);
        }
    }

    @Override
    public float getLayoutPadding2(YogaEdge yogaEdge) {
        Object[] objArr = {yogaEdge};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 1462188)) {
            return ((Float) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 1462188)).floatValue();
        }
        // Computed padding in points after layout. getPadding2, by contrast, returns the style
        // value with its unit.
        return getYogaNode().getLayoutPadding(YogaEnumMapper.toYogaEdge(yogaEdge));
    }

    @Override
    public void setMaxHeightPercent2(float f) {
        Object[] objArr = {new Float(f)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 10527244)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 10527244);
        } else {
            getYogaNode().setMaxHeightPercent(f);
        }
    }

    @Override
    public float getLayoutWidth2() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 2818800)) {
            return ((Float) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 2818800)).floatValue();
        }
        return getYogaNode().getLayoutWidth();
    }

    @Override
    public void setMaxWidth2(float f) {
        Object[] objArr = {new Float(f)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 9006628)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 9006628);
        } else {
            getYogaNode().setMaxWidth(f);
        }
    }

    @Override
    public float getLayoutX2() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 10498050)) {
            return ((Float) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 10498050)).floatValue();
        }
        // Measured relative to the parent, not the root. Example: a child at x 5 inside a parent
        // at x 10 sits at 15 from the root's origin when the root is at 0.
        return getYogaNode().getLayoutX();
    }

    @Override
    public void setMaxWidthPercent2(float f) {
        Object[] objArr = {new Float(f)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 9236815)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 9236815);
        } else {
            getYogaNode().setMaxWidthPercent(f);
        }
    }

    @Override
    public void setMeasureFunction2(MeasureFunction2 measureFunction2) {
        Object[] objArr = {measureFunction2};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 2912241)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 2912241);
        } else {
            // The mapper receives this node and the function. Once set, Yoga asks the function for
            // the node's size instead of sizing it from children.
            getYogaNode().setMeasureFunction(YogaEnumMapper.toYogaMeasureFunction(this, measureFunction2));
        }
    }

    @Override
    public float getLayoutY2() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 14955400)) {
            return ((Float) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 14955400)).floatValue();
        }
        // Vertical counterpart of getLayoutX2, also measured from the parent.
        return getYogaNode().getLayoutY();
    }

    @Override
    public void setMinHeight2(float f) {
        Object[] objArr = {new Float(f)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 5084102)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 5084102);
        } else {
            getYogaNode().setMinHeight(f);
        }
    }

    @Override
    public long getNativePointId() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 4098562)) {
            return ((Long) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 4098562)).longValue();
        }
        logUnsupported("getNativePointId");
        // Always 0 from this class; the wrapped node's native handle is not exposed here.
        return 0;
    }

    @Override
    public void setMinHeightPercent2(float f) {
        Object[] objArr = {new Float(f)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 13716580)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 13716580);
        } else {
            getYogaNode().setMinHeightPercent(f);
        }
    }

    @Override
    public YogaValue getPadding2(YogaEdge yogaEdge) {
        Object[] objArr = {yogaEdge};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 8628115)) {
            return (YogaValue) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 8628115);
        }
        // The edge is converted on the way in and the value on the way out. Example: padding set
        // as 10 percent comes back as 10 with a percent unit.
        return YogaEnumMapper.fromYogaValue(getYogaNode().getPadding(YogaEnumMapper.toYogaEdge(yogaEdge)));
    }

    @Override
    public void setMinWidth2(float f) {
        Object[] objArr = {new Float(f)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 10268839)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 10268839);
        } else {
            getYogaNode().setMinWidth(f);
        }
    }

    @Override
    public void setMinWidthPercent2(float f) {
        Object[] objArr = {new Float(f)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 15357302)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 15357302);
        } else {
            getYogaNode().setMinWidthPercent(f);
        }
    }

    @Override
    public YogaPositionType getPositionType2() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 2996403)) {
            return (YogaPositionType) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 2996403);
        }
        // Reads the style position type back, passing it through YogaEnumMapper in the reverse
        // direction.
        return YogaEnumMapper.fromYogaPositionType(getYogaNode().getPositionType());
    }

    @Override
    public void setOverflow2(YogaOverflow yogaOverflow) {
        Object[] objArr = {yogaOverflow};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 5907095)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 5907095);
        } else {
            getYogaNode().setOverflow(YogaEnumMapper.toYogaOverflow(yogaOverflow));
        }
    }

    @Override
    public YogaValue getWidth3() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 15451275)) {
            return (YogaValue) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 15451275);
        }
        // Width counterpart of getHeight3: the style width with its unit.
        return YogaEnumMapper.fromYogaValue(getYogaNode().getWidth());
    }

    @Override
    public void setPadding2(YogaEdge yogaEdge, float f) {
        Object[] objArr = {yogaEdge, new Float(f)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 10289822)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 10289822);
        } else {
            getYogaNode().setPadding(YogaEnumMapper.toYogaEdge(yogaEdge), f);
        }
    }

    @Override
    public void setData(Object obj) {
        // Replaces any earlier value; null is allowed.
        this.data = obj;
    }

    @Override
    public boolean hasNewLayout2() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 2988173)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 2988173)).booleanValue();
        }
        // True once calculateLayout2 has changed this node's layout, and stays true until
        // markLayoutSeen2 is called.
        return getYogaNode().hasNewLayout();
    }

    @Override
    public void setPaddingPercent2(YogaEdge yogaEdge, float f) {
        Object[] objArr = {yogaEdge, new Float(f)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 3995448)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 3995448);
        } else {
            getYogaNode().setPaddingPercent(YogaEnumMapper.toYogaEdge(yogaEdge), f);
        }
    }

    @Override
    public boolean isChildrenWithPositionedChanged() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 9313441)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 9313441)).booleanValue();
        }
        logUnsupported("isChildrenWithPositionedChanged");
        // Fixed false, since nothing here tracks positioned children.
        return false;
    }

    @Override
    public void setPosition2(YogaEdge yogaEdge, float f) {
        Object[] objArr = {yogaEdge, new Float(f)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 6854280)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 6854280);
        } else {
            // Offset from one edge. Example: left 10 and right 10 on an absolute node with no
            // width stretch it to the parent's width minus 20.
            getYogaNode().setPosition(YogaEnumMapper.toYogaEdge(yogaEdge), f);
        }
    }

    @Override
    public boolean isDirty2() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 10245312)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 10245312)).booleanValue();
        }
        // Reflects the wrapped node's dirty state, which style changes or markDirty set and
        // calculateLayout2 clears.
        return getYogaNode().isDirty();
    }

    @Override
    public void setPositionPercent2(YogaEdge yogaEdge, float f) {
        Object[] objArr = {yogaEdge, new Float(f)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 4324717)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 4324717);
        } else {
            getYogaNode().setPositionPercent(YogaEnumMapper.toYogaEdge(yogaEdge), f);
        }
    }

    @Override
    public void setPositionType2(YogaPositionType yogaPositionType) {
        Object[] objArr = {yogaPositionType};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 7971217)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 7971217);
        } else {
            // Absolute takes the node out of the flex flow, so setPosition2 offsets are measured
            // from the parent's edges.
            getYogaNode().setPositionType(YogaEnumMapper.toYogaPositionType(yogaPositionType));
        }
    }

    @Override
    public boolean isMeasureDefined2() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 15374985)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 15374985)).booleanValue();
        }
        // True once setMeasureFunction2 has installed a function on the wrapped node.
        return getYogaNode().isMeasureDefined();
    }

    @Override
    public void setTagInfo(int i, String str, String str2, String str3, String str4) {
        Object[] objArr = {new Integer(i), str, str2, str3, str4};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 357114)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 357114);
        } else {
            // Only the integer is kept and the four strings are dropped, so unpatched
            // setTagInfo(7, ...) acts like setTag(7).
            setTag(i);
        }
    }

    @Override
    public void setTag(int i) {
        // No patch hook; overwrites the -1 default or any earlier tag.
        this.tag = i;
    }

    // Hook called by operations this node does not implement; does nothing here.
    public void logUnsupported(String str) {
    }

    @Override
    public void setViewTagName(String str) {
        Object[] objArr = {str};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 2820763)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 2820763);
            return;
        }
        logUnsupported("setViewTagName");
    }
}
