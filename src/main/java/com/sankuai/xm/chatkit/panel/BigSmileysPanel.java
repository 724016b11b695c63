/*
 * Shows a paged grid of large smileys. showSmileys stores a Smileys set, and refresh splits its
 * codes into groups of ten, one ViewPager page per group, with a page indicator bound to the
 * pager. Each page is a five-column GridView backed by its own adapter, which draws each code's
 * drawable and name from the set's source. A tap or long press on a cell looks up that cell's code
 * in the page adapter and forwards it, with the current set, to the registered listener. Most
 * methods first ask PatchProxy.isSupport whether a replacement is registered for them; if so,
 * PatchProxy.accessDispatch runs instead of their own body.
 */
package com.sankuai.xm.chatkit.panel;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.chatkit.R;
import com.sankuai.xm.chatkit.panel.entity.Smileys;
import com.sankuai.xm.chatkit.widget.viewpagerindicator.CirclePageIndicator;
import com.sankuai.xm.chatkit.widget.viewpagerindicator.PageIndicator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class BigSmileysPanel extends RelativeLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Bound to mViewPager again on each refresh, so it follows the newly set adapter's pages.
     */
    private PageIndicator mPageIndicator;
    private ViewPager mViewPager;
    /**
     * Set by showSmileys and read by refresh and by both adapters for codes, drawables and names.
     * It must be non-null before refresh runs, because refresh dereferences it directly.
     */
    private Smileys mSmileys;
    /**
     * Both listeners may stay null; the grid handlers check for null before calling them.
     */
    private OnSmileyClickListener mOnSmileyClickListener;
    private OnSmileyLongClickListener mOnSmileyLongClickListener;
    /**
     * Each constructor sets these to 5 and 10 before init runs.
     */
    private int COUNT_PER_LINE;
    private int COUNT_PER_PAGE;

    public static class SmileysStyle {
        public static ChangeQuickRedirect changeQuickRedirect;
    }

    /**
     * Called on a tap with the tapped cell's code and the Smileys set showing at that moment.
     */
    public interface OnSmileyClickListener {
        void onBigSmileyClicked(String code, Smileys smileys);
    }

    /**
     * The returned value goes back to the grid as its long-click result, so true marks the press
     * as consumed.
     */
    public interface OnSmileyLongClickListener {
        boolean onBigSmileyLongClicked(String code, Smileys smileys);
    }

    /**
     * All three constructors set the same counts and call init unless redirected, so the panel's
     * child views exist as soon as it is built, however it is created.
     */
    public BigSmileysPanel(Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "66c9ecf9148a52b46c3975dcd3097223", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "66c9ecf9148a52b46c3975dcd3097223", new Class[]{Context.class}, Void.TYPE);
        } else {
            this.COUNT_PER_LINE = 5;
            this.COUNT_PER_PAGE = 10;
            init();
        }
    }

    public BigSmileysPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, "03cab541848e477615be426ad1e2c2d2", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, "03cab541848e477615be426ad1e2c2d2", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
        } else {
            this.COUNT_PER_LINE = 5;
            this.COUNT_PER_PAGE = 10;
            init();
        }
    }

    public BigSmileysPanel(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyle)}, this, changeQuickRedirect, false, "34d108585e2550d8fa86d7eb3349dd2c", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyle)}, this, changeQuickRedirect, false, "34d108585e2550d8fa86d7eb3349dd2c", new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE);
        } else {
            this.COUNT_PER_LINE = 5;
            this.COUNT_PER_PAGE = 10;
            init();
        }
    }

    /**
     * Replaces the shown set and rebuilds every page at once; calling it again with another set
     * swaps in a fresh adapter rather than updating the old one.
     */
    public void showSmileys(Smileys smileys) {
        if (PatchProxy.isSupport(new Object[]{smileys}, this, changeQuickRedirect, false, "dadcff11a8bace83f7ad5ed17e2c5bd3", 4611686018427387904L, new Class[]{Smileys.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{smileys}, this, changeQuickRedirect, false, "dadcff11a8bace83f7ad5ed17e2c5bd3", new Class[]{Smileys.class}, Void.TYPE);
        } else {
            // Stored before refresh, which reads the set only from this field.
            this.mSmileys = smileys;
            refresh();
        }
    }

    public void setOnSmileyClickListener(OnSmileyClickListener onSmileyClickListener) {
        this.mOnSmileyClickListener = onSmileyClickListener;
    }

    public void setOnSmileyLongClickListener(OnSmileyLongClickListener onSmileyLongClickListener) {
        this.mOnSmileyLongClickListener = onSmileyLongClickListener;
    }

    public void setSmileyStyle(SmileysStyle s) {
    }

    /**
     * Inflates the smileys layout straight into this panel (attachToRoot is true), then looks up
     * the indicator and pager inside it. The layout must therefore contain views with ids
     * indicator and pager, the first of them a CirclePageIndicator.
     */
    private void init() {
        if (!PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "8f29d386d51dbb8e438a559e18fdd527", 4611686018427387904L, new Class[0], Void.TYPE)) {
            setBackgroundColor(getResources().getColor(R.color.xmui_smiley_pannel_bg));
            LayoutInflater.from(getContext()).inflate(R.layout.xmui_smileys_layout, this, true);
            this.mPageIndicator = (CirclePageIndicator) findViewById(R.id.indicator);
            this.mViewPager = (ViewPager) findViewById(R.id.pager);
        } else {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "8f29d386d51dbb8e438a559e18fdd527", new Class[0], Void.TYPE);
        }
    }

    private void refresh() {
        if (!PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "6c884d6b2a04122afaa6d8bf6a4dc320", 4611686018427387904L, new Class[0], Void.TYPE)) {
            // Arrays.asList wraps the codes array as a fixed-size list, and each subList taken
            // below is a view onto it, not a copy.
            List<String> codes = Arrays.asList(this.mSmileys.source.getCodes());
            List<List<String>> codeGroup = new ArrayList<>();
            int size = codes.size();
            int page = 0;
            int start = 0;
            // Split the codes into pages of 10; always at least one page, even if empty
            do {
                // With 23 codes, start 0 gives sublist 0–10 and start 10 gives 10–20. Start 20
                // gives 20–23, because min caps the end at size. Start then becomes 30 and the
                // loop ends with three pages.
                codeGroup.add(codes.subList(start, Math.min(start + 10, size)));
                page++;
                start = page * 10;
            } while (start < size);
            this.mViewPager.setPageMargin(getResources().getDimensionPixelSize(R.dimen.xmui_smileys_page_margin));
            // A new adapter on each refresh means pages from any earlier set are dropped and
            // rebuilt from codeGroup.
            this.mViewPager.setAdapter(new SmileyPagerAdapter(codeGroup));
            // The indicator is attached after the adapter is set, so it reads the new page count.
            this.mPageIndicator.setViewPager(this.mViewPager);
        } else {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "6c884d6b2a04122afaa6d8bf6a4dc320", new Class[0], Void.TYPE);
        }
    }

    /**
     * Turns each group of codes into one grid page. The page view itself is the key object that
     * ViewPager hands back to isViewFromObject and destroyItem.
     */
    private class SmileyPagerAdapter extends PagerAdapter {
        public static ChangeQuickRedirect changeQuickRedirect;
        private List<List<String>> mCodeGroup;

        public SmileyPagerAdapter(List<List<String>> codeGroup) {
            if (!PatchProxy.isSupport(new Object[]{BigSmileysPanel.this, codeGroup}, this, changeQuickRedirect, false, "68ed34fef11d9425abdd96f45dcab452", 4611686018427387904L, new Class[]{BigSmileysPanel.class, List.class}, Void.TYPE)) {
                this.mCodeGroup = codeGroup;
            } else {
                PatchProxy.accessDispatch(new Object[]{BigSmileysPanel.this, codeGroup}, this, changeQuickRedirect, false, "68ed34fef11d9425abdd96f45dcab452", new Class[]{BigSmileysPanel.class, List.class}, Void.TYPE);
            }
        }

        /**
         * Equals the number of groups, which refresh keeps at one or more even for an empty set.
         */
        public int getCount() {
            return !PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e64201c4ba5a55b0cff1baf0842e69a2", 4611686018427387904L, new Class[0], Integer.TYPE) ? this.mCodeGroup.size() : ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e64201c4ba5a55b0cff1baf0842e69a2", new Class[0], Integer.TYPE)).intValue();
        }

        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        public View instantiateItem(ViewGroup container, int position) {
            if (PatchProxy.isSupport(new Object[]{container, new Integer(position)}, this, changeQuickRedirect, false, "652b13548ad4b4a50720e868ae390228", 4611686018427387904L, new Class[]{ViewGroup.class, Integer.TYPE}, View.class)) {
                return (View) PatchProxy.accessDispatch(new Object[]{container, new Integer(position)}, this, changeQuickRedirect, false, "652b13548ad4b4a50720e868ae390228", new Class[]{ViewGroup.class, Integer.TYPE}, View.class);
            }
            // position is the page index, so this page's adapter gets exactly its own group of up
            // to ten codes.
            final SmileysAdapter adapter = new SmileysAdapter(this.mCodeGroup.get(position));
            GridView grid = (GridView) View.inflate(container.getContext(), R.layout.xmui_smiley_grid, null);
            // With five columns, a full page of ten codes shows as two rows.
            grid.setNumColumns(5);
            grid.setAdapter(adapter);
            grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                    if (!PatchProxy.isSupport(new Object[]{adapterView, view, new Integer(position), new Long(id)}, this, changeQuickRedirect, false, "d50579b8bfa6c26287472e1ff20067de", 4611686018427387904L, new Class[]{AdapterView.class, View.class, Integer.TYPE, Long.TYPE}, Void.TYPE)) {
                        // position here is the cell's index within this page's grid, so the code
                        // comes from this page's adapter, not from the full code list.
                        String code = adapter.getItem(position);
                        if (BigSmileysPanel.this.mOnSmileyClickListener != null) {
                            // mSmileys is read at click time, so the callback receives whichever
                            // set showSmileys stored last.
                            BigSmileysPanel.this.mOnSmileyClickListener.onBigSmileyClicked(code, BigSmileysPanel.this.mSmileys);
                        }
                    } else {
                        PatchProxy.accessDispatch(new Object[]{adapterView, view, new Integer(position), new Long(id)}, this, changeQuickRedirect, false, "d50579b8bfa6c26287472e1ff20067de", new Class[]{AdapterView.class, View.class, Integer.TYPE, Long.TYPE}, Void.TYPE);
                    }
                }
            });
            grid.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long id) {
                    if (PatchProxy.isSupport(new Object[]{adapterView, view, new Integer(position), new Long(id)}, this, changeQuickRedirect, false, "99a8f405eded9646e90534ff598029ba", 4611686018427387904L, new Class[]{AdapterView.class, View.class, Integer.TYPE, Long.TYPE}, Boolean.TYPE)) {
                        return ((Boolean) PatchProxy.accessDispatch(new Object[]{adapterView, view, new Integer(position), new Long(id)}, this, changeQuickRedirect, false, "99a8f405eded9646e90534ff598029ba", new Class[]{AdapterView.class, View.class, Integer.TYPE, Long.TYPE}, Boolean.TYPE)).booleanValue();
                    }
                    String code = adapter.getItem(position);
                    // Stays false when no long-click listener is set, which leaves the long press
                    // unconsumed.
                    boolean handled = false;
                    if (BigSmileysPanel.this.mOnSmileyLongClickListener != null) {
                        handled = BigSmileysPanel.this.mOnSmileyLongClickListener.onBigSmileyLongClicked(code, BigSmileysPanel.this.mSmileys);
                    }
                    return handled;
                }
            });
            // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height. The grid is added here
            // because ViewPager leaves adding page views to the adapter.
            container.addView(grid, -1, -2);
            // Returning the grid itself makes it the page key that isViewFromObject matches by
            // identity.
            return grid;
        }

        public void destroyItem(ViewGroup container, int position, Object object) {
            if (!PatchProxy.isSupport(new Object[]{container, new Integer(position), object}, this, changeQuickRedirect, false, "55d4ff4421fb45de80899e5c4658bdca", 4611686018427387904L, new Class[]{ViewGroup.class, Integer.TYPE, Object.class}, Void.TYPE)) {
                // object is the grid that instantiateItem returned for this position, so removing
                // it detaches exactly that page.
                container.removeView((View) object);
            } else {
                PatchProxy.accessDispatch(new Object[]{container, new Integer(position), object}, this, changeQuickRedirect, false, "55d4ff4421fb45de80899e5c4658bdca", new Class[]{ViewGroup.class, Integer.TYPE, Object.class}, Void.TYPE);
            }
        }
    }

    /**
     * Supplies the cells of one page's grid from its own list of codes.
     */
    private class SmileysAdapter extends BaseAdapter {
        public static ChangeQuickRedirect changeQuickRedirect;
        private List<String> mCodeList;

        public SmileysAdapter(List<String> codeList) {
            if (!PatchProxy.isSupport(new Object[]{BigSmileysPanel.this, codeList}, this, changeQuickRedirect, false, "b697336d0888aa6c05608ba8e3e95bd8", 4611686018427387904L, new Class[]{BigSmileysPanel.class, List.class}, Void.TYPE)) {
                // Copying the group into a private ArrayList keeps the adapter's data apart from
                // the subList view built in refresh.
                this.mCodeList = new ArrayList();
                this.mCodeList.addAll(codeList);
            } else {
                PatchProxy.accessDispatch(new Object[]{BigSmileysPanel.this, codeList}, this, changeQuickRedirect, false, "b697336d0888aa6c05608ba8e3e95bd8", new Class[]{BigSmileysPanel.class, List.class}, Void.TYPE);
            }
        }

        public int getCount() {
            return !PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "73ae4a933203202a649c927f52fa32db", 4611686018427387904L, new Class[0], Integer.TYPE) ? this.mCodeList.size() : ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "73ae4a933203202a649c927f52fa32db", new Class[0], Integer.TYPE)).intValue();
        }

        /**
         * Throws IndexOutOfBoundsException for a position outside this page's codes, as
         * ArrayList.get does.
         */
        public String getItem(int position) {
            return !PatchProxy.isSupport(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, "2203d9e13be0846ea96fb6066cb0e4dc", 4611686018427387904L, new Class[]{Integer.TYPE}, String.class) ? this.mCodeList.get(position) : (String) PatchProxy.accessDispatch(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, "2203d9e13be0846ea96fb6066cb0e4dc", new Class[]{Integer.TYPE}, String.class);
        }

        public long getItemId(int position) {
            // The id is just the position; the click handlers ignore it and call getItem instead.
            return (long) position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            if (PatchProxy.isSupport(new Object[]{new Integer(position), convertView, parent}, this, changeQuickRedirect, false, "dc3865bf1f8ad588bfaec4e9cecf29c5", 4611686018427387904L, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class)) {
                return (View) PatchProxy.accessDispatch(new Object[]{new Integer(position), convertView, parent}, this, changeQuickRedirect, false, "dc3865bf1f8ad588bfaec4e9cecf29c5", new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
            }
            // Reuses a recycled cell when the grid offers one and otherwise inflates a new one
            // without a parent. Either way both child views are refilled below, so a reused cell
            // shows no stale smiley.
            View convertView2 = convertView == null ? View.inflate(parent.getContext(), R.layout.xmui_big_smiley, null) : convertView;
            // The same code keys both lookups on mSmileys.source: one for the icon drawable, one
            // for the name text.
            String code = getItem(position);
            ((ImageView) convertView2.findViewById(R.id.smiley_icon)).setImageDrawable(BigSmileysPanel.this.mSmileys.source.getDrawable(code));
            ((TextView) convertView2.findViewById(R.id.smiley_name)).setText(BigSmileysPanel.this.mSmileys.source.getName(code));
            // The cell's tag is set to its code, so anything holding the view can recover which
            // smiley it shows.
            convertView2.setTag(getItem(position));
            return convertView2;
        }
    }
}
