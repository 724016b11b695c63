/*
 * Ties a layout node to one native Android view, contentView, and keeps the two in step.
 * initialize() builds the view and forwards its window attach and detach to this node and its
 * flattened children. Layout passes move the view to the node's frame, skipping work when the
 * frame is unchanged. Children are kept in a doubly linked chain starting at firstChild, built by
 * insertChild. Touches are hit-tested by walking the draw parent's children from the last one
 * down.
 */
package unnamed;

import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.RestrictTo;
import android.support.v4.view.ViewCompat;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.msc.jse.bridge.ReactContext;
import com.meituan.msc.mmpviews.csstypes.Overflow;

public abstract class ViewWrapper<T extends View> extends BaseUiNode {
  public static final boolean DEBUG = false;
  /**
   * Reused point buffer: convertPoint returns this same array, so each call overwrites the
   * previous result.
   */
  public float[] location;
  public BaseUiNode firstChild;
  public T contentView;
  public boolean touchInside;
  /**
   * Frame last applied by layoutView; syncNativeView sets all four to -1 to force the next layout.
   */
  public int lastLeft;
  public int lastTop;
  public int lastWidth;
  public int lastHeight;
  public boolean enabled = true;

  public ViewWrapper(ReactContext reactContext, int id, String tag) {
    // default use constructor with 4 args.
    this(reactContext, id, tag, null);

  }

  public ViewWrapper(ReactContext reactContext, int id, String tag,
              ViewConfig viewConfig) {
    super(reactContext, id, tag, viewConfig);

  }

  @Override
  public float getAlpha() {
    return contentView.getAlpha();
  }


  /**
   * Returns null here; initialize() falls back to createViewWithContext when this gives no view.
   */
  public T createNativeView(Context context) {
    return null;
  }

  public T createViewWithContext(Context context, ViewConfig viewConfig) {
    return null;
  }

  @Override
  public boolean isTextNode() {
    return contentView.isLongClickable();
  }


  public void setFirstChild(BaseUiNode firstChild) {
    this.firstChild = firstChild;
  }

  @Override
  public void setTypeInfo(int id, String tag) {
    super.setTypeInfo(id, tag);
    // Needs contentView, so this only works after initialize() has created the view.
    contentView.setId(id);
  }

  private float[] getLocationBuffer() {
    if (location == null) {
      location = new float[2];
    }
    return location;
  }

  private float[] convertPoint(float x, float y, BaseUiNode parent, BaseUiNode child) {
    float[] point = getLocationBuffer();
    // Maps the point into the child's space by adding the parent's scroll and subtracting the
    // child's offset. For example, x=50, scrollX=10, left=40 gives 20. The result is null when the
    // child does not contain the point.
    point[0] = x + parent.getScrollX() - child.getLeft();
    point[1] = y + parent.getScrollY() - child.getTop();
    if (!child.containsPoint(point[0], point[1], 0)) {
      return null;
    }
    return point;
  }

  // Returns true or false once a node decides the touch, null when none does.
  private Boolean traverseTouch(BaseUiNode parent,
                                MotionEvent ev, float x, float y) {
    if (parent == null) {
      return false;
    }

    int childCount = parent.getChildCount();
    // A leaf that is a touch target decides true; any other leaf skips the loop and returns null.
    if (childCount == 0) {
      if (parent.isTouchTarget(ev)) {
        return true;
      }
    }

    // Walks from the last child down, so the last-added child is tried first.
    for (int i = childCount - 1; i >= 0; i--) {
      BaseUiNode child = parent.getChildAt(i);

      if (child.isFlattened()) {
        float[] pos = convertPoint(x, y, parent, child);
        if (pos == null) {
          continue;
        }

        // An ignored child can still claim the touch itself, but its subtree is not searched.
        if (child.isTouchIgnored(ev)) {
          if (child.isTouchTarget(ev)) {
            return true;
          }
          continue;
        }

        // A decided subtree ends the search; otherwise the child itself may still claim the touch.
        Boolean result = traverseTouch(child, ev, pos[0], pos[1]);
        if (result != null) {
          return result;
        }

        if (child.isTouchTarget(ev)) {
          return true;
        }
        continue;
      }

      // Any child that is not flattened is cast here, so it must be a ViewWrapper.
      ViewWrapper childWrapper = (ViewWrapper) child;
      View childView = childWrapper.getView();
      if (childView != null && childView.getParent() == null) {
        // views without a parent are skipped
        continue;
      }

      float[] pos = convertPoint(x, y, parent, child);
      if (pos == null) {
        continue;
      }

      // A hit on a native child other than this node's own view is logged and passed over; a hit
      // on this node's own view ends the walk with false.
      if (childView != contentView) {
        Logger11.log("SRUI", "touch event traverseNode error ");
        continue;
      }

      return false;
    }

    return null;
  }


