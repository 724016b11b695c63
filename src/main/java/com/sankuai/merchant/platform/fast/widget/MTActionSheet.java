/*
 * Shows a list of text options in a full-screen dialog fragment and reports which one was tapped.
 * A Builder collects ActionSheetItems, a style and an OnItemClickListener into one
 * ActionSheetConfig; build() fills unset colors, resolves each item's colors, and hands that
 * config to a new MTActionSheet. show(Context) adds the fragment to the hosting activity, onCreate
 * applies the full-screen style, and onViewCreated binds the items to a RecyclerView with the
 * fragment itself as the item click handler. Taps on an item go through onItemClick to the
 * listener and may dismiss the sheet, while taps on the root view outside the list always dismiss
 * it. The config must be set before the fragment is created, or the sheet dismisses itself without
 * showing anything.
 */
package com.sankuai.merchant.platform.fast.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.GridSpacingDecoration;
import unnamed.HeaderFooterAdapter;
import unnamed.ItemClickListener;
import unnamed.ListUtils;
import unnamed.ScreenUtils;
import unnamed.ViewHolder2;
import unnamed.ActivityUtils3;

/**
 * Dialog fragment that renders the config's items and receives their clicks through the
 * ItemClickListener interface it implements.
 */
public class MTActionSheet extends DialogFragment implements ItemClickListener<MTActionSheet.ActionSheetItem> {
    /**
     * Used by the guarded methods: when PatchProxy.isSupport returns true for a method's id,
     * accessDispatch handles the call and the rest of that method's body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Shared by all lifecycle callbacks; when it is null, onCreate dismisses the fragment and the
     * other callbacks return early.
     */
    public ActionSheetConfig mConfig;
    /**
     * Assigned in onViewCreated, and only when a config exists.
     */
    public RecyclerView mContentListView;

    /**
     * Receives the adapter position taken from the clicked row's tag, along with the item bound at
     * that position.
     */
    public interface OnItemClickListener {
        void onItemSelected(int i, ActionSheetItem actionSheetItem);
    }

    static {
        Paladin.record(6320769297066879719L);
    }

    /**
     * Fluent builder; each setter writes straight into the single config it owns, so build() must
     * be called last.
     */
    public static class Builder {
        public static ChangeQuickRedirect changeQuickRedirect;
        public ActionSheetConfig config;

