/*
 * Builds and shows a full-screen bottom list of up to five tappable text options, and reports
 * which one was picked. Callers add ActionSheetItem objects to a Builder, whose build() fills
 * unset colours with defaults, resolves each item's text and background colours, and hands the
 * shared ActionSheetParams to a new MTActionSheet. show(Context) adds the fragment to the host
 * activity. The lifecycle then inflates the layout, binds the items into a RecyclerView and sizes
 * the dialog window. A tap on a row goes through onItemClick to handleItemClick, which calls the
 * listener with the row position and may dismiss the sheet; a tap on the root view only dismisses.
 */
package com.sankuai.merchant.widget;

import android.app.Dialog;
import android.content.Context;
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

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.R;
import com.sankuai.merchant.aspectj.ClickAspect;
import com.sankuai.merchant.aspectj.ExceptionCatcher;
import com.sankuai.merchant.coremodule.tools.util.PoiUtil;
import com.sankuai.merchant.coremodule.tools.util.CollectionUtils2;
import com.sankuai.merchant.coremodule.ui.adapter.BaseListAdapter;
import com.sankuai.merchant.coremodule.ui.decoration.divider.DividerDecorationBuilder;
import com.sankuai.merchant.coremodule.ui.listener.ListLoadListener;
import com.sankuai.merchant.platform.base.component.ui.ItemViewHolder;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Dialog fragment whose state lives only in the params field set by setParams. Nothing here stores
 * params in a Bundle, so an instance rebuilt by the framework with the no-arg constructor has null
 * params and closes itself in onCreate.
 */