  @Override
  public void initialize() {
    super.initialize();

    // super.initialize() runs first; the view is created only after that.
    contentView = createNativeView(reactContext);

    if (contentView == null) {
      contentView = createViewWithContext(reactContext, new ViewConfig(config));
    }

    if (contentView != null) {
      // Window attach and detach of the native view drive this node's callbacks, which pass them
      // on to flattened children.
      contentView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
        @Override
        public void onViewAttachedToWindow(View v) {
          ViewWrapper.this.onAttachToWindow();
        }

        @Override
        public void onViewDetachedFromWindow(View v) {
          ViewWrapper.this.onDetachFromWindow();
        }
      });
    }

    // A view that implements NodeBinding.Target is bound back to this node.
    if (contentView instanceof NodeBinding.Target) {
      ((NodeBinding.Target) contentView).attach(this);
    }

  }

  public T getView() {
    return contentView;
  }

  @Override
  public boolean handleTouchEvent(MotionEvent ev) {

    // Hit testing uses the draw parent's children, so a node whose draw parent is not a
    // ViewWrapper never takes a touch.
    if (!(getDrawParent() instanceof ViewWrapper)) {
      return false;
    }
    // Masking removes the pointer-index bits, so pointer variants fall into the default branch.
    int maskedAction = ev.getAction() & MotionEvent.ACTION_MASK;

    boolean result = false;
    ViewWrapper parent = (ViewWrapper) getDrawParent();

    // Moves the point into the parent's content space, for example ev.getX()=30, scrollX=0,
    // posX=100 gives 130.
    float xPos = ev.getX() - parent.getScrollX() + getPosX();
    float yPos = ev.getY() - parent.getScrollY() + getPosY();


    switch (maskedAction) {
      case MotionEvent.ACTION_DOWN:
        // Only ACTION_DOWN hit-tests; later events report that stored answer, and UP or CANCEL
        // also clear it.
        touchInside = hitTest(parent, ev, xPos, yPos);
        result = touchInside;
        break;

      case MotionEvent.ACTION_UP:
      case MotionEvent.ACTION_CANCEL:
        result = touchInside;
        touchInside = false;
        break;

      default:
        result = touchInside;
        break;

    }
    return result;
  }

  public boolean hitTest(ViewWrapper parent, MotionEvent ev, float x, float y) {
    Boolean result = traverseTouch(parent, ev, x, y);
    // Null (no node decided) counts as not handled.
    return result != null && result;
  }

  @Override
  public void onAttachToWindow() {
    super.onAttachToWindow();
    BaseUiNode child = firstChild;
    // Only flattened children in the chain get the call here.
    while (child != null) {
      if (child.isFlattened()) {
        child.onAttachToWindow();
      }
      child = child.sibling;
    }
  }

  @Override
  public void onDetachFromWindow() {
    super.onDetachFromWindow();
    BaseUiNode child = firstChild;
    while (child != null) {
      if (child.isFlattened()) {
        child.onDetachFromWindow();
      }
      child = child.sibling;
    }
  }


  @Override
  public boolean isAttachedToWindow() {
    return contentView.isAttachedToWindow();
  }

  @Override
  public void requestLayout() {
    super.requestLayout();
  }

  @Override
  public void setAlphaValue(float alpha) {
    super.setAlphaValue(alpha);
    // Skips setAlpha when the native view already has this value.
    if (alpha != contentView.getAlpha()) {
      contentView.setAlpha(alpha);
    }
  }

  /** Whether a change of position leaves the view alone: a node has no view to lay out before it made one. */
  public boolean shouldSkipLayout() {
    return contentView == null;
  }

  @Override
  public void onPositionChanged() {
    // Layout and invalidation wait until a native view exists.
    if (!shouldSkipLayout()) {
      layoutView();
      onLayoutInvalidated();
    }
  }

  public void applyLayoutParams(ViewGroup.LayoutParams layoutParams) {
    if (layoutParams == null) {
      throw new RuntimeException("LayoutPrams should not be null");
    }
    // The node's size overwrites the params; setLayoutParams runs only when they are a different
    // object from the view's current ones.
    layoutParams.width = getWidth2();
    layoutParams.height = getHeight2();
    if (layoutParams != contentView.getLayoutParams()) {
      contentView.setLayoutParams(layoutParams);
    }
  }

  public void updateLayoutParams() {
    BaseUiNode parentNode = this.parentNode;
    // Params are rebuilt only under a ContainerNode2 that lays out recursively.
    if (parentNode == null || !(parentNode instanceof ContainerNode2) || !((ContainerNode2) parentNode).shouldLayoutRecursively()) {
      return;
    }
    ViewGroup.LayoutParams currentLayoutParams = contentView.getLayoutParams();
    ContainerNode2 containerNode = (ContainerNode2) parentNode;
    ViewGroup.LayoutParams newLayoutParams = containerNode.createLayoutParams(currentLayoutParams);
    // The container may return null or the current params unchanged; neither is applied.
    if (newLayoutParams != null && currentLayoutParams != newLayoutParams) {
      applyLayoutParams(newLayoutParams);
    }
  }

  @Override
  public void dispatchPrepare() {
    layoutView();
    layoutChildren();
  }

  @Override
  public void dispatchFinish() {
    if ((lastWidth != getWidth2()) || (lastHeight != getHeight2())) {
      updateLayoutParams();
      // Both specs use EXACTLY mode with the node's size, so the view measures to exactly its
      // frame.
      int widthUnspecified = View.MeasureSpec.makeMeasureSpec(getWidth2(),
          View.MeasureSpec.EXACTLY);
      int heightUnspecified = View.MeasureSpec.makeMeasureSpec(getHeight2(),
          View.MeasureSpec.EXACTLY);

      contentView.measure(widthUnspecified, heightUnspecified);
    }
  }

  public void layoutView() {
    // An unchanged frame skips layout and clipping.
    if (lastLeft == getPosX()
        && lastTop == getPosY()
        && lastWidth == getWidth2()
        && lastHeight == getHeight2()) {
      return;
    }

    // Right and bottom are position plus size, for example posX=10, width=100 gives 10..110.
    contentView.layout(getPosX(), getPosY(), getPosX() + getWidth2(),
        getPosY() + getHeight2());

    if (contentView.getParent() instanceof ViewGroup) {
      ViewGroup parent_ = (ViewGroup) contentView.getParent();
      // Clipping in the parent is turned off if either axis is not hidden; nothing here turns it
      // back on.
      if (getOverflowX() != Overflow.hidden || getOverflowY() != Overflow.hidden) {
        parent_.setClipChildren(false);
      }
      ViewCompat.setClipBounds(contentView, getClipRect());
    }

    // The cache is updated only after a real layout, so the early return above compares against
    // the last applied frame.
    lastLeft = getPosX();
    lastTop = getPosY();
    lastWidth = getWidth2();
    lastHeight = getHeight2();

  }

  @RestrictTo(RestrictTo.Scope.LIBRARY)
  public void insertChild(BaseUiNode previousChild, BaseUiNode child) {
    // Example: in A<->B, inserting C after A gives A<->C<->B; a null previousChild puts the child
    // at the head.
    child.setDrawParent(this);
    if (previousChild == null) {
      if (firstChild != null) {
        firstChild.previous = child;
        child.sibling = firstChild;
      }
      firstChild = child;
    } else {
      BaseUiNode siblingNode = previousChild.sibling;
      if (siblingNode != null) {
        siblingNode.previous = child;
        child.sibling = siblingNode;
      }
      child.previous = previousChild;
      previousChild.sibling = child;
    }
  }

  @Override
  public void onAfterLayout() {
  }


  @Override
  public BackgroundHost createDelegate() {
    // contentView must implement DelegateSource, or the cast throws.
    return ((DelegateSource) contentView).getDelegate();
  }

  @Override
  public boolean getGlobalVisibleRect(Rect rect) {
    return contentView.getGlobalVisibleRect(rect);
  }

  @Override
  public int getVisibility() {
    return contentView.getVisibility();
  }

  @Override
  public void onLayoutInvalidated() {
    contentView.invalidate();
  }

  /** The native view of the node. */
  public T getNativeView() {
    return contentView;
  }

  /** Links child into this node's chain of native children, right after anchor (first when anchor is null). */
  public void insertNativeChildAfter(BaseUiNode anchor, BaseUiNode child) {
    insertChild(anchor, child);
  }

  /** Brings the native view in line with the node again: lays it out anew at the node's frame. */
  public void syncNativeView() {
    if (contentView == null) {
      return;
    }
    // After this reset, layoutView does not return early for any non-negative frame; the params
    // are updated before the layout runs.
    lastLeft = lastTop = lastWidth = lastHeight = -1;
    updateLayoutParams();
    layoutView();
  }

  /** Lays out the nodes this one draws; a node with no children of its own has none. */
  public void layoutChildren() {
  }
}
