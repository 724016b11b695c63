/*
 * Hosts a ViewPager whose pages come from a BizHeaderPagerAdapter, wrapped by StandPagerAdapter so
 * that an optional extra page can sit before the content (header) and after it (footer). The
 * page-change listener does not let the pager rest on either extra page. Scrolling into the header
 * snaps to item 1, and scrolling into the footer snaps back to the last content page. If a drag
 * went past the adapter's threshold, onHeaderEvent or onFooterEvent fires once the scroll settles.
 * Selection is reported to the wrapped adapter as a content index, shifted by one when a header
 * exists, and the extra pages are never reported. setCurrentPage and getCurrentPage dereference
 * the wrapped adapter, so they need setAdapter or updateAdapter first.
 */
package com.dianping.bizcomponent.widgets.container.headview.viewpager;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.dianping.bizcomponent.widgets.container.headview.adapter.BizHeaderPagerAdapter;
import unnamed.DisplayUtils;
import com.meituan.android.paladin.PaladinLoader;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

/**
 * Desc: 强制回归策略，滑动任意位置，都强制使用某个Header，或者Foot
 */

public class BizHeaderViewPager extends LinearLayout {
 
    /**
     * Read by every PatchProxy.isSupport check in this class; when a check reports a patch, the
     * call goes to accessDispatch and the body below it is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Sentinel -1; the listener's fields also compare against it as a literal -1.
     */
    private static final int INVALID_POSITION = -1;

    protected ViewPager viewPager;
    /**
     * Created in the constructor but only attached to viewPager in setAdapter, so its
     * headerAdapter is null until then.
     */
    protected StandPagerAdapter standPagerAdapter;

    /**
     * Raw pager index, header slot included, captured when a drag starts.
     */
    private int mViewPagerIndex;

    static {
        PaladinLoader.register("b2c0e333ba7cc9971b6ef190116a2de7");
    }