        public Builder() {
            Object[] objArr = new Object[0];
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 3560311)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 3560311);
            } else {
                // A fresh config starts with style 0, an empty item list, cancelable false and
                // dismissOnClick true.
                this.config = new ActionSheetConfig();
            }
        }

        /**
         * Replaces any color still at 0 with the matching default resource, then lets each
         * non-null item pick its own colors from the completed config.
         */
        private void applyDefaults() {
            Object[] objArr = new Object[0];
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 4654605)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 4654605);
                return;
            }
            // 0 means unset here, so a color is only defaulted when nothing was assigned to it
            // before build().
            if (ActionSheetConfig.getHighlightColor(this.config) == 0) {
                ActionSheetConfig.setHighlightColor(this.config, ActionSheetConfig.HIGHLIGHT_COLOR);
            }
            if (ActionSheetConfig.getNormalColor(this.config) == 0) {
                ActionSheetConfig.setNormalColor(this.config, ActionSheetConfig.NORMAL_COLOR);
            }
            if (ActionSheetConfig.getWarningColor(this.config) == 0) {
                ActionSheetConfig.setWarningColor(this.config, ActionSheetConfig.WARNING_COLOR);
            }
            if (ActionSheetConfig.getBackgroundColor(this.config) == 0) {
                ActionSheetConfig.setBackgroundColor(this.config, ActionSheetConfig.BACKGROUND_COLOR);
            }
            // The items must see the final config colors, so this loop has to run after the four
            // default checks.
            if (!ListUtils.isEmpty(this.config.getItems())) {
                for (ActionSheetItem actionSheetItem : this.config.getItems()) {
                    if (actionSheetItem != null) {
                        actionSheetItem.applyConfig(this.config);
                    }
                }
            }
        }

        /**
         * Fails fast on an empty item list; otherwise finalizes colors and returns a sheet holding
         * this builder's config object itself.
         */
        public MTActionSheet build() {
            Object[] objArr = new Object[0];
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 12183343)) {
                return (MTActionSheet) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 12183343);
            }
            // An item list holding only nulls still passes this check, because those entries are
            // skipped in applyDefaults and rendered blank by the adapter.
            if (!ListUtils.isEmpty(this.config.getItems())) {
                applyDefaults();
                MTActionSheet mTActionSheet = new MTActionSheet();
                mTActionSheet.setConfig(this.config);
                return mTActionSheet;
            }
            throw new IllegalArgumentException("items is empty");
        }

        /**
         * Appends to the config's list in call order, which is also the display order; null items
         * are accepted.
         */
        public Builder addItem(ActionSheetItem actionSheetItem) {
            Object[] objArr = {actionSheetItem};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 2174228)) {
                return (Builder) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 2174228);
            }
            this.config.getItems().add(actionSheetItem);
            return this;
        }

        /**
         * Without a listener, onItemClick does nothing, and the sheet cannot be dismissed by an
         * item tap either.
         */
        public Builder setListener(OnItemClickListener onItemClickListener) {
            Object[] objArr = {onItemClickListener};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 13132563)) {
                return (Builder) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 13132563);
            }
            this.config.setListener(onItemClickListener);
            return this;
        }

        /**
         * 1 selects the alternate item layout, background and padding in onViewCreated; any other
         * value uses the default layout with a divider decoration.
         */
        public Builder setStyle(int i) {
            Object[] objArr = {new Integer(i)};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 6204902)) {
                return (Builder) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 6204902);
            }
            this.config.setStyle(i);
            return this;
        }
    }

    /**
     * Settings shared by the builder, the items and the fragment; its color fields hold color
     * resource ids, not ARGB values.
     */
    public static class ActionSheetConfig {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Fallback resource ids that applyDefaults assigns to colors left at 0.
         */
        public static final int HIGHLIGHT_COLOR = R.color.platform_actionsheet_item_text_highlight;
        public static final int NORMAL_COLOR = R.color.platform_actionsheet_item_text_normal;
        public static final int WARNING_COLOR = R.color.platform_actionsheet_item_text_warning;
        public static final int BACKGROUND_COLOR = R.color.color_FFFFFF;
        /**
         * Set to false in the constructor; no code in this file reads it.
         */
        public boolean cancelable;
        @ColorRes
        public int backgroundColor;
        public DialogInterface.OnDismissListener dismissListener;
        /**
         * Defaults to true, so by default any handled item tap dismisses the sheet, whatever the
         * item's own flag says.
         */
        public boolean dismissOnClick;
        @ColorRes
        public int highlightColor;
        /**
         * Created empty in the constructor and filled by Builder.addItem.
         */
        public List<ActionSheetItem> items;
        public OnItemClickListener listener;
        @ColorRes
        public int normalColor;
        public int style;
        @ColorRes
        public int warningColor;

        /**
         * Color fields keep Java's default of 0 here, which is the unset marker that applyDefaults
         * looks for.
         */
        public ActionSheetConfig() {
            Object[] objArr = new Object[0];
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 1696322)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 1696322);
                return;
            }
            this.style = 0;
            this.items = new ArrayList();
            this.cancelable = false;
            this.dismissOnClick = true;
        }

        /**
         * Static accessors take the config as an argument; each setter returns the value it just
         * stored.
         */
        public static DialogInterface.OnDismissListener getDismissListener(ActionSheetConfig actionSheetConfig) {
            return actionSheetConfig.dismissListener;
        }

        public static int getHighlightColor(ActionSheetConfig actionSheetConfig) {
            return actionSheetConfig.highlightColor;
        }

        public static int setHighlightColor(ActionSheetConfig actionSheetConfig, int color) {
            actionSheetConfig.highlightColor = color;
            return color;
        }

        public static int getNormalColor(ActionSheetConfig actionSheetConfig) {
            return actionSheetConfig.normalColor;
        }

        public static int setNormalColor(ActionSheetConfig actionSheetConfig, int color) {
            actionSheetConfig.normalColor = color;
            return color;
        }

        public static int getWarningColor(ActionSheetConfig actionSheetConfig) {
            return actionSheetConfig.warningColor;
        }

        public static int setWarningColor(ActionSheetConfig actionSheetConfig, int color) {
            actionSheetConfig.warningColor = color;
            return color;
        }

        public static int getBackgroundColor(ActionSheetConfig actionSheetConfig) {
            return actionSheetConfig.backgroundColor;
        }

        public static int setBackgroundColor(ActionSheetConfig actionSheetConfig, int color) {
            actionSheetConfig.backgroundColor = color;
            return color;
        }

        public List<ActionSheetItem> getItems() {
            return this.items;
        }

        public OnItemClickListener getListener() {
            return this.listener;
        }

        public int getStyle() {
            return this.style;
        }

        public boolean isDismissOnClick() {
            return this.dismissOnClick;
        }

        public void setListener(OnItemClickListener onItemClickListener) {
            this.listener = onItemClickListener;
        }

        public void setStyle(int i) {
            this.style = i;
        }
    }

    /**
     * One row of the sheet; its display colors become final only when applyConfig runs during
     * build().
     */
    public static class ActionSheetItem {
        public static ChangeQuickRedirect changeQuickRedirect;
        @DrawableRes
        public int backgroundColor;
        public boolean bold;
        public boolean clickable;
        /**
         * Defaults to false; either this flag or the config's flag is enough to dismiss after a
         * tap.
         */
        public boolean dismissOnClick;
        public boolean highlighted;
        public String text;
        @ColorRes
        public int textColor;
        public boolean warning;

        /**
         * New items are clickable and plain, neither highlighted, warning nor bold, and have no
         * colors until applyConfig runs.
         */
        public ActionSheetItem(String str) {
            Object[] objArr = {str};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 2687488)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 2687488);
                return;
            }
            this.clickable = true;
            this.highlighted = false;
            this.dismissOnClick = false;
            this.bold = false;
            this.warning = false;
            this.text = str;
        }

        /**
         * The background is always overwritten with the config's background, but the text color is
         * filled only while still 0, so a preset text color is kept.
         */
        public void applyConfig(ActionSheetConfig actionSheetConfig) {
            Object[] objArr = {actionSheetConfig};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 5308597)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 5308597);
                return;
            }
            this.backgroundColor = ActionSheetConfig.getBackgroundColor(actionSheetConfig);
            if (this.textColor == 0) {
                // Highlight wins over warning: an item with both flags set gets the config's
                // highlight color, and one with neither gets the normal color.
                if (this.highlighted) {
                    this.textColor = ActionSheetConfig.getHighlightColor(actionSheetConfig);
                } else if (this.warning) {
                    this.textColor = ActionSheetConfig.getWarningColor(actionSheetConfig);
                } else {
                    this.textColor = ActionSheetConfig.getNormalColor(actionSheetConfig);
                }
            }
        }

        public int getBackgroundColor() {
            return this.backgroundColor;
        }

        public String getText() {
            return this.text;
        }

        public int getTextColor() {
            return this.textColor;
        }

        public boolean isBold() {
            return this.bold;
        }

        public boolean isDismissOnClick() {
            return this.dismissOnClick;
        }

        public boolean isClickable() {
            return this.clickable;
        }

        /**
         * Returns this so the call can be chained inside Builder.addItem(...).
         */
        public ActionSheetItem setDismissOnClick(boolean z) {
            this.dismissOnClick = z;
            return this;
        }
    }

    /**
     * Resolves the activity from the context and adds this fragment under the tag "actionsheet";
     * it returns false only when that lookup or the transaction throws.
     */
    public boolean show(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 6730209)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 6730209)).booleanValue();
        }
        try {
            // The cast requires a FragmentActivity; any other activity type throws
            // ClassCastException, which the catch turns into false.
            FragmentActivity fragmentActivity = (FragmentActivity) ActivityUtils3.getActivity(context);
            if (fragmentActivity == null || fragmentActivity.isFinishing()) {
                return true;
            }
            // commitAllowingStateLoss lets the transaction go through even after the activity has
            // saved its state.
            fragmentActivity.getSupportFragmentManager().beginTransaction().add(this, "actionsheet").commitAllowingStateLoss();
            return true;
        } catch (Exception unused) {
            return false;
        }
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        Object[] objArr = {bundle};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 9379147)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 9379147);
            return;
        }
        // The dialog window exists only after the super call, so the layout change has to follow
        // it.
        super.onActivityCreated(bundle);
        if (this.mConfig == null) {
            return;
        }
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                // The dialog window covers the
                // whole screen. The root view can then receive taps outside the list.
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        Object[] objArr = {bundle};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 10894763)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 10894763);
            return;
        }
        super.onCreate(bundle);
        // Style 0 with this theme is applied before the dialog is created, which is the last point
        // where setStyle takes effect.
        setStyle(0, R.style.MTActionSheetFullscreen);
        // A fragment with no config, for example one recreated by the system without its
        // non-parcelled config, closes itself immediately.
        if (this.mConfig == null) {
            dismissAllowingStateLoss();
        }
    }

    /**
     * Forwards the dismissal to the config's dismiss listener; no code in this file sets that
     * listener, so it is only called when it was assigned elsewhere.
     */
    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        Object[] objArr = {dialogInterface};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 2645612)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 2645612);
            return;
        }
        super.onDismiss(dialogInterface);
        if (this.mConfig != null && ActionSheetConfig.getDismissListener(this.mConfig) != null) {
            ActionSheetConfig.getDismissListener(this.mConfig).onDismiss(dialogInterface);
        }
    }

    /**
     * Callback from the adapter for a tapped row, where view is the row whose tag holds the bound
     * position.
     */
    @Override
    public void onItemClick(View view, ActionSheetItem actionSheetItem) {
        Object[] objArr = {view, actionSheetItem};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 13495642)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 13495642);
            return;
        }
        Object tag = view.getTag();
        // Rows bound to a null item get no tag, so taps on them fail the Integer check and are
        // ignored.
        if (this.mConfig.getListener() != null && (tag instanceof Integer)) {
            this.mConfig.getListener().onItemSelected(((Integer) tag).intValue(), actionSheetItem);
            // Dismissal only happens after the listener has been called; with the config default
            // true, every handled tap closes the sheet.
            if (actionSheetItem.isDismissOnClick() || this.mConfig.isDismissOnClick()) {
                dismissAllowingStateLoss();
            }
        }
    }

    /**
     * Must be called before the fragment is added; Builder.build() does this.
     */
    public void setConfig(ActionSheetConfig actionSheetConfig) {
        this.mConfig = actionSheetConfig;
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
        Object[] objArr = {layoutInflater, viewGroup, bundle};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 9073146)) {
            return (View) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 9073146);
        }
        // Inflated without a parent, so the root's layout parameters are not taken from the dialog
        // container.
        return layoutInflater.inflate(Paladin.trace(R.layout.platform_action_sheet), null, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle bundle) {
        int i;
        Object[] objArr = {view, bundle};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 10928145)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 10928145);
            return;
        }
        super.onViewCreated(view, bundle);
        // Without a config the sheet is already being dismissed in onCreate
        if (this.mConfig == null) {
            return;
        }
        // The list view must exist in platform_action_sheet under rv_content_list, or the calls
        // below fail.
        this.mContentListView = (RecyclerView) view.findViewById(R.id.rv_content_list);
        // Example: style 1 loads the alternate row layout, sets a background drawable and pads the
        // list 9dp at the top and bottom; style 0 loads the default row and adds a divider in
        // color_E5E5E5.
        if (this.mConfig.getStyle() != 1) {
            i = Paladin.trace(R.layout.platform_action_sheet_item);
            this.mContentListView.addItemDecoration(new GridSpacingDecoration(1, 1, getResources().getColor(R.color.color_E5E5E5)));
        } else {
            i = Paladin.trace(R.layout.platform_action_sheet_item_merchantal);
            this.mContentListView.setBackgroundResource(Paladin.trace(R.drawable.platform_bg_action_sheet_merchantal));
            // 9dp is converted to pixels for the current screen before it is used as padding.
            int dpToPx = ScreenUtils.dpToPx(view.getContext(), 9.0f);
            this.mContentListView.setPadding(0, dpToPx, 0, dpToPx);
        }
        // The adapter reads the config's live item list, so items are bound by their position in
        // that list.
        HeaderFooterAdapter<ActionSheetItem> adapter = new HeaderFooterAdapter<ActionSheetItem>(i, this.mConfig.getItems()) {
            @Override
            public int getItemCount() {
                // show at most five items
                int itemCount = super.getItemCount();
                return itemCount > 5 ? 5 : itemCount;
            }

            @Override
            public void onBindItem(ViewHolder2 viewHolder, ActionSheetItem actionSheetItem, int i) {
                // The base binding runs first; the text view setup below then overrides how the
                // row looks.
                super.onBindItem(viewHolder, actionSheetItem, i);
                TextView textView = (TextView) viewHolder.getView(R.id.tv_action_sheet_btn);
                // A null entry shows as an empty, non-clickable row.
                if (actionSheetItem == null) {
                    textView.setText("");
                    textView.setClickable(false);
                    return;
                }
                // Color state lists are resolved from the text color resource set in applyConfig,
                // so they need a valid context when each row is bound.
                textView.setTextColor(ContextCompat.getColorStateList(MTActionSheet.this.getContext(), actionSheetItem.getTextColor()));
                textView.setText(actionSheetItem.getText());
                textView.setClickable(actionSheetItem.isClickable());
                textView.setTypeface(actionSheetItem.isBold() ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
                textView.setBackgroundColor(ContextCompat.getColor(MTActionSheet.this.getContext(), actionSheetItem.getBackgroundColor()));
                // The tag carries the position that onItemClick passes to the listener as its
                // first argument.
                viewHolder.itemView.setTag(Integer.valueOf(i));
            }
        };
        // The root view fills the screen, so taps that miss the list land here and close the
        // sheet.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view2) {
                MTActionSheet.this.dismissAllowingStateLoss();
            }
        });
        // Registering the fragment routes every row tap to onItemClick.
        adapter.setOnItemClickListener(this);
        // Rows stack in a single vertical column, in the order of the config's item list.
        this.mContentListView.setLayoutManager(new LinearLayoutManager(getContext()));
        this.mContentListView.setAdapter(adapter);
    }
}
