/*
 * Shows a two-column cascading picker: first-level DropDownItem2 entries on the left and the
 * children of a chosen entry on the right. The constructor creates childAdapter once, and
 * getDropDownContent inflates the layout named by getDropDownLayout, keeping contentView and both
 * ListViews. bindData builds a new first-level adapter over data and attaches both adapters.
 * setChildData fills the right column and scrolls it to the level-1 code. show and
 * setContentToTagList both call refreshFirstLevel to mark and scroll to the level-0 code.
 */
package com.sankuai.merchant.platform.fast.widget.dropdown;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

import java.io.UnsupportedEncodingException;
import java.util.List;

import unnamed.DropDownItem2;
import unnamed.ListUtils3;
import unnamed.LogUtils8;
import unnamed.TwoLevelDropDownHelper;
import unnamed.TwoLevelDropDownPresenter;

public class TwoLevelDropDown extends BaseDropDown {
    public static ChangeQuickRedirect changeQuickRedirect;
    public ListView firstLevelList;
    public ListView secondLevelList;

    /**
     * Rebuilt on every bindData. refreshFirstLevel does nothing while it is still null.
     */
    public TwoLevelDropDownHelper firstAdapter;
    public TwoLevelDropDownPresenter childAdapter;
    /**
     * Kept after inflation. TwoLevelHeaderDropDown reads its header container from it.
     */
    public View contentView;

    static {
        Paladin.c(2459206934562822674L);
    }

