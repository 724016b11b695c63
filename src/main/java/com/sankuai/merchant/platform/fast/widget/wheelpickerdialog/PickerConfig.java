/*
 * Mutable settings that Builder fills and the dialog then reads and rewrites: zero or empty fields
 * stand for unset and get defaults when the view is created, and selectedValueIds is computed by
 * the dialog from selectedDisId.
 */
package com.sankuai.merchant.platform.fast.widget.wheelpickerdialog;

import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

/**
 * 选择器配置
 */
public class PickerConfig {
    public static ChangeQuickRedirect changeQuickRedirect;
    public int cancelTextRes;
    public int confirmTextRes;
    public String cancelText;
    public int textColor;
    public int hintTextColor;
    public String confirmText;
    public WheelPickerDialog.OnPickerResultListener listener;
    public boolean canceledOnTouchOutside;
    public boolean cancelable;
    public int visibleCount;
    public int itemHeight;
    /**
     * Id of a leaf item to preselect; 0 means no preselection.
     */
    public int selectedDisId;
    public List<? extends PickerItem> options;
    public int pickerCount;
    public int itemTextSize;
    public int hintTextSize;
    public int[] selectedValueIds;

    static {
        com.meituan.android.paladin.a.c(2844732897568587543L);
    }
}
