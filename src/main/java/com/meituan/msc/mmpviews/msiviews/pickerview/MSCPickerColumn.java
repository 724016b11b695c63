/*
 * Wraps a scrolling picker column as a native view group and keeps its selected row index in step
 * with a parent picker container. When the user scrolls, the listener built in the constructor
 * records the index and forwards change, start and end events to the container, which is held
 * through a weak reference. Code that sets the selection goes through selectValue, which clamps
 * the index to the row count and can notify the container. The last requested index is kept as
 * pendingValue and re-applied after each view hierarchy update, so an index set before the rows
 * exist is applied once they arrive. The hierarchy listener is registered only while the view is
 * attached under a ReactContext.
 */
package com.meituan.msc.mmpviews.msiviews.pickerview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.msc.jse.bridge.ReactContext;
import com.meituan.msc.mmpviews.msiviews.MSCMSIViewGroup;
import com.meituan.msc.mmpviews.msiviews.pickerview.pickercolumn.MSCMSIPickerColumn;
import com.meituan.msc.mmpviews.msiviews.pickerview.pickercolumn.PickerScrollView;

import java.lang.ref.WeakReference;
import java.util.Map;

import unnamed.LogUtils;
import unnamed.ViewConfig;
import unnamed.ViewHierarchyUpdateListener;

public class MSCPickerColumn extends MSCMSIViewGroup {
    private PickerScrollView.ColumnEventListener eventListener;
    /**
     * Starts as an empty reference, so every callback and notification is skipped until
     * setContainer supplies a picker.
     */
    private WeakReference<MSCPickerView> containerRef;
    WeakReference<MSCPickerColumn> selfRef;

    MSCMSIPickerColumn pickerColumn;

    public MSCPickerColumn(int viewTag, Context context, ViewConfig viewConfig) {
        super(context, "MSIPickerColumn");
        eventListener = new PickerScrollView.ColumnEventListener() {
            @Override
            public void onValueChanged(int index) {
                // Each callback does nothing unless both this column and its container are still
                // reachable.
                MSCPickerColumn _this = selfRef.get();
                MSCPickerView container = containerRef.get();
                if (_this != null && container != null) {
                    // A user scroll updates pendingValue as well, so the next hierarchy update
                    // re-selects this index rather than an older requested one.
                    pendingValue = index;
                    value = index;
                    container.onValueChanged(index);
                }
            }

            @Override
            public void onPickEnd() {
                MSCPickerColumn _this = selfRef.get();
                MSCPickerView container = containerRef.get();
                if (_this != null && container != null) {
                    container.onPickEnd();
                }
            }

            @Override
            public void onPickStart() {
                MSCPickerColumn _this = selfRef.get();
                MSCPickerView container = containerRef.get();
                if (_this != null && container != null) {
                    container.onPickStart();
                }
            }
        };

        containerRef = new WeakReference<>(null);
        value = 0;
        pendingValue = 0;
        selfRef = new WeakReference<>(this);

        pickerColumn = new MSCMSIPickerColumn(context);
        pickerColumn.setColumnEventListener(eventListener);
        pickerColumn.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        this.setMsiView(pickerColumn);
    }

    /**
     * value is the index last applied to the inner column, while pendingValue is the index last
     * requested, which may exceed the current row count.
     */
    private int value;
    private int pendingValue;

    public int getValue() {
        return value;
    }

    public void setContainer(MSCPickerView container) {
        containerRef = new WeakReference<>(container);
        // Only when rows exist is the stored index pushed into the inner column; with no rows
        // there is nothing to scroll to.
        if (pickerColumn.getInnerContainer().getChildCount() != 0) {
            pickerColumn.setValue(value);
        }
    }

    public ViewGroup getInnerContainer() {
        return pickerColumn.getInnerContainer();
    }

    // Re-applies the pending selection once the view hierarchy has been updated
    private ViewHierarchyUpdateListener hierarchyListener = new ViewHierarchyUpdateListener() {
        @Override
        public void onViewHierarchyUpdated(int numAtomicUpdates) {
            applyPendingValue();
        }

        @Override
        public void onViewHierarchyUpdateEnqueued() {

        }
    };