    public TwoLevelDropDown(Context context) {
        this(context, null);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, 995886)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, 995886);
        }
    }

    public TwoLevelDropDown(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, 3070296)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, 3070296);
        }
    }

    public TwoLevelDropDown(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (PatchProxy.isSupport(new Object[]{context, attrs, defStyleAttr}, this, changeQuickRedirect, 1146867)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, defStyleAttr}, this, changeQuickRedirect, 1146867);
            return;
        }
        childAdapter = new TwoLevelDropDownPresenter(context, this);
    }

    @Override
    public void show() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 12722234)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 12722234);
            return;
        }
        super.show();
        // Only the first column is restored here. The second column scrolls when setChildData
        // runs.
        refreshFirstLevel();
    }

    @Override
    public View getDropDownContent() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 1011644)) {
            return (View) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 1011644);
        }
        // getDropDownLayout can be overridden to change the layout. Any replacement must still
        // hold first_level and second_level, which are cast to ListView with no check.
        contentView = LayoutInflater.from(getContext()).inflate(getDropDownLayout(), null);
        firstLevelList = (ListView) contentView.findViewById(R.id.first_level);
        secondLevelList = (ListView) contentView.findViewById(R.id.second_level);
        return contentView;
    }

    @Override
    public void bindData() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 2850504)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 2850504);
            return;
        }
        firstAdapter = new TwoLevelDropDownHelper(context, this);
        firstLevelList.setAdapter(firstAdapter);
        // Items are set only after the adapter is attached to the list.
        firstAdapter.setItems((List) data);

        secondLevelList.setAdapter(childAdapter);
    }

    @Override
    public boolean isDataValid() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 7592489)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 7592489);
        }
        if (!(data instanceof List)) {
            return false;
        }
        if (!isTagList((List) data)) {
            return false;
        }
        // Only the first root and its first child are checked. The root needs no parent and some
        // children, and that child needs a parent and no children, so a three-level tree fails
        // here.
        DropDownItem2 level1th = (DropDownItem2) ((List) data).get(0);
        if (level1th.hasParent() || !level1th.hasChild()) {
            return false;
        }
        List<DropDownItem2> children0 = level1th.getChildList();
        if (!isTagList(children0)) {
            return false;
        }
        DropDownItem2 level2th = children0.get(0);
        if (!level2th.hasParent() || level2th.hasChild()) {
            return false;
        }
        return true;
    }

    public void setCancelableAndRefresh(boolean cancelable) {
        if (PatchProxy.isSupport(new Object[]{(byte) (cancelable ? 1 : 0)}, this, changeQuickRedirect, 2087477)) {
            PatchProxy.accessDispatch(new Object[]{(byte) (cancelable ? 1 : 0)}, this, changeQuickRedirect, 2087477);
            return;
        }
        // Calling show after setCancelable re-runs the base show and refreshFirstLevel under the
        // new setting.
        setCancelable(cancelable);
        show();
    }

    public void setChildData(List<DropDownItem2> children) {
        if (PatchProxy.isSupport(new Object[]{children}, this, changeQuickRedirect, 7076300)) {
            PatchProxy.accessDispatch(new Object[]{children}, this, changeQuickRedirect, 7076300);
            return;
        }
        childAdapter.setItems(children);
        //如果已经选择了一个，则向上滚动
        int position = indexOfTag(getUniqueCode(1), children);
        secondLevelList.setSelectionFromTop(position, 0);
    }

    @Override
    public void setCanDuplicateClick(boolean canDuplicateClick) {
        if (PatchProxy.isSupport(new Object[]{(byte) (canDuplicateClick ? 1 : 0)}, this, changeQuickRedirect, 15227968)) {
            PatchProxy.accessDispatch(new Object[]{(byte) (canDuplicateClick ? 1 : 0)}, this, changeQuickRedirect, 15227968);
            return;
        }
        super.setCanDuplicateClick(canDuplicateClick);
        // The reselect flag is pushed to the current childAdapter at call time. An adapter
        // installed later through setChildAdapter does not receive it here.
        if (childAdapter != null) {
            childAdapter.setAllowReselect(canDuplicateClick);
        }
    }

    @Override
    public void setContentToTagList(List list) {
        if (PatchProxy.isSupport(new Object[]{list}, this, changeQuickRedirect, 16063084)) {
            PatchProxy.accessDispatch(new Object[]{list}, this, changeQuickRedirect, 16063084);
            return;
        }
        super.setContentToTagList(list);
        // The base class stores the new list first, so refreshFirstLevel searches the new data for
        // the level-0 code.
        refreshFirstLevel();
    }

    private void refreshFirstLevel() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 12061170)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 12061170);
            return;
        }
        // Nothing is marked before bindData has built firstAdapter, or while data is empty.
        if (firstAdapter == null || ListUtils3.isEmpty((List) data)) {
            return;
        }
        Object rank2Select = getUniqueCode(0);
        if (rank2Select == null) {
            return;
        }
        int firstLevelIdx = indexOfTag(rank2Select, (List) data);
        // The temporary level-0 code is set before the redraw, so the marked row matches the saved
        // selection.
        setTempUniqueCode(0, rank2Select);
        firstAdapter.notifyDataSetChanged();
        firstLevelList.setSelectionFromTop(firstLevelIdx, 0);
    }

    /**
     * 设置下拉菜单顶部的文字，autoZoom 为 true 时按文字的 GBK 字节长度调整字号：
     * 【1】长度 < 20，显示18sp
     * 【2】长度 < 34，显示14sp
     * 【3】其它情况，显示12sp
     *
     * @param autoZoom 是否需要根据文字的长度自动缩小
     * @param text     文字
     */
    public void setText(boolean autoZoom, CharSequence text) {
        if (PatchProxy.isSupport(new Object[]{(byte) (autoZoom ? 1 : 0), text}, this, changeQuickRedirect, 7112866)) {
            PatchProxy.accessDispatch(new Object[]{(byte) (autoZoom ? 1 : 0), text}, this, changeQuickRedirect, 7112866);
            return;
        }
        // With autoZoom off or null text, the size stays as it is and only the text is set.
        if (autoZoom && text != null) {
            try {
                // GBK uses one byte per ASCII character and two per common Chinese character.
                // "Hello" is 5 bytes and gets 18sp; ten Chinese characters are 20 bytes and get
                // 14sp; seventeen are 34 bytes and get 12sp.
                int len = text.toString().getBytes("GBK").length;
                if (len < 20) {
                    setTextSize(18);
                } else if (len < 34) {
                    setTextSize(14);
                } else {
                    setTextSize(12);
                }
            } catch (UnsupportedEncodingException e) {
                // If the charset is unavailable the size is left unchanged, and the text is still
                // set below.
                LogUtils8.debug(e.getMessage());
            }
        }
        setText(text);
    }

    /**
     * TwoLevelHeaderDropDown overrides this to inflate a layout that also holds a header
     * container.
     */
    public int getDropDownLayout() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 3257528)) {
            return (Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 3257528);
        }
        return Paladin.d(R.layout.biz_two_level_dropdown_layout);
    }

    /**
     * Only assigns the field. The list keeps its old adapter until bindData runs again, and the
     * reselect flag is not reapplied.
     */
    public void setChildAdapter(TwoLevelDropDownPresenter childAdapter) {
        this.childAdapter = childAdapter;
    }
}
