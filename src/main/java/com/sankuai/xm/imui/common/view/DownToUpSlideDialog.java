/*
 * Shows a full-width option dialog anchored to the bottom of the screen, with rows built from a
 * list of LineItems. Callers fill the items with initItem before the first show. onCreate runs
 * during that first show and adds an optional title row, one clickable row for each item with a
 * non-empty name, and an optional cancel row. Each later show call reapplies item visibility from
 * showMap. Tapping an item row reports its list index to the listener and dismisses the dialog.
 */
package com.sankuai.xm.imui.common.view;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;
import com.sankuai.xm.base.util.DialogUtils;

import java.util.ArrayList;

/**
 * 从底部弹出的选项对话框
 */
public class DownToUpSlideDialog extends Dialog {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * show() checks this activity and skips showing when it is missing or finishing.
     */
    private Activity mActivity;
    /**
     * Children are kept in a fixed order: the title row if shown, then the named item rows, then
     * the cancel row. show() and getBasicButtonsStartIndex depend on this order.
     */
    protected LinearLayout tipContent;

    /**
     * 标题的 LineItem
     */
    private LineItem titleItem = new LineItem();

    /**
     * initItem clears and refills this list. A row's click index is its position here, and that
     * count includes empty-named items, which get no row.
     */
    private ArrayList<LineItem> buttonItemList = new ArrayList<>();

    /**
     * 控制显示不同的按钮
     */
    private boolean[] showMap;

    /**
     * 取消按钮对象
     */
    private LineItem cancelButton = new LineItem();

    /**
     * 取消按钮是否可见
     */
    private boolean cancelButtonVisible = true;

    /**
     * 是否显示标题,默认不显示
     */
    private boolean showTitle = false;

    static {
        b.a("eadd207bb599ce8a5adec192279a30ff");
    }

    /**
     * Uses the DownToUpSlideDialog style and keeps the activity for the finishing check in show().
     * It also passes the dialog and the activity to DialogUtils.bindContext.
     */
    public DownToUpSlideDialog(Activity cxt) {
        super(cxt, R.style.xm_sdk_imui_dialog_DownToUpSlideDialog);
        if (PatchProxy.isSupport(new Object[]{cxt}, this, changeQuickRedirect, false, "6fefca33ba3df1226c8e769d5ed90b70", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{cxt}, this, changeQuickRedirect, false, "6fefca33ba3df1226c8e769d5ed90b70");
            return;
        }
        this.mActivity = cxt;
        DialogUtils.bindContext(this, cxt);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "04d3118d9aa1cb954239ad27dfb3b0c7", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "04d3118d9aa1cb954239ad27dfb3b0c7");
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(b.a(R.layout.xm_sdk_imui_dialog_activity_profile_show_tips));
        tipContent = findViewById(R.id.show_tips);
        // 显示标题的逻辑
        if (showTitle) {
            // The title row gets tag -100 and no click listener, so it never reaches the item
            // listener.
            tipContent.addView(createItemView(-100, titleItem, false));
        }
        // i counts every item, including skipped ones, so each row's tag is that item's list
        // index. For example, items "A", "" and "C" give rows tagged 0 and 2.
        int i = 0;
        for (LineItem item : buttonItemList) {
            if (!TextUtils.isEmpty(item.name)) {
                tipContent.addView(createItemView(i, item, true));
            }
            i++;
        }

