/*
 * Builds an AlertDialog whose only content is one vertical LinearLayout, filled by chained calls
 * with an optional title, an optional RecyclerView list of single-line choices and right-aligned
 * text buttons. The insert indexes keep that order, title then list then buttons, whatever order
 * the setters run in, as long as setTitle is called at most once. List rows come from
 * ChoiceAdapter, and each bound row gets an ItemClickListener that sends the click back through
 * ChoiceAdapter.onItemClick to the caller's DialogInterface.OnClickListener with the row index.
 * build() installs the container as the dialog's view and creates the dialog. Paddings and colours
 * are computed once when the class loads and are shared with the adapter through static getters.
 */
package com.meituan.android.yoda.widget.tool;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.android.yoda.config.ui.UiConfig;
import com.meituan.android.yoda.util.ResourceUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

/**
 * @description: 动态添加Dialog实现的弹窗
 */
public final class DialogBuilder {
    /**
     * When PatchProxy.isSupport reports a match for a method that checks this redirect, that
     * method passes its arguments to PatchProxy.accessDispatch and returns the dispatched result
     * instead of running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.b.a("d3eab79522dbd31459c97f86a0a5ab8d");
    }

    /**
     * Adding 0.5 before the int cast rounds to the nearest pixel instead of truncating. For
     * example, 20dp giving 52.5px becomes 53.0 and then 53. These statics are evaluated once, at
     * class initialisation.
     */
    private static final int itemPadding = (int) (ResourceUtils.dpToPx(20F) + 0.5);//间隔
    private static final int titleColor = Color.parseColor("#333333");
    private static final int itemTextColor = Color.parseColor("#717171");
    private static final int itemHorizontalPadding = (int) (ResourceUtils.dpToPx(20F) + 0.5);
    private static final int itemVerticalPadding = (int) (ResourceUtils.dpToPx(12F) + 0.5);

    /**
     * Refers to the most recently added title view. setItems reads it only to decide whether the
     * list goes at index 0 or 1.
     */
    private TextView titleView;
    private LinearLayout container;
    private AlertDialog.Builder builder;
    private Context context;

    public static int getItemPadding() {
        return itemPadding;
    }

    public static int getItemTextColor() {
        return itemTextColor;
    }

    public static int getItemHorizontalPadding() {
        return itemHorizontalPadding;
    }

    public static int getItemVerticalPadding() {
        return itemVerticalPadding;
    }

