/*
 * Base for drop-down views built on MTDropDown that holds the data of type T, the item-click and
 * dismiss listeners, and a UniqueCodeStore of per-level selection codes. setData stores the data
 * and calls the subclass's initPopup only when the subclass's hasValidLevels accepts its shape.
 * The popup's dismiss callback hides the view, notifies the dismiss listener and makes the view
 * unclickable for 200 ms. Subclasses use indexOfTag in show() to turn a stored code back into a
 * row index.
 */
package com.sankuai.merchant.food.widget.dropdown;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.PopupWindow;

import com.sankuai.merchant.food.datacenter.MTDropDown;
import com.sankuai.merchant.food.util.ListUtil;
import com.sankuai.merchant.food.widget.dropdown.adapter.UniqueCodeStore;
import com.sankuai.merchant.food.widget.dropdowndata.DropDownItem;

import java.util.List;

public abstract class BaseDropDown<T> extends MTDropDown {
    protected DropDownItemListener itemClickListener;
    protected T data;
    protected DismissListener dismissListener;
    /**
     * Codes are keyed by level, 0 for the top list, and come in committed (setUniqueCode) and
     * temporary (setTempUniqueCode) forms; subclasses read the committed codes when restoring
     * scroll positions.
     */
    protected UniqueCodeStore tagStore = new UniqueCodeStore();

    public BaseDropDown(Context context) {
        this(context, null);
    }

    public BaseDropDown(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseDropDown(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // popupWindow is inherited, so this listener can only be attached after the super
        // constructor has run.
        this.popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                BaseDropDown.this.hide();
                // Clickability is turned off before the listener runs, so a click handled during
                // onDismiss2 is ignored until the delayed task turns it back on.
                BaseDropDown.this.setClickable(false);
                if (null != dismissListener)
                    dismissListener.onDismiss2();
                // Block clicks briefly so the dismissing tap does not reopen the popup
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        BaseDropDown.this.setClickable(true);
                    }
                }, 200);
            }
        });
    }

    public void setDropDownDismissListener(DismissListener listener) {
        this.dismissListener = listener;
    }

    /**
     * Only lists of one to three entries are stored; a null or empty list, or one with four or
     * more entries, leaves the store unchanged without any error.
     */
    public void setContentToTagList(List<Object> data) {
        if (!ListUtil.isEmpty(data)) {
            if (data.size() <= 3) {
                this.tagStore.initTags(data);
                this.tagStore.initUniqueCodes(data);
            }
        }
    }

    public void setOnTextClickListener(View.OnClickListener listener) {
        // A null listener installs the default toggle: a selected view closes the popup, otherwise
        // the popup is shown.
        if (listener == null) {
            this.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (BaseDropDown.this.isSelected()) {
                        BaseDropDown.this.hide();
                    } else {
                        BaseDropDown.this.show();
                    }
                }
            });
        } else {
            this.setOnClickListener(listener);
        }
    }

    public void setOnItemClickListener(DropDownItemListener listener) {
        this.itemClickListener = listener;
    }

    public DropDownItemListener getOnItemClickListener() {
        return itemClickListener;
    }

    /**
     * The data is stored even when it is null or fails hasValidLevels; in that case initPopup is
     * skipped and any adapters built from earlier data stay in place.
     */
    public void setData(T data) {
        this.data = data;
        if (this.data != null && hasValidLevels()) {
            initPopup();
        }
    }

    /**
     * Returns false when the given list is null or empty; otherwise the result depends on whether
     * the first element of the held data is a DropDownItem.
     */
    protected boolean isDataList(List<Object> data) {
        if (ListUtil.isEmpty(data)) {
            return false;
        }
        return ((List) this.data).get(0) instanceof DropDownItem;
    }

    /**
     * Strings match ignoring case. Other tags match by reference or equals(). No match returns
     * 0, so callers scroll to the first row.
     */
    protected int indexOfTag(Object tag, List<DropDownItem> data) {
        for (int i = 0; i < data.size(); i++) {
            Object filterTag = data.get(i).getUniqueTag();
            // Example: tag "Abc" and row tag "aBC" match in this branch; Integer 5 against Integer
            // 5 matches in the next branch through equals, and a null tag matches a row whose tag
            // is also null through ==.
            if ((tag instanceof String && filterTag instanceof String)
                    && ((String) tag).equalsIgnoreCase((String) filterTag)) {
                return i;
            } else if (filterTag == tag || (filterTag != null && filterTag.equals(tag))) {
                return i;
            }
        }
        return 0;
    }

    public Object getTempUniqueCode(int level) {
        return tagStore.getTempUniqueCode(level);
    }

    public void setTempUniqueCode(int level, Object tag) {
        tagStore.setTempUniqueCode(level, tag);
    }

    public Object getUniqueCode(int level) {
        return tagStore.getUniqueCode(level);
    }

    public void setUniqueCode(int level, Object tag) {
        tagStore.setUniqueCode(level, tag);
    }

    /**
     * Subclasses inspect only the first item at each level to decide whether the data has the
     * nesting depth they display.
     */
    public abstract boolean hasValidLevels();

    /**
     * Called from setData after validation; subclasses build and attach their adapters here.
     */
    public abstract void initPopup();

    /**
     * Called after the popup closes and the view has been hidden.
     */
    public interface DismissListener {
        void onDismiss2();
    }
}
