/*
 * Drives a drop-down whose popup holds two lists: the top-level items from the data held by the
 * base class, and the children of a chosen item. The constructor builds the second-level adapter
 * early. getDropDownContent inflates the layout and finds both lists, initPopupWindow binds the
 * first-level adapter to the data, and setSecondLevelData fills the second list. The chosen tag
 * for each level is read through static SecondLevelAdapter2 accessors keyed 0 and 1, so showPopup
 * and setSecondLevelData can scroll each list back to the stored choice. Most methods first ask
 * PatchProxy whether a redirect applies and, when it does, hand the call to accessDispatch and
 * skip their own body.
 */
package com.sankuai.merchant.coremodule.ui.widget.dropdown;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.R;
import com.sankuai.merchant.coremodule.tools.util.LogUtils;
import com.sankuai.merchant.coremodule.ui.widget.dropdown.adapter.FirstLevelAdapter2;
import com.sankuai.merchant.coremodule.ui.widget.dropdown.adapter.SecondLevelAdapter2;
import com.sankuai.merchant.coremodule.ui.widget.dropdowndata.DropDownItem;

import java.io.UnsupportedEncodingException;
import java.util.List;

public class TwoLevelDropDown extends BaseDropDown {
    /**
     * Static, so all instances share it, and every PatchProxy check in this class passes it.
     */
    public static ChangeQuickRedirect changeQuickRedirect13;
    /**
     * Root of the inflated popup content, set by getDropDownContent; it is protected so subclasses
     * can look up extra views in their own layout.
     */
    protected View contentView;

    /**
     * Created only in initPopupWindow, so it stays null until the popup is set up; showPopup
     * relies on that to skip the selection restore.
     */
    private FirstLevelAdapter2 firstLevelAdapter;
    /**
     * Created in the constructor, unlike the first-level adapter, so duplicate-click settings can
     * be forwarded before any popup exists.
     */
    private SecondLevelAdapter2 secondLevelAdapter;

    /**
     * Both lists are found in getDropDownContent and stay null before it runs.
     */
    private ListView firstLevelList;
    private ListView secondLevelList;

