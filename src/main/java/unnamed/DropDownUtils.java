/*
 * Builds a styled text drop-down: toItems wraps strings as TextDropDownItem entries, and
 * createDropDown makes an EPassportDropDown from such a list with 16sp text, a 12dp arrow at its
 * right end and 5dp padding. A click on the view goes to toggleDropDown, which either clears the
 * selection or opens the list under the view. A picked item goes through notifySelected to the
 * caller's OnSelectListener. Each method first asks PatchProxy.isSupport and, when it reports
 * support, returns what PatchProxy.accessDispatch gives instead of running its own body.
 */
package unnamed;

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
     * Receives the object the drop-down hands to its item click listener when the user picks an
     * entry.
     */
    public interface OnSelectListener {
        void onSelect(Object obj);
    }

    static {
        com.meituan.android.paladin.a.c(-470917299890836716L);
    }

    /**
     * Wraps each string in a TextDropDownItem, keeping list order. It returns null, not an empty list,
     * for null or empty input, so callers must null-check.
     */
    public static List toItems(List<String> list) {
        Object[] objArr = {list};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 5872759)) {
            return (List) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 5872759);
        }
        if (list == null || list.size() == 0) {
            return null;
        }
        List items = new ArrayList();
        for (String mcc : list) {
            items.add(new TextDropDownItem(mcc));
        }
        return items;
    }

    /**
     * data goes to setData as given, so a null list from toItems reaches the view unchanged. ccc
     * becomes the shown text only when it is neither null nor empty; otherwise the view keeps its
     * default text.
     */
    public static EPassportDropDown createDropDown(Context context, List data, String ccc, OnSelectListener listener) {
        Object[] objArr = {context, data, ccc, listener};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 4150736)) {
            return (EPassportDropDown) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 4150736);
        }
        EPassportDropDown mccSelectView = new EPassportDropDown(context);
        mccSelectView.setData(data);
        if (!TextUtils.isEmpty(ccc)) {
            mccSelectView.setText(ccc);
        }
        mccSelectView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0f);
        // 12dp converted to pixels, used as both the width and the height of the arrow's bounds.
        int dp = DensityUtil.dpToPx(context, 12.0f);
        // The width follows the text and arrow, and the height takes the parent's full height.
        mccSelectView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        Drawable icon = ContextCompat.getDrawable(context, com.meituan.android.paladin.a.d(R.drawable.epassport_dropdown_arrow));
        // A drawable given to setCompoundDrawables is only drawn with bounds, so they are set
        // before it goes to the right slot; if the resource lookup returns null, no arrow is
        // shown.
        if (icon != null) {
            icon.setBounds(0, 0, dp, dp);
            mccSelectView.setCompoundDrawables((Drawable) null, (Drawable) null, icon, (Drawable) null);
        }
        int padding = DensityUtil.dpToPx(context, 5.0f);
        mccSelectView.setPadding(padding, padding, padding, padding);
        // The clicked view passed to toggleDropDown is the drop-down itself, since this listener
        // is set on it.
        mccSelectView.setOnClickListener(v -> toggleDropDown(mccSelectView, v));
        // listener is captured without a null check, so a null listener only fails when an item is
        // picked.
        mccSelectView.setOnItemClickListener(o -> notifySelected(listener, o));
        return mccSelectView;
    }

    /**
     * A click on a view that is already selected only clears the selection. Otherwise l() is
     * called on the drop-down (shown under the clicked view).
     */
    private static void toggleDropDown(EPassportDropDown mMccSelectView, View view) {
        Object[] objArr = {mMccSelectView, view};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 10815541)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 10815541);
            return;
        }
        if (view.isSelected()) {
            view.setSelected(false);
        } else {
            mMccSelectView.showDropDown(view);
        }
    }

    private static void notifySelected(OnSelectListener listener, Object object) {
        Object[] objArr = {listener, object};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 7622825)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 7622825);
        } else {
            listener.onSelect(object);
        }
    }
}