    public BizHeaderViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, "7d87daad44046fbfd95b9e2297084cc0", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, "7d87daad44046fbfd95b9e2297084cc0");
            return;
        }

        mViewPagerIndex = 0;

        // Inflating with this view as root attaches the layout's children directly, so
        // findViewById can find view_pager on the next line.
        inflate(context, PaladinLoader.resolveResource(R.layout.biz_widget_header_view_pager), this);
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        standPagerAdapter = new StandPagerAdapter();
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            // fristPosition is 1 while an over-drag into the header has passed the threshold.
            // lastPosition holds the last content position while an over-drag into the footer has
            // passed it. prePosition is the last index reported to the wrapped adapter, and -1
            // until the first report.
            public int fristPosition = -1, lastPosition = -1, prePosition = -1;

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (PatchProxy.isSupport(new Object[]{position, positionOffset, positionOffsetPixels}, this, changeQuickRedirect, false, "8a1a992c5ff83e022ab481c8c2fb8dd4", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{position, positionOffset, positionOffsetPixels}, this, changeQuickRedirect, false, "8a1a992c5ff83e022ab481c8c2fb8dd4");
                    return;
                }
                // position 0 with a header means the header is partly visible and positionOffset
                // is how far it has moved off. With a threshold of 0.7 and an offset of 0.2, the
                // header shows 80%, so fristPosition becomes 1.
                if (standPagerAdapter.headerAdapter.hasHeader() && position == 0) {//第一个位置，且有头，滑动回第二个
                    viewPager.setCurrentItem(1);
                    if (positionOffset < standPagerAdapter.headerAdapter.eventOffsetPosition()) {
                        fristPosition = 1;
                    } else {
                        fristPosition = -1;
                    }
                } else if (position == standPagerAdapter.getCount() - 2 && standPagerAdapter.headerAdapter.hasFooter()) {
                    viewPager.setCurrentItem(position);
                    if (positionOffset > 1 - standPagerAdapter.headerAdapter.getEventOffsetPosition()) {
                        lastPosition = position;
                    } else {
                        lastPosition = INVALID_POSITION;
                    }
                }

                // Until something has been reported, each scroll callback reports the current
                // item, so the starting page reaches the wrapped adapter.
                if (prePosition == INVALID_POSITION) {
                    onPageSelected(viewPager.getCurrentItem());
                }
            }

            @Override
            public void onPageSelected(int position) {
                if (PatchProxy.isSupport(new Object[]{position}, this, changeQuickRedirect, false, "d9c825f2f8e5bd70ca5958d23fc945d6", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{position}, this, changeQuickRedirect, false, "d9c825f2f8e5bd70ca5958d23fc945d6");
                    return;
                }
                // Header and footer slots are skipped. With a header, pager position 2 is reported
                // as content index 1. prePosition stops repeated reports of the same index,
                // because onPageScrolled can call this many times.
                if ((standPagerAdapter.headerAdapter.hasHeader() && position == 0)
                        || (standPagerAdapter.headerAdapter.hasFooter() && position == standPagerAdapter.getCount() - 1)) {
                    //头尾不tarck
                } else if (standPagerAdapter.headerAdapter.hasHeader() && prePosition != position - 1) {
                    prePosition = position - 1;
                    standPagerAdapter.headerAdapter.onPageSelected(prePosition);
                } else if (!standPagerAdapter.headerAdapter.hasHeader() && prePosition != position) {
                    prePosition = position;
                    standPagerAdapter.headerAdapter.onPageSelected(prePosition);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (PatchProxy.isSupport(new Object[]{state}, this, changeQuickRedirect, false, "9a6d1fd706f9ddfcfb6632cbbda60cf2", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{state}, this, changeQuickRedirect, false, "9a6d1fd706f9ddfcfb6632cbbda60cf2");
                    return;
                }
                // SETTLING comes after the finger lifts, so crossing the threshold during the drag
                // fires the event here. The footer flag is reset before onFooterEvent, while the
                // header flag stays set until the IDLE branch snaps back to item 1.
                if (state == ViewPager.SCROLL_STATE_SETTLING) {
                    if (fristPosition != -1) {
                        standPagerAdapter.headerAdapter.onHeaderEvent(BizHeaderViewPager.this);
                    }
                    if (lastPosition != -1) {
                        lastPosition = INVALID_POSITION;
                        standPagerAdapter.headerAdapter.onFooterEvent(BizHeaderViewPager.this);
                    }
                }
                // onPageCurrent receives the raw pager index, not shifted by the header the way
                // onPageSelected is.
                if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                    mViewPagerIndex = viewPager.getCurrentItem();
                    standPagerAdapter.headerAdapter.onPageCurrent(mViewPagerIndex);
                }
                // Once motion stops, finish the snap away from the header or footer and clear the
                // flag.
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    if (fristPosition != -1) {
                        viewPager.setCurrentItem(1);
                        fristPosition = -1;
                    }
                    if (lastPosition != -1) {
                        viewPager.setCurrentItem(lastPosition);
                        lastPosition = -1;
                    }
                }
            }
        });

        // Page animation is delegated to the wrapped adapter; true draws the pages in reverse
        // order.
        viewPager.setPageTransformer(true, new ViewPager.PageTransformer() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void transformPage(View page, float position) {
                if (PatchProxy.isSupport(new Object[]{page, position}, this, changeQuickRedirect, false, "dc7cc1a09b0614ba6503e3c9a8cf7cd4", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{page, position}, this, changeQuickRedirect, false, "dc7cc1a09b0614ba6503e3c9a8cf7cd4");
                    return;
                }
                standPagerAdapter.getHeaderAdapter().transformPage(page, position);
            }
        });
    }

    /**
     * All setup happens in the two-argument constructor this delegates to.
     */
    public BizHeaderViewPager(Context context) {
        this(context, null);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "6fc258ebf83ebcbbc893f19d0f0448b6", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "6fc258ebf83ebcbbc893f19d0f0448b6");
            return;
        }

    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchProxy.isSupport(new Object[]{widthMeasureSpec, heightMeasureSpec}, this, changeQuickRedirect, false, "b4c9aaf059f83a97832cb97d60d9bb41", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{widthMeasureSpec, heightMeasureSpec}, this, changeQuickRedirect, false, "b4c9aaf059f83a97832cb97d60d9bb41");
            return;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Content index to pager index: with a header, page 2 becomes item 3.
     */
    public void setCurrentPage(int page) {
        if (PatchProxy.isSupport(new Object[]{page}, this, changeQuickRedirect, false, "c0145c12ee9bf454c5ffb562e1037ca4", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{page}, this, changeQuickRedirect, false, "c0145c12ee9bf454c5ffb562e1037ca4");
            return;
        }

        if (standPagerAdapter.getHeaderAdapter().hasHeader()) {
            viewPager.setCurrentItem(page + 1);
        } else {
            viewPager.setCurrentItem(page);
        }
    }


    /**
     * Inverse of setCurrentPage: with a header, item 3 becomes page 2.
     */
    public int getCurrentPage() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "1d96e32a5199f8c3be09dbd2e400d800", 4611686018427387904L)) {
            return (int) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "1d96e32a5199f8c3be09dbd2e400d800");
        }

        if (standPagerAdapter.getHeaderAdapter().hasHeader()) {
            return viewPager.getCurrentItem() - 1;
        } else {
            return viewPager.getCurrentItem();
        }
    }

    /**
     * The wrapped adapter is set before the pager gets StandPagerAdapter, because the pager calls
     * getCount, which reads it. With a header, the pager starts at item 1 so the first content
     * page shows instead of the header.
     */
    public void setAdapter(BizHeaderPagerAdapter adapter) {
        if (PatchProxy.isSupport(new Object[]{adapter}, this, changeQuickRedirect, false, "91400ebc4569df990b6a3114066a6289", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{adapter}, this, changeQuickRedirect, false, "91400ebc4569df990b6a3114066a6289");
            return;
        }
        standPagerAdapter.setHeaderAdapter(adapter);
        viewPager.setAdapter(standPagerAdapter);
        if (adapter.hasHeader()) {
            viewPager.setCurrentItem(1);
        }
    }

    /**
     * Only true has an effect. Turning off clipping on the pager and on this layout lets
     * neighbouring pages draw outside the pager. The pages then sit 10dp apart inside 20dp side
     * margins. The margins are applied only when the pager's layout params are LinearLayout ones.
     */
    public void setCradType(boolean cradType) {
        if (PatchProxy.isSupport(new Object[]{new Byte(cradType ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "c8543f4e70b16c580d966399c1ae4042", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(cradType ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "c8543f4e70b16c580d966399c1ae4042");
            return;
        }
        if (!cradType || viewPager == null) {
            return;
        }
        if (cradType) {
            viewPager.setClipChildren(false);
            setClipChildren(false);
            viewPager.setPageMargin(DisplayUtils.dip2px(getContext(), 10f));
            if (viewPager.getLayoutParams() != null && viewPager.getLayoutParams() instanceof LinearLayout.LayoutParams) {
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) viewPager.getLayoutParams();
                layoutParams.setMargins(DisplayUtils.dip2px(getContext(), 20f), 0, DisplayUtils.dip2px(getContext(), 20f), 0);
                viewPager.setLayoutParams(layoutParams);
            }
        }
    }

    /**
     * Swaps the wrapped adapter without reattaching; because getItemPosition returns
     * POSITION_NONE, notifyDataSetChanged rebuilds every page while the current item index is
     * kept.
     */
    public void updateAdapter(BizHeaderPagerAdapter adapter) {
        if (PatchProxy.isSupport(new Object[]{adapter}, this, changeQuickRedirect, false, "1723eb8aeae24cc34291bc70ca8e8331", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{adapter}, this, changeQuickRedirect, false, "1723eb8aeae24cc34291bc70ca8e8331");
            return;
        }

        standPagerAdapter.setHeaderAdapter(adapter);
        standPagerAdapter.notifyDataSetChanged();
    }

    /**
     * Touches are listened for on the inner pager, not on this layout.
     */
    @Override
    public void setOnTouchListener(View.OnTouchListener onTouchListener) {
        if (PatchProxy.isSupport(new Object[]{onTouchListener}, this, changeQuickRedirect, false, "1cf74157d2760b5bea6f845bdf200656", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{onTouchListener}, this, changeQuickRedirect, false, "1cf74157d2760b5bea6f845bdf200656");
            return;
        }

        viewPager.setOnTouchListener(onTouchListener);
    }

    /**
     * 封装了PagerAdapter，提供：添加头，添加尾的功能
     */
    public class StandPagerAdapter extends PagerAdapter {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Every method but isViewFromObject and getItemPosition dereferences this, so it must be
         * set before the pager uses the adapter.
         */
        private BizHeaderPagerAdapter headerAdapter;

        private StandPagerAdapter() {
            if (PatchProxy.isSupport(new Object[]{BizHeaderViewPager.this}, this, changeQuickRedirect, false, "db21dfb3f6f2f11d280b6291ef9a4013", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{BizHeaderViewPager.this}, this, changeQuickRedirect, false, "db21dfb3f6f2f11d280b6291ef9a4013");
            }
        }

        @Override
        public int getCount() {
            if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "0f4d7c39dac118343e01a8b883878522", 4611686018427387904L)) {
                return (int) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "0f4d7c39dac118343e01a8b883878522");
            }

            // Content count plus one for each extra page: 3 items with header and footer give 5.
            int count = headerAdapter.getCount();
            if (headerAdapter.hasHeader()) {
                count += 1;
            }
            if (headerAdapter.hasFooter()) {
                count += 1;
            }
            return count;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            if (PatchProxy.isSupport(new Object[]{container, position}, this, changeQuickRedirect, false, "4bbf9aa7b6af982933fcea84c119b2af", 4611686018427387904L)) {
                return PatchProxy.accessDispatch(new Object[]{container, position}, this, changeQuickRedirect, false, "4bbf9aa7b6af982933fcea84c119b2af");
            }

            View view;
            // With header, footer and 3 items, position 0 is the header, positions 1 to 3 map to
            // items 0 to 2, and position 4 is the footer.
            if (position == 0 && headerAdapter.hasHeader()) {
                view = headerAdapter.getHeaderView(container);
            } else if (position == getCount() - 1 && headerAdapter.hasFooter()) {
                view = headerAdapter.getFooterView(container);
            } else {
                if (headerAdapter.hasHeader()) {
                    view = headerAdapter.instantiateItemView(container, position - 1);
                } else {
                    view = headerAdapter.instantiateItemView(container, position);
                }
            }
            // The view is both added to the container and returned as the page key, which
            // isViewFromObject compares against.
            container.addView(view, 0);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            if (PatchProxy.isSupport(new Object[]{container, position, object}, this, changeQuickRedirect, false, "80d51743f7d6c00b43ca740c6008dea8", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{container, position, object}, this, changeQuickRedirect, false, "80d51743f7d6c00b43ca740c6008dea8");
                return;
            }
            // The wrapped adapter gets the raw pager position, not shifted by the header, and is
            // also called for header and footer pages.
            container.removeView((View) object);
            headerAdapter.destroyItem(container, position, object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        /**
         * POSITION_NONE makes the pager drop and recreate every page on notifyDataSetChanged.
         */
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        public BizHeaderPagerAdapter getHeaderAdapter() {
            return headerAdapter;
        }

        public void setHeaderAdapter(BizHeaderPagerAdapter headerAdapter) {
            this.headerAdapter = headerAdapter;
        }
    }
}
