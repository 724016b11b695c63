/*
 * Holds the padding, the dispose flag and the background data for a list container node.
 * parsePadding turns a padding array into a pixel Rect, and the grid node calls it too.
 * getPaddingRect adjusts that Rect inside a sticky section. When all four render switches are on,
 * processProps passes the props to BackgroundStyleHelper to fill a GridState of the grid node's
 * type. Unlike the grid node, no flag records padding changes.
 */
package com.meituan.msc.mmpviews.scroll.custom;

import android.graphics.Rect;

import com.meituan.msc.config.MSCRenderPageConfig;
import com.meituan.msc.jse.bridge.Dynamic;
import com.meituan.msc.jse.bridge.ReactContext;
import com.meituan.msc.jse.bridge.ReadableArray;
import com.meituan.msc.jse.bridge.ReadableType;
import com.meituan.msc.mmpviews.scroll.sticky.MultiStickyMSCStickySectionShadowNode;
import com.meituan.msc.uimanager.annotations.ReactProp;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.PixelUtil2;
import unnamed.BackgroundStyleHelper;
import unnamed.ListTraversal;
import unnamed.StyleValueUtil;

public class MSCScrollListShadowNode extends MSCVirtualShadowNode {
  public Rect padding;
  public MSCScrollGridShadowNode.GridState gridState;
  public boolean enableDispose;
  public boolean cacheEnabled;

  static {
        com.meituan.android.paladin.a.c(-3894106059312510L);
    }

  public MSCScrollListShadowNode(ReactContext context) {
    super(context);

    // background styles are parsed only when every render switch is on
    cacheEnabled =
        MSCRenderPageConfig.isSwitchEnabled(context, false, ListRenderSwitchFirst.create()) &&
            MSCRenderPageConfig.isSwitchEnabled(context, false, ListRenderSwitchSecond.create()) &&
            MSCRenderPageConfig.isSwitchEnabled(context, false, ListRenderSwitchThird.create())
            && MSCRenderPageConfig.isSwitchEnabled(context, false, ListRenderSwitchFourth.create());

    gridState = new MSCScrollGridShadowNode.GridState();
    // The context is set right away, then replaced by the themed context on each processProps call
    // while cacheEnabled is true.
    gridState.setContext(context);
  }

  /**
   * Reads up to four entries in top, right, bottom, left order, each converted to pixels and
   * truncated; missing entries stay 0. Example: [8, 16] fills top and right from 8 and 16, and
   * bottom and left stay 0. If any side ends up negative, the whole result becomes an all-zero
   * Rect. asArray is called without a type check, so callers must pass an array-typed value.
   */
  public static Rect parsePadding(Dynamic padValue) {
    Rect padding = new Rect();
    ReadableArray pad = padValue.asArray();
    if (pad.size() > 0) {
      int top = (int) PixelUtil2.toPixel(StyleValueUtil.toDouble(pad.getDynamic(0)));
      padding.top = top;
    }
    if (pad.size() > 1) {
      int right = (int) PixelUtil2.toPixel(StyleValueUtil.toDouble(pad.getDynamic(1)));
      padding.right = right;
    }
    if (pad.size() > 2) {
      int bottom = (int) PixelUtil2.toPixel(StyleValueUtil.toDouble(pad.getDynamic(2)));
      padding.bottom = bottom;
    }
    if (pad.size() > 3) {
      int left = (int) PixelUtil2.toPixel(StyleValueUtil.toDouble(pad.getDynamic(3)));
      padding.left = left;
    }
    if (padding.top < 0 || padding.left < 0 || padding.right < 0 || padding.bottom < 0) {
      padding = new Rect(0, 0, 0, 0);
    }
    return padding;
  }

  public Rect getPaddingRect() {
    Rect result = padding != null ? padding : new Rect();

    // Same sticky-section adjustment as in the grid node, using this node's index among the
    // section's children.
    if (getParent() instanceof MultiStickyMSCStickySectionShadowNode) {
      MultiStickyMSCStickySectionShadowNode parent =
          (MultiStickyMSCStickySectionShadowNode) getParent();
      result = ListTraversal.applyParentPadding(result, parent.getStickyRect(), parent.getChildCount(), parent.getChildIndex(this));
    }

    return result;
  }

  @Override
  public void processProps(JSONObject props) throws JSONException {
    super.processProps(props);
    if (!this.cacheEnabled) {
      return;
    }
    gridState.setContext(getThemedContext());
    BackgroundStyleHelper.parseBackgroundStyle(props, gridState);
  }

  @ReactProp(name = "padding")
  public void setPadding(Dynamic padValue) {
    if (padValue != null && padValue.getType() == ReadableType.Array) {
      // A new array replaces the padding outright, with no comparison and no change flag.
      padding = parsePadding(padValue);
    }
  }

  @Override
  public void setReactTag(int reactTag) {
    super.setReactTag(reactTag);
    // gridState is assigned only after super(...) returns, so a call made before then skips the
    // count update.
    if (gridState != null) {
      gridState.setCount(reactTag);
    }
  }

  @ReactProp(name = "enableDispose")
  public void setEnableDispose(Dynamic dynamic) {
    this.enableDispose = StyleValueUtil.isTruthy(dynamic);
  }

  public MSCScrollGridShadowNode.GridState getGridState() {
    return gridState;
  }
}
