/*
 * Lays out a row or column of IndicatorView dots inside a given container and colors the dots that
 * fall in a movable window of visibleCount items starting at offset. The owner reports item
 * changes through addIndicator, removeIndicator and reset, which keep itemCount current even while
 * indicators are off. configure turns the indicators on or off and sets the two colors and the
 * window size, and setOffset moves the window. Items start without a view and get their
 * IndicatorView only in layoutIndicators, which does nothing until the container has a nonzero
 * width and height, so updateSize is needed once the container is measured.
 */
package unnamed;

import android.text.TextUtils;
import android.view.ViewGroup;

import com.meituan.msc.mmpviews.swiper.IndicatorView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

public class SwiperIndicator {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Gates nearly all view work: while false only counters, colors and offset are stored, and no
     * views are created, recolored or removed.
     */
    public boolean active;
    public ViewGroup container;
    public int containerHeight;
    public int containerWidth;
    public float dotRadius;
    public float dotRadiusDp;
    public int dotSize;
    /**
     * Null until configure first activates the indicators; after that the list is cleared but
     * kept, so addIndicator and removeIndicator can keep using it.
     */
    public List<IndicatorItem> items;
    /**
     * Logical number of items, changed by addIndicator, removeIndicator and reset whether or not
     * indicators are active, so activation can build the right number of items.
     */
    public int itemCount;
    /**
     * Index of the first item in the selected window; the window may run past the last item and
     * wrap to index 0.
     */
    public int offset;
    public float spacing;
    public float spacingDp;
    public String unselectedColor;
    public float verticalSpacing;
    public float verticalSpacingDp;
    public boolean vertical;
    public int visibleCount;
    public String selectedColor;
    public float margin;
    public float marginDp;

    private static class IndicatorItem {
        public static ChangeQuickRedirect changeQuickRedirect;
        public IndicatorView view;

        public IndicatorItem() {
        }
    }

    static {
        com.meituan.android.paladin.a.c(-8292316016116956381L);
    }

