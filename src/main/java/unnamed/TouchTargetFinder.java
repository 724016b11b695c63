/*
 * Finds which view, and which tag, a touch at a point inside a root view hits. findTouchTarget
 * tries children from the last drawn down, converting the point into each child's own coordinates
 * in hitTest and applying pointer-events, pass-through and interception rules in
 * resolveTouchTargetInView, recursing until the deepest target is found. resolveTouchTag and
 * dispatchTouchTarget then climb to the nearest ancestor with a positive id and take its tag,
 * asking a TouchTargetResolver for a finer tag where the view is one. The static scratch arrays,
 * point and matrix are shared across calls, and those two methods assert that they run on the UI
 * thread.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.msc.config.MSCRenderConfig;
import com.meituan.msc.jse.bridge.JSApplicationIllegalArgumentException;
import com.meituan.msc.jse.bridge.UiThreadUtil;
import com.meituan.msc.mmpviews.richtext.RichTextView;
import com.meituan.msc.uimanager.IClickableContainer;
import com.meituan.msc.uimanager.PointerEvents;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class TouchTargetFinder {

    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-5850484584194189328L);
    }

    /**
     * scratchPoints backs findTouchTag only; the other three buffers are overwritten by every
     * hitTest call.
     */
    public static final float[] scratchPoints = new float[2]; // 临时存放检测坐标
    public static final PointF tempPoint = new PointF(); // 用于临时存储点坐标
    public static final float[] tempMatrixPoint = new float[2]; // 用于临时存储矩阵坐标
    public static final Matrix inverseMatrix = new Matrix(); // 用于反转矩阵

    @Nullable
    private static View findIdAncestor(View view) {
        Object[] objArr = {view};
        ChangeQuickRedirect changeQuickRedirect = TouchTargetFinder.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 14516429)) {
            // 支持补丁的情况下，执行补丁并返回结果
            return (View) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 14516429);
        }
        // 循环查找视图层级中的ID祖先，直到找到一个具有ID的视图
        while (view != null && view.getId() <= 0) {
            // Ids of zero or less count as no id; the walk starts at the view itself and returns
            // null when neither it nor any ancestor has a positive id.
            view = (View) view.getParent();
        }
        return view;
    }

    public static int resolveTouchTag(float x, float y, ViewGroup rootView, float[] scratchPoints, @Nullable int[] result) {
        Object[] objArr = {Float.valueOf(x), Float.valueOf(y), rootView, scratchPoints, result};
        ChangeQuickRedirect changeQuickRedirect = TouchTargetFinder.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 10067704)) {
            // 如果支持补丁，执行补丁并返回结果
            return (Integer) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 10067704);
        }
        // 确保当前执行在UI线程
        UiThreadUtil.assertOnUiThread();
        // 获取根视图的ID作为默认tag
        int touchTag = rootView.getId();
        // 初始化scratchPoints数组的坐标
        scratchPoints[0] = x;
        // findTouchTarget, called next, rewrites these two values in place to the hit view's local
        // coordinates and returns rootView itself when no child takes the touch.
        scratchPoints[1] = y;
        // 查找触碰位置的视图
        View applicableInstance = findTouchTarget(scratchPoints, rootView);
        // 如果找到视图，则尝试获取id祖先
        if (applicableInstance != null) {
            View applicableAncestor = findIdAncestor(applicableInstance);
            // 如果找到id祖先，则更新touchTag和result
            if (applicableAncestor != null) {
                if (result != null) {
                    // result[0] receives the ancestor's plain view id, while the returned tag may
                    // differ when the ancestor is a TouchTargetResolver.
                    result[0] = applicableAncestor.getId();
                }
                // The coordinates passed here are those local to the view findTouchTarget
                // returned; they are not recomputed for the ancestor.
                touchTag = getReactTag(applicableAncestor, scratchPoints[0], scratchPoints[1]);
            }
        }
        return touchTag;
    }

    public static void dispatchTouchTarget(float x, float y, ViewGroup rootView, float[] scratchPoints, ResultData result) {
        Object[] objArr = {Float.valueOf(x), Float.valueOf(y), rootView, scratchPoints, result};
        ChangeQuickRedirect changeQuickRedirect = TouchTargetFinder.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 8442211)) {
            // 如果支持补丁，则调用补丁进行处理并返回
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 8442211);
            return;
        }
        // 确保当前操作在UI线程
        UiThreadUtil.assertOnUiThread();
        // 设置scratchPoints数组的x和y坐标
        scratchPoints[0] = x;
        scratchPoints[1] = y;
        // 查找触摸事件的目标视图
        View applicableInstance = findTouchTarget(scratchPoints, rootView);
        // 如果找到目标视图，进一步查找其父级的id祖先
        if (applicableInstance != null) {
            View applicableAncestor = findIdAncestor(applicableInstance);
            if (applicableAncestor != null) {
                // 更新result对象的touchTag，并将目标视图设为id祖先
                result.setTouchTag(getReactTag(applicableAncestor, scratchPoints[0], scratchPoints[1]));
                // The reported target becomes the id ancestor; without one, the hit view itself is
                // reported and the touch tag in result is left untouched.
                applicableInstance = applicableAncestor;
            }
        }
        // 设置result对象的目标视图
        result.setTargetView(applicableInstance);
    }
    /**
     * 遍历根据坐标命中的子视图，返回事件目标视图
     * targetCoordinate 被修改为目标视图内的坐标
     */
    public static View findTouchTarget(float[] targetCoordinate, ViewGroup viewGroup) {
        Object[] objArr = {targetCoordinate, viewGroup};
        ChangeQuickRedirect changeQuickRedirect = TouchTargetFinder.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 15647502)) {
            return (View) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 15647502);
        }
        ZIndexDrawingOrder drawingOrder = null;
        int childCount = viewGroup.getChildCount();
        if (viewGroup instanceof ZIndexDrawingOrder) {
            drawingOrder = (ZIndexDrawingOrder) viewGroup;
        }
        // 倒序遍历，按 zIndex 映射后的顺序让后绘制的子视图先进行事件处理
        for (int i = childCount - 1; i >= 0; --i) {
            // Positions are tried from last to first, so with three children 2, 1, 0 are tested in
            // turn; a ZIndexDrawingOrder group maps each position to the child drawn there.
            int childIndex = drawingOrder != null ? drawingOrder.getZIndexMappedChildIndex(i) : i;
            View child = viewGroup.getChildAt(childIndex);
            if (hitTest(targetCoordinate[0], targetCoordinate[1], viewGroup, child, tempPoint)) {
                // The point is saved so that a child that is hit but yields no target can be
                // undone before the child beneath it is tried.
                float oldX = targetCoordinate[0];
                float oldY = targetCoordinate[1];
                // Copied out of tempPoint before recursing, since nested hitTest calls overwrite
                // that shared point.
                targetCoordinate[0] = tempPoint.x;
                targetCoordinate[1] = tempPoint.y;
                // When the group may not dispatch to children, every hit is undone and the group
                // itself is returned.
                if (canDispatchToChildren(viewGroup)) {
                    View target = resolveTouchTargetInView(targetCoordinate, child);
                    if (target != null) {
                        return target;
                    }
                }
                targetCoordinate[0] = oldX;
                targetCoordinate[1] = oldY;
            }
        }
        // Reached when no child takes the touch; the coordinates are then back in this group's own
        // space.
        return viewGroup;
    }

    @Nullable
    private static View resolveTouchTargetInView(float[] coordinate, View targetView) {
        Object[] objArr = {coordinate, targetView};
        ChangeQuickRedirect changeQuickRedirect = TouchTargetFinder.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 3654337)) {
            return (View) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 3654337);
        }
        PointerEvents pointerEvents;

        // 获取目标视图的 Pointer Events 属性
        if (targetView instanceof NodeGeometry) {
            pointerEvents = ((NodeGeometry) targetView).getPointerEvents();
        } else {
            // Views without NodeGeometry behave as AUTO.
            pointerEvents = PointerEvents.AUTO;
        }

        // 代理要求触摸穿透时，按 BOX_NONE 的方式处理
        boolean notPenetratable = false;
        // Pass-through only matters once NONE and BOX_ONLY have been ruled out below, so it
        // changes only the AUTO path.
        if (targetView instanceof DelegateProvider) {
            if (((DelegateProvider) targetView).getDelegate().isTouchPassThrough()) {
                notPenetratable = true;
            }
        }

        // 如果视图被禁用，根据 Pointer Events 属性进行调整
        if (!targetView.isEnabled()) {
            // A disabled view never becomes the target by itself: AUTO leaves only its children
            // eligible, and BOX_ONLY excludes the whole subtree.
            if (pointerEvents == PointerEvents.AUTO) {
                pointerEvents = PointerEvents.BOX_NONE;
            } else if (pointerEvents == PointerEvents.BOX_ONLY) {
                pointerEvents = PointerEvents.NONE;
            }
        }

        // 根据 Pointer Events 属性决定返回结果
        if (pointerEvents == PointerEvents.NONE) {
            // Returning null tells findTouchTarget to undo the coordinates and try the next child
            // below.
            return null;
        }
        if (pointerEvents == PointerEvents.BOX_ONLY) {
            // The view takes the touch itself, and its children are never searched.
            return targetView;
        }
        if (pointerEvents != PointerEvents.BOX_NONE && !notPenetratable) {
            if (pointerEvents != PointerEvents.AUTO) {
                // 如果 Pointer Events 属性未知，抛出异常
                throw new JSApplicationIllegalArgumentException("Unknown pointer event type: " + pointerEvents.toString());
            }
            // An InterceptTouchView that claims the point keeps the touch from its children.
            if (targetView instanceof InterceptTouchView && ((InterceptTouchView) targetView).interceptsTouchEvent(coordinate[0], coordinate[1])) {
                return targetView;
            }
            // 如果视图是 ViewGroup 类型，递归查找子视图的事件目标
            if (targetView instanceof ViewGroup) {
                // A group on the AUTO path is always a target, because findTouchTarget falls back
                // to the group when no child is hit.
                return findTouchTarget(coordinate, (ViewGroup) targetView);
            }
            // 默认返回 targetView
            return targetView;
        }

        // 如果视图是 ViewGroup，尝试在子视图中查找事件目标
        if (targetView instanceof ViewGroup) {
            // For BOX_NONE or pass-through, the group is searched but is not itself a target; a
            // result equal to the group means no child was hit.
            View targetView2 = findTouchTarget(coordinate, (ViewGroup) targetView);
            // 如果找到子视图作为事件目标，则返回
            if (targetView2 != targetView) {
                return targetView2;
            }
            // 如果目标视图是 TouchTargetResolver 且解析的 tag 不等于 id，则返回 targetView
            if ((targetView instanceof TouchTargetResolver) && ((TouchTargetResolver) targetView).reactTagForTouch(coordinate[0], coordinate[1]) != targetView.getId()) {
                // It is kept only as a TouchTargetResolver mapping the point to a tag other than
                // its own id; otherwise, and for any non-group view on this path, null lets the
                // siblings below try.
                return targetView;
            }
        }
        // 默认返回 null
        return null;
    }

    private static int getReactTag(View v, float x, float y) {
        Object[] objArr = {v, Float.valueOf(x), Float.valueOf(y)};
        ChangeQuickRedirect changeQuickRedirect = TouchTargetFinder.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 4638875)) {
            return (Integer) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 4638875);
        }
        // A TouchTargetResolver may report a tag other than its view id for the given local point;
        // any other view reports its id.
        if (v instanceof TouchTargetResolver) {
            return ((TouchTargetResolver) v).reactTagForTouch(x, y);
        }
        return v.getId();
    }

    private static boolean hitTest(float x, float y, ViewGroup parent, @Nullable View child, PointF outLocalPoint) {
        Object[] objArr = {Float.valueOf(x), Float.valueOf(y), parent, child, outLocalPoint};
        ChangeQuickRedirect changeQuickRedirect = TouchTargetFinder.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 2499442)) {
            return (Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 2499442);
        } else if (child == null) {
            return false;
        } else {
            // Transforms input x,y point from parent to child coordinate system.
            x = x + (float) parent.getScrollX() - (float) child.getLeft();
            y = y + (float) parent.getScrollY() - (float) child.getTop();
            // Example: x of 30 in a parent scrolled by 100, with the child's left at 50, gives 80.
            // A non-identity child matrix, from scale, rotation or translation, is undone by
            // mapping the point through its inverse.
            Matrix childMatrix = child.getMatrix();
            if (!childMatrix.isIdentity()) {
                tempMatrixPoint[0] = x;
                tempMatrixPoint[1] = y;
                childMatrix.invert(inverseMatrix);
                inverseMatrix.mapPoints(tempMatrixPoint);
                x = tempMatrixPoint[0];
                y = tempMatrixPoint[1];
            }

            // Hit slop widens the box on each side: with width 100 and left and right slop of 10,
            // x is accepted from -10 up to but not including 110.
            if (child instanceof HitSlopNode && ((HitSlopNode) child).getHitSlopRect() != null) {
                Rect hitSlopRect = ((HitSlopNode) child).getHitSlopRect();
                if (x >= (float)(-hitSlopRect.left) && x < (float)(child.getRight() - child.getLeft() + hitSlopRect.right) && y >= (float)(-hitSlopRect.top) && y < (float)(child.getBottom() - child.getTop() + hitSlopRect.bottom)) {
                    outLocalPoint.set(x, y);
                    return true;
                } else {
                    return false;
                }
            } else if (x >= 0.0F && x < (float)(child.getRight() - child.getLeft()) && y >= 0.0F && y < (float)(child.getBottom() - child.getTop())) {
                // Without slop, the accepted range runs from 0 inclusive to the width exclusive,
                // and likewise for height; outLocalPoint is written only on a hit.
                outLocalPoint.set(x, y);
                return true;
            } else {
                return false;
            }
        }
    }

    private static boolean canDispatchToChildren(ViewGroup viewGroup) {
        Object[] objArr = {viewGroup};
        ChangeQuickRedirect changeQuickRedirect = TouchTargetFinder.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 11719686)) {
            return (Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 11719686);
        } else if (viewGroup instanceof IClickableContainer) {
            // A clickable container receives the touch itself rather than passing it to its
            // children.
            return false;
        } else if (!MSCRenderConfig.w0()) {
            return true;
        } else {
            // When MSCRenderConfig.w0() returns true, a RichTextView also keeps touches from its
            // children.
            return !(viewGroup instanceof RichTextView);
        }
    }

    public static int findTouchTag(float x, float y, ViewGroup rootView) {
        Object[] objArr = {Float.valueOf(x), Float.valueOf(y), rootView};
        ChangeQuickRedirect changeQuickRedirect = TouchTargetFinder.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 9467663)) {
            return (Integer) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 9467663);
        }
        // Uses the shared static scratchPoints array and requests no id output.
        return resolveTouchTag(x, y, rootView, scratchPoints, null);
    }
}