    public TwoLevelDropDown(Context context) {
        this(context, null);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect13, false, "756aab205e2ee58fd1f0c464310e4e46", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect13, false, "756aab205e2ee58fd1f0c464310e4e46", new Class[]{Context.class}, Void.TYPE);
        }
    }

    public TwoLevelDropDown(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect13, false, "e5570e2ca97a7e1d25462274f11fb3ac", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect13, false, "e5570e2ca97a7e1d25462274f11fb3ac", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
        }
    }

    public TwoLevelDropDown(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect13, false, "5195bdd31df719036efd06c83da2a752", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect13, false, "5195bdd31df719036efd06c83da2a752", new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        // The field is assigned only after super returns, so any call made during base
        // construction still sees it as null.
        secondLevelAdapter = new SecondLevelAdapter2(context, this);
    }

    @Override
    public void setCanDuplicateClick(boolean canDuplicateClick){
        if (PatchProxy.isSupport(new Object[]{new Byte(canDuplicateClick ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect13, false, "53212a81dc181fe7296779fa721084cb", 4611686018427387904L, new Class[]{boolean.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(canDuplicateClick ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect13, false, "53212a81dc181fe7296779fa721084cb", new Class[]{boolean.class}, Void.TYPE);
            return;
        }
        super.setCanDuplicateClick(canDuplicateClick);
        // Guards against a call that arrives before the constructor has assigned the adapter.
        if (null != secondLevelAdapter){
            secondLevelAdapter.setCanDuplicateClick(canDuplicateClick);
        }
    }

    @Override
    public void showPopup() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect13, false, "f2434d876971fbd6703b2f24eed1a2bd", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect13, false, "f2434d876971fbd6703b2f24eed1a2bd", new Class[0], Void.TYPE);
            return;
        }

        super.showPopup();
        if (firstLevelAdapter != null) {
            // Level 0 holds the chosen top-level tag in storage shared through
            // SecondLevelAdapter2; when nothing is stored, the list is left where it was.
            Object tag = SecondLevelAdapter2.getSelectedItem(0);
            if (tag != null) {
                // indexOfUniqueTag locates that tag within the top-level data so the list can
                // scroll to it.
                int firstIdx = indexOfUniqueTag(tag, (List)data);
                // The same tag is written back under key 0 before the adapter refreshes, so the
                // redrawn rows mark it as chosen.
                SecondLevelAdapter2.setSelectedItem(0, tag);
                firstLevelAdapter.notifyDataSetChanged();
                // Offset 0 puts the chosen row at the top edge; for example, firstIdx 5 scrolls so
                // that row 5 is the first visible row.
                firstLevelList.setSelectionFromTop(firstIdx, 0);
            }
        }
    }

    public void updateCancelable(boolean cancelable) {
        if (PatchProxy.isSupport(new Object[]{new Byte(cancelable ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect13, false, "b656789c0e77b3171fe6a581be0fb3d8", 4611686018427387904L, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(cancelable ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect13, false, "b656789c0e77b3171fe6a581be0fb3d8", new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        // showPopup runs after the flag is stored, so the popup goes through the base show path
        // and the first-level restore with the new setting already in place.
        setCancelable(cancelable);
        showPopup();
    }

    public boolean isCancelable() {
        // Reads the flag inherited from the base class, which setCancelable writes.
        return cancelable;
    }

    public boolean isPopupShowing(){
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect13, false, "771bdb82ff2da12244962b437c3c9867", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect13, false, "771bdb82ff2da12244962b437c3c9867", new Class[0], Boolean.TYPE)).booleanValue();
        }

        // This is false both before any popup window exists and after it has been dismissed.
        return popupWindow != null && popupWindow.isShowing();
    }

    @Override
    public View getDropDownContent() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect13, false, "5b20c1cd157635097b72f79d709a02fa", 4611686018427387904L, new Class[0], View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect13, false, "5b20c1cd157635097b72f79d709a02fa", new Class[0], View.class);
        }

        // The layout comes from the overridable getDropDownLayout, and it is inflated with no
        // parent.
        contentView = LayoutInflater.from(getContext()).inflate(getDropDownLayout(), null);
        firstLevelList = (ListView) contentView.findViewById(R.id.first_level);
        secondLevelList = (ListView) contentView.findViewById(R.id.second_level);
        return contentView;
    }

    /**
     * Subclasses may override this, but any replacement layout must still hold first_level and
     * second_level views, because getDropDownContent casts them to ListView and initPopupWindow
     * uses them.
     */
    public int getDropDownLayout() {
        return R.layout.biz_two_level_dropdown_layout;
    }

    @Override
    public boolean isDataReady() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect13, false, "662201de3492ba8e107b0e924f07856c", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect13, false, "662201de3492ba8e107b0e924f07856c", new Class[0], Boolean.TYPE)).booleanValue();
        }

        boolean result = false;
        if (data instanceof List) {
            // 规则：数据是一个列表，第一项没有父节点、有子节点，且其第一个子节点有父节点、没有子节点，才认为是两级数据
            List<DropDownItem> list = (List) data;
            if (isDropDownItemList(list)) {
                // Only the first top-level item and its first child are inspected, so a list whose
                // first entry fits passes even if later entries do not.
                DropDownItem item0 = list.get(0);
                if (!item0.hasParent() && item0.hasChild()) {
                    List<DropDownItem> secondLevelData = item0.getChildList();
                    if (isDropDownItemList(secondLevelData)) {
                        DropDownItem item1 = secondLevelData.get(0);
                        if (item1.hasParent() && !item1.hasChild()) {
                            result = true;
                        }
                    }
                }
            }
        }

        return result;
    }

    public void setText(boolean adaptSize, CharSequence text) {
        if (PatchProxy.isSupport(new Object[]{new Byte(adaptSize ? (byte) 1 : (byte) 0), text}, this, changeQuickRedirect13, false, "bd85a3836feead0e7c3202d43b31beaf", 4611686018427387904L, new Class[]{Boolean.TYPE, CharSequence.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(adaptSize ? (byte) 1 : (byte) 0), text}, this, changeQuickRedirect13, false, "bd85a3836feead0e7c3202d43b31beaf", new Class[]{Boolean.TYPE, CharSequence.class}, Void.TYPE);
            return;
        }

        // With adaptSize false or a null text, the current text size is kept.
        if (adaptSize && text != null) {
            try {
                // Counts GBK bytes, where an ASCII character takes one byte and a Chinese
                // character takes two. So "Store 12" (8 bytes) gets 18, ten Chinese characters (20
                // bytes) get 14, and seventeen (34 bytes) get 12.
                int length = text.toString().getBytes("GBK").length;
                if (length < 20) {
                    setTextSize(18.0F);
                } else if (length < 34) {
                    setTextSize(14.0F);
                } else {
                    setTextSize(12.0F);
                }
            } catch (UnsupportedEncodingException exception) {
                LogUtils.log(exception.getMessage());
            }

        }

        setText(text);
    }

    @Override
    public void initPopupWindow() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect13, false, "c2e81dc495c8b69c3160540a155dfac2", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect13, false, "c2e81dc495c8b69c3160540a155dfac2", new Class[0], Void.TYPE);
            return;
        }

        // A new first-level adapter is built each time this runs, replacing any earlier one;
        // firstLevelList must already have been found by getDropDownContent, or setAdapter fails
        // on null.
        firstLevelAdapter = new FirstLevelAdapter2(context, this);
        firstLevelList.setAdapter(firstLevelAdapter);
        // data is cast to a List without a check here; isDataReady is where its two-level shape is
        // tested.
        firstLevelAdapter.setData((List)data);

        // The second-level adapter is only attached here; its rows arrive later through
        // setSecondLevelData.
        secondLevelList.setAdapter(secondLevelAdapter);
    }

    public void setSecondLevelData(List<DropDownItem> list) {
        if (PatchProxy.isSupport(new Object[]{list}, this, changeQuickRedirect13, false, "de0f83383e6d0abfea1bb060aba3ae5a", 4611686018427387904L, new Class[]{List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{list}, this, changeQuickRedirect13, false, "de0f83383e6d0abfea1bb060aba3ae5a", new Class[]{List.class}, Void.TYPE);
            return;
        }

        // The rows are replaced first, then the stored level-1 tag is located in the new list so
        // the chosen child scrolls to the top.
        secondLevelAdapter.setData(list);
        int idx = indexOfUniqueTag(SecondLevelAdapter2.getSelectedItem(1), list);
        secondLevelList.setSelectionFromTop(idx, 0);
    }
}