    public SwiperIndicator(ViewGroup container) {
        Object[] objArr = {container};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // When PatchProxy reports support for this method id, the call is handed to accessDispatch
        // and the body below is skipped; every method here begins with the same guard.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 5711797)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 5711797);
            return;
        }
        // Sizes are kept in dp and converted once to pixels through DensityUtils3.dpToPx; changing
        // a dp field later does not update its pixel value.
        this.dotRadiusDp = 4.0f;
        this.spacingDp = 8.0f;
        this.verticalSpacingDp = 9.0f;
        this.marginDp = 10.0f;
        this.dotRadius = DensityUtils3.dpToPx(4.0f);
        this.spacing = DensityUtils3.dpToPx(this.spacingDp);
        this.verticalSpacing = DensityUtils3.dpToPx(this.verticalSpacingDp);
        this.margin = DensityUtils3.dpToPx(this.marginDp);
        // Diameter truncated to whole pixels, used as both the width and the height of every dot
        // view.
        this.dotSize = (int) (this.dotRadius * 2.0f);
        this.vertical = false;
        this.containerWidth = 0;
        this.containerHeight = 0;
        this.container = container;
    }

    // Indices inside the visible window (which may wrap around the end) get the selected color.
    private int getColorForIndex(int index) {
        Object[] objArr = {new Integer(index)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 16053572)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 16053572)).intValue();
        }
        int itemCount = this.itemCount;
        // With no more items than the window can hold, every dot is selected.
        if (itemCount <= this.visibleCount) {
            return parseColor(this.selectedColor, true);
        }
        int start = this.offset;
        // Exclusive end of the window; if it reaches itemCount it becomes the wrapped end.
        // Example: itemCount 5, visibleCount 2, offset 4 gives 6, then 2 - (5 - 4) = 1.
        int visibleCount = this.visibleCount + start;
        if (visibleCount >= itemCount) {
            visibleCount = this.visibleCount - (itemCount - start);
        }
        // Window does not wrap: offset 1, visibleCount 2, itemCount 5 selects indices 1 and 2.
        if (start < visibleCount) {
            if (index >= start && index < this.visibleCount + start) {
                return parseColor(this.selectedColor, true);
            }
            return parseColor(this.unselectedColor, false);
        }
        // Wrapped window: with the wrapped end 1 and start 4 over 5 items, indices 1 to 3 are
        // unselected and 0 and 4 are selected. With offset 3 the wrapped end is 0, so only 3 and 4
        // are selected.
        if (index >= visibleCount && (index < start || index >= itemCount)) {
            return parseColor(this.unselectedColor, false);
        }
        return parseColor(this.selectedColor, true);
    }

    private int parseColor(String color, boolean selected) {
        Object[] objArr = {color, new Byte(selected ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 15401267)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 15401267)).intValue();
        }
        // Any failure from ColorUtils.parseColor, including a null or malformed string, falls back
        // to a fixed color instead of propagating.
        try {
            return ColorUtils.parseColor(color);
        } catch (Throwable th) {
            // The fallback depends only on whether the dot is selected: opaque black when
            // selected, translucent black otherwise.
            return ColorUtils.parseColor(selected ? "#000000" : "rgba(0,0,0,.3)");
        }
    }

    private void updateColors() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 1565019)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 1565019);
            return;
        }
        // Recolors existing views in place without moving them; items whose view has not been
        // created yet are skipped and get their color in layoutIndicators.
        if (!this.active) {
            return;
        }
        if (this.items != null && this.items.size() > 0) {
            for (int i = 0; i < this.items.size(); i++) {
                IndicatorView view = this.items.get(i).view;
                if (view != null) {
                    view.setColor(getColorForIndex(i));
                    view.invalidate();
                }
            }
        }
    }

    private void removeAllIndicators() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 1439103)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 1439103);
            return;
        }
        // Must run while active is still true; configure calls it before clearing the flag,
        // otherwise no views would be detached.
        if (this.active && this.items != null) {
            for (IndicatorItem item : this.items) {
                this.container.removeView(item.view);
            }
            this.items.clear();
        }
    }

    private void layoutIndicators() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 11113128)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 11113128);
            return;
        }
        // Reads the live container size each time and returns early at zero size, so layout is
        // deferred until updateSize runs after measuring.
        if (this.items == null || this.container == null) {
            return;
        }
        this.containerWidth = this.container.getWidth();
        this.containerHeight = this.container.getHeight();
        if (this.containerWidth <= 0 || this.containerHeight <= 0) {
            return;
        }
        int startX = 0;
        int startY = 0;
        if (this.vertical) {
            // Total length of the dot strip along the main axis. Example at 1 px per dp: 3 dots of
            // 8 px with 8 px spacing span 24 + 16 = 40 px, so a 200 px wide container starts the
            // row at x = 80.
            int totalHeight = (int) ((this.itemCount * this.dotSize) + ((this.itemCount - 1) * this.verticalSpacing));
            // On the cross axis dots sit margin pixels in from the right edge (vertical) or bottom
            // edge (horizontal).
            startX = (int) ((this.containerWidth - this.margin) - this.dotSize);
            startY = (this.containerHeight - totalHeight) / 2;
        } else {
            int totalWidth = (int) ((this.itemCount * this.dotSize) + ((this.itemCount - 1) * this.spacing));
            startX = (this.containerWidth - totalWidth) / 2;
            startY = (int) ((this.containerHeight - this.margin) - this.dotSize);
        }
        // Strip length comes from itemCount while this loop runs over items.size(); the two are
        // expected to match while active.
        for (int i = 0; i < this.items.size(); i++) {
            IndicatorItem item = this.items.get(i);
            // Views are created lazily here, so items added by configure or addIndicator get a
            // view at their first layout.
            if (item.view == null) {
                item.view = new IndicatorView(this.container.getContext());
                item.view.setLayoutParams(new ViewGroup.LayoutParams(this.dotSize, this.dotSize));
                // Dot i is inserted as container child i + 1, leaving the child at position 0 in
                // front; removeIndicator depends on the same shift of one.
                this.container.addView(item.view, i + 1);
            }
            // Position along the main axis; continuing the example, dots start at 80, 96 and 112.
            int offset = (int) (this.vertical ? startY + (i * (this.dotSize + this.verticalSpacing)) : startX + (i * (this.dotSize + this.spacing)));
            item.view.setColor(getColorForIndex(i));
            item.view.invalidate();
            if (this.vertical) {
                item.view.layout(startX, offset, this.dotSize + startX, this.dotSize + offset);
            } else {
                item.view.layout(offset, startY, this.dotSize + offset, this.dotSize + startY);
            }
        }
    }

    public void addIndicator(int index) {
        Object[] objArr = {new Integer(index)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 7152092)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 7152092);
            return;
        }
        // Counted even when inactive so that a later activation builds this item too.
        this.itemCount++;
        // The new item has no view yet; it is created and every dot is repositioned by
        // layoutIndicators when the container already has a size.
        if (this.active && this.items != null) {
            IndicatorItem item = new IndicatorItem();
            this.items.add(index, item);
            int width = this.container.getWidth();
            int height = this.container.getHeight();
            if (width > 0 && height > 0) {
                layoutIndicators();
            }
        }
    }

    public void configure(boolean active, String unselectedColor, String selectedColor, int visibleCount) {
        Object[] objArr = {new Byte(active ? (byte) 1 : (byte) 0), unselectedColor, selectedColor, new Integer(visibleCount)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 8234854)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 8234854);
            return;
        }
        // A change of the active flag always stores the new colors and window size before building
        // or removing views, so layout uses them.
        if (active != this.active) {
            this.unselectedColor = unselectedColor;
            this.selectedColor = selectedColor;
            this.visibleCount = visibleCount;
            if (active) {
                this.active = true;
                this.items = new ArrayList<>();
                for (int i = 0; i < this.itemCount; i++) {
                    IndicatorItem item = new IndicatorItem();
                    this.items.add(i, item);
                }
                if (this.container.getWidth() > 0 && this.container.getHeight() > 0) {
                    layoutIndicators();
                }
            } else {
                // Views are detached first and the flag cleared afterwards; the list itself is
                // kept.
                removeAllIndicators();
                this.active = false;
            }
        } else {
            // Same active state with identical colors and window size returns without touching any
            // view.
            if (TextUtils.equals(unselectedColor, this.unselectedColor) && TextUtils.equals(selectedColor, this.selectedColor) && this.visibleCount == visibleCount) {
                return;
            }
            this.unselectedColor = unselectedColor;
            this.selectedColor = selectedColor;
            this.visibleCount = visibleCount;
            // Only colors change here; positions stay as they are. While inactive this returns at
            // once, but the new values are still stored.
            updateColors();
        }
    }

    public void setOffset(int newOffset) {
        Object[] objArr = {new Integer(newOffset)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 11764805)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 11764805);
            return;
        }
        // Stored even while inactive so that the next activation or layout colors the right
        // window.
        this.offset = newOffset;
        if (!this.active) {
            return;
        }
        updateColors();
    }

    public void updateSize() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 12829192)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 12829192);
            return;
        }
        // Copies the current container size and relays out; layoutIndicators reads the size again,
        // so the copies here only matter if it is bypassed.
        if (!this.active) {
            return;
        }
        this.containerWidth = this.container.getWidth();
        this.containerHeight = this.container.getHeight();
        layoutIndicators();
    }

    public void reset() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 3369936)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 3369936);
            return;
        }
        // itemCount drops to zero first; the views are removed only when indicators are active,
        // otherwise the item list is left as it is.
        this.itemCount = 0;
        removeAllIndicators();
    }

    public void removeIndicator(int index) {
        Object[] objArr = {new Integer(index)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 13642156)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 13642156);
            return;
        }
        // Counter drops even for an out-of-range index or while inactive.
        this.itemCount--;
        if (this.active && this.items != null) {
            // View removal uses the same child position i + 1 as insertion in layoutIndicators; an
            // out-of-range index still triggers a relayout of the remaining dots.
            if (index >= 0 && index < this.items.size()) {
                this.items.remove(index);
                this.container.removeViewAt(index + 1);
            }
            layoutIndicators();
        }
    }

    /**
     * Only stores the orientation; dots move to it at the next layoutIndicators call, such as from
     * updateSize.
     */
    public void setVertical(boolean vertical) {
        this.vertical = vertical;
    }
}
