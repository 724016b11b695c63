/*
 * Shows a paged grid of small smileys taken from a SmileyParser and turns taps into edits of a
 * bound EditText and callbacks to a listener. showSmileys stores the parser and its Smileys, then
 * refresh slices the code array into pages sized lines × columns (minus one cell when the delete
 * cell is on) and hands them to SmileyPagerAdapter, which the page indicator follows. Each page
 * becomes a GridView backed by a SmileysAdapter that copies its slice and may append the delete
 * sentinel. Style, EditText and listener are plain fields read during refresh, page creation or a
 * tap, so set them before showSmileys.
 */
package com.sankuai.xm.chatkit.panel;

import android.content.Context;
import com.sankuai.xm.chatkit.panel.SmallSmileysPanel.SmileysStyle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.chatkit.R;
import com.sankuai.xm.chatkit.panel.entity.Smileys;
import com.sankuai.xm.chatkit.util.CollectionUtils;
import com.sankuai.xm.chatkit.widget.viewpagerindicator.CirclePageIndicator;
import com.sankuai.xm.chatkit.widget.viewpagerindicator.PageIndicator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SmallSmileysPanel extends RelativeLayout {
    /**
     * Passed to each PatchProxy check in this class; when isSupport returns true the body is
     * skipped and the call goes through PatchProxy.accessDispatch instead, returning its result
     * where the method has one.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 默认的每行的表情数目
     */
    private int DEFAULT_COUNT_PER_LINE;
    /**
     * 默认的每页的行数
     */
    private int DEFAULT_LINE_PER_PAGE;

    private ViewPager mViewPager;
    private PageIndicator mPageIndicator;
    /**
     * Null until showSmileys runs; refresh and every SmileysAdapter read its source for codes,
     * drawables and names, so pages can only be built after showSmileys.
     */
    private Smileys mSmileys;
    private SmileyParser mSmileyParser;
    private OnSmileySelectListener mOnSmileySelectListener;
    /**
     * Optional; when null, taps only reach the listener and no text is edited.
     */
    private EditText mEditText;

    /**
     * Null means defaults: 3 lines per page, columns from screen width, and a delete cell on each
     * page.
     */
    private SmileysStyle mStyle;

    public void setSmileysStyle(SmileysStyle style) {
        this.mStyle = style;
    }

    public SmallSmileysPanel(Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "5957f82aef7e248993f77046e186f20c", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "5957f82aef7e248993f77046e186f20c", new Class[]{Context.class}, Void.TYPE);
        } else {
            DEFAULT_COUNT_PER_LINE = 7;
            DEFAULT_LINE_PER_PAGE = 3;
            // init must run here because refresh later uses mViewPager and mPageIndicator, which
            // only init assigns.
            init();
        }
    }

    public SmallSmileysPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, "7442edc5ef77a7ab3c8743970ed13de3", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, "7442edc5ef77a7ab3c8743970ed13de3", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
        } else {
            DEFAULT_COUNT_PER_LINE = 7;
            DEFAULT_LINE_PER_PAGE = 3;
            init();
        }
    }

    public SmallSmileysPanel(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyle)}, this, changeQuickRedirect, false, "d8c473a92e79b96a2459b4ad704b6382", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyle)}, this, changeQuickRedirect, false, "d8c473a92e79b96a2459b4ad704b6382", new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE);
        } else {
            DEFAULT_COUNT_PER_LINE = 7;
            DEFAULT_LINE_PER_PAGE = 3;
            init();
        }
    }

    /**
     * Keeps the parser for building spans on later taps; calling it again rebuilds every page with
     * a new pager adapter.
     */
    public void showSmileys(SmileyParser smileyParser) {
        if (PatchProxy.isSupport(new Object[]{smileyParser}, this, changeQuickRedirect, false, "5b4cd69bbd275e8c479537a54982b3ec", 4611686018427387904L, new Class[]{SmileyParser.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{smileyParser}, this, changeQuickRedirect, false, "5b4cd69bbd275e8c479537a54982b3ec", new Class[]{SmileyParser.class}, Void.TYPE);
        } else {
            this.mSmileyParser = smileyParser;
            mSmileys = smileyParser.getSmileys();
            refresh();
        }
    }

    public void setOnSmileySelectListener(OnSmileySelectListener listener) {
        this.mOnSmileySelectListener = listener;
    }

    public void bindEditText(EditText editText) {
        this.mEditText = editText;
    }

    /**
     * Inflates the panel layout straight into this view (attachToRoot is true), then finds the
     * pager and indicator by id.
     */
    private void init() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "573579d7194467a8db7cb7de1c08e726", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "573579d7194467a8db7cb7de1c08e726", new Class[0], Void.TYPE);
            return;
        }
        setBackgroundColor(getResources().getColor(R.color.xmui_smiley_pannel_bg));
        LayoutInflater.from(getContext()).inflate(R.layout.xmui_smileys_layout, this, true);
        mPageIndicator = (CirclePageIndicator) findViewById(R.id.indicator);
        mViewPager = findViewById(R.id.pager);
    }

    @SuppressWarnings("boxing")
    private void refresh() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "56949d332c47198ccd92a043a3acb08b", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "56949d332c47198ccd92a043a3acb08b", new Class[0], Void.TYPE);
            return;
        }

        // start is the first code index of the page being cut; page counts pages added so far.
        int start = 0;
        // Arrays.asList wraps the code array without copying, so each subList below is a view on
        // it; SmileysAdapter copies its slice before adding to it.
        List<String> smileys = Arrays.asList(mSmileys.source.getCodes());
        List<List<String>> smileysGroup = new ArrayList<>();
        int size = smileys.size();
        int len = getCountPerPage();
        int page = 0;
        // at least one page is always added, even when there are no smileys
        do {
            // Example: 50 codes with 23 per page give slices [0,23), [23,46) and [46,50), so 3
            // pages; with 0 codes the single page is an empty slice, which still shows the delete
            // cell when it is enabled.
            smileysGroup.add(smileys.subList(start, Math.min(start + len, size)));
            page++;
            start = page * len;
        } while (start < size);

        // Gap in pixels between neighbouring pages, read from a dimension resource.
        int margin = this.getResources().getDimensionPixelSize(R.dimen.xmui_smileys_page_margin);
        mViewPager.setPageMargin(margin);
        mViewPager.setAdapter(new SmileyPagerAdapter(smileysGroup));
        // Bound after setAdapter so the indicator sees the new page count.
        mPageIndicator.setViewPager(mViewPager);
    }

    private int getLinesPerPage() {
        // A style value of zero or less falls back to 3 lines.
        return mStyle != null && mStyle.linesPerPage > 0 ? mStyle.linesPerPage : 3;
    }

    private int getCountPerLine() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "26270414e619834728bbde18e8103eb0", 4611686018427387904L, new Class[0], Integer.TYPE)) {
            return (int) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "26270414e619834728bbde18e8103eb0", new Class[0], Integer.TYPE);
        }

        // A positive countPerLine in the style wins over the width rule.
        if (mStyle != null && mStyle.countPerLine > 0) {
            return mStyle.countPerLine;
        }
        // Uses the whole display width, not this view's width: 1080 gives 8 columns, exactly 720
        // gives 7.
        int width = getResources().getDisplayMetrics().widthPixels;
        return width > 720 ? 8 : 7;
    }

    private boolean isDelEnable() {
        // delEnable defaults to true in SmileysStyle, so the delete cell is on unless a style
        // turns it off.
        return (mStyle == null || mStyle.delEnable);
    }

    private int getCountPerPage() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e3eb8d671a92872855e1ec3982222071", 4611686018427387904L, new Class[0], Integer.TYPE)) {
            return (int) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e3eb8d671a92872855e1ec3982222071", new Class[0], Integer.TYPE);
        }

        // Example with no style on a 1080-pixel screen: 3 × 8 = 24 cells, minus 1 for the delete
        // cell leaves 23 smiley codes per page.
        int total = getLinesPerPage() * getCountPerLine();
        return isDelEnable() ? total - 1 : total;
    }

    /**
     * Gives the ViewPager one GridView page per code slice cut by refresh.
     */
    private class SmileyPagerAdapter extends PagerAdapter {
        public static ChangeQuickRedirect changeQuickRedirect;

        private List<List<String>> mCodeGroup;

        public SmileyPagerAdapter(List<List<String>> codeGroup) {
            if (PatchProxy.isSupport(new Object[]{SmallSmileysPanel.this, codeGroup}, this, changeQuickRedirect, false, "c65e1e95553a670ceeff4a03c800850a", 4611686018427387904L, new Class[]{SmallSmileysPanel.class, List.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{SmallSmileysPanel.this, codeGroup}, this, changeQuickRedirect, false, "c65e1e95553a670ceeff4a03c800850a", new Class[]{SmallSmileysPanel.class, List.class}, Void.TYPE);
            } else {
                this.mCodeGroup = codeGroup;
            }
        }

        @Override
        public int getCount() {
            return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "346a282685788bec9912cb6d542b9458", 4611686018427387904L, new Class[0], Integer.TYPE) ? (int) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "346a282685788bec9912cb6d542b9458", new Class[0], Integer.TYPE) : mCodeGroup.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the GridView itself as the page key, so identity comparison
            // is enough.
            return view == object;
        }

        @Override
        public View instantiateItem(ViewGroup container, int position) {
            if (PatchProxy.isSupport(new Object[]{container, new Integer(position)}, this, changeQuickRedirect, false, "c46fbc18674338b4be36188d3796d945", 4611686018427387904L, new Class[]{ViewGroup.class, Integer.TYPE}, View.class)) {
                return (View) PatchProxy.accessDispatch(new Object[]{container, new Integer(position)}, this, changeQuickRedirect, false, "c46fbc18674338b4be36188d3796d945", new Class[]{ViewGroup.class, Integer.TYPE}, View.class);
            }
            // isDelEnable is read again for each page created, so the appended delete cell follows
            // the style current at that moment.
            final SmileysAdapter smileyAdapter = new SmileysAdapter(mCodeGroup.get(position), isDelEnable());
            GridView gridView = (GridView) View.inflate(container.getContext(), R.layout.xmui_smiley_grid, null);
            // Column count is also re-read here, matching the per-page size refresh used only if
            // the style has not changed since.
            gridView.setNumColumns(getCountPerLine());
            gridView.setAdapter(smileyAdapter);
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (PatchProxy.isSupport(new Object[]{parent, view, new Integer(position), new Long(id)}, this, changeQuickRedirect, false, "9e51fc5dba2a819e83b4a5aab558e4f0", 4611686018427387904L, new Class[]{AdapterView.class, View.class, Integer.TYPE, Long.TYPE}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{parent, view, new Integer(position), new Long(id)}, this, changeQuickRedirect, false, "9e51fc5dba2a819e83b4a5aab558e4f0", new Class[]{AdapterView.class, View.class, Integer.TYPE, Long.TYPE}, Void.TYPE);
                        return;
                    }
                    // position indexes the adapter's own list, which includes the appended delete
                    // cell at the end.
                    String code = smileyAdapter.getItem(position);
                    if (SmileysAdapter.DEL_CODE.equals(code)) {// 点击删除事件
                        if (mEditText != null) {
                            // Only a key-down event is sent, which is enough for the EditText to
                            // remove the character before the cursor or the selection.
                            mEditText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
                        }
                        if (mOnSmileySelectListener != null) {
                            mOnSmileySelectListener.onClickedDel();
                        }
                        // A delete tap never reaches the smiley branch below, so
                        // onSelectedSmallSmiley is not called for it.
                        return;
                    }

                    // Turns the code into text carrying the smiley span, which is both inserted
                    // and passed to the listener.
                    CharSequence text = mSmileyParser.addSmileySpans(code);
                    if (mEditText != null) {
                        int i = mEditText.getSelectionStart();
                        int j = mEditText.getSelectionEnd();
                        // Selection start may be past end when selecting backwards, hence min and
                        // max; e.g. start 5 and end 2 replace [2,5), and an empty selection
                        // inserts at the cursor.
                        mEditText.getText().replace(Math.min(i, j), Math.max(i, j), text, 0, text.length());
                    }
                    if (mOnSmileySelectListener != null) {
                        // The listener receives the text even when an EditText is bound, so both
                        // can react to one tap.
                        mOnSmileySelectListener.onSelectedSmallSmiley(text);
                    }
                }
            });
            // Each page grid fills the pager width and sizes its height to its rows.
            container.addView(gridView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            return gridView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            if (PatchProxy.isSupport(new Object[]{container, new Integer(position), object}, this, changeQuickRedirect, false, "eff49e325d24e54f6ac1dd133aa0489b", 4611686018427387904L, new Class[]{ViewGroup.class, Integer.TYPE, Object.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{container, new Integer(position), object}, this, changeQuickRedirect, false, "eff49e325d24e54f6ac1dd133aa0489b", new Class[]{ViewGroup.class, Integer.TYPE, Object.class}, Void.TYPE);
            } else {
                // The object is the GridView returned by instantiateItem.
                container.removeView((View) object);
            }
        }
    }

    /**
     * Backs one page grid: the page's codes, optionally followed by the delete sentinel as the
     * last cell.
     */
    private class SmileysAdapter extends BaseAdapter {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Sentinel compared with equals in getView and in the tap handler; any entry equal to it
         * is drawn and handled as the delete cell.
         */
        public static final String DEL_CODE = ""; // 表情编码为空串表示删除

        private List<String> mCodeList;
        /**
         * Computed once per adapter and decides which cell layout every cell of this page uses.
         */
        private boolean mHasText;

        public SmileysAdapter(List<String> codeList, boolean addDelete) {
            if (PatchProxy.isSupport(new Object[]{SmallSmileysPanel.this, codeList, new Byte(addDelete ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "a1a9a714065c80edb9537340d7aba0b6", 4611686018427387904L, new Class[]{SmallSmileysPanel.class, List.class, Boolean.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{SmallSmileysPanel.this, codeList, new Byte(addDelete ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "a1a9a714065c80edb9537340d7aba0b6", new Class[]{SmallSmileysPanel.class, List.class, Boolean.TYPE}, Void.TYPE);
                return;
            }

            // Copies the slice because the subList from refresh is backed by a fixed-size list,
            // and adding the delete cell to it would fail.
            mCodeList = new ArrayList<>();
            mCodeList.addAll(codeList);
            if (addDelete) {
                // Appended last, so with 23 codes the page has 24 cells and fills a 3 × 8 grid
                // with delete in the bottom-right corner.
                mCodeList.add(DEL_CODE);
            }
            // Must run after mCodeList is filled, since hasText inspects its first element.
            mHasText = hasText();
        }

        @Override
        public int getCount() {
            return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ca25352da62e387daa6dc346f906689a", 4611686018427387904L, new Class[0], Integer.TYPE) ? (int) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ca25352da62e387daa6dc346f906689a", new Class[0], Integer.TYPE) : mCodeList.size();
        }

        @Override
        public String getItem(int position) {
            if (PatchProxy.isSupport(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, "4973dc4f266cd4a13aed0ef06c0005df", 4611686018427387904L, new Class[]{Integer.TYPE}, String.class)) {
                return (String) PatchProxy.accessDispatch(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, "4973dc4f266cd4a13aed0ef06c0005df", new Class[]{Integer.TYPE}, String.class);
            } else {
                return mCodeList.get(position);
            }
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (PatchProxy.isSupport(new Object[]{new Integer(position), convertView, parent}, this, changeQuickRedirect, false, "1020980b46537d3d158e4ed0f0947a9c", 4611686018427387904L, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class)) {
                return (View) PatchProxy.accessDispatch(new Object[]{new Integer(position), convertView, parent}, this, changeQuickRedirect, false, "1020980b46537d3d158e4ed0f0947a9c", new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
            }

            View view;
            Holder holder;
            // New cells pick the named or icon-only layout from mHasText; recycled cells reuse the
            // Holder stored in the tag.
            if (convertView == null) {
                holder = new Holder();
                if (mHasText) {
                    view = View.inflate(parent.getContext(), R.layout.xmui_small_smiley_text, null);
                    // nameView is set only for the named layout and stays null otherwise, which
                    // getView checks before using it.
                    holder.nameView = view.findViewById(R.id.smiley_name);
                } else {
                    view = View.inflate(parent.getContext(), R.layout.xmui_small_smiley, null);
                }
                holder.iconView = view.findViewById(R.id.smiley_icon);
                view.setTag(holder);
            } else {
                view = convertView;
                holder = (Holder) view.getTag();
            }

            String item = getItem(position);
            if (DEL_CODE.equals(item)) { // 删除按钮
                // The delete cell shows a fixed icon instead of a drawable from the smiley source.
                holder.iconView.setImageResource(R.drawable.xmui_ic_del_btn_normal);
                if (holder.nameView != null) {
                    holder.nameView.setVisibility(View.GONE);
                }

            } else {
                // Drawable looked up by code from the same source that supplied the codes.
                holder.iconView.setImageDrawable(mSmileys.source.getDrawable(item));
            }
            if (holder.nameView != null) {
                // Runs for every cell, including the delete cell, whenever this layout has a name
                // view.
                holder.nameView.setText(mSmileys.source.getName(item));
            }
            return view;
        }

        /**
         * Caches the cell's views so recycled cells skip the findViewById lookups.
         */
        private class Holder {
            public static ChangeQuickRedirect changeQuickRedirect;

            public ImageView iconView;
            public TextView nameView;
        }

        private boolean hasText() {
            // True only when the list has at least one entry and the first code has a non-empty
            // name, so that one code decides the layout for the whole page.
            return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ec57b592c53192c7d4da526b5322cb1a", 4611686018427387904L, new Class[0], Boolean.TYPE) ? (boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ec57b592c53192c7d4da526b5322cb1a", new Class[0], Boolean.TYPE) : (!CollectionUtils.isEmpty(mCodeList) && !TextUtils.isEmpty(mSmileys.source.getName(mCodeList.get(0))));
        }
    }

    /**
     * Optional layout settings set through setSmileysStyle; zero or negative counts fall back to
     * the defaults in the getters.
     */
    public static class SmileysStyle {
        public static ChangeQuickRedirect changeQuickRedirect;

        public int countPerLine;
        public int linesPerPage;
        public boolean delEnable = true;
    }

    /**
     * 如果需要绑定EditText，则调用 @bindEditText
     * 如果需要自已处理点击事件，则用此回调方法
     */
    public interface OnSmileySelectListener {
        /**
         * Called after a smiley tap with the spanned text, whether or not an EditText is bound.
         */
        void onSelectedSmallSmiley(CharSequence text);

        /**
         * Called after the delete cell is tapped, after any key event has been sent to the bound
         * EditText.
         */
        void onClickedDel();
    }
}