    @Override
    public void onAttachedToWindow() {
        // Registration is paired with removal in onDetachedFromWindow, so the UI manager stops
        // re-applying values to a detached column.
        super.onAttachedToWindow();
        Context context = getContext();
        if (context instanceof ReactContext) {
            ((ReactContext) context).getUIManagerModule().addViewHierarchyUpdateListener(hierarchyListener);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        Context context = getContext();
        if (context instanceof ReactContext) {
            ((ReactContext) context).getUIManagerModule().removeViewHierarchyUpdateListener(hierarchyListener);
        }
    }

    @Override
    public void postMeasureLayout(View view, int widthMeasureSpec, int heightMeasureSpec) {
        // Runs later from the view's queue, re-measuring with EXACTLY specs at the already
        // measured size and laying out at the current bounds, so the size is unchanged but a fresh
        // measure and layout pass runs.
        view.post(new Runnable() {
            @Override
            public void run() {
                int width = view.getMeasuredWidth();
                int height = view.getMeasuredHeight();
                view.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
                view.layout(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
            }
        });
    }

    /**
     * Example: with 5 rows and value 2, selectValue(9, true) clamps 9 to 4, scrolls the inner
     * column, sets value to 4, notifies the container and returns 4; pendingValue keeps 9 for a
     * later re-apply if rows are added.
     */
    public int selectValue(int value, boolean notify) {
        pendingValue = value;
        // With no rows the value resets to 0 without touching the inner column or notifying, but
        // the request stays in pendingValue.
        if (pickerColumn.getInnerContainer().getChildCount() == 0) {
            this.value = 0;
            return this.value;
        }
        value = Math.max(0, value);
        value = Math.min(value, pickerColumn.getInnerContainer().getChildCount() - 1);
        // An already-selected index returns early, so repeated hierarchy updates send no duplicate
        // change notifications.
        if (this.value == value) {
            return this.value;
        }

        pickerColumn.setValue(value);
        this.value = value;

        if (notify) {
            MSCPickerView container = containerRef.get();
            if (container != null) {
                container.onValueChanged(this.value);
            }
        }

        return this.value;
    }

    public void setImmediateChange(boolean val) {
        pickerColumn.setImmediateChange(val);
    }

    public void setMaskStyle(Map<String, String> maskStyle) {
        if (maskStyle == null) {
            return;
        }

        if (maskStyle.containsKey("opacity")) {
            try {
                // A null or unparsable string makes parsing throw, and the error is logged instead
                // of propagating.
                float opacity = (float) Double.parseDouble(maskStyle.get("opacity"));
                pickerColumn.setMaskOpacity(opacity);
            } catch (Exception e) {
                LogUtils.log("[MSCPickerColumn]", String.format("set opacity error[%s]", e));
            }
        }
    }

    @Override
    public void measureMsiView(int widthMeasureSpec, int heightMeasureSpec) {
        // The incoming spec mode is ignored: the inner view gets an exact size of spec size minus
        // padding, e.g. a width of 300 with 16 on each side gives exactly 268.
        int paddingLeft = getDelegate().getPaddingLeft();
        int paddingTop = getDelegate().getPaddingTop();
        int paddingRight = getDelegate().getPaddingRight();
        int paddingBottom = getDelegate().getPaddingBottom();
        int widthSpecValue = MeasureSpec.getSize(widthMeasureSpec);
        int heightSpecValue = MeasureSpec.getSize(heightMeasureSpec);

        super.measureMsiView(
                MeasureSpec.makeMeasureSpec(widthSpecValue - paddingLeft - paddingRight, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(heightSpecValue - paddingTop - paddingBottom, MeasureSpec.EXACTLY));
    }

    @Override
    public void layoutMsiView(int left, int top, int right, int bottom) {
        int paddingLeft = getDelegate().getPaddingLeft();
        int paddingTop = getDelegate().getPaddingTop();
        // Right and bottom shift by the left and top padding too, so the box moves inside the
        // padding with its size unchanged.
        super.layoutMsiView(left + paddingLeft, top + paddingTop, right + paddingLeft, bottom + paddingTop);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        getDelegate().onLayout(changed, left, top, right, bottom);
        if (pickerColumn != null) {
            // The inner column is placed at the origin at its measured size, and layoutMsiView
            // adds the padding offset.
            layoutMsiView(0, 0, pickerColumn.getMeasuredWidth(), pickerColumn.getMeasuredHeight());
        }
    }

    private int applyPendingValue() {
        // Notifies only when the column has a parent, so re-applying before insertion into a
        // picker reports no change.
        return selectValue(pendingValue, getParent() != null);
    }
}
