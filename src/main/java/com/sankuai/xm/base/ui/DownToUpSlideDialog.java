/*
 * Builds a full-width menu dialog anchored to the bottom of the screen from a list of text items,
 * with an optional title row and a cancel row. initItem fills buttonItemList, resets showMap so
 * every item is shown, and sets up the cancel label. setTitle turns the title row on or off.
 * onCreate adds the rows in this order: title, each item with a non-empty name, then cancel. show
 * walks the same order to apply showMap to each row. Tapping an item row passes its list index to
 * the listener and dismisses the dialog, so initItem and setTitle belong before the first show,
 * when onCreate reads them.
 */
package com.sankuai.xm.base.ui;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;
import com.sankuai.xm.base.util.DialogUtils;

import java.util.ArrayList;

public class DownToUpSlideDialog extends Dialog {
    static {
        a.c(-8792519658029167209L);
    }

    public static ChangeQuickRedirect changeQuickRedirect;
    public Activity mActivity;
    /**
     * One flag per item from initItem, all true at first; show hides item i when its flag is
     * false.
     */
    public boolean[] showMap;
    /**
     * Stays null until onCreate finds the row container, which super.show triggers on first
     * display.
     */
    public LinearLayout tipContent;
    public OnMenuDialogItemClickListener onMenuDialogItemClickListener;
    public LineItem titleItem;
    public ArrayList<LineItem> buttonItemList;
    public LineItem cancelButton;
    public boolean cancelButtonVisible;
    /**
     * Set by setTitle; when true, the title takes child 0 and pushes every item row down by one.
     */
    public boolean showTitle;

    public DownToUpSlideDialog(Activity activity) {
        super(activity, R.style.xm_sdk_imui_dialog_DownToUpSlideDialog);

        Object[] objArr = {activity};
        ChangeQuickRedirect changeQuickRedirect = DownToUpSlideDialog.changeQuickRedirect;
        // When the redirect handles the call, the return skips all the field setup below.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 3926085)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 3926085);
            return;
        }

