/*
 * Shows a swiping ad banner: a ViewPager fed by BannerPagerAdapter, plus a RadioGroup of dots that
 * marks the current item. The constructor reads margins, image padding and dot visibility from XML
 * attributes, and onFinishInflate then inflates the inner layout and applies them. A
 * self-reposting Runnable on a Handler advances one page every autoScrollDelay milliseconds. It
 * starts when the window gains focus or a touch ends, and it stops on focus loss, finger movement
 * and detach. Page selection moves the dot and reports the item to the BannerListener.
 */
package com.meituan.android.paybase.widgets.banner;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

import java.util.List;

import unnamed.DensityUtils;

/**
 * 轮播广告条
 */
public class BannerView<T extends BannerView.BannerImage> extends RelativeLayout {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-4345246687200237625L);
    }

    public ViewPager viewPager; // 轮播
    public RadioGroup indicatorGroup; // 小圆点容器
    public Handler handler; // 控制自动滚动
    /**
     * Read by startAutoScroll and the scroll task in place of the adapter's size; below 2, neither
     * of them posts or advances.
     */
    public int itemCount; // item 总数

    /**
     * In milliseconds, as Handler.postDelayed takes it; the constructor sets it to 4000.
     */
    public long autoScrollDelay; // 自动滚动延时
    public Runnable autoScrollTask; // 自动滚动任务
    /**
     * onPageSelected indexes this list by page position modulo the adapter size, so it has to hold
     * the same items in the same order as the adapter.
     */
    public List<T> items; // 数据源
    public BannerListener<T> listener;

    public interface BannerImage {
        String getImgUrl();
    }

    public BannerPagerAdapter<T> adapter;

    public int marginTop; // Banner 距离上方的边距,单位:px
    public int marginBottom; // Banner 距离下方的边距,单位:px
    public int marginLeft; // Banner 距离左边的边距,单位:px
    public int marginRight; // Banner 距离右边的边距,单位:px
    public int imagePaddingLeft; // 图片左侧内边距
    public int imagePaddingRight; // 图片右侧内边距

    /**
     * Any other value leaves the dots' visibility as the layout sets it.
     */
    public int indicatorMode; // 指示器模式: INVISIBLE = 0, VISIBLE = 1


    /**
     * Each method here first asks PatchProxy; when PatchProxy reports support, the dispatched call
     * replaces the method body.
     */
    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, 2773666)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, 2773666);
            return;
        }

        autoScrollDelay = 4 * 1000;

        // 任务是不断向前切换，即切换到下一页
        autoScrollTask = new Runnable() {
            @Override
            public void run() {
                // With fewer than 2 items the task returns before reposting itself, so the loop
                // ends.
                if (itemCount < 2) {
                    return;
                }
                // After the move, the task posts itself again with the same delay, so a single
                // start keeps the pages turning until stopAutoScroll removes the pending post.
                ViewPager pager = viewPager;
                if (pager != null && pager.getAdapter() != null) {
                    // Example: at page 5 the pager moves to 6. Only at the last page, count minus
                    // 1, does it wrap to 0.
                    int pageCount = pager.getAdapter().getCount();
                    int currentPosition = pager.getCurrentItem() + 1;
                    pager.setCurrentItem(pager.getCurrentItem() == (pageCount - 1) ? 0 : currentPosition);
                }

                // 提交下一次任务
                handler.postDelayed(autoScrollTask, autoScrollDelay);
            }
        };

        // The reads below use indexes into this array: 0 is the mode, 1 bottom, 2 left, 3 right
        // and 4 top margin, and 5 and 6 are the left and right image padding. Absent attributes
        // give 0, and the mode defaults to 1.
        TypedArray ta = context.obtainStyledAttributes(attrs,
                new int[]{R.attr.bannerIndicatorMode, R.attr.bannerMarginBottom, R.attr.bannerMarginLeft,
                        R.attr.bannerMarginRight, R.attr.bannerMarginTop, R.attr.imagePaddingLeft,
                        R.attr.imagePaddingRight});
        marginTop = ta.getDimensionPixelSize(4, 0);
        marginBottom = ta.getDimensionPixelSize(1, 0);
        marginLeft = ta.getDimensionPixelSize(2, 0);
        marginRight = ta.getDimensionPixelSize(3, 0);
        imagePaddingLeft = ta.getDimensionPixelSize(5, 0);
        imagePaddingRight = ta.getDimensionPixelSize(6, 0);
        indicatorMode = ta.getInt(0, 1); // 0-Invisible 1-Visible
        ta.recycle();
    }

    /**
     * Both ids must exist in the inflated layout, or the getLayoutParams calls below throw.
     */
    private void initViews() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 11179565)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 11179565);
            return;
        }

        viewPager = (ViewPager) findViewById(R.id.vp_banner_item_container);
        indicatorGroup = (RadioGroup) findViewById(R.id.rg_banner_indicator);

        ViewGroup.LayoutParams layoutParams = viewPager.getLayoutParams();
        if (layoutParams != null) {
            // The cast requires the pager's parent to be a RelativeLayout; the margins are written
            // into its existing params before the first layout pass.
            LayoutParams params = (LayoutParams) layoutParams;
            params.topMargin = marginTop;
            params.bottomMargin = marginBottom;
            params.leftMargin = marginLeft;
            params.rightMargin = marginRight;
        }

        layoutParams = indicatorGroup.getLayoutParams();
        if (layoutParams != null) {
            LayoutParams params = (LayoutParams) layoutParams;
            // The dots' bottom margin is the banner's bottom margin plus 6dp converted to pixels.
            params.bottomMargin = marginBottom + DensityUtils.dpToPx(getContext(), 6.0F);
        }

        if (indicatorMode == 0) {
            indicatorGroup.setVisibility(View.INVISIBLE);
        } else if (indicatorMode == 1) {
            indicatorGroup.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Becomes true only after onFinishInflate has found both views; until then startAutoScroll
     * does nothing.
     */
    private boolean isReady() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 713265)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 713265);
        }

        return viewPager != null && indicatorGroup != null;
    }

    // 开始自动滚动
    private void startAutoScroll() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 10463860)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 10463860);
            return;
        }

        // 等待构造完成
        if (!isReady()) {
            return;
        }

        if (itemCount < 2) {
            return;
        }

        // 清除之前的任务
        stopAutoScroll();
        // 添加新任务
        if (handler == null) {
            // The Handler is created on the first start on the calling thread, so the task runs on
            // that thread's Looper.
            handler = new Handler();
        }
        // Because any pending post was just removed, repeated starts leave one pending task, not
        // several parallel loops.
        handler.postDelayed(autoScrollTask, autoScrollDelay);
    }

    // 停止自动滚动
    private void stopAutoScroll() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 13894527)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 13894527);
            return;
        }

        if (handler != null) {
            handler.removeCallbacks(autoScrollTask);
        }
    }

    // 手指滑动时停止自动滚动，离开时自动开始滚动
    // stop scrolling the banner when touching the image content;
    private void setViewPagerListener(ViewPager viewPager) {
        if (PatchProxy.isSupport(new Object[]{viewPager}, this, changeQuickRedirect, 396140)) {
            PatchProxy.accessDispatch(new Object[]{viewPager}, this, changeQuickRedirect, 396140);
            return;
        }

        // Clearing first means a repeated call replaces the earlier listener instead of adding a
        // second one.
        viewPager.clearOnPageChangeListeners();
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                // Uses the same mapping as the adapter: page 7 of 3 items checks dot 1. The dot
                // group needs one child per item, in item order.
                int innerPos = i % adapter.getSize();
                // 指示器显示当前选中项
                indicatorGroup.check(indicatorGroup.getChildAt(innerPos).getId());
                if (listener != null) {
                    listener.onItemSelected(items.get(innerPos), innerPos);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });

        // 手指触摸时，停止自动滚动
        viewPager.setOnTouchListener(BannerTouchListener.createListener(this));
    }

    // 处理viewpager的触摸事件
    public boolean onViewTouch(View v, MotionEvent event) {
        if (PatchProxy.isSupport(new Object[]{v, event}, this, changeQuickRedirect, 2619314)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{v, event}, this, changeQuickRedirect, 2619314);
        }

        // ACTION_DOWN alone does not pause; only a move does, and lifting the finger or a cancel
        // restarts the timer.
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            // 手指开始滑动
            stopAutoScroll();
        } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            // 手指离开屏幕
            startAutoScroll();
        }
        // Returning false leaves the event unconsumed, so the ViewPager still receives it and can
        // swipe.
        return false;
    }

    @Override
    public void onDetachedFromWindow() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 13256381)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 13256381);
            return;
        }

        super.onDetachedFromWindow();
        // Removing the pending post keeps the loop from moving a pager that is no longer attached.
        stopAutoScroll();
    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 1226053)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 1226053);
            return;
        }

        super.onFinishInflate();
        // Attaching the inner layout to this view creates the pager and dots before initViews
        // looks them up by id.
        LayoutInflater.from(getContext())
                .inflate(com.meituan.android.paladin.a.d(R.layout.paybase__banner_view), this, true);
        initViews();
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        if (PatchProxy.isSupport(new Object[]{new Byte(hasWindowFocus ? (byte) 1 : (byte) 0)}, this,
                changeQuickRedirect, 2907960)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(hasWindowFocus ? (byte) 1 : (byte) 0)}, this,
                    changeQuickRedirect, 2907960);
            return;
        }

        super.onWindowFocusChanged(hasWindowFocus);
        // Gaining focus restarts the timer with a full delay, and losing focus cancels it.
        if (hasWindowFocus) {
            startAutoScroll();
        } else {
            stopAutoScroll();
        }
    }

    /**
     * Callbacks from the banner: loadImage for each page built while a listener is set,
     * onItemPreClick then onItemClicked on a tap, and onItemSelected when a page is selected.
     * Positions are indexes into the item list.
     */
    public interface BannerListener<T> {

        void loadImage(ImageView imageView, String url);

        void onItemClicked(T item, int position);

        void onItemSelected(T item, int position);

        void onItemPreClick(T item, int position);
    }

    /**
     * Pixel values from the imagePaddingLeft and imagePaddingRight attributes, 0 when absent.
     */
    public int getImagePaddingLeft() {
        return imagePaddingLeft;
    }

    public int getImagePaddingRight() {
        return imagePaddingRight;
    }


}
