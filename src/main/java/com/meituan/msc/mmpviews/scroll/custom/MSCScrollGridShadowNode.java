/*
 * Holds the layout and background settings for a grid container node before any view exists. Prop
 * setters convert incoming values, the gaps and padding to pixels, and raise a per-setting change
 * flag only when the value differs. consumeLayoutChanged reports and clears those flags, and also
 * asks an enclosing sticky section whether it changed. When all three render switches checked in
 * the constructor are on, processProps hands the raw props and the nested GridState to
 * BackgroundStyleHelper, which fills in the background fields.
 */
package com.meituan.msc.mmpviews.scroll.custom;

import android.graphics.Rect;

import com.meituan.msc.config.MSCRenderPageConfig;
import com.meituan.msc.jse.bridge.Dynamic;
import com.meituan.msc.jse.bridge.ReactContext;
import com.meituan.msc.jse.bridge.ReadableType;
import com.meituan.msc.mmpviews.csstypes.BackgroundRepeats;
import com.meituan.msc.mmpviews.csstypes.BackgroundSizes;
import com.meituan.msc.mmpviews.scroll.sticky.MultiStickyMSCStickySectionShadowNode;
import com.meituan.msc.uimanager.annotations.ReactProp;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ObjectUtils;
import unnamed.PixelUtil2;
import unnamed.ItemDrawable;
import unnamed.BackgroundImages;
import unnamed.FallbackArray;
import unnamed.BackgroundStyleHelper;
import unnamed.ListTraversal;
import unnamed.StyleValueUtil;

public class MSCScrollGridShadowNode extends MSCVirtualShadowNode {

  /**
   * Defaults used until the matching prop arrives: a masonry layout with two columns, and both
   * gaps and maxCrossAxisExtent at 0.
   */
  public String layoutType = "masonry";
  public int crossAxisCount = 2;
  public int maxCrossAxisExtent = 0;
  public int mainAxisGap = 0;
  public int crossAxisGap = 0;
  public boolean enableDispose = false;


  /**
   * Stays null until a padding array is set; getPaddingRect uses an all-zero Rect in that case.
   */
  public Rect padding;
  /**
   * Dirty flags that the setters below raise only when a value really changes, cleared together by
   * consumeLayoutChanged; maxCrossAxisExtent, type and enableDispose have no flag.
   */
  public boolean crossAxisCountChanged = false;
  public boolean mainAxisGapChanged = false;
  public boolean crossAxisGapChanged = false;
  public boolean paddingChanged = false;
  /**
   * Written by BackgroundStyleHelper with the parsed background data; its count mirrors this
   * node's react tag.
   */
  public GridState gridState;
  public boolean gridEnabled;

  static {
        com.meituan.android.paladin.a.c(-5683984400398411705L);
    }

  public MSCScrollGridShadowNode(ReactContext reactContext) {
    super(reactContext);
    // background styles are parsed only when every render switch is on
    gridEnabled =
        MSCRenderPageConfig.isSwitchEnabled(reactContext, false, GridRenderSwitchFirst.create()) &&
            MSCRenderPageConfig.isSwitchEnabled(reactContext, false, GridRenderSwitchSecond.create()) &&
            MSCRenderPageConfig.isSwitchEnabled(reactContext, false, GridRenderSwitchThird.create());
    // Created even when gridEnabled is false, so getGridState returns an object after
    // construction; only its background fields stay unset then.
    gridState = new GridState();
  }

  /**
   * Mutable holder for one node's background data: the layer, repeat and size arrays, the item
   * drawables and indices, and the context used while parsing. It does no validation, and each
   * field is written from outside through its setter.
   */
  public static class GridState {
    public int count;
    public int sectionIndex;
    public ItemDrawable[] items;
    public FallbackArray<BackgroundImages.Layer> pageLayout;
    public FallbackArray<BackgroundRepeats.Repeat> backgroundRepeat;
    public FallbackArray<BackgroundSizes.Size> background;
    public int itemIndex;
    public ReactContext context;

    public int getSectionIndex() {
      return sectionIndex;
    }

    public ItemDrawable[] getItems() {
      return items;
    }

    public FallbackArray<BackgroundImages.Layer> getPageLayout() {
      return pageLayout;
    }

    public FallbackArray<BackgroundRepeats.Repeat> getBackgroundRepeat() {
      return backgroundRepeat;
    }

    public FallbackArray<BackgroundSizes.Size> getBackground() {
      return background;
    }

    public int getItemIndex() {
      return itemIndex;
    }

    public ReactContext getContext() {
      return context;
    }

    public int getCount() {
      return count;
    }

    public void setSectionIndex(int sectionIndex) {
      this.sectionIndex = sectionIndex;
    }

    public void setItems(ItemDrawable[] items) {
      this.items = items;
    }

    public void setPageLayout(FallbackArray<BackgroundImages.Layer> pageLayout) {
      this.pageLayout = pageLayout;
    }

    public void setBackgroundRepeat(FallbackArray<BackgroundRepeats.Repeat> backgroundRepeat) {
      this.backgroundRepeat = backgroundRepeat;
    }

    public void setBackground(FallbackArray<BackgroundSizes.Size> background) {
      this.background = background;
    }

