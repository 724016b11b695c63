/*
 * Lays out one ListView per non-null SelectorData side by side, with equal weights, and reports
 * each tap through that entry's listener as a column index and a row index. Each list is fed by
 * the BaseSelectorAdapter stored on the SelectorData itself; when none is present, one is created
 * here as an ItemAdapter, and its rows are the strings in options.values. Rows are ItemView
 * instances that show the string and, optionally, an icon. They take text size, colors, background
 * and height from the SelectorData and write any defaults back into it. Every method first checks
 * PatchProxy for a registered redirect and, when one exists, dispatches through it instead of
 * running its own body.
 */
package com.meituan.android.common.ui.selector;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.meituan.android.common.ui.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;
import java.util.UUID;

public class MtListSelector extends LinearLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Holds the list last passed to a non-empty setData; getData returns this same reference.
     */
    private List<SelectorData> items;
    private Context context;

    public MtListSelector(Context context) {
        this(context, null);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "24eaa4b287325ef4c652435996575e6d", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "24eaa4b287325ef4c652435996575e6d", new Class[]{Context.class}, Void.TYPE);
        }
    }

    public MtListSelector(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, "952699ab0e84b6434cd07fa1e1d637b3", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, "952699ab0e84b6434cd07fa1e1d637b3", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
        }
    }

    public MtListSelector(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect, false, "e02315a358a2cfae61a86c0d86d35481", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class, int.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect, false, "e02315a358a2cfae61a86c0d86d35481", new Class[]{Context.class, AttributeSet.class, int.class}, Void.TYPE);
        } else {
            this.context = context;
            initView();
        }
    }

    private void initView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "9cd2da803d40c5521db0ce12ba528500", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "9cd2da803d40c5521db0ce12ba528500", new Class[0], Void.TYPE);
        } else {
            // Horizontal orientation turns the lists into columns. Since each column has weight 1,
            // they share the width equally.
            setOrientation(LinearLayout.HORIZONTAL);
        }
    }

    public void setData(final List<SelectorData> items) {
        if (PatchProxy.isSupport(new Object[]{items}, this, changeQuickRedirect, false, "e5bb1a3417f9ec8e6872edb8bb322ab0", 4611686018427387904L, new Class[]{List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{items}, this, changeQuickRedirect, false, "e5bb1a3417f9ec8e6872edb8bb322ab0", new Class[]{List.class}, Void.TYPE);
            return;
        }
        // Null or empty input is ignored, and the existing columns stay in place.
        if (items == null || items.size() <= 0) {
            return;
        }

        this.items = items;

        removeAllViews();

        SelectorData item;
        ListView lstView;
        for (int i = 0; i < this.items.size(); i++) {
            if (this.items.get(i) != null) {
                item = this.items.get(i);
                lstView = new ListView(context);
                // An adapter already stored on the SelectorData is reused, so calling setData
                // again with the same entries keeps the same adapter objects instead of creating
                // new ones.
                if (item.adapter == null) {
                    item.adapter = new ItemAdapter();
                }
                // The adapter is rebound to this entry every time, even when it is reused.
                item.adapter.setItem(item);
                lstView.setAdapter(item.adapter);
                // Every column has a MATCH_PARENT width and weight 1.0, so the width is split
                // evenly; with three columns, each one gets a third.
                LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                lp.weight = 1.0f;
                addView(lstView, lp);
                // Single choice mode lets each column keep one checked row.
                lstView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

                final ListView currentView = lstView;
                final SelectorData currentItem = item;
                // This is the entry's index in the full list, counting the null entries that were
                // skipped. For entries [a, null, b], the column for b reports 2, not 1.
                final int position = i;
                currentView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int ItemPos, long id) {
                        if (PatchProxy.isSupport(new Object[]{parent, view, new Integer(ItemPos), new Long(id)}, this, changeQuickRedirect, false, "451f7257f66c4953529730cad0ff0e18", 4611686018427387904L, new Class[]{AdapterView.class, View.class, int.class, long.class}, Void.TYPE)) {
                            PatchProxy.accessDispatch(new Object[]{parent, view, new Integer(ItemPos), new Long(id)}, this, changeQuickRedirect, false, "451f7257f66c4953529730cad0ff0e18", new Class[]{AdapterView.class, View.class, int.class, long.class}, Void.TYPE);
                        } else {
                            // Focus is requested from touch before setSelection moves the list's
                            // selection to the tapped row.
                            currentView.requestFocusFromTouch();
                            currentView.setSelection(ItemPos);
                            if (currentItem.listener != null) {
                                // The listener receives the column index first and then the row
                                // index. With no listener set, a tap only changes the selection.
                                currentItem.listener.onItemSelected(position, ItemPos);
                            }
                        }
                    }
                });
            }
        }
    }

    public List<SelectorData> getData() {
        return this.items;
    }

    /**
     * Adapter over one SelectorData's options.values, where the item at each position is the
     * string at that index. setItem must be called before the list asks for rows.
     */
    private class ItemAdapter extends BaseSelectorAdapter {
        public static ChangeQuickRedirect changeQuickRedirect;
        private SelectorData item;

        public ItemAdapter() {
            if (PatchProxy.isSupport(new Object[]{MtListSelector.this}, this, changeQuickRedirect, false, "3c6d93d63b268e93df37eeebc3e2dd45", 4611686018427387904L, new Class[]{MtListSelector.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{MtListSelector.this}, this, changeQuickRedirect, false, "3c6d93d63b268e93df37eeebc3e2dd45", new Class[]{MtListSelector.class}, Void.TYPE);
            } else {
                item = null;
            }
        }

        @Override
        public void setItem(SelectorData item) {
            this.item = item;
        }

        @Override
        public int getCount() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "8f3b8c83aedec091812c017b5a24572f", 4611686018427387904L, new Class[0], Integer.TYPE)) {
                return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "8f3b8c83aedec091812c017b5a24572f", new Class[0], Integer.TYPE)).intValue();
            }
            // Returns zero when the entry, its options or its value list is null, so an unbound
            // adapter shows an empty list.
            return (this.item != null && this.item.options != null && this.item.options.values != null) ? this.item.options.values.size() : 0;
        }

        @Override
        public Object getItem(int arg0) {
            return getItemName(arg0);
        }

        public String getItemName(int arg0) {
            if (PatchProxy.isSupport(new Object[]{new Integer(arg0)}, this, changeQuickRedirect, false, "fd2f80df3d1cc0ec06103b70ff8236a2", 4611686018427387904L, new Class[]{Integer.TYPE}, String.class)) {
                return (String) PatchProxy.accessDispatch(new Object[]{new Integer(arg0)}, this, changeQuickRedirect, false, "fd2f80df3d1cc0ec06103b70ff8236a2", new Class[]{Integer.TYPE}, String.class);
            }
            String name = null;
            // A negative or out-of-range position yields null instead of throwing.
            if (this.item != null && this.item.options != null && this.item.options.values != null && arg0 >= 0 && arg0 < this.item.options.values.size()) {
                name = this.item.options.values.get(arg0);
            }
            return name;
        }

        @Override
        public long getItemId(int arg0) {
            // The id is the position itself, or 0 when there are no values or the position is out
            // of range. For example, a five-value list gives id 3 for position 3 and id 0 for
            // position 7.
            return PatchProxy.isSupport(new Object[]{new Integer(arg0)}, this, changeQuickRedirect, false, "769369d6177d74c451e489ef2deb77dc", 4611686018427387904L, new Class[]{Integer.TYPE}, Long.TYPE) ? ((Long) PatchProxy.accessDispatch(new Object[]{new Integer(arg0)}, this, changeQuickRedirect, false, "769369d6177d74c451e489ef2deb77dc", new Class[]{Integer.TYPE}, Long.TYPE)).longValue() : (this.item == null || this.item.options == null || this.item.options.values == null) ? 0L : (arg0 < 0 || arg0 >= this.item.options.values.size()) ? 0L : arg0;
        }

        @Override
        public View getView(int arg0, View arg1, ViewGroup arg2) {
            if (PatchProxy.isSupport(new Object[]{new Integer(arg0), arg1, arg2}, this, changeQuickRedirect, false, "5632a8abb1e279d0cd46e8f9b5e5a580", 4611686018427387904L, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class)) {
                return (View) PatchProxy.accessDispatch(new Object[]{new Integer(arg0), arg1, arg2}, this, changeQuickRedirect, false, "5632a8abb1e279d0cd46e8f9b5e5a580", new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
            }
            View v = null;
            if (this.item != null && getItemName(arg0) != null) {
                // A recycled view is reused as it is, and setContent then refreshes its text,
                // style and height for the new position.
                if (arg1 == null) {
                    v = new ItemView(MtListSelector.this.context);
                } else {
                    v = arg1;
                }

                ((ItemView) v).setContent(this.item, getItemName(arg0));
            }

            return v;


        }

    }

    /**
     * One list row: an optional icon followed by single-line text that is cut with an ellipsis at
     * the end, all centered in the row.
     */
    private class ItemView extends LinearLayout {
        public static ChangeQuickRedirect changeQuickRedirect;
        private SelectorData item;
        private TextView textView;
        private ImageView iconView;

        public ItemView(Context context) {
            super(context);
            if (PatchProxy.isSupport(new Object[]{MtListSelector.this, context}, this, changeQuickRedirect, false, "e27d8df2fd185c4cc334f0c4100d47f9", 4611686018427387904L, new Class[]{MtListSelector.class, Context.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{MtListSelector.this, context}, this, changeQuickRedirect, false, "e27d8df2fd185c4cc334f0c4100d47f9", new Class[]{MtListSelector.class, Context.class}, Void.TYPE);
                return;
            }
            this.setOrientation(LinearLayout.HORIZONTAL);
            this.setGravity(Gravity.CENTER);
        }

        @Override
        public void setSelected(boolean selected) {
            if (PatchProxy.isSupport(new Object[]{new Byte(selected ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "c3bf4fdbe5b12a3cdca1d3f8507290ec", 4611686018427387904L, new Class[]{Boolean.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{new Byte(selected ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "c3bf4fdbe5b12a3cdca1d3f8507290ec", new Class[]{Boolean.TYPE}, Void.TYPE);
                return;
            }
            // Passes the selected state on to the text and the icon, so their state-dependent
            // colors and drawables follow the row.
            super.setSelected(selected);
            if (this.textView != null) this.textView.setSelected(selected);
            if (this.iconView != null) this.iconView.setSelected(selected);
        }

        public void setContent(SelectorData item, CharSequence content) {
            if (PatchProxy.isSupport(new Object[]{item, content}, this, changeQuickRedirect, false, "4897684db2403c673730d58e3117cccf", 4611686018427387904L, new Class[]{SelectorData.class, CharSequence.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{item, content}, this, changeQuickRedirect, false, "4897684db2403c673730d58e3117cccf", new Class[]{SelectorData.class, CharSequence.class}, Void.TYPE);
                return;
            }
            // Null input leaves the row as it was, including any text from an earlier binding.
            if (item == null || content == null) {
                return;
            }

            this.item = item;

            //是否添加ICON
            if (this.item.showIcon) {
                // The icon is created once and added only if it is not already a child, so
                // rebinding a recycled row does not stack extra icons in front of the text.
                if (iconView == null) {
                    iconView = new ImageView(getContext());
                }
                iconView.setScaleType(ImageView.ScaleType.CENTER);
                iconView.setBackgroundResource(R.drawable.commonui_listselector_item_icon);
                LayoutParams iconViewLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                if (indexOfChild(iconView) < 0) {
                    iconViewLp.setMargins(0, 0, 0, 0);
                    addView(iconView, iconViewLp);
                }
            }

            if (textView == null) {
                textView = new TextView(getContext());
                textView.setSingleLine(true);
                textView.setEllipsize(TextUtils.TruncateAt.END);
                // Gives the text view a generated id taken from the hash of a random UUID.
                textView.setId(UUID.randomUUID().hashCode());
                textView.setGravity(Gravity.CENTER);
            }

            textView.setText(content);

            LayoutParams textViewLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            // The text view is added only on the first binding. When the icon is shown it was
            // added earlier, so it stays to the left of the text.
            if (indexOfChild(textView) < 0) {
                addView(textView, textViewLp);
            }

            // A textSize of zero or less falls back to a dimension resource applied in pixels. A
            // positive value goes through setTextSize(float), which Android reads as scaled
            // pixels, so 14 means 14sp.
            if (this.item.textSize <= 0) {
                this.textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.commonui_text_size_h5));
            } else {
                this.textView.setTextSize(this.item.textSize);
            }

            if (this.item.backgroundResId <= 0) {
                // Defaults are written back into the shared SelectorData, so every later row of
                // the same entry reuses them instead of looking them up again.
                this.item.backgroundResId = R.drawable.commonui_listselector_item_layered1_background;
            }
            // mutate() gives this row its own drawable state, so a state change on one row does
            // not show up on other rows that use the same resource.
            setBackground(ContextCompat.getDrawable(getContext(), this.item.backgroundResId).mutate());

            if (this.item.textColor == null) {
                // The ColorStateList is stored on the entry and shared by all rows of that column.
                this.item.textColor = ContextCompat.getColorStateList(getContext(), R.color.commonui_tab_text_selecter_color_default);
            }
            this.textView.setTextColor(this.item.textColor);


            if (this.item.itemHeight <= 0) {
                // The height is a float in pixels from getDimension, and the cast below truncates
                // it, so 48.75 becomes 48.
                this.item.itemHeight = getResources().getDimension(R.dimen.commonui_listselector_item_height);
            }

            // AbsListView.LayoutParams are used because the row is a ListView child. Existing
            // params are kept and only their height is changed; new ones fill the width.
            AbsListView.LayoutParams lp = (AbsListView.LayoutParams) getLayoutParams();
            if (lp == null) {
                lp = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, (int) this.item.itemHeight);
            } else {
                lp.height = (int) this.item.itemHeight;
            }
            setLayoutParams(lp);

        }
    }
}