        this.tipContent = null;
        this.titleItem = new LineItem();
        this.buttonItemList = new ArrayList<>();
        this.cancelButton = new LineItem();
        this.cancelButtonVisible = true;
        this.showTitle = false;
        // Shared by every item row; the row tag is the item's index in buttonItemList, and the
        // dialog closes whether or not a listener is set.
        this.onClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cast holds because createItemView tags each row with its int index.
                if (onMenuDialogItemClickListener != null)
                    onMenuDialogItemClickListener.onMenuDialogItemClickListener((Integer) v.getTag());
                DialogUtils.dismissDialog(DownToUpSlideDialog.this);
            }
        };

        this.mActivity = activity;
        DialogUtils.bindContext(this, mActivity);
    }

    public void setOnMenuDialogItemlickListener(OnMenuDialogItemClickListener listener) {
        onMenuDialogItemClickListener = listener;
    }

    /**
     * Returns a vertical wrapper holding a themed TextView and a divider under it; isClick is
     * false for the title, so the title fires no listener.
     */
    public View createItemView(int index, LineItem item, boolean isClick) {
        Object[] objArr = {index, item, Byte.valueOf(isClick ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect = DownToUpSlideDialog.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 14281995)) {
            return (View) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 14281995);
        }

        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        // Wrapping the context with the item's style lets that style set the text look.
        TextView button = new TextView(new ContextThemeWrapper(getContext(), item.themeId));
        button.setTag(index);
        button.setText(item.name);
        if (isClick) {
            button.setOnClickListener(onClick);
        }
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        button.setMinHeight(getContext().getResources().getDimensionPixelSize(R.dimen.xm_sdk_imui_dialog_company_item_height));
        button.setPadding(0, getContext().getResources().getDimensionPixelSize(R.dimen.xm_sdk_imui_dialog_slide_dialog_default_spacing_height), 0, getContext().getResources().getDimensionPixelSize(R.dimen.xm_sdk_imui_dialog_slide_dialog_default_spacing_height));
        layout.addView(button, layoutParams);

        //底部分隔线
        View devideView = new View(getContext());
        devideView.setBackgroundColor(0xffeeeeee);
        LinearLayout.LayoutParams devideLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The divider is a fixed 2 pixels tall; the MATCH_PARENT height passed above is overridden
        // here.
        devideLp.height = 2;
        layout.addView(devideView, devideLp);

        return layout;
    }

    /**
     * Replaces any earlier items, so for initItem("A", "B", "C") the list holds 3 items and
     * showMap is {true, true, true}; the returned list is buttonItemList itself, not a copy.
     */
    public ArrayList<LineItem> initItem(CharSequence... items) {
        Object[] objArr = {items};
        ChangeQuickRedirect changeQuickRedirect = DownToUpSlideDialog.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 13156325)) {
            return (ArrayList<LineItem>) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 13156325);
        }
        int i = 0;
        buttonItemList.clear();
        for (CharSequence arg : items) {
            LineItem item = new LineItem();
            item.name = arg;
            item.marginBottom = 0;
            // Only the first item gets a top margin of 0; the rest get the default spacing
            // dimension.
            item.marginTop = (i == 0 ? 0 : getContext().getResources().getDimensionPixelSize(R.dimen.xm_sdk_imui_dialog_slide_dialog_default_spacing_height));
            item.themeId = R.style.xm_sdk_imui_dialog_MMLineButton;
            buttonItemList.add(item);
            i++;
        }

        // i now equals the number of items, since it grows once per loop pass.
        showMap = new boolean[i];
        for (int j = 0; j < showMap.length; j++) {
            showMap[j] = true;
        }
        cancelButton.name = getContext().getString(R.string.xm_sdk_base_btn_cancel);
        cancelButton.marginBottom = 0;
        cancelButton.marginTop = 0;
        cancelButton.themeId = R.style.xm_sdk_imui_dialog_MMLineButtonCancel;

        return buttonItemList;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Object[] objArr = {savedInstanceState};
        ChangeQuickRedirect changeQuickRedirect = DownToUpSlideDialog.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 16214233)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 16214233);
            return;
        }

        super.onCreate(savedInstanceState);
        // The layout must hold a LinearLayout with id show_tips, which every row is added to.
        setContentView(a.d(R.layout.xm_sdk_imui_dialog_activity_profile_show_tips));
        tipContent = (LinearLayout) findViewById(R.id.show_tips);

        if (showTitle) {
            // The title uses tag -100, which no real item index can match.
            tipContent.addView(createItemView(-100, titleItem, false));
        }

        int i = 0;
        for (LineItem item : buttonItemList) {
            // Empty names get no row, yet i still grows, so tags keep matching list indexes; items
            // "A", "", "C" give rows tagged 0 and 2.
            if (!TextUtils.isEmpty(item.name)) {
                tipContent.addView(createItemView(i, item, true));
            }
            i++;
        }

        if (cancelButtonVisible) {
            TextView cancelButtonView = new TextView(new ContextThemeWrapper(getContext(), cancelButton.themeId));
            cancelButtonView.setText(cancelButton.name);
            // The cancel row gets a fixed height and no top margin, unlike item rows, which wrap
            // their content.
            LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getContext().getResources().getDimensionPixelSize(R.dimen.xm_sdk_imui_dialog_company_item_height));
            layoutParams1.bottomMargin = cancelButton.marginBottom;
            layoutParams1.topMargin = 0;
            tipContent.addView(cancelButtonView, layoutParams1);
            cancelButtonView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Cancel only dismisses; it never calls the item listener.
                    DialogUtils.dismissDialog(DownToUpSlideDialog.this);
                }
            });
        }

        final Window window = getWindow();
        WindowManager.LayoutParams attr = window.getAttributes();
        // Together with the bottom gravity, this makes the dialog span the screen width and sit at
        // the bottom.
        attr.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        setCanceledOnTouchOutside(true);
    }

    @Override
    public void setTitle(CharSequence title) {
        Object[] objArr = {title};
        ChangeQuickRedirect changeQuickRedirect = DownToUpSlideDialog.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 1513460)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 1513460);
            return;
        }
        // A null or empty title hides the title row; a non-empty one sets its text, spacing and
        // style.
        if (TextUtils.isEmpty(title)) {
            showTitle = false;
            titleItem.name = "";
        } else {
            showTitle = true;
            titleItem.name = title;
            titleItem.marginTop = getContext().getResources().getDimensionPixelSize(R.dimen.xm_sdk_imui_dialog_slide_dialog_default_spacing_height);
            titleItem.themeId = R.style.xm_sdk_imui_dialog_title;
        }
    }

    @Override
    public void show() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = DownToUpSlideDialog.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 12493146)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 12493146);
            return;
        }

        // With no activity, or one that is finishing, show returns without displaying anything.
        boolean activityFinished = mActivity == null || mActivity.isFinishing();
        if (activityFinished) {
            return;
        }

        super.show();
        // Child indexes mirror the order in onCreate: the title first if shown, then one child per
        // non-empty item.
        int buttonListStartIndex = getBasicButtonsStartIndex();
        int childIndex = buttonListStartIndex;
        for (int i = 0; i < buttonItemList.size(); i++) {
            // Skipping empty names without moving childIndex keeps it in step with the rows
            // onCreate made; title shown, items "A", "", "C" and showMap {true, true, false} leave
            // child 1 ("A") visible and child 2 ("C") gone.
            if (TextUtils.isEmpty(buttonItemList.get(i).name)) {
                continue;
            }
            View item = tipContent.getChildAt(childIndex++);
            // Items past the end of showMap, such as ones added to the returned list after
            // initItem, stay visible.
            item.setVisibility(i >= showMap.length || showMap[i] ? View.VISIBLE : View.GONE);
        }
    }

    // The title row, when shown, comes before the button rows.
    public int getBasicButtonsStartIndex() {
        return showTitle ? 1 : 0;
    }

    public View.OnClickListener onClick;

    /**
     * Gets the clicked item's index in buttonItemList, not its child position in the layout.
     */
    public interface OnMenuDialogItemClickListener {
        void onMenuDialogItemClickListener(int index);
    }

    /**
     * Holds the text, style and margins for one row; the same type serves the title, the items and
     * the cancel button.
     */
    public static class LineItem {
        public static ChangeQuickRedirect changeQuickRedirect;
        public CharSequence name;
        public int themeId;
        public int marginBottom;
        public int marginTop;
    }
}
