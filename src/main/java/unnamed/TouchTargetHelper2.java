/*
 * Finds the UI node under a touch point by walking the BaseUiNode tree from a root.
 * findTouchTarget scans children from the topmost down and converts the point into each hit
 * child's local coordinates using scroll, offset and the inverted view matrix.
 * findPointerEventTarget then applies pointer-events rules to decide whether the child, its
 * descendants or nothing takes the touch. findTargetId climbs from the result to the nearest node
 * with a positive id. The static scratch buffers are shared between calls, so every walk has to
 * run on the UI thread, which findTargetId asserts.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.view.View;

import com.meituan.msc.config.MSCRenderConfig;
import com.meituan.msc.jse.bridge.JSApplicationIllegalArgumentException;
import com.meituan.msc.jse.bridge.UiThreadUtil;
import com.meituan.msc.uimanager.IClickableContainer;
import com.meituan.msc.uimanager.PointerEvents;

public class TouchTargetHelper2 {
    public static final float[] tmpCoords = new float[2];
    /**
     * Scratch buffers reused by every hit test to avoid allocation; being static, they are shared
     * state.
     */
    public static final float[] pointArray = new float[2];
    public static final PointF tmpPoint = new PointF();
    public static final Matrix inverseMatrix = new Matrix();

    public static int findTargetId(float screenX, float screenY, BaseUiNode rootNode, float[] pointerCoords,
        @Nullable int[] viewTags) {
        UiThreadUtil.assertOnUiThread();
        // The root's id is the fallback when nothing is hit or no node on the path has a positive
        // id.
        int targetId = rootNode.getNodeId();
        pointerCoords[0] = screenX;
        pointerCoords[1] = screenY;
        // pointerCoords is rewritten in place and ends up holding the point in the returned node's
        // local coordinates.
        BaseUiNode target = TouchTargetHelper2.findTouchTarget(pointerCoords, rootNode);
        if (target != null) {
            BaseUiNode baseUiNode = findAncestorWithId(target);
            if (baseUiNode != null) {
                // viewTags is optional; when it is given, its first slot receives the chosen node
                // id.
                if (viewTags != null) {
                    viewTags[0] = baseUiNode.getNodeId();
                }
                targetId = getTargetId(baseUiNode, pointerCoords[0], pointerCoords[1]);
            }
        }
        return targetId;
    }

    private static int getTargetId(BaseUiNode baseUiNode, float x, float y) {
        int targetId = baseUiNode.getNodeId();
        return targetId;
    }

    private static BaseUiNode findAncestorWithId(BaseUiNode nodeHit) {
        // An id of zero or below marks a node without its own id, so the walk climbs through
        // parents and returns null if it runs past the top.
        while (nodeHit != null && nodeHit.getNodeId() <= 0) {
            nodeHit = (BaseUiNode) nodeHit.getParent();
        }
        return nodeHit;
    }

    // 从后往前遍历子节点，坐标会被换算到命中节点的本地坐标
    public static BaseUiNode findTouchTarget(float[] pointerCoords, BaseUiNode startNode) {
        int childrenCount = startNode.getChildCount();
        // Going from the last child to the first tests the topmost drawn children before the ones
        // beneath them.
        for (int i = childrenCount - 1; i >= 0; i--) {
            BaseUiNode childNode = startNode.getChildAt(i);
            View nativeView = null;

            if (childNode instanceof ContainerShadowNode) {
                nativeView = ((ContainerShadowNode) childNode).getView();
            } else if (childNode.getContainerNode() != null) {
                ContainerShadowNode shadowNode = (ContainerShadowNode) childNode.getContainerNode();
                nativeView = shadowNode.getView();
            }

            // A child whose native view is detached from any parent is skipped, so removed views
            // cannot take touches.
            if (nativeView != null && nativeView.getParent() == null) {
                continue;
            }

            if (hitTestChild(pointerCoords[0], pointerCoords[1], startNode, childNode, tmpPoint)) {
                // The parent-space point is kept so it can be restored when this child yields no
                // target and the next sibling is tried.
                float oldX = pointerCoords[0];
                float oldY = pointerCoords[1];

                pointerCoords[0] = tmpPoint.x;
                pointerCoords[1] = tmpPoint.y;

                // 可点击容器不再往下查找
                if (TouchTargetHelper2.shouldCheckChildren(startNode)) {
                    BaseUiNode baseUiNode = findPointerEventTarget(pointerCoords, childNode);
                    if (baseUiNode != null) {
                        return baseUiNode;
                    }
                }
                // 不合适，继续找别的孩子
                pointerCoords[0] = oldX;
                pointerCoords[1] = oldY;
            }
        }

        // If no child claims the point, the node itself is the target, unless the point lies only
        // in its hit-slop margin, which gives null.
        if (TouchTargetHelper2.isInHitSlop(startNode, pointerCoords[0], pointerCoords[1])) {
            return null;
        } else {
            return startNode;
        }
    }

    @Nullable
    private static BaseUiNode findPointerEventTarget(float[] pointerCoords, BaseUiNode startNode) {
        PointerEvents pointerEvents;
        // Only NodeGeometry nodes carry their own pointer-events setting; all other nodes act as
        // AUTO.
        if (startNode instanceof NodeGeometry) {
            pointerEvents = startNode.getPointerEvents();
        } else {
            pointerEvents = PointerEvents.AUTO;
        }

        // 代理节点只看子节点
        boolean isDelegate = false;
        // A delegating node acts like box-none, so only its children can become the target.
        if (startNode instanceof DelegateProvider) {
            isDelegate = ((DelegateProvider) startNode).getDelegate().isDelegating();
        }

        if (!startNode.isTouchable()) { // 把auto转为box-none，box-only转为none
            if (pointerEvents == PointerEvents.AUTO) {
                pointerEvents = PointerEvents.BOX_NONE;
            } else if (pointerEvents == PointerEvents.BOX_ONLY) {
                pointerEvents = PointerEvents.NONE;
            }
        }
        if (pointerEvents == PointerEvents.NONE) { // none 本身和子节点都消费不了
            return null;
        } else if (pointerEvents == PointerEvents.BOX_ONLY) { // box-only 本身消费
            return startNode;
        } else if (pointerEvents == PointerEvents.BOX_NONE || isDelegate) { // box-none和 delegate 看子节点
            BaseUiNode baseUiNode = findTouchTarget(pointerCoords, startNode);
            // findTouchTarget returns this node when no child matched, which becomes null here
            // because this node may not take the touch itself.
            if (baseUiNode != startNode) {
                return baseUiNode;
            }
            return null;
        } else if (pointerEvents == PointerEvents.AUTO) { // auto 本身和子节点都能消费
            // An intercepting node claims the touch before any child is examined, testing the
            // point in its own local coordinates.
            if (startNode instanceof InterceptTouchView
                && ((InterceptTouchView) startNode).interceptsTouchEvent(pointerCoords[0], pointerCoords[1])) {
                return startNode;
            } else {
                if (startNode.getChildCount() > 0) {
                    return findTouchTarget(pointerCoords, startNode);
                } else {
                    return startNode;
                }
            }
        } else {
            throw new JSApplicationIllegalArgumentException("Unknown pointer event type: " + pointerEvents.toString());
        }
    }

    // 子节点下钻
    private static boolean hitTestChild(
        float touchX, float touchY, BaseUiNode parent, BaseUiNode child, PointF viewCoords) {
        if (child == null) {
            return false;
        }
        // Moves the point into the child's frame by adding the parent's scroll and subtracting the
        // child's offset, so touch x 50 with scrollX 200 and child left 180 gives a local x of 70.
        float transformedX = touchX + parent.getScrollX() - child.getLeft();
        float transformedY = touchY + parent.getScrollY() - child.getTop();

        if (child instanceof ContainerShadowNode) {
            ContainerShadowNode containerShadowNode = (ContainerShadowNode) child;
            Matrix matrix = containerShadowNode.getView().getMatrix();
            if (!matrix.isIdentity()) {
                // non-identity matrix is set on view, we have to invert it to figure out
                // the
                // coordinates
                float[] mappedPoint = pointArray;
                mappedPoint[0] = transformedX;
                mappedPoint[1] = transformedY;

                matrix.invert(inverseMatrix);
                inverseMatrix.mapPoints(mappedPoint);

                transformedX = mappedPoint[0];
                transformedY = mappedPoint[1];
            }
        }
        boolean isTouchPointInside = false;
        // Hit-slop insets widen the accepted area outward on each side, so a width of 100 with
        // left slop 10 and right slop 20 accepts x from -10 up to, but not including, 120.
        if (child.getHitSlopRect() != null) {
            Rect hitSlopRect = child.getHitSlopRect();
            isTouchPointInside =
                transformedX >= -hitSlopRect.left
                    && transformedX < child.getRightEdge() - child.getPosX() + hitSlopRect.right
                    && transformedY >= -hitSlopRect.top
                    && transformedY < child.getBottomEdge() - child.getPosY() + hitSlopRect.bottom;
        } else {
            isTouchPointInside =
                transformedX >= 0.0f
                    && transformedX < child.getRightEdge() - child.getPosX()
                    && transformedY >= 0.0f
                    && transformedY < child.getBottomEdge() - child.getPosY();
        }
        if (isTouchPointInside) {
            // Only a hit writes viewCoords; after a miss it keeps its previous value.
            viewCoords.set(transformedX, transformedY);
            return true;
        }

        return false;
    }

    private static boolean shouldCheckChildren(BaseUiNode nodeHit) {
        if (nodeHit instanceof IClickableContainer) {
            return false;
        }
        MSCRenderConfig.isInnerBlockViewEnabled();
        return true;
    }

    public static boolean isInHitSlop(BaseUiNode uiNode, float x, float y) {
        // True only in the ring between the slop-widened rectangle and the node's own bounds: for
        // a 100x50 node with a slop of 10 on every side, x -5 lies in the ring, while x 50, y 25
        // is inside the bounds and gives false.
        if ((uiNode instanceof HitSlopNode) && uiNode.getHitSlopRect() != null) {
            Rect slopRect = uiNode.getHitSlopRect();
            return x >= -slopRect.left
                && x < uiNode.getRight() - uiNode.getLeft() + slopRect.right
                && y >= -slopRect.top
                && y < uiNode.getBottom() - uiNode.getTop() + slopRect.bottom
                && !(x >= 0 && x < uiNode.getRight() - uiNode.getLeft() && y >= 0
                && y < uiNode.getBottom() - uiNode.getTop());
        }
        return false;
    }
}
