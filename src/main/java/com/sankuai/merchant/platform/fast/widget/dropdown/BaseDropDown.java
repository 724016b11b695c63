/*
 * Generic drop-down text view built on MTDropDown's popup. It holds a data object of type T and
 * binds it through the subclass hooks isDataValid and bindData only when setData gets non-null
 * data that passes the check. Per-level confirmed and temporary tags are kept in an ItemListPair,
 * read through the unique-code accessors. Two listener styles are each adapted to the single
 * stored dismiss or item-click callback. When the popup closes, the view is made unclickable for
 * 200 ms so the closing tap cannot reopen it at once.
 */
package com.sankuai.merchant.platform.fast.widget.dropdown;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.PopupWindow;

import java.util.List;

import unnamed.DropDownItem2;
import unnamed.ItemListPair;
import unnamed.ListUtils3;
import unnamed.OnItemClickListener;

/**
 * 使用注意
 * 须重写 isDataValid 与 bindData
 */
public abstract class BaseDropDown<T> extends MTDropDown {

    public interface DropDownDismissListener {
        void dismiss();
    }

    /** Hears the popup close, however it closes. */
    public interface OnDismissListener {
        void onDismiss();
    }

    /**
     * Called from the popup's dismiss callback after the view has been made unclickable; null
     * means no callback.
     */
    public DropDownDismissListener dropDownDismissListener;

    /**
     * Created in the constructor. The primary slot of each index holds the confirmed unique code
     * and the secondary slot holds the temporary one.
     */
    public ItemListPair tagManager;

    // 唯一识别code
    public Object getUniqueCode(int index) {
        return tagManager.getPrimaryItem(index);
    }

    public void setUniqueCode(int index, Object code) {
        tagManager.setPrimaryItem(index, code);
    }

    // 临时唯一识别code
    public Object getTempUniqueCode(int index) {
        return tagManager.getSecondaryItem(index);
    }

    public void setTempUniqueCode(int index, Object code) {
        tagManager.setSecondaryItem(index, code);
    }

    /**
     * String tags match ignoring case. Any other tag matches when it is the same reference or
     * equals() it. With no match the result is 0, the same as a hit on the first item.
     */
    public int indexOfTag(Object tag, List<DropDownItem2> secList) {
        // For example, tag "ABC" against item tags ["x", "abc"] returns 1. A null tag matches the
        // first item whose tag is null. An empty list returns 0.
        int primarySelected = 0;
        for (int i = 0; i < secList.size(); i++) {
            Object secTag = secList.get(i).getUniqueTag();
            // The case-insensitive string test runs before equals, so "abc" still matches "ABC".
            if (tag instanceof String && secTag instanceof String && ((String) tag).equalsIgnoreCase((String) secTag)) {
                return i;
            }
            if (secTag == tag || (secTag != null && secTag.equals(tag))) {
                return i;
            }
        }
        return primarySelected;
    }


    /**
     * Kept even when it fails isDataValid, which is why canShowDropDown checks it again.
     */
    public T data;
    public OnItemClickListener onItemClickListener;
    public boolean canDuplicateClick;

    public BaseDropDown(Context context) {
        this(context, null);
    }

    public BaseDropDown(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseDropDown(final Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        tagManager = new ItemListPair();
        // popupWindow already exists here because the superclass constructor builds it before this
        // line runs.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                hidePopup();

                // 在 200ms 内，不能多次触发
                BaseDropDown.this.setClickable(false);
                if (dropDownDismissListener != null) {
                    dropDownDismissListener.dismiss();
                }
                // The re-enable is posted to the main looper, so it runs on the UI thread even
                // though it fires later.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        BaseDropDown.this.setClickable(true);
                    }
                }, 200);
            }
        });
    }

    public void setCanDuplicateClick(boolean canDuplicateClick) {
        this.canDuplicateClick = canDuplicateClick;
    }

    public void setDropDownDismissListener(DropDownDismissListener dropDownDismissListener) {
        this.dropDownDismissListener = dropDownDismissListener;
    }

    public void setDropDownDismissListener(final OnDismissListener listener) {
        // A null listener clears the stored callback instead of wrapping null.
        setDropDownDismissListener(listener == null ? null : new DropDownDismissListener() {
            @Override
            public void dismiss() {
                listener.onDismiss();
            }
        });
    }

    public OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /** Hears the chosen item typed as the drop-down's items. */
    @SuppressWarnings("unchecked")
    public void setOnItemClickListener(final DropDownItemClickListener<?> listener) {
        // A null listener clears the callback. Otherwise the item is forwarded as is, with an
        // unchecked cast.
        setOnItemClickListener(listener == null ? null : new OnItemClickListener() {
            @Override
            public void onItemClick(Object item) {
                ((DropDownItemClickListener<Object>) listener).onItemClick(item);
            }
        });
    }

    /** The confirmed tag of the level, as the screens read it. */
    public Object getContentTag(int index) {
        // Gives the same value as getUniqueCode, the primary slot of the level.
        return getUniqueCode(index);
    }

    /** True once the drop-down has data it can show. */
    public boolean canShowDropDown() {
        // With null data this returns false without calling isDataValid.
        return data != null && isDataValid();
    }

    public void showDropDown() {
        show();
    }

    /** Opens the popup; cancelable lets a tap outside it close it. */
    public void showDropDown(boolean cancelable) {
        // setCancelable also toggles outside-touch dismissal and this view's clickability, not
        // just the tap-outside behaviour.
        setCancelable(cancelable);
        show();
    }

    public void showDropDown(View anchor) {
        showPopupAt(anchor);
    }

    public void collapse() {
        hidePopup();
    }

    public boolean isTagList(List<Object> o) {
        // Only the first element is inspected; the rest of the list is assumed to be of the same
        // kind.
        if (ListUtils3.isEmpty(o)) {
            return false;
        }
        if (!(o.get(0) instanceof DropDownItem2)) {
            return false;
        }
        return true;
    }

    /**
     * 不超过 3 项时，同时设为两组唯一识别code
     */
    public void setContentToTagList(List<Object> items) {
        if (ListUtils3.isEmpty(items)) {
            return;
        }
        // Lists with more than three items are ignored without any signal. The same list is handed
        // to both the primary and secondary setters.
        if (items.size() > 3) {
            return;
        }
        tagManager.setPrimaryItems(items);
        tagManager.setSecondaryItems(items);
    }

    /**
     * 重新绑定数据
     *
     * @param data 传给dropDown的数据
     */
    public void setData(T data) {
        // The field is stored before the null check, so setData(null) clears the data and binds
        // nothing.
        this.data = data;

        if (data == null) {

            return;
        }

        // Data that fails validation stays stored but is not bound.
        if (isDataValid()) {
            bindData();
        }
    }

    /**
     * {@link #setData}的hook method
     */
    public abstract boolean isDataValid();

    /**
     * {@link #setData}的hook method
     */
    public abstract void bindData();


    /**
     * 设置文字点击事件，传 null 时点击切换弹窗的展开与收起
     */
    public void setOnTextClickListener(OnClickListener l) {
        if (l == null) {
            // The toggle reads the selected state, which MTDropDown sets true when showing and
            // false when hiding.
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isSelected()) {
                        hidePopup();
                    } else {
                        show();
                    }
                }
            });
        } else {
            setOnClickListener(l);
        }
    }

}