public class MTActionSheet extends DialogFragment implements ListLoadListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Shared with the Builder that created this sheet; if the Builder's list is changed after
     * build(), the sheet sees the same changes.
     */
    private ActionSheetParams params;
    /**
     * Assigned in onViewCreated and read in onActivityCreated, which the fragment lifecycle runs
     * later, so the divider can be added there.
     */
    private RecyclerView recyclerView;

    /**
     * Holds everything a sheet needs: the item list, the listener, the cancel flag and four colour
     * resource ids. A colour id of 0 means unset, and Builder.applyDefaults replaces it.
     */
    public static class ActionSheetParams {
        /**
         * Default resource ids, filled by the static block below and copied into a params object
         * only where its own colour is still 0.
         */
        public static int HIGHLIGHT_TEXT_COLOR;
        public static ChangeQuickRedirect changeQuickRedirect;
        public static int NORMAL_TEXT_COLOR;
        public static int WARNING_TEXT_COLOR;
        private boolean cancelable;
        @ColorRes
        private int highlightTextColor;
        private List<ActionSheetItem> items;
        private OnItemSelectedListener listener;
        @ColorRes
        private int normalTextColor;
        @ColorRes
        private int warningTextColor;
        @ColorRes
        private int backgroundColor;
        public static int BACKGROUND_COLOR;
        private boolean dismissOnSelect;

        static {
            // When the patch proxy reports support, the call is handed to accessDispatch and the
            // defaults below are not assigned, leaving them at 0. The same guard opens most
            // methods in this file, and its branch skips the normal body.
            if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "03488d4358417c10082dd5b2a792dc8d", 4611686018427387904L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "03488d4358417c10082dd5b2a792dc8d", new Class[0], Void.TYPE);
            } else {
                HIGHLIGHT_TEXT_COLOR = R.color.platform_actionsheet_item_text_highlight;
                NORMAL_TEXT_COLOR = R.color.platform_actionsheet_item_text_normal;
                WARNING_TEXT_COLOR = R.color.platform_actionsheet_item_text_warning;
                BACKGROUND_COLOR = R.color.color_FFFFFF;
            }
        }

        public void setListener(OnItemSelectedListener onItemSelectedListener) {
            this.listener = onItemSelectedListener;
        }

        public boolean isCancelable() {
            return this.cancelable;
        }

        /**
         * These static accessors take the params object explicitly. Each setter returns the value
         * it stored, so setHighlightColor(p, 5) leaves p.highlightTextColor at 5 and returns 5.
         */
        public static int setHighlightColor(ActionSheetParams actionSheetParams, int i) {
            actionSheetParams.highlightTextColor = i;
            return i;
        }

        public static int getHighlightColor(ActionSheetParams actionSheetParams) {
            return actionSheetParams.highlightTextColor;
        }

        public static int setNormalColor(ActionSheetParams actionSheetParams, int i) {
            actionSheetParams.normalTextColor = i;
            return i;
        }

        public static int getNormalColor(ActionSheetParams actionSheetParams) {
            return actionSheetParams.normalTextColor;
        }

        public static int setWarningColor(ActionSheetParams actionSheetParams, int i) {
            actionSheetParams.warningTextColor = i;
            return i;
        }

        public static int getWarningColor(ActionSheetParams actionSheetParams) {
            return actionSheetParams.warningTextColor;
        }

        public static int getBackgroundColor(ActionSheetParams actionSheetParams) {
            return actionSheetParams.backgroundColor;
        }

        public static int setBackgroundColor(ActionSheetParams actionSheetParams, int i) {
            actionSheetParams.backgroundColor = i;
            return i;
        }

        /**
         * Starts with an empty mutable item list and cancelable set to true. Nothing shown here
         * changes cancelable afterwards.
         */
        public ActionSheetParams() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d07666d2c53f3d2b9fbffe083e69ad9c", 4611686018427387904L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d07666d2c53f3d2b9fbffe083e69ad9c", new Class[0], Void.TYPE);
                return;
            }
            this.items = new ArrayList<>();
            this.dismissOnSelect = false;
            this.cancelable = true;
        }

        public List<ActionSheetItem> getItems() {
            return this.items;
        }

        public OnItemSelectedListener getListener() {
            return this.listener;
        }
    }

    /**
     * One row of the sheet. textColorRes and backgroundRes stay 0 until applyParams resolves them
     * from the sheet's params, and the row binder needs both to be non-zero.
     */
    public static class ActionSheetItem {
        public static ChangeQuickRedirect changeQuickRedirect;
        private boolean bold;
        @DrawableRes
        private int backgroundRes;
        private boolean dismiss;
        private boolean enabled;
        private boolean highlight;
        private String text;
        @ColorRes
        private int textColorRes;
        private boolean warning;

        /**
         * A new item is enabled, and not highlighted, warning, dismissing or bold; the fluent
         * setters below change these flags and return the same item for chaining.
         */
        public ActionSheetItem(String text) {
            if (PatchProxy.isSupport(new Object[]{text}, this, changeQuickRedirect, false, "1418d5dce335f5fec9d4d5d4cbff6350", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{text}, this, changeQuickRedirect, false, "1418d5dce335f5fec9d4d5d4cbff6350", new Class[]{String.class}, Void.TYPE);
                return;
            }
            this.enabled = true;
            this.highlight = false;
            this.dismiss = false;
            this.bold = false;
            this.warning = false;
            this.text = text;
        }

        public String getText() {
            return this.text;
        }

        public boolean isEnabled() {
            return this.enabled;
        }

        public boolean isDismiss() {
            return this.dismiss;
        }

        public boolean isBold() {
            return this.bold;
        }

        public ActionSheetItem setHighlight(boolean z) {
            this.highlight = z;
            return this;
        }

        public ActionSheetItem setWarning(boolean z) {
            this.warning = z;
            return this;
        }

        public ActionSheetItem setDismiss(boolean z) {
            this.dismiss = z;
            return this;
        }

        public ActionSheetItem setBold(boolean z) {
            this.bold = z;
            return this;
        }

        /**
         * Returns 0 if applyParams has not run yet; binding then asks ContextCompat for resource
         * id 0, which the resource lookup rejects with an exception.
         */
        public int getTextColorRes() {
            return this.textColorRes;
        }

        public int getBackgroundRes() {
            return this.backgroundRes;
        }

        /**
         * Called by Builder.applyDefaults once the params colours are non-zero. The text colour is
         * chosen from the item's flags, and highlight wins over warning.
         */
        public void applyParams(ActionSheetParams actionSheetParams) {
            if (PatchProxy.isSupport(new Object[]{actionSheetParams}, this, changeQuickRedirect, false, "032ec722f28e499f62882784819ee10b", 4611686018427387904L, new Class[]{ActionSheetParams.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{actionSheetParams}, this, changeQuickRedirect, false, "032ec722f28e499f62882784819ee10b", new Class[]{ActionSheetParams.class}, Void.TYPE);
                return;
            }
            // The background is taken from params on every call, even when the text colour was
            // already resolved.
            this.backgroundRes = ActionSheetParams.getBackgroundColor(actionSheetParams);
            // Resolves the text colour only once. After the first call the value is non-zero, so
            // later calls, such as a second build(), keep the first colour even if the params
            // colours changed.
            if (this.textColorRes != 0) {
                return;
            }
            // Example: an item with setHighlight(true) and setWarning(true) gets the highlight
            // colour; an item with neither flag set gets the normal colour.
            if (this.highlight) {
                this.textColorRes = ActionSheetParams.getHighlightColor(actionSheetParams);
            } else if (this.warning) {
                this.textColorRes = ActionSheetParams.getWarningColor(actionSheetParams);
            } else {
                this.textColorRes = ActionSheetParams.getNormalColor(actionSheetParams);
            }
        }
    }

    public MTActionSheet() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "bfd71eea173f5fc2d254c212abd2e575", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "bfd71eea173f5fc2d254c212abd2e575", new Class[0], Void.TYPE);
        }
    }

    /**
     * Runs for taps on list rows. The row position comes from the view tag that convert stored,
     * and the item comes from the adapter.
     */
    public void handleItemClick(View view, ActionSheetItem actionSheetItem) {
        if (PatchProxy.isSupport(new Object[]{view, actionSheetItem}, this, changeQuickRedirect, false, "73ac94230b6bdc2616e40691660d3161", 4611686018427387904L, new Class[]{View.class, ActionSheetItem.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, actionSheetItem}, this, changeQuickRedirect, false, "73ac94230b6bdc2616e40691660d3161", new Class[]{View.class, ActionSheetItem.class}, Void.TYPE);
            return;
        }
        Object tag = view.getTag();
        // Nothing happens, not even a dismissal, when there is no listener or when the tag is not
        // an Integer.
        if (this.params.getListener() != null && (tag instanceof Integer)) {
            this.params.getListener().onItemSelected(((Integer) tag).intValue(), actionSheetItem);
            // The sheet closes when the item has its dismiss flag or when params are cancelable.
            // The listener is already notified by then, so it runs while the fragment is still
            // attached.
            if (actionSheetItem.isDismiss() || this.params.isCancelable()) {
                dismissAllowingStateLoss();
            }
        }
    }

    /**
     * Must be called before the fragment is created; onCreate dismisses a sheet whose params are
     * still null.
     */
    public void setParams(ActionSheetParams actionSheetParams) {
        this.params = actionSheetParams;
    }

    /**
     * Resolves the hosting activity from the context and adds this fragment under the tag
     * "actionsheet".
     */
    public boolean show(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "c9ed4759faf914e45a037f929d1a7975", 4611686018427387904L, new Class[]{Context.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "c9ed4759faf914e45a037f929d1a7975", new Class[]{Context.class}, Boolean.TYPE)).booleanValue();
        }
        try {
            // If the resolved activity is not a FragmentActivity, the cast throws
            // ClassCastException, and the catch below turns that into a false result.
            FragmentActivity activity = (FragmentActivity) PoiUtil.getActivity(context);
            // A null or finishing activity gets no transaction, yet the method still returns true.
            if (activity != null && !activity.isFinishing()) {
                // commitAllowingStateLoss lets the add go through even after the activity has
                // saved its state, instead of throwing IllegalStateException; the fragment may
                // then be lost on restore.
                activity.getSupportFragmentManager().beginTransaction().add(this, "actionsheet").commitAllowingStateLoss();
            }
            return true;
        } catch (Exception e) {
            ExceptionCatcher.getInstance().onException(e);
            return false;
        }
    }

    /**
     * Runs after onViewCreated, so recyclerView is already set. The divider and the window size
     * are applied only when params exist.
     */
    @Override // android.support.v4.app.Fragment
    public void onActivityCreated(Bundle bundle) {
        if (PatchProxy.isSupport(new Object[]{bundle}, this, changeQuickRedirect, false, "12a4c51c8b12d1d332cb107c49b72aab", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bundle}, this, changeQuickRedirect, false, "12a4c51c8b12d1d332cb107c49b72aab", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onActivityCreated(bundle);
        if (this.params != null) {
            // Draws a divider between rows in the colour resource R.color.color_E5E5E5.
            this.recyclerView.addItemDecoration(new DividerDecorationBuilder(getContext()).setColor(getResources().getColor(R.color.color_E5E5E5)).build());
            Dialog dialog = getDialog();
            if (dialog != null) {
                Window window = dialog.getWindow();
                if (window != null) {
                    // The dialog window covers the
                    // screen, so taps outside the list land on the root view and close the sheet.
                    window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                }
            }
        }
    }

    /**
     * Applies the full-screen sheet style and closes at once when there are no params.
     */
    @Override // android.support.v4.app.Fragment
    public void onCreate(@Nullable Bundle bundle) {
        if (PatchProxy.isSupport(new Object[]{bundle}, this, changeQuickRedirect, false, "ef0e6d634275d5461476f95e1c369adb", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bundle}, this, changeQuickRedirect, false, "ef0e6d634275d5461476f95e1c369adb", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(bundle);
        // Style 0 is DialogFragment.STYLE_NORMAL. The theme must be set here, before the dialog is
        // created, for the fullscreen style to take effect.
        setStyle(0, R.style.MTActionSheetFullscreen);
        // Params are null when this instance did not come from Builder.build(), for example after
        // the system recreates the fragment.
        if (this.params == null) {
            dismissAllowingStateLoss();
        }
    }

    /**
     * Inflates the sheet layout without attaching it. The dialog adds the returned view to its own
     * window.
     */
    @Override // android.support.v4.app.Fragment
    @Nullable
    public View onCreateView(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
        if (PatchProxy.isSupport(new Object[]{layoutInflater, viewGroup, bundle}, this, changeQuickRedirect, false, "e458f2268c64716a62cfe603ec1a2252", 4611686018427387904L, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{layoutInflater, viewGroup, bundle}, this, changeQuickRedirect, false, "e458f2268c64716a62cfe603ec1a2252", new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        }
        return layoutInflater.inflate(R.layout.platform_action_sheet, (ViewGroup) null, false);
    }

    /**
     * Callback from BaseListAdapter; the object is cast to ActionSheetItem, because the adapter
     * only holds params items.
     */
    @Override // com.sankuai.merchant.coremodule.ui.listener.ListLoadListener
    public void onItemClick(View view, Object obj) {
        handleItemClick(view, (ActionSheetItem) obj);
    }

    /**
     * Wires the list: it finds the RecyclerView, builds the adapter over the params item list,
     * makes the root view close the sheet, and routes row taps to onItemClick.
     */
    @Override // android.support.v4.app.Fragment
    public void onViewCreated(@NonNull View view, @Nullable Bundle bundle) {
        if (PatchProxy.isSupport(new Object[]{view, bundle}, this, changeQuickRedirect, false, "434fd72f2c0c5080ff52d21facdc4d10", 4611686018427387904L, new Class[]{View.class, Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, bundle}, this, changeQuickRedirect, false, "434fd72f2c0c5080ff52d21facdc4d10", new Class[]{View.class, Bundle.class}, Void.TYPE);
            return;
        }
        super.onViewCreated(view, bundle);
        // Looked up before the params check, so onActivityCreated can rely on it whenever params
        // are non-null.
        this.recyclerView = (RecyclerView) view.findViewById(R.id.rv_content_list);
        if (this.params == null) {
            return;
        }
        // The adapter wraps the params list itself, so it shows whatever that list holds when it
        // binds.
        BaseListAdapter<ActionSheetItem> baseListAdapter = new BaseListAdapter<ActionSheetItem>(R.layout.platform_action_sheet_item, this.params.getItems()) {
            public static ChangeQuickRedirect changeQuickRedirect;

            // Shows at most five items.
            @Override // android.support.v7.widget.RecyclerView.Adapter
            public int getItemCount() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e9c9152780362cf596929f7baab8285c", 4611686018427387904L, new Class[0], Integer.TYPE)) {
                    return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e9c9152780362cf596929f7baab8285c", new Class[0], Integer.TYPE)).intValue();
                }
                // Example: with seven items, super returns 7 and this returns 5. The sixth and
                // seventh items are never bound and cannot be picked.
                int itemCount = super.getItemCount();
                if (itemCount <= 5) {
                    return itemCount;
                }
                return 5;
            }

            // Binds one row's text, colours, typeface and clickability, then stores the position
            // for handleItemClick.
            @Override // com.sankuai.merchant.coremodule.ui.adapter.BaseListAdapter
            public void convert(ItemViewHolder itemViewHolder, ActionSheetItem actionSheetItem, int i) {
                if (PatchProxy.isSupport(new Object[]{itemViewHolder, actionSheetItem, new Integer(i)}, this, changeQuickRedirect, false, "2f4ba832f170f61cce2e5a726f0b1293", 4611686018427387904L, new Class[]{ItemViewHolder.class, ActionSheetItem.class, Integer.TYPE}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{itemViewHolder, actionSheetItem, new Integer(i)}, this, changeQuickRedirect, false, "2f4ba832f170f61cce2e5a726f0b1293", new Class[]{ItemViewHolder.class, ActionSheetItem.class, Integer.TYPE}, Void.TYPE);
                    return;
                }
                super.convert(itemViewHolder, actionSheetItem, i);
                TextView textView = (TextView) itemViewHolder.getView(R.id.tv_action_sheet_btn);
                // The colour ids come from applyParams, so an item added to the list after build()
                // has ids of 0 here and the lookup fails.
                textView.setTextColor(ContextCompat.getColorStateList(MTActionSheet.this.getContext(), actionSheetItem.getTextColorRes()));
                textView.setText(actionSheetItem.getText());
                // A disabled item's text view is not clickable. Whether taps still reach the row
                // depends on the adapter's own click wiring.
                textView.setClickable(actionSheetItem.isEnabled());
                textView.setTypeface(actionSheetItem.isBold() ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
                textView.setBackgroundColor(ContextCompat.getColor(MTActionSheet.this.getContext(), actionSheetItem.getBackgroundRes()));
                // The position is stored on the row's root view, which is the view that
                // handleItemClick reads the tag from.
                itemViewHolder.itemView.setTag(Integer.valueOf(i));
            }
        };
        // The root view fills the window, so this listener receives taps that miss the rows and
        // closes the sheet without notifying the item listener.
        view.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;
            private static JoinPoint.StaticPart ajc$tjp_0 = null;

            static {
                if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "05b994538e0c6e9c3c260de18c1855e1", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "05b994538e0c6e9c3c260de18c1855e1", new Class[0], Void.TYPE);
                } else {
                    ajc$preClinit();
                }
            }

            @Override // android.view.View.OnClickListener
            public void onClick(View view2) {
                try {
                    if (PatchProxy.isSupport(new Object[]{view2}, this, changeQuickRedirect, false, "cbb041428d2af58a3745c5758495bad9", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{view2}, this, changeQuickRedirect, false, "cbb041428d2af58a3745c5758495bad9", new Class[]{View.class}, Void.TYPE);
                        return;
                    }
                    JoinPoint makeJP = Factory.makeJP(ajc$tjp_0, this, this, view2);
                    // The tap is recorded through ClickAspect with a join point built from the
                    // static descriptor before the sheet closes.
                    ClickAspect.getInstance().recordClick(makeJP, view2);
                    // Closes without a listener callback, whatever the cancelable flag says.
                    MTActionSheet.this.dismissAllowingStateLoss();
                } catch (Throwable th) {
                    // Any Throwable from recording or dismissing is rethrown unchanged through the
                    // generic helper below.
                    throw rethrow$(th);
                }
            }

            // Fills the static join-point descriptor that onClick passes to Factory.makeJP. It
            // runs once from the static block, unless the patch proxy takes that branch instead.
            private static void ajc$preClinit() {
                Factory factory = new Factory("MTActionSheet.java", MTActionSheet.class);
                ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.sankuai.merchant.widget.MTActionSheet$2", "android.view.View", "v", "", "void"), 84);
            }

            // The unchecked generic cast lets a checked Throwable be rethrown from onClick, which
            // declares no exceptions.
            private <T extends Throwable> RuntimeException rethrow$(Throwable th) throws T {
                throw (T) th;
            }
        });
        // Routes row taps to onItemClick, and from there to handleItemClick.
        baseListAdapter.setOnItemClickListener(this);
        // Uses a vertical linear layout, one row per item in list order.
        this.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        this.recyclerView.setAdapter(baseListAdapter);
    }

    /**
     * Collects a listener and items into one ActionSheetParams and produces a sheet that is ready
     * to show.
     */
    public static class Builder {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Created once per Builder and handed to every sheet it builds, so sheets from the same
         * Builder share the item list and listener.
         */
        private ActionSheetParams params;

        public Builder() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "005e50bc2948fa9fff74004dfd5ab171", 4611686018427387904L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "005e50bc2948fa9fff74004dfd5ab171", new Class[0], Void.TYPE);
                return;
            }
            // A fresh params object starts with no items and cancelable true, and with every
            // colour id at 0 until applyDefaults runs.
            this.params = new ActionSheetParams();
        }

        public Builder setOnItemSelectedListener(OnItemSelectedListener onItemSelectedListener) {
            if (PatchProxy.isSupport(new Object[]{onItemSelectedListener}, this, changeQuickRedirect, false, "5cf2fbff0cb906dec7a9ca22f0fcf4f2", 4611686018427387904L, new Class[]{OnItemSelectedListener.class}, Builder.class)) {
                return (Builder) PatchProxy.accessDispatch(new Object[]{onItemSelectedListener}, this, changeQuickRedirect, false, "5cf2fbff0cb906dec7a9ca22f0fcf4f2", new Class[]{OnItemSelectedListener.class}, Builder.class);
            }
            this.params.setListener(onItemSelectedListener);
            return this;
        }

        /**
         * Appends to the shared list without a null check; applyDefaults later skips null entries.
         */
        public Builder addItem(ActionSheetItem actionSheetItem) {
            if (PatchProxy.isSupport(new Object[]{actionSheetItem}, this, changeQuickRedirect, false, "97493cbd31f25921b9742f7b51e83662", 4611686018427387904L, new Class[]{ActionSheetItem.class}, Builder.class)) {
                return (Builder) PatchProxy.accessDispatch(new Object[]{actionSheetItem}, this, changeQuickRedirect, false, "97493cbd31f25921b9742f7b51e83662", new Class[]{ActionSheetItem.class}, Builder.class);
            }
            this.params.getItems().add(actionSheetItem);
            return this;
        }

        /**
         * Builds a sheet only when at least one item was added.
         */
        public MTActionSheet build() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d7bd5e54a7df1481e127b2e5237a1693", 4611686018427387904L, new Class[0], MTActionSheet.class)) {
                return (MTActionSheet) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d7bd5e54a7df1481e127b2e5237a1693", new Class[0], MTActionSheet.class);
            }
            // Defaults are applied before the fragment is created, so every non-null item has its
            // colours resolved by the time rows bind.
            if (!CollectionUtils2.isEmpty(this.params.getItems())) {
                applyDefaults();
                MTActionSheet mTActionSheet = new MTActionSheet();
                mTActionSheet.setParams(this.params);
                return mTActionSheet;
            }
            // Thrown when no items were added, before any fragment is created.
            throw new IllegalArgumentException("items is empty");
        }

        /**
         * Two passes: first each colour id still at 0 takes its static default, then every
         * non-null item resolves its colours from the completed params.
         */
        private void applyDefaults() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "49fb4b095eb14f6c45779ea148b96a05", 4611686018427387904L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "49fb4b095eb14f6c45779ea148b96a05", new Class[0], Void.TYPE);
                return;
            }
            // A colour of 0 counts as unset. The private colour fields have no instance setters,
            // so on a fresh Builder all four are 0 and take the defaults.
            if (ActionSheetParams.getHighlightColor(this.params) == 0) {
                ActionSheetParams.setHighlightColor(this.params, ActionSheetParams.HIGHLIGHT_TEXT_COLOR);
            }
            if (ActionSheetParams.getNormalColor(this.params) == 0) {
                ActionSheetParams.setNormalColor(this.params, ActionSheetParams.NORMAL_TEXT_COLOR);
            }
            if (ActionSheetParams.getWarningColor(this.params) == 0) {
                ActionSheetParams.setWarningColor(this.params, ActionSheetParams.WARNING_TEXT_COLOR);
            }
            if (ActionSheetParams.getBackgroundColor(this.params) == 0) {
                ActionSheetParams.setBackgroundColor(this.params, ActionSheetParams.BACKGROUND_COLOR);
            }
            // build() has already checked that the list is not empty, so this check only matters
            // if applyDefaults is called from elsewhere.
            if (!CollectionUtils2.isEmpty(this.params.getItems())) {
                for (ActionSheetItem actionSheetItem : this.params.getItems()) {
                    if (actionSheetItem != null) {
                        // Null entries added through addItem are skipped here, but they stay in
                        // the list the adapter binds.
                        actionSheetItem.applyParams(this.params);
                    }
                }
            }
        }
    }

    /**
     * The first argument is the row position taken from the view tag, which is the item's index in
     * the params list.
     */
    public interface OnItemSelectedListener {
        void onItemSelected(int i, ActionSheetItem actionSheetItem);
    }
}