        // The cancel row only dismisses the dialog; it has no tag and never calls the item
        // listener. It gets a fixed height instead of the minimum height, padding and divider used
        // by item rows.
        if (cancelButtonVisible) {
            TextView itemView = new TextView(new ContextThemeWrapper(
                    getContext(), cancelButton.themeId));
            itemView.setText(cancelButton.name);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DialogUtils.dismissDialog(DownToUpSlideDialog.this);
                }
            });

            LinearLayout.LayoutParams adjust = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    getContext().getResources().getDimensionPixelSize(R.dimen.xm_sdk_imui_dialog_company_item_height)
            );
            // The bottom margin comes from cancelButton, which initItem sets to 0. The top margin
            // is fixed at 0.
            adjust.bottomMargin = cancelButton.marginBottom;
            adjust.topMargin = 0;
            tipContent.addView(itemView, adjust);
        }

        // Stretches the window across the screen width and pins it to the bottom edge, centred
        // horizontally.
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = LinearLayout.LayoutParams.MATCH_PARENT;
        window.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);

        // Touching outside the dialog cancels it.
        setCanceledOnTouchOutside(true);
    }

    /**
     * This listener is optional; when it is null, tapping an item still dismisses the dialog.
     */
    private OnMenuDialogItemClickListener onMenuDialogItemClickListener;

    // 点击某选项的回调
    protected View.OnClickListener onClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The tag is the item's list index set by createItemView. The listener is called
            // before the dialog is dismissed.
            if (onMenuDialogItemClickListener != null) {
                onMenuDialogItemClickListener.onMenuDialogItemClickListener((Integer) v.getTag());
            }
            DialogUtils.dismissDialog(DownToUpSlideDialog.this);
        }
    };

    /**
     * 创建每个选项
     */
    public View createItemView(int index, LineItem item, boolean needOnClick) {
        if (PatchProxy.isSupport(new Object[]{index, item, needOnClick}, this, changeQuickRedirect, false, "11ad69dd17b874262bd76878dbfcf5f9", 4611686018427387904L)) {
            return (View) PatchProxy.accessDispatch(new Object[]{index, item, needOnClick}, this, changeQuickRedirect, false, "11ad69dd17b874262bd76878dbfcf5f9");
        }
        // Each row is a vertical wrapper holding the themed text view and a light grey divider
        // below it. index is stored as the tag that onClick passes to the listener.
        LinearLayout contentView = new LinearLayout(getContext());
        contentView.setOrientation(LinearLayout.VERTICAL);
        TextView itemView = new TextView(new ContextThemeWrapper(
                getContext(), item.themeId));
        itemView.setTag(index);
        itemView.setText(item.name);
        if (needOnClick) {
            itemView.setOnClickListener(onClick);
        }
        LinearLayout.LayoutParams adjust = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );

        // The minimum height plus equal top and bottom padding keep short labels at a uniform
        // height, while longer labels can grow.
        itemView.setMinHeight(getContext().getResources().getDimensionPixelSize(R.dimen.xm_sdk_imui_dialog_company_item_height));

        itemView.setPadding(0, getContext().getResources().getDimensionPixelSize(R.dimen.xm_sdk_imui_dialog_slide_dialog_default_spacing_height), 0, getContext().getResources().getDimensionPixelSize(R.dimen.xm_sdk_imui_dialog_slide_dialog_default_spacing_height));
        contentView.addView(itemView, adjust);
        View dividerView = new View(getContext());
        dividerView.setBackgroundColor(0xffeeeeee);
        // The divider is 2 raw pixels high; this value is not scaled by density.
        contentView.addView(dividerView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 2));
        return contentView;
    }

    /**
     * 获取按钮选项在内容布局中的起始索引
     */
    public int getBasicButtonsStartIndex() {
        // When shown, the title row is always child 0 of tipContent, so item rows then start at
        // child 1.
        return showTitle ? 1 : 0;
    }

    /**
     * 是否显示标题
     *
     * @return true是
     */
    public boolean isShowTitle() {
        return showTitle;
    }

    @Override
    public void show() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2300654522c877ec63903c80d09e2ea5", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2300654522c877ec63903c80d09e2ea5");
            return;
        }
        // Showing is skipped for a missing or finishing activity, so onCreate and the visibility
        // loop do not run in that case.
        if (null == mActivity || mActivity.isFinishing()) {
            return;
        }
        super.show();
        // This runs after super.show() because the first show triggers onCreate, which creates
        // tipContent. Visibility from showMap is reapplied on every show, and rows are matched to
        // items in order from startIndex, skipping items with empty names, which have no view.
        int startIndex = getBasicButtonsStartIndex();
        int childIndex = startIndex;
        // Without initItem the list is empty, so showMap, which is then still null, is never read.
        for (int i = 0; i < buttonItemList.size(); i++) {
            if (TextUtils.isEmpty(buttonItemList.get(i).name)) {
                continue;
            }
            tipContent.getChildAt(childIndex++).setVisibility(showMap[i] ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Holds the data for one row. createItemView reads themeId (the style for the text view) and
     * name; the cancel row also reads marginBottom.
     */
    public static class LineItem {
        public static ChangeQuickRedirect changeQuickRedirect;
        public int themeId;
        public int marginTop;
        public int marginBottom;
        public CharSequence name;
    }

    /**
     * Replaces the items with one per string, in order, each using the MMLineButton style. The
     * first item gets a top margin of 0 and the rest get the default spacing. It also resets every
     * showMap flag to true and sets the cancel row's label and style. An empty or null string
     * still gets an item and a flag, but no row. Rows are built only once, in onCreate, so calling
     * this after the first show changes the list but not the rows already built.
     */
    public ArrayList<LineItem> initItem(final CharSequence... strings) {
        if (PatchProxy.isSupport(new Object[]{strings}, this, changeQuickRedirect, false, "728746ce0d8bc9602dd7ed63375ff4d3", 4611686018427387904L)) {
            return (ArrayList<LineItem>) PatchProxy.accessDispatch(new Object[]{strings}, this, changeQuickRedirect, false, "728746ce0d8bc9602dd7ed63375ff4d3");
        }
        buttonItemList.clear();
        int index = 0;

        for (CharSequence str : strings) {
            LineItem item = new LineItem();
            item.name = str;
            item.marginTop = index == 0 ? 0 : getContext().getResources().getDimensionPixelSize(R.dimen.xm_sdk_imui_dialog_slide_dialog_default_spacing_height);
            item.marginBottom = 0;
            item.themeId = R.style.xm_sdk_imui_dialog_MMLineButton;
            buttonItemList.add(item);
            index++;
        }
        // index now equals strings.length, so showMap has exactly one flag for each item.
        showMap = new boolean[index];
        for (int j = 0; j < showMap.length; j++) {
            showMap[j] = true;
        }

        // 设置取消按钮
        cancelButton.name = getContext().getString(R.string.xm_sdk_btn_cancel);
        cancelButton.marginBottom = 0;
        cancelButton.marginTop = 0;
        cancelButton.themeId = R.style.xm_sdk_imui_dialog_MMLineButtonCancel;

        // The list itself is returned, not a copy, so changes made to its items before the first
        // show affect the rows that are built.
        return buttonItemList;
    }

    public void setOnMenuDialogItemlickListener(OnMenuDialogItemClickListener l) {
        onMenuDialogItemClickListener = l;
    }

    public interface OnMenuDialogItemClickListener {
        /**
         * index is the item's position in the list built by initItem, counting empty-named items
         * that have no row.
         */
        void onMenuDialogItemClickListener(int index);
    }
}
