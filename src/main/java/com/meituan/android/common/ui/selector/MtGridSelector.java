/*
 * Shows a selectable grid of text items under an optional title. The constructor reads the title
 * size, title color and column count from XML attributes, then builds a single-choice GridView.
 * setData rebuilds the children and binds the SelectorData to an adapter, creating an inner
 * GridAdapter unless the data already carries one. It also routes item clicks to the data's
 * listener. Each cell is an ItemView that takes its text size, background, color list and height
 * from the outer selector's SelectorData, and writes defaults back into it the first time a cell
 * is bound. Most methods begin with a patch hook that can run a registered replacement instead of
 * the body.
 */
package com.meituan.android.common.ui.selector;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.android.common.ui.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class MtGridSelector extends LinearLayout {

    /**
     * Slot passed to every PatchProxy check in this class; those checks read it to decide whether
     * a call is redirected.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Last accepted SelectorData. It stays null until setData receives one with non-null content,
     * and the click listener reads its listener at click time.
     */
    private SelectorData data = null;
    private Context context = null;
    private GridView gridView = null;
    /**
     * Grid column count, fixed when setupGridView runs in the constructor.
     */
    private int columnCount;
    private TextView titleView;
    /**
     * Title text size in pixels from the title_textSize attribute; it is applied only when greater
     * than 0.
     */
    private float textSize;
    private int titleColor;

    public MtGridSelector(Context context) {
        this(context, null);
        // This check runs after the delegated constructor has already finished, so a patch here
        // adds work rather than replacing initialization.
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "577681b364084c34402f056c2e383dac", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "577681b364084c34402f056c2e383dac", new Class[]{Context.class}, Void.TYPE);
        }
    }

    public MtGridSelector(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, "8ead3d01bf7668ec945f89820ffaa1ce", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, "8ead3d01bf7668ec945f89820ffaa1ce", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
        }
    }

    public MtGridSelector(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // When a patch takes over, the return skips attribute reading and grid setup, so gridView
        // stays null.
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyle)}, this, changeQuickRedirect, false, "f349791d0bc1baf3b89f3d9a639ae8c1", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyle)}, this, changeQuickRedirect, false, "f349791d0bc1baf3b89f3d9a639ae8c1", new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        this.context = context;
        // The TypedArray is recycled right after readAttributes, so every attribute must be read
        // inside that call.
        TypedArray ta = this.context.obtainStyledAttributes(attrs, R.styleable.MtGridSelector, defStyle, 0);
        readAttributes(ta);
        ta.recycle();
        // Must follow readAttributes, because the grid takes its column count from columnCount.
        setupGridView();
    }

    private void readAttributes(TypedArray ta) {
        if (PatchProxy.isSupport(new Object[]{ta}, this, changeQuickRedirect, false, "300e71520af61684d8a24ea3b500fc19", 4611686018427387904L, new Class[]{TypedArray.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{ta}, this, changeQuickRedirect, false, "300e71520af61684d8a24ea3b500fc19", new Class[]{TypedArray.class}, Void.TYPE);
            return;
        }
        // The fallback is the commonui_text_size_h5 dimension, already rounded to whole pixels.
        this.textSize = ta.getDimensionPixelSize(R.styleable.MtGridSelector_title_textSize, getResources().getDimensionPixelSize(R.dimen.commonui_text_size_h5));
        this.titleColor = ta.getColor(R.styleable.MtGridSelector_title_color, ContextCompat.getColor(getContext(), R.color.commonui_title_color));
        // Falls back to 4 columns when the attribute is not set.
        this.columnCount = ta.getColor(R.styleable.MtGridSelector_column_count, 4);
    }

    private void setupGridView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "df12318e914d3f29785f63d901021c0a", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "df12318e914d3f29785f63d901021c0a", new Class[0], Void.TYPE);
            return;
        }
        setOrientation(VERTICAL);
        this.gridView = new GridView(this.context);
        this.gridView.setNumColumns(columnCount);
        // These spacing values are raw pixels, so the gap does not scale with screen density.
        this.gridView.setHorizontalSpacing(10);
        this.gridView.setVerticalSpacing(10);
        // Single choice mode keeps at most one item checked at a time.
        this.gridView.setChoiceMode(GridView.CHOICE_MODE_SINGLE);
    }

    public void setData(SelectorData data) {
        if (PatchProxy.isSupport(new Object[]{data}, this, changeQuickRedirect, false, "ce140beea30b587ed86519f660b4f6ea", 4611686018427387904L, new Class[]{SelectorData.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{data}, this, changeQuickRedirect, false, "ce140beea30b587ed86519f660b4f6ea", new Class[]{SelectorData.class}, Void.TYPE);
            return;
        }
        // Null data or null content is ignored, and the previous data and children stay as they
        // were.
        if (data == null || data.content == null) return;

        this.data = data;
        // Children are re-added below in a fixed order, title first and grid second. With an empty
        // title, the old title view stays detached.
        removeAllViews();

        if (!TextUtils.isEmpty(this.data.content.title)) {
            // The title TextView is created once and reused across calls.
            if (this.titleView == null) {
                this.titleView = new TextView(getContext());
                this.titleView.setSingleLine(true);
                this.titleView.setEllipsize(TextUtils.TruncateAt.END);
                this.titleView.setGravity(Gravity.CENTER);
            }
            this.titleView.setText(this.data.content.title);
            if (textSize > 0) {
                // textSize was read as a pixel dimension
                this.titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            }
            // Any exception from setting the color is swallowed, so the grid is still added.
            try {
                this.titleView.setTextColor(titleColor);
            } catch (Exception e) {
            }
            if (indexOfChild(this.titleView) < 0) {
                this.addView(this.titleView);
            }
        }

        // A caller-supplied adapter is kept. Otherwise a GridAdapter is created and stored back
        // into the data, so later calls with the same object reuse it.
        if (this.data.adapter == null) {
            this.data.adapter = new GridAdapter();
        }
        // bindData runs before setAdapter so that the grid's first getCount already sees the new
        // items.
        this.data.adapter.bindData(this.data);
        this.gridView.setAdapter(this.data.adapter);
        this.data.adapter.notifyDataSetChanged();
        if (indexOfChild(gridView) < 0) {
            LinearLayout.LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            this.addView(gridView, layoutParams);
        }
        // The listener is replaced on every call. It reads the outer data field when clicked, so
        // it reports to the listener of the latest accepted data.
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (PatchProxy.isSupport(new Object[]{parent, view, new Integer(position), new Long(id)}, this, changeQuickRedirect, false, "786e5277d5bea65c2087236a88da4282", 4611686018427387904L, new Class[]{AdapterView.class, View.class, Integer.TYPE, Long.TYPE}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{parent, view, new Integer(position), new Long(id)}, this, changeQuickRedirect, false, "786e5277d5bea65c2087236a88da4282", new Class[]{AdapterView.class, View.class, Integer.TYPE, Long.TYPE}, Void.TYPE);
                    return;
                }
                // Taking focus from touch before setSelection lets the grid leave touch mode,
                // where a selection is not drawn.
                gridView.requestFocusFromTouch();
                gridView.setSelection(position);
                if (MtGridSelector.this.data.listener != null) {
                    // The first argument is always 0 and the second is the clicked position; for
                    // example, the third cell reports (0, 2).
                    MtGridSelector.this.data.listener.onItemSelected(0, position);
                }
            }
        });
    }

    public SelectorData getData() {
        return this.data;
    }

    /**
     * Cell view holding one centered TextView. It reads the outer selector's data, not the
     * adapter's, for styling.
     */
    private class ItemView extends LinearLayout {
        public static ChangeQuickRedirect changeQuickRedirect;

        private TextView contentView;

        public ItemView(Context context) {
            super(context);
            if (PatchProxy.isSupport(new Object[]{MtGridSelector.this, context}, this, changeQuickRedirect, false, "2d129ef4435c6cb0989765415ff801e1", 4611686018427387904L, new Class[]{MtGridSelector.class, Context.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{MtGridSelector.this, context}, this, changeQuickRedirect, false, "2d129ef4435c6cb0989765415ff801e1", new Class[]{MtGridSelector.class, Context.class}, Void.TYPE);
                return;
            }
            setOrientation(HORIZONTAL);
            setGravity(Gravity.CENTER);
        }

        @Override
        public void setSelected(boolean selected) {
            if (PatchProxy.isSupport(new Object[]{new Byte(selected ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "9bcfe58b54c122621abc05e20ddc5181", 4611686018427387904L, new Class[]{Boolean.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{new Byte(selected ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "9bcfe58b54c122621abc05e20ddc5181", new Class[]{Boolean.TYPE}, Void.TYPE);
                return;
            }
            // The selected state is forwarded to the text, so a color state list can switch the
            // text color together with the cell.
            super.setSelected(selected);
            if (this.contentView != null) {
                this.contentView.setSelected(selected);
            }
        }

        public void setContent(CharSequence text) {
            if (PatchProxy.isSupport(new Object[]{text}, this, changeQuickRedirect, false, "d7a25a3341724e8700e3c11ca903cbb4", 4611686018427387904L, new Class[]{CharSequence.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{text}, this, changeQuickRedirect, false, "d7a25a3341724e8700e3c11ca903cbb4", new Class[]{CharSequence.class}, Void.TYPE);
                return;
            }
            // Nothing is built when the text is null or the outer selector has no data yet.
            if (text == null || data == null) return;
            //init subviews
            {
                if (this.contentView == null) {
                    this.contentView = new TextView(getContext());
                    this.contentView.setSingleLine(true);
                    this.contentView.setEllipsize(TextUtils.TruncateAt.END);
                    this.contentView.setGravity(Gravity.CENTER);
                }
                this.contentView.setText(text);
            }
            //bind data
            {
                // A positive itemTextSize is passed without a unit, so it is taken as scaled
                // pixels, e.g. 14 gives 14sp. Otherwise the h5 dimension is applied in pixels.
                if (data.itemTextSize <= 0) {
                    this.contentView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.commonui_text_size_h5));
                } else {
                    this.contentView.setTextSize(data.itemTextSize);
                }
                // Defaults are written into the shared SelectorData, so the first bound cell fixes
                // them for every later cell and for any later setData call with the same object.
                if (data.itemBackgroundRes <= 0) {
                    data.itemBackgroundRes = R.drawable.commonui_gridselector_item_background;
                }
                // mutate gives each cell its own drawable state, so a pressed or selected state on
                // one cell does not show on the others.
                setBackground(ContextCompat.getDrawable(getContext(), data.itemBackgroundRes).mutate());
                if (data.itemTextColor == null) {
                    data.itemTextColor = ContextCompat.getColorStateList(getContext(), R.color.commonui_tab_text_selecter_color_default);
                }
                this.contentView.setTextColor(data.itemTextColor);
                if (data.itemHeight <= 0) {
                    data.itemHeight = getResources().getDimension(R.dimen.commonui_listselector_item_height);
                }
                //height
                {
                    // Cells live inside the GridView, so their params are
                    // AbsListView.LayoutParams; the cast assumes any existing params are of that
                    // type.
                    AbsListView.LayoutParams lp = (AbsListView.LayoutParams) getLayoutParams();
                    if (lp == null) {
                        // On first bind the cell gets full width and the item height truncated to
                        // whole pixels, e.g. 44.7 becomes 44.
                        lp = new AbsListView.LayoutParams(
                                AbsListView.LayoutParams.MATCH_PARENT,
                                (int) data.itemHeight);
                    } else {
                        lp.height = (int) data.itemHeight;
                    }
                    setLayoutParams(lp);
                }
            }
            //add to this layout
            {
                // The text view is added only once, so a recycled cell keeps a single child.
                if (indexOfChild(contentView) < 0) {
                    this.addView(contentView);
                }
            }
        }
    }

    /**
     * Adapter that reads item strings from its own bound SelectorData, which setData sets through
     * bindData before attaching it.
     */
    private class GridAdapter extends BaseSelectorAdapter {

        public static ChangeQuickRedirect changeQuickRedirect;
        public SelectorData data;

        public GridAdapter() {
            if (PatchProxy.isSupport(new Object[]{MtGridSelector.this}, this, changeQuickRedirect, false, "d3c8478a38912847905929bd609579e8", 4611686018427387904L, new Class[]{MtGridSelector.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{MtGridSelector.this}, this, changeQuickRedirect, false, "d3c8478a38912847905929bd609579e8", new Class[]{MtGridSelector.class}, Void.TYPE);
            }
        }

        @Override
        public Object getItem(int position) {
            // Returns the item string, or null when the position is out of range.
            return getItemText(position);
        }

        @Override
        public void bindData(SelectorData sd) {
            data = sd;
        }

        @Override
        public int getCount() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "456e55a4320542b621174e1b2237a2fb", 4611686018427387904L, new Class[0], Integer.TYPE)) {
                return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "456e55a4320542b621174e1b2237a2fb", new Class[0], Integer.TYPE)).intValue();
            } else {
                // A missing data, content or items yields 0, so an empty grid is drawn.
                if (data == null || data.content == null || data.content.items == null) return 0;
                return data.content.items.size();
            }
        }

        public String getItemText(int position) {
            if (PatchProxy.isSupport(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, "8c378ff27f419e621d8ff1285bc422b8", 4611686018427387904L, new Class[]{Integer.TYPE}, String.class)) {
                return (String) PatchProxy.accessDispatch(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, "8c378ff27f419e621d8ff1285bc422b8", new Class[]{Integer.TYPE}, String.class);
            } else {
                // Positions outside 0..size-1 give null; for example, position 5 with 5 items is
                // rejected.
                if (data == null || data.content == null || data.content.items == null || position < 0 || position >= data.content.items.size())
                    return null;
                return data.content.items.get(position);
            }
        }

        @Override
        public long getItemId(int position) {
            if (PatchProxy.isSupport(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, "d3acdeda7bf07f397fc05ac27dd67cbc", 4611686018427387904L, new Class[]{Integer.TYPE}, Long.TYPE)) {
                return ((Long) PatchProxy.accessDispatch(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, "d3acdeda7bf07f397fc05ac27dd67cbc", new Class[]{Integer.TYPE}, Long.TYPE)).longValue();
            } else {
                if (data == null || data.content == null || data.content.items == null || position < 0 || position >= data.content.items.size())
                    return 0;
                // The id is the position itself. Out-of-range positions fall back to 0, the same
                // id as the first item.
                return position;
            }
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (PatchProxy.isSupport(new Object[]{new Integer(position), convertView, parent}, this, changeQuickRedirect, false, "13b93a4285f231b4e630cb200dce6616", 4611686018427387904L, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class)) {
                return (View) PatchProxy.accessDispatch(new Object[]{new Integer(position), convertView, parent}, this, changeQuickRedirect, false, "13b93a4285f231b4e630cb200dce6616", new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
            } else {
                // A null item text makes this return null instead of a view.
                if (null == getItemText(position)) return null;
                ItemView result = null;
                if (null == convertView) {
                    result = new ItemView(context);
                } else {
                    // A recycled view is cast to ItemView, so the grid may only pass back views
                    // that this adapter created.
                    result = (ItemView) convertView;
                }
                // The text is looked up again here rather than reusing the value checked above.
                result.setContent(getItemText(position));
                return result;
            }
        }
    }
}