    public DialogBuilder(Activity context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "47f917625f6c1880ab4086ea369a75a7", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "47f917625f6c1880ab4086ea369a75a7");
            return;
        }
        // Cancelable lets the back key cancel the dialog. Apart from that, nothing in this class
        // closes it.
        builder = new AlertDialog.Builder(context).setCancelable(true);
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);
        // Kept so that later setters and the adapter can create and inflate views against the same
        // Activity.
        this.context = context;
    }

    /**
     * 获取对象
     *
     * @return 新的DialogBuilder
     */
    public static DialogBuilder obtain(Activity context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "e4d92370a3ec4fb8c145bd9de35e4e68", 4611686018427387904L)) {
            return (DialogBuilder) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "e4d92370a3ec4fb8c145bd9de35e4e68");
        }
        // Every call returns a new, empty builder, so no state is shared between dialogs.
        return new DialogBuilder(context);
    }

    /**
     * 设置标题
     *
     * @param title 标题
     * @return DialogBuilder.this
     */
    public DialogBuilder setTitle(String title) {
        Object[] objArr = {title};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "39b54abc0177871824bacbdaeda43f6f", 4611686018427387904L)) {
            return (DialogBuilder) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "39b54abc0177871824bacbdaeda43f6f");
        }
        // Each call creates another view. A second call leaves the first title in the container
        // and pushes it down one slot.
        titleView = new AppCompatTextView(context);
        titleView.setPadding(itemPadding, itemPadding, itemPadding, itemPadding);
        titleView.setText(title);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 19);
        titleView.setTextColor(titleColor);
        // Index 0 keeps the title on top even if the list or buttons were added first.
        container.addView(titleView, 0);
        return this;
    }

    /**
     * 设置标题集合和点击监听
     *
     * @param titles   标题集合
     * @param listener 点击监听
     * @return DialogBuilder.this
     */
    public DialogBuilder setItems(String[] titles, DialogInterface.OnClickListener listener) {
        Object[] objArr = {titles, listener};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "2c6b09ee7412d7bf34f0a4b8d90ca666", 4611686018427387904L)) {
            return (DialogBuilder) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "2c6b09ee7412d7bf34f0a4b8d90ca666");
        }
        // With null or empty titles nothing is added, and the chain still continues.
        if (titles != null && titles.length > 0) {
            RecyclerView recyclerView = new RecyclerView(context);
            LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
            recyclerView.setLayoutManager(layoutManager);
            ChoiceAdapter adapter = new ChoiceAdapter(context, titles, listener);
            recyclerView.setAdapter(adapter);
            // Draws a light grey divider about 0.3dp thick between the rows.
            recyclerView.addItemDecoration(new ColorDividerDecoration(Color.parseColor("#DEDEDE"), ResourceUtils.dpToPx(0.3F)));
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // With a title at index 0 the list goes directly below it, at index 1. Without a title
            // it goes first. Calling setTitle afterwards still works, because the title inserts at
            // 0 and the list shifts to 1.
            container.addView(recyclerView, titleView == null ? 0 : 1, lp);
        }
        return this;
    }

    /**
     * 添加按钮点击监听
     *
     * @param title    标题
     * @param listener 监听
     * @return DialogBuilder.this
     */
    public DialogBuilder addButton(String title, final View.OnClickListener listener) {
        Object[] objArr = {title, listener};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "eb9fe61875daac0a08482882e2cb808e", 4611686018427387904L)) {
            return (DialogBuilder) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "eb9fe61875daac0a08482882e2cb808e");
        }
        // It is inflated without a parent, so the view has no layout params until addView supplies
        // lp below.
        TextView button = (TextView) LayoutInflater.from(context).inflate(com.meituan.android.paladin.b.a(R.layout.yoda_button_effective_other_confirm), null, false);
        button.setText(title);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14F);
        button.setTextColor(UiConfig.getInstance().getButtonTextColor());
        button.setPadding(itemPadding, itemPadding, itemPadding, itemPadding);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The button keeps its own width and sits at the right edge of the vertical container.
        lp.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
        button.setClickable(true);
        button.setOnClickListener(listener);
        // Index -1 appends, so buttons stay after the title and list, which both insert at fixed
        // low indexes.
        container.addView(button, -1, lp);
        return this;
    }

    /**
     * 构建弹窗
     *
     * @return 弹窗
     */
    public AlertDialog build() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "66b7c90771d5d0f8096a6a967d9e096e", 4611686018427387904L)) {
            return (AlertDialog) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "66b7c90771d5d0f8096a6a967d9e096e");
        }
        // The dialog shows this same container object, so its children in their current order
        // become the dialog's body.
        builder.setView(container);
        return builder.create();
    }

    /**
     * 定义可显示文本的容器
     */
    public static final class TextViewHolder extends RecyclerView.ViewHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Typed reference to the row view, so binding can set text and listeners without a cast.
         */
        public TextView textView;

        public TextViewHolder(TextView itemView) {
            super(itemView);
            textView = itemView;
        }
    }

    /**
     * 支持RecyclerView加载TextView容器
     */
    public static final class ChoiceAdapter extends RecyclerView.Adapter<TextViewHolder> {
        public static ChangeQuickRedirect changeQuickRedirect;
        private Context context;
        /**
         * Row labels, indexed directly by the adapter position. The array must be non-null,
         * because getItemCount reads its length.
         */
        private String[] items;
        private DialogInterface.OnClickListener clickListener;

        public ChoiceAdapter(Context context, String[] items, DialogInterface.OnClickListener clickListener) {
            Object[] objArr = {context, items, clickListener};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "9d93378a138737eedcd93465a3f83afa", 4611686018427387904L)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "9d93378a138737eedcd93465a3f83afa");
                return;
            }
            this.context = context;
            this.items = items;
            this.clickListener = clickListener;
        }

        @Override
        public TextViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            Object[] objArr = {parent, Integer.valueOf(viewType)};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "a269b1741449293f5c74838d1272785b", 4611686018427387904L)) {
                return (TextViewHolder) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "a269b1741449293f5c74838d1272785b");
            }

            // Inflating against parent with attachToRoot false yields layout params suited to the
            // RecyclerView without adding the view yet.
            TextView itemPlaceHolder = (TextView) LayoutInflater.from(context)
                    .inflate(com.meituan.android.paladin.b.a(R.layout.yoda_button_effective_other_confirm), parent, false);
            itemPlaceHolder.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
            itemPlaceHolder.setSingleLine();
            itemPlaceHolder.setPadding(getItemPadding(), 0, getItemPadding(), 0);
            itemPlaceHolder.setEllipsize(TextUtils.TruncateAt.END);
            itemPlaceHolder.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            itemPlaceHolder.setTextColor(getItemTextColor());
            // This second setPadding replaces the earlier one. Rows end up with horizontal padding
            // from the 20dp value and vertical padding from the 12dp value.
            itemPlaceHolder.setPadding(getItemHorizontalPadding(), getItemVerticalPadding(),
                    getItemHorizontalPadding(), getItemVerticalPadding());
            return new TextViewHolder(itemPlaceHolder);
        }

        @Override
        public void onBindViewHolder(TextViewHolder viewHolder, int position) {
            Object[] objArr = {viewHolder, Integer.valueOf(position)};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "9afc6847e79700e029fcc19625f541aa", 4611686018427387904L)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "9afc6847e79700e029fcc19625f541aa");
                return;
            }
            viewHolder.textView.setText(items[position]);
            ViewGroup.LayoutParams params = viewHolder.textView.getLayoutParams();
            // Params normally exist from the parent-aware inflate. The null branch builds them so
            // the width can still be forced.
            if (params == null) {
                params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            } else {
                params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            }
            // A full-width row makes the whole line the click target, not just the text.
            viewHolder.textView.setLayoutParams(params);
            // A new listener is attached on every bind, so a recycled view always carries the
            // position it was last bound to.
            viewHolder.textView.setOnClickListener(ItemClickListener.create(this, position));
        }

        public static void onItemClick(ChoiceAdapter item, int position, View view) {
            Object[] objArr = {item, Integer.valueOf(position), view};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "88958b4e9e06d3670e2bd8bebdbe54f5", 4611686018427387904L)) {
                PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "88958b4e9e06d3670e2bd8bebdbe54f5");
            } else if (item.clickListener != null) {
                // The DialogInterface argument is always null here, so listeners must rely only on
                // the position, which is the index into titles.
                item.clickListener.onClick(null, position);
            }
        }

        @Override
        public int getItemCount() {
            // Equals the number of titles. Rows are never added or removed after construction.
            return items.length;
        }
    }
}