    public void setItemIndex(int itemIndex) {
      this.itemIndex = itemIndex;
    }

    public void setContext(ReactContext context) {
      this.context = context;
    }

    public void setCount(int count) {
      this.count = count;
    }
  }

  // delegates to the enclosing sticky section, if any
  private boolean isInStickySection() {
    // Only a direct parent of the multi-sticky section type is consulted; any other parent gives
    // false.
    if (getParent() instanceof MultiStickyMSCStickySectionShadowNode) {
      return ((MultiStickyMSCStickySectionShadowNode) getParent()).consumeStickyChange();
    }
    return false;
  }

  public Rect getPaddingRect() {
    Rect result = padding != null ? padding : new Rect();

    if (getParent() instanceof MultiStickyMSCStickySectionShadowNode) {
      MultiStickyMSCStickySectionShadowNode parent =
          (MultiStickyMSCStickySectionShadowNode) getParent();
      // Inside a sticky section the base padding is combined with the section's sticky rect, using
      // this node's position among the section's children.
      result = ListTraversal.applyParentPadding(result, parent.getStickyRect(), parent.getChildCount(), parent.getChildIndex(this));
    }

    return result;
  }

  @Override
  public void processProps(JSONObject props) throws JSONException {
    // Base props are applied first; the background pass below runs only if the render switches
    // enabled it at construction.
    super.processProps(props);
    if (!this.gridEnabled) {
      return;
    }
    // The themed context is stored before parsing so the helper reads the current context from
    // gridState.
    gridState.setContext(getThemedContext());
    BackgroundStyleHelper.parseBackgroundStyle(props, gridState);
  }

  public boolean consumeLayoutChanged() {
    // Because || short-circuits, the sticky section's consumeStickyChange is called only when none
    // of the four flags is set. Example: after crossAxisCount goes from 2 to 3, the first call
    // returns true and clears the flags, and a second call returns false unless the sticky section
    // reports a change.
    final boolean result = crossAxisCountChanged ||
        mainAxisGapChanged ||
        crossAxisGapChanged ||
        paddingChanged ||
        isInStickySection();
    crossAxisCountChanged = false;
    mainAxisGapChanged = false;
    crossAxisGapChanged = false;
    paddingChanged = false;
    return result;
  }

  @ReactProp(name = "crossAxisCount")
  public void setCrossAxisCount(Dynamic crossAxisCount) {
    // The number is truncated toward zero, so 2.9 becomes 2; a result of zero or less is ignored
    // and leaves both the count and its flag untouched.
    int count = (int) StyleValueUtil.toDouble(crossAxisCount);
    if (count <= 0) return;
    if (this.crossAxisCount != count) {
      this.crossAxisCountChanged = true;
    }
    this.crossAxisCount = count;
  }

  @ReactProp(name = "crossAxisGap")
  public void setCrossAxisGap(Dynamic crossAxisGap) {
    // Converted to pixels, then truncated; the flag is raised only when the pixel value differs,
    // so resending the same gap does not make consumeLayoutChanged return true.
    final int res =
        (int) PixelUtil2.toPixel(StyleValueUtil.toDouble(crossAxisGap));
    if (this.crossAxisGap != res) {
      this.crossAxisGapChanged = true;
    }
    this.crossAxisGap = res;
  }

  @ReactProp(name = "mainAxisGap")
  public void setMainAxisGap(Dynamic mainAxisGap) {
    // Same pixel conversion and change check as the cross-axis gap.
    final int res =
          (int) PixelUtil2.toPixel(StyleValueUtil.toDouble(mainAxisGap));
    if (this.mainAxisGap != res) {
      this.mainAxisGapChanged = true;
    }
    this.mainAxisGap = res;
  }

  @ReactProp(name = "padding")
  public void setPadding(Dynamic dynamic) {
    // Null or non-array values are ignored and keep the current padding; parsing is shared with
    // the list node, so a negative entry resets all four sides to 0.
    if (dynamic != null
        && dynamic.getType() == ReadableType.Array) {
      Rect newPadding = MSCScrollListShadowNode.parsePadding(dynamic);
      if (!ObjectUtils.isEqual(this.padding, newPadding)) {
        this.paddingChanged = true;
      }
      this.padding = newPadding;
    }
  }

  @Override
  public void setReactTag(int reactTag) {
    super.setReactTag(reactTag);
    // gridState is assigned only after super(...) returns, so a call made before then finds it
    // null and skips the update.
    if (gridState != null) {
      gridState.setCount(reactTag);
    }
  }

  @ReactProp(name = "enableDispose")
  public void setEnableDispose(Dynamic dynamic) {
    this.enableDispose = StyleValueUtil.isTruthy(dynamic);
  }

  @ReactProp(name = "maxCrossAxisExtent")
  public void setMaxCrossAxisExtent(Dynamic dynamic) {
    // Unlike the gaps, this value is neither converted to pixels nor tracked by a change flag.
    this.maxCrossAxisExtent = (int) StyleValueUtil.toDouble(dynamic);
  }

  @ReactProp(name = "type")
  public void setType(Dynamic dynamic) {
    this.layoutType = StyleValueUtil.toStringValue(dynamic);
  }

  public GridState getGridState() {
    return this.gridState;
  }
}
