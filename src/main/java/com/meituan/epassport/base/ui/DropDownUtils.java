/*
 * Builds and wires text drop-downs. createDropDown configures an EPassportDropDown with its data,
 * an optional label, text size, padding and an arrow icon. It then attaches DropDownClickListener
 * and DropDownItemListener, which call back into toggleDropDown and dispatchCallback here.
 * toDropDownItems turns plain strings into TextDropDownItem entries for setData. Every public
 * method first asks PatchProxy whether a Robust patch replaces it, and returns the patched result
 * if so.
 */
package com.meituan.epassport.base.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.epassport.base.widgets.dropdown.EPassportDropDown;
import com.meituan.epassport.base.widgets.dropdown.TextDropDownItem;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

import java.util.ArrayList;
import java.util.List;

public class DropDownUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Receives the item object chosen from a drop-down built by createDropDown, exactly as it was
     * given to setData.
     */
    public interface DropDownCallback {
        void onResult(Object obj);
    }

    static {
        com.meituan.android.paladin.b.a("a9e673b3b62f3f0f509084864344941b");
    }

    /**
     * The list goes straight to setData, so output from toDropDownItems is used as is, including
     * its null for empty input.
     */
    public static EPassportDropDown createDropDown(Context context, List list, String str, DropDownCallback dropDownCallback) {
        Object[] os = {context, list, str, dropDownCallback};
        ChangeQuickRedirect changeQuickRedirect = DropDownUtils.changeQuickRedirect;
        if (PatchProxy.isSupport(os, null, changeQuickRedirect, true, "7090658c8cdf51e64fc5b57217fd77ab",
                4611686018427387904L)) {
            return (EPassportDropDown) PatchProxy.accessDispatch(os, null, changeQuickRedirect, true,
                    "7090658c8cdf51e64fc5b57217fd77ab");
        }
        EPassportDropDown ePassportDropDown = new EPassportDropDown(context);
        ePassportDropDown.setData(list);
        // A null or empty label leaves the view's existing text untouched.
        if (!TextUtils.isEmpty(str)) {
            ePassportDropDown.setText(str);
        }
        // The text size is 16sp.
        ePassportDropDown.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0f);
        // This one value serves as both the width and the height of the arrow's bounds below.
        int iconSize = com.meituan.epassport.base.utils.DensityUtils.a(context, 12.0f);
        ePassportDropDown.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        Drawable arrowDrawable = ContextCompat.getDrawable(context,
                com.meituan.android.paladin.b.a(R.drawable.epassport_dropdown_arrow));
        // The drawable needs explicit bounds because setCompoundDrawables draws using them. It
        // goes in the right slot, and the left, top and bottom slots stay empty.
        if (arrowDrawable != null) {
            arrowDrawable.setBounds(0, 0, iconSize, iconSize);
            ePassportDropDown.setCompoundDrawables(null, null, arrowDrawable, null);
        }
        int padding = com.meituan.epassport.base.utils.DensityUtils.a(context, 5.0f);
        ePassportDropDown.setPadding(padding, padding, padding, padding);
        ePassportDropDown.setOnClickListener(new DropDownClickListener(ePassportDropDown));
        ePassportDropDown.setOnItemClickListener(new DropDownItemListener(dropDownCallback));
        return ePassportDropDown;
    }

    /**
     * Called from DropDownClickListener. A selected view is only deselected and the list is not
     * shown; otherwise show is called. For example, the first click on an unselected view shows
     * the list, while a click on a selected view only clears the flag.
     */
    public static final void toggleDropDown(EPassportDropDown ePassportDropDown, View view) {
        Object[] os = {ePassportDropDown, view};
        ChangeQuickRedirect changeQuickRedirect = DropDownUtils.changeQuickRedirect;
        if (PatchProxy.isSupport(os, null, changeQuickRedirect, true, "5c8792036885db0bd64c539c4b2b56d4",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(os, null, changeQuickRedirect, true, "5c8792036885db0bd64c539c4b2b56d4");
        } else if (view.isSelected()) {
            view.setSelected(false);
        } else {
            ePassportDropDown.show();
        }
    }

    public static final void dispatchCallback(DropDownCallback dropDownCallback, Object obj) {
        Object[] os = {dropDownCallback, obj};
        ChangeQuickRedirect changeQuickRedirect = DropDownUtils.changeQuickRedirect;
        if (PatchProxy.isSupport(os, null, changeQuickRedirect, true, "70d6801ee36aa249ef87c25434518f89",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(os, null, changeQuickRedirect, true, "70d6801ee36aa249ef87c25434518f89");
        } else {
            dropDownCallback.onResult(obj);
        }
    }

    /**
     * Maps each string to a TextDropDownItem in order, so [a, b] becomes two items. A null or
     * empty input returns null rather than an empty list, so callers must check for null.
     */
    public static List toDropDownItems(List<String> list) {
        Object[] os = {list};
        ChangeQuickRedirect changeQuickRedirect = DropDownUtils.changeQuickRedirect;
        if (PatchProxy.isSupport(os, null, changeQuickRedirect, true, "f8daaf5fa994a9a8a146d829c282c40f",
                4611686018427387904L)) {
            return (List) PatchProxy.accessDispatch(os, null, changeQuickRedirect, true,
                    "f8daaf5fa994a9a8a146d829c282c40f");
        } else if (list != null && list.size() != 0) {
            ArrayList arrayList = new ArrayList();
            for (String str : list) {
                arrayList.add(new TextDropDownItem(str));
            }
            return arrayList;
        } else {
            return null;
        }
    }
}
