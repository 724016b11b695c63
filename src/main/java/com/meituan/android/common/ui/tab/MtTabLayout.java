/*
 * Implements a horizontal tab strip that builds one view per Tab, draws an animated selection
 * indicator and a bottom line, and in mode 2 moves tabs past a visible count into a drop-down
 * grid. The constructor reads styled attributes first. It then creates a SlidingTabLayout that
 * holds the tab views and a popup button, plus a TabPopupWindow whose GridView adapter maps grid
 * cells to the overflow tabs. Many setters store a field and call refreshTabs, which rebuilds
 * every tab view from the tabs list. Every selection ends in setSelectedTab, which moves the
 * indicator, marks views selected, refreshes the grid and notifies listeners; clicks pass source
 * 1, ViewPager settling passes 2, and programmatic or remeasure calls pass 0.
 */
package com.meituan.android.common.ui.tab;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.meituan.android.common.ui.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Runs with fillViewport on, so its single child, the SlidingTabLayout, is stretched to at least
 * the viewport width. In mode 1 the child may grow wider and scroll.
 */
public class MtTabLayout extends HorizontalScrollView {

    /**
     * Static redirect handle passed to every PatchProxy.isSupport check in this class.
     */
    public static ChangeQuickRedirect quickRedirect;

    /**
     * Ordered list of all tabs, including those shown only in the popup grid. Indices into it are
     * the positions reported to listeners, and strip views are rebuilt from it. It is created in
     * setupSlidingTabLayout, so it is null only while the constructor runs.
     */
    private ArrayList<Tab> tabs;

    // 标签相关属性
    private Drawable tabBackground;
    /**
     * Width of each mode 1 tab that has no fixed width. It is read with getLayoutDimension, so it
     * may also hold MATCH_PARENT (-1) or WRAP_CONTENT (-2).
     */
    private int tabWidth;
    /**
     * Zero means no limit. MtTabView.onMeasure clamps to it and skips clamping when both limits
     * are set and the minimum exceeds the maximum.
     */
    private int tabMaxWidth;
    private int tabMinWidth;
    /**
     * Applied only in the MtTabView constructor, so existing views change only after a rebuild.
     */
    private int tabPaddingLeft;
    private int tabPaddingRight;
    /**
     * In mode 2, the number of leading tabs that get a strip view; the rest appear in the popup
     * grid. It comes from the fixed column count or, in adaptive mode, from measured width divided
     * by column width, for example 1080 / 270 = 4.
     */
    private int visibleTabCount;
    /**
     * 0 splits the width by weight, 1 uses fixed widths and scrolls, and 2 fills the width and
     * overflows into the popup. Any other value makes addTabAt add no tab views.
     */
    private int tabMode;
    /**
     * A state list, so selecting a title view switches its colour.
     */
    private ColorStateList tabTextColors;
    private int tabTextSize;

    // 指示器属性
    private boolean indicatorVisible;
    /**
     * Height in pixels of the rectangle that draw paints for the indicator.
     */
    private int indicatorHeight;
    /**
     * WRAP_CONTENT (-2) spans the whole tab view, MATCH_PARENT (-1) spans the tab's widest content
     * child, and a positive value is a fixed pixel width. The value is passed into the strip on
     * every selection.
     */
    private int indicatorWidth;
    private int indicatorColor;
    /**
     * 0 draws the indicator at the top and 1 at the bottom; SlidingTabLayout.draw reads this field
     * directly.
     */
    private int indicatorMode;

    // 低线属性
    private boolean bottomlineVisible;
    /**
     * Drawn across the strip bottom except under the indicator span.
     */
    private int bottomlineHeight;
    private int bottomlineColor;

    // PopupWindow相关属性
    private int popupRowHeight;
    private int popupColumnWidth;
    /**
     * Defaults to 4 columns. -1 selects auto-fit columns of popupColumnWidth.
     */
    private int popupColumnNumber;
    /**
     * -1 means the popup wraps its content height; a positive value is a fixed height.
     */
    private int popupHeight;
    private Drawable popupBackground;

    // icon相关属性
    private int iconInternal;
    private int iconMode;

    /**
     * The only child of this scroll view once updateTabMode has run.
     */
    private SlidingTabLayout slidingTabLayout;
    /**
     * Null until setupPopupWindow first runs. Once created it is kept, even after the mode leaves
     * 2.
     */
    private TabPopupWindow popupWindow;
    /**
     * setupWithViewPager overwrites this slot.
     */
    private OnTabSelectionListener tabSelectionListener;
    private OnTabSelectionListener mgeTabSelectionListener;
    private OnTabSelectedWithSourceListener tabSelectionSourceListener;
    /**
     * Index into tabs of the current selection, or -1 before any valid selection. In mode 2 it may
     * point at a tab that lives only in the popup.
     */
    private int selectedPosition;

    public MtTabLayout(Context context) {
        this(context, null);
    }

    public MtTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Defaults are set before the attributes are read. readAttributes overwrites most of them,
     * while selectedPosition and visibleTabCount keep these starting values.
     */
    public MtTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        selectedPosition = -1;
        visibleTabCount = 0;
        tabMode = 0;
        indicatorWidth = LayoutParams.WRAP_CONTENT;
        indicatorMode = 1;
        popupColumnNumber = -1;
        popupHeight = -1;
        iconMode = 0;

        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.MtTabLayout, defStyleAttr, 0);
        readAttributes(array);
        // The TypedArray is returned to the pool here and must not be read afterwards.
        array.recycle();

        // The popup is created before the strip so that SlidingTabLayout's constructor finds it
        // and attaches its dismiss listener. Nothing is measured yet, so an adaptive popup gets
        // visibleTabCount 0 here.
        if (tabMode == 2) {
            setupPopupWindow();
        }
        // The strip's paints take the indicator and bottom-line colours and sizes in its
        // constructor, so it must be built after readAttributes.
        setupSlidingTabLayout();
    }

    /**
     * Copies each styleable value into a field, falling back to library resources or fixed
     * defaults when an attribute is absent.
     */
    private void readAttributes(TypedArray array) {
        // When PatchProxy reports a replacement for this method, accessDispatch runs it and the
        // body is skipped; the same guard recurs across this file.
        if (PatchProxy.isSupport(new Object[] {array}, this, quickRedirect, false,
                "d4341974c6c26824a809c61ea45696db", 4611686018427387904L, new Class[] {TypedArray.class},
                void.class)) {
            PatchProxy.accessDispatch(new Object[] {array}, this, quickRedirect, false,
                    "d4341974c6c26824a809c61ea45696db", new Class[] {TypedArray.class}, void.class);
            return;
        }
        tabMode = array.getInteger(R.styleable.MtTabLayout_tab_layout_mode, 0);
        tabBackground = array.getDrawable(R.styleable.MtTabLayout_tab_background);
        // getLayoutDimension accepts either a dimension or the match_parent and wrap_content
        // keywords.
        tabWidth = array.getLayoutDimension(R.styleable.MtTabLayout_tab_width,
                getResources().getDimensionPixelSize(R.dimen.commonui_tab_width));
        tabMinWidth = array.getDimensionPixelSize(R.styleable.MtTabLayout_tab_minWidth, 0);
        tabMaxWidth = array.getDimensionPixelSize(R.styleable.MtTabLayout_tab_maxWidth, 0);
        tabPaddingLeft = array.getDimensionPixelSize(R.styleable.MtTabLayout_tab_paddingLeft, 0);
        tabPaddingRight = array.getDimensionPixelSize(R.styleable.MtTabLayout_tab_paddingRight, 0);
        tabTextColors = array.getColorStateList(R.styleable.MtTabLayout_tab_textColorStateList);
        // A missing colour state list falls back to the library default, so titles always get a
        // colour list.
        if (tabTextColors == null) {
            tabTextColors = ContextCompat.getColorStateList(getContext(), R.color.commonui_tab_text_selecter_color_default);
        }
        tabTextSize = array.getDimensionPixelSize(R.styleable.MtTabLayout_tab_textSize,
                getResources().getDimensionPixelSize(R.dimen.commonui_tab_text_size));

        indicatorVisible = array.getBoolean(R.styleable.MtTabLayout_tab_indicatorVisiable, true);
        indicatorMode = array.getInteger(R.styleable.MtTabLayout_tab_indicatorMode, 1);
        indicatorHeight = array.getDimensionPixelSize(R.styleable.MtTabLayout_tab_indicatorHeight,
                getResources().getDimensionPixelSize(R.dimen.commonui_tab_indicator_height));
        // An absent or zero width becomes WRAP_CONTENT, so by default the indicator spans the
        // whole tab view.
        indicatorWidth = array.getLayoutDimension(R.styleable.MtTabLayout_tab_indicatorWidth, 0);
        if (indicatorWidth == 0) {
			indicatorWidth = LayoutParams.WRAP_CONTENT;
		}
        indicatorColor = array.getColor(R.styleable.MtTabLayout_tab_indicatorColor,
                ContextCompat.getColor(getContext(), R.color.commonui_tab_indicator_color));

        popupColumnNumber = array.getInteger(R.styleable.MtTabLayout_tab_popupColumnNumber, 4);
        popupRowHeight = array.getDimensionPixelSize(R.styleable.MtTabLayout_tab_popupRowHeight,
                getResources().getDimensionPixelSize(R.dimen.commonui_tab_height));
        popupColumnWidth = array.getDimensionPixelSize(R.styleable.MtTabLayout_tab_popupColumnWidth,
                getResources().getDimensionPixelSize(R.dimen.commonui_tab_width));
        popupBackground = array.getDrawable(R.styleable.MtTabLayout_tab_popupDrawable);
        if (popupBackground == null) {
            popupBackground = new ColorDrawable(ContextCompat.getColor(getContext(), R.color.commonui_tab_popup_background_color));
        }
        popupHeight = array.getDimensionPixelSize(R.styleable.MtTabLayout_tab_popupHeight, 0);
        // A zero or negative height is stored as -1, which the popup button treats as
        // WRAP_CONTENT.
        if (popupHeight <= 0) {
			popupHeight = -1;
		}

        iconMode = array.getInteger(R.styleable.MtTabLayout_tab_iconMode, 0);
        iconInternal = array.getDimensionPixelSize(R.styleable.MtTabLayout_tab_icon_internal, 0);

        bottomlineVisible = array.getBoolean(R.styleable.MtTabLayout_tab_bottomlineVisiable, true);
        bottomlineColor = array.getColor(R.styleable.MtTabLayout_tab_bottomlineColor,
                ContextCompat.getColor(getContext(), R.color.commonui_tab_bottomline_color));
        // The bottom line is 1 pixel high unless the attribute sets another height.
        bottomlineHeight = array.getDimensionPixelSize(R.styleable.MtTabLayout_tab_bottomlineHeight, 1);
    }

    /**
     * Creates the tabs list and the strip, attaches the strip through updateTabMode and pushes the
     * current indicator settings into it.
     */
    private void setupSlidingTabLayout() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false,
                "ea17dfc836e570850c65b854287465b3", 4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false,
                    "ea17dfc836e570850c65b854287465b3", new Class[0], void.class);
            return;
        }
        tabs = new ArrayList<>();

        // Stretches the strip to the viewport when it would otherwise be narrower, which modes 0
        // and 2 rely on.
        setFillViewport(true);
        slidingTabLayout = new SlidingTabLayout(getContext());
        // Needs slidingTabLayout to exist, because it adds the strip as this view's child.
        updateTabMode();

        slidingTabLayout.setIndicatorColor(indicatorColor);
        slidingTabLayout.setIndicatorHeight(indicatorHeight);
        slidingTabLayout.setIndicatorVisiable(indicatorVisible);
        slidingTabLayout.setIndicatorMode(indicatorMode);
        // There are no tabs and no selection yet, so only a positive width is recorded; the
        // animation start returns because the container is empty.
        slidingTabLayout.setIndicatorWidth(indicatorWidth);
    }

    /**
     * Creates the popup on first use and sets its columns and visibleTabCount. Later calls reuse
     * the same window.
     */
    private void setupPopupWindow() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false,
                "2f9249070ef80cdbc3e4086ad18ef7ce", 4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false,
                    "2f9249070ef80cdbc3e4086ad18ef7ce", new Class[0], void.class);
            return;
        }
        if (popupWindow == null) {
			popupWindow = new TabPopupWindow(getContext());
		}

        // A positive count fixes both the grid columns and the strip size. For example, 4 columns
        // with 10 tabs puts tabs 0–3 in the strip and 4–9 in the grid. Zero or values below -1
        // change neither.
        if (popupColumnNumber > 0) {
            visibleTabCount = popupColumnNumber;
            popupWindow.setNumColumns(popupColumnNumber);
        } else if (popupColumnNumber == -1) {
			// 自适应：按列宽计算可显示的tab数
            visibleTabCount = getMeasuredWidth() / popupColumnWidth;
            // -1 is GridView.AUTO_FIT, so the grid fits as many popupColumnWidth columns as its
            // width allows.
            popupWindow.setNumColumns(-1);
            popupWindow.setColumnWidth(popupColumnWidth);
        }
        popupWindow.setPopupBackground(popupBackground);
    }

    /**
     * Replaces all tabs. It clears views and list, copies the given tabs in order, builds a strip
     * view for each one the mode allows, then refreshes the popup so it shows the overflow.
     * selectedPosition is not reset.
     */
    public void setTabs(List<Tab> tabs1) {
        if (PatchProxy.isSupport(new Object[] {tabs1}, this, quickRedirect, false,
                "0d4a95e0fb196b1eb71d2fb17c66306e", 4611686018427387904L, new Class[] {List.class},
                void.class)) {
            PatchProxy.accessDispatch(new Object[] {tabs1}, this, quickRedirect, false,
                    "0d4a95e0fb196b1eb71d2fb17c66306e", new Class[] {List.class}, void.class);
            return;
        }
        // Runs before addAll, so passing this layout's own list would empty it first; refreshTabs
        // passes a copy for that reason.
        removeAllTabs();
        tabs.addAll(tabs1);

        for (int i = 0; i < tabs.size(); i++) {
            // addTabAt decides per index whether a strip view is built.
            addTabAt(tabs.get(i), i);
        }
        // The grid's item count depends on tabs.size(), so the adapter must be told after the list
        // changes.
        slidingTabLayout.refreshPopup();
    }

    /**
     * Returns the internal list itself. Changing it does not update the views; setTabs does.
     */
    public List<Tab> getTabs() {
        return tabs;
    }

    public int getTabsCount() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false,
                "b1024f1c256aa35fe89f6dfb217593ac", 4611686018427387904L, new Class[0], int.class)) {
            return (int) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false,
                    "b1024f1c256aa35fe89f6dfb217593ac", new Class[0], int.class);
        }
        // tabs is null only before setupSlidingTabLayout has run.
        return tabs == null ? 0 : tabs.size();
    }

    /**
     * Clears the strip views and the list without calling listeners, and leaves selectedPosition
     * unchanged.
     */
    public void removeAllTabs() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false,
                "dd8d613724b114ca45566a9ae2580c18", 4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false,
                    "dd8d613724b114ca45566a9ae2580c18", new Class[0], void.class);
            return;
        }
        slidingTabLayout.clearTabViews();
        tabs.clear();
        slidingTabLayout.refreshPopup();
    }

    public void setTabMode(int tabMode1) {
        if (PatchProxy.isSupport(new Object[] {tabMode1}, this, quickRedirect, false,
                "030f6529291f10530afb82a6c02a27fd", 4611686018427387904L, new Class[] {int.class},
                void.class)) {
            PatchProxy.accessDispatch(new Object[] {tabMode1}, this, quickRedirect, false,
                    "030f6529291f10530afb82a6c02a27fd", new Class[] {int.class}, void.class);
            return;
        }
        // Setting the current mode returns without rebuilding.
        if (tabMode != tabMode1) {
            tabMode = tabMode1;
            // Must run before refreshTabs, because addTabAt and createTabLayoutParams read tabMode
            // and the visibleTabCount that updateTabMode sets in mode 2.
            updateTabMode();
            refreshTabs();
        }
    }

    private void updateTabMode() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false,
                "607aa06abed8be40407b4f0a41bc0ae5", 4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false,
                    "607aa06abed8be40407b4f0a41bc0ae5", new Class[0], void.class);
            return;
        }
        // Each case re-adds the strip as the only child. Width -1 is MATCH_PARENT and -2 is
        // WRAP_CONTENT, so modes 0 and 2 fit the viewport while mode 1 lets the strip grow wider
        // and scroll.
        switch (tabMode) {
            case 0:
                removeAllViews();
                addView(slidingTabLayout, -1, -1);

                slidingTabLayout.setPopBtnVisiable(false);
                setHorizontalScrollBarEnabled(false);
                break;
            case 1:
                removeAllViews();
                addView(slidingTabLayout, -2, -1);

                slidingTabLayout.setPopBtnVisiable(false);
                setHorizontalScrollBarEnabled(true);
                break;
            case 2:
                removeAllViews();
                addView(slidingTabLayout, -1, -1);
                slidingTabLayout.setPopBtnVisiable(true);

                setHorizontalScrollBarEnabled(false);
                // Entering mode 2 creates the popup if needed and recomputes visibleTabCount
                // before the rebuild.
                setupPopupWindow();
                break;
            // An unknown mode leaves the previous child and settings in place.
            default:
                break;
        }
    }

    public int getTabMode() {
        return tabMode;
    }

    /**
     * MtTabView.setContent applies the background, so existing tabs are rebuilt to pick it up.
     */
    public void setTabBackground(Drawable background) {
        if (PatchProxy.isSupport(new Object[] {background}, this, quickRedirect, false,
                "898b2b56039d0f82254216eb18f27305", 4611686018427387904L, new Class[] {Drawable.class},
                void.class)) {
            PatchProxy.accessDispatch(new Object[] {background}, this, quickRedirect, false,
                    "898b2b56039d0f82254216eb18f27305", new Class[] {Drawable.class}, void.class);
            return;
        }
        this.tabBackground = background;
        refreshTabs();
    }

    public Drawable getTabBsckground() {
        return tabBackground;
    }

    /**
     * Stored, then applied during the rebuild by each MtTabView's measure pass.
     */
    public void setTabMaxWidth(int maxWidth) {
        if (PatchProxy.isSupport(new Object[] {maxWidth}, this, quickRedirect, false,
                "fcd7d9ac6be13e5267d77353f3bda127", 4611686018427387904L, new Class[] {int.class},
                void.class)) {
            PatchProxy.accessDispatch(new Object[] {maxWidth}, this, quickRedirect, false,
                    "fcd7d9ac6be13e5267d77353f3bda127", new Class[] {int.class}, void.class);
            return;
        }
        tabMaxWidth = maxWidth;
        refreshTabs();
    }

    public int getTabMaxWidth() {
        return tabMaxWidth;
    }

    public void setTabMinWidth(int minWidth) {
        if (PatchProxy.isSupport(new Object[] {minWidth}, this, quickRedirect, false,
                "1293acdc8a94695f46f451dc1f3b5b4b", 4611686018427387904L, new Class[] {int.class},
                void.class)) {
            PatchProxy.accessDispatch(new Object[] {minWidth}, this, quickRedirect, false,
                    "1293acdc8a94695f46f451dc1f3b5b4b", new Class[] {int.class}, void.class);
            return;
        }
        tabMinWidth = minWidth;
        refreshTabs();
    }

    public int getTabMinWidth() {
        return tabMinWidth;
    }

    /**
     * Padding is set only when an MtTabView is constructed, so every tab is rebuilt.
     */
    public void setTabPadding(int left, int right) {
        if (PatchProxy.isSupport(new Object[] {left, right}, this, quickRedirect, false,
                "982b3a817768ba5c7ebe5bc54e49bc52", 4611686018427387904L,
                new Class[] {int.class, int.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[] {left, right}, this, quickRedirect, false,
                    "982b3a817768ba5c7ebe5bc54e49bc52", new Class[] {int.class, int.class}, void.class);
            return;
        }
        tabPaddingLeft = left;
        tabPaddingRight = right;
        refreshTabs();
    }

    public int getTabPaddingLeft() {
        return tabPaddingLeft;
    }

    public int getTabPaddingRight() {
        return tabPaddingRight;
    }

    /**
     * Sets both the flag that draw checks and the paint colour. With false, draw returns before
     * painting the indicator or the bottom line.
     */
    public void setTabIndicatorVisible(boolean visible) {
        if (PatchProxy.isSupport(new Object[] {visible}, this, quickRedirect, false,
                "e1986f55665734c4d484e77ef8858a2e", 4611686018427387904L, new Class[] {boolean.class},
                void.class)) {
            PatchProxy.accessDispatch(new Object[] {visible}, this, quickRedirect, false,
                    "e1986f55665734c4d484e77ef8858a2e", new Class[] {boolean.class}, void.class);
            return;
        }
        this.indicatorVisible = visible;
        slidingTabLayout.setIndicatorVisiable(indicatorVisible);
    }

    public boolean getTabIndicatorVisible() {
        return indicatorVisible;
    }

    /**
     * draw uses this class's indicatorHeight for the rectangle height, so the field must be
     * updated along with the strip.
     */
    public void setTabIndicatorHeight(int height) {
        if (PatchProxy.isSupport(new Object[] {height}, this, quickRedirect, false,
                "8176f841017cf4abf7f162e41cce8b62", 4611686018427387904L, new Class[] {int.class},
                void.class)) {
            PatchProxy.accessDispatch(new Object[] {height}, this, quickRedirect, false,
                    "8176f841017cf4abf7f162e41cce8b62", new Class[] {int.class}, void.class);
            return;
        }
        this.indicatorHeight = height;
        slidingTabLayout.setIndicatorHeight(indicatorHeight);
    }

    public int getTabIndicatorHeight() {
        return indicatorHeight;
    }

    /**
     * The strip resolves WRAP_CONTENT and MATCH_PARENT against the selected tab view at once;
     * later selections pass this raw value again.
     */
    public void setTabIndicatorWidth(int width) {
        if (PatchProxy.isSupport(new Object[] {width}, this, quickRedirect, false,
                "a85c2a0e4bebc3787daa105aaa1c7b9d", 4611686018427387904L, new Class[] {int.class},
                void.class)) {
            PatchProxy.accessDispatch(new Object[] {width}, this, quickRedirect, false,
                    "a85c2a0e4bebc3787daa105aaa1c7b9d", new Class[] {int.class}, void.class);
            return;
        }
        this.indicatorWidth = width;
        slidingTabLayout.setIndicatorWidth(indicatorWidth);
    }

    public int getTabIndicatorWidth() {
        return indicatorWidth;
    }

    /**
     * Only the outer field matters, because the strip's draw reads indicatorMode from this class.
     */
    public void setTabIndicatorMode(int mode) {
        if (PatchProxy.isSupport(new Object[] {mode}, this, quickRedirect, false,
                "fdc9e94af5aa86e53fe42b4779517869", 4611686018427387904L, new Class[] {int.class},
                void.class)) {
            PatchProxy.accessDispatch(new Object[] {mode}, this, quickRedirect, false,
                    "fdc9e94af5aa86e53fe42b4779517869", new Class[] {int.class}, void.class);
            return;
        }
        this.indicatorMode = mode;
        slidingTabLayout.setIndicatorMode(indicatorMode);
    }

    public int getTabIndicatorMode() {
        return indicatorMode;
    }

    /**
     * indicatorColor is also the colour that the strip's setIndicatorVisiable(true) restores
     * later.
     */
    public void setTabIndicatorColor(int color) {
        if (PatchProxy.isSupport(new Object[] {color}, this, quickRedirect, false,
                "61eb1319bb94b61a140a83737c4342d7", 4611686018427387904L, new Class[] {int.class},
                void.class)) {
            PatchProxy.accessDispatch(new Object[] {color}, this, quickRedirect, false,
                    "61eb1319bb94b61a140a83737c4342d7", new Class[] {int.class}, void.class);
            return;
        }
        this.indicatorColor = color;
        slidingTabLayout.setIndicatorColor(indicatorColor);
    }

    public int getTabIndicatorColor() {
        return indicatorColor;
    }

    /**
     * setupWithViewPager replaces whatever listener is set here.
     */
    public void setOnTabSelectionListener(OnTabSelectionListener onTabSelectionListener) {
        this.tabSelectionListener = onTabSelectionListener;
    }

    public OnTabSelectionListener getOnTabSelectionListener() {
        return tabSelectionListener;
    }

    /**
     * Called last, after the main and source-aware listeners.
     */
    public void setOnTabSelectionMgeListener(OnTabSelectionListener onTabSelectionListener) {
        this.mgeTabSelectionListener = onTabSelectionListener;
    }

    public OnTabSelectionListener getOnTabSelectionMgeListener() {
        return mgeTabSelectionListener;
    }

    public OnTabSelectedWithSourceListener getOnTabSelectionListener2() {
        return tabSelectionSourceListener;
    }

    /**
     * Also receives the source value: 0 for programmatic calls, 1 for clicks and 2 for ViewPager
     * settling.
     */
    public void setOnTabSelectionListener2(OnTabSelectedWithSourceListener onTabSelectionListener2) {
        this.tabSelectionSourceListener = onTabSelectionListener2;
    }

    public void setTabTextColors(ColorStateList textColors) {
        if (PatchProxy.isSupport(new Object[] {textColors}, this, quickRedirect, false,
                "18b7bdd5d85c646d7fa429f2f911a6af", 4611686018427387904L,
                new Class[] {ColorStateList.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[] {textColors}, this, quickRedirect, false,
                    "18b7bdd5d85c646d7fa429f2f911a6af", new Class[] {ColorStateList.class}, void.class);
            return;
        }
        this.tabTextColors = textColors;
        refreshTabs();
    }

    public ColorStateList getTabTextColors() {
        return tabTextColors;
    }

    /**
     * Size in pixels; MtTabView applies it with COMPLEX_UNIT_PX.
     */
    public void setTabTextSize(int size) {
        if (PatchProxy.isSupport(new Object[] {size}, this, quickRedirect, false,
                "145bc53d5a1100e58bae516205f58418", 4611686018427387904L, new Class[] {int.class},
                void.class)) {
            PatchProxy.accessDispatch(new Object[] {size}, this, quickRedirect, false,
                    "145bc53d5a1100e58bae516205f58418", new Class[] {int.class}, void.class);
            return;
        }
        this.tabTextSize = size;
        refreshTabs();
    }

    public int getTabTextSize() {
        return tabTextSize;
    }

    /**
     * Creates the popup even outside mode 2 and recomputes visibleTabCount before the rebuild, so
     * the split between strip and grid follows the new count.
     */
    public void setTabPopupWindowColumnNum(int number) {
        if (PatchProxy.isSupport(new Object[] {number}, this, quickRedirect, false,
                "62e9d0eea13f3932ba87ace653beb42e", 4611686018427387904L, new Class[] {int.class},
                void.class)) {
            PatchProxy.accessDispatch(new Object[] {number}, this, quickRedirect, false,
                    "62e9d0eea13f3932ba87ace653beb42e", new Class[] {int.class}, void.class);
            return;
        }
        this.popupColumnNumber = number;
        setupPopupWindow();
        refreshTabs();
    }

    public int getTabPopupWidowColumnNum() {
        return popupColumnNumber;
    }

    /**
     * Used for the grid's column width and for mode 2 tab widths only when the column count is -1.
     */
    public void setTabPopupWindowColumnWidth(int width) {
        if (PatchProxy.isSupport(new Object[] {width}, this, quickRedirect, false,
                "525f11868f981be22921ae4f7d286f06", 4611686018427387904L, new Class[] {int.class},
                void.class)) {
            PatchProxy.accessDispatch(new Object[] {width}, this, quickRedirect, false,
                    "525f11868f981be22921ae4f7d286f06", new Class[] {int.class}, void.class);
            return;
        }
        this.popupColumnWidth = width;
        setupPopupWindow();
        refreshTabs();
    }

    public int getTabPopupWidowColumnWidth() {
        return popupColumnWidth;
    }

    /**
     * getView reads the row height, so it applies when the rebuilt list refreshes the grid.
     */
    public void setTabPopupWindowRowHeight(int height) {
        if (PatchProxy.isSupport(new Object[] {height}, this, quickRedirect, false,
                "768a500cd9c667b33556fca5ff6b2da7", 4611686018427387904L, new Class[] {int.class},
                void.class)) {
            PatchProxy.accessDispatch(new Object[] {height}, this, quickRedirect, false,
                    "768a500cd9c667b33556fca5ff6b2da7", new Class[] {int.class}, void.class);
            return;
        }
        this.popupRowHeight = height;
        refreshTabs();
    }

    public int getTabPopupWidowRowHeight() {
        return popupRowHeight;
    }

    /**
     * Read when the popup button opens the window. Any value other than -1 or a positive height
     * leaves the window size as it was.
     */
    public void setTabPopupWindowHeight(int height) {
        if (PatchProxy.isSupport(new Object[] {height}, this, quickRedirect, false,
                "511f61c975313c82387dbcfa094a9264", 4611686018427387904L, new Class[] {int.class},
                void.class)) {
            PatchProxy.accessDispatch(new Object[] {height}, this, quickRedirect, false,
                    "511f61c975313c82387dbcfa094a9264", new Class[] {int.class}, void.class);
            return;
        }
        this.popupHeight = height;
        refreshTabs();
    }

    public int getTabPopupWidowHeight() {
        return popupHeight;
    }

    public void setTabPopupWindowBackgroundDrawable(Drawable backgroundDrawable) {
        if (PatchProxy.isSupport(new Object[] {backgroundDrawable}, this, quickRedirect, false,
                "bc6c9f20255a672140ca031fa06d3856", 4611686018427387904L, new Class[] {Drawable.class},
                void.class)) {
            PatchProxy.accessDispatch(new Object[] {backgroundDrawable}, this, quickRedirect, false,
                    "bc6c9f20255a672140ca031fa06d3856", new Class[] {Drawable.class}, void.class);
            return;
        }
        this.popupBackground = backgroundDrawable;
        setupPopupWindow();
        refreshTabs();
    }

    public Drawable getTabPopupWindowBackgroundDrawable() {
        return popupBackground;
    }

    /**
     * The rebuild creates new MtTabViews, which is what lets a new icon order take effect, because
     * setContent never reorders existing children.
     */
    public void setTabIconMode(int mode) {
        if (PatchProxy.isSupport(new Object[] {mode}, this, quickRedirect, false,
                "0ae6c20a385df620727de1c30c92662e", 4611686018427387904L, new Class[] {int.class},
                void.class)) {
            PatchProxy.accessDispatch(new Object[] {mode}, this, quickRedirect, false,
                    "0ae6c20a385df620727de1c30c92662e", new Class[] {int.class}, void.class);
            return;
        }
        this.iconMode = mode;
        refreshTabs();
    }

    public int getTabIconMode() {
        return iconMode;
    }

    public void setTabIconInternal(int internal) {
        if (PatchProxy.isSupport(new Object[] {internal}, this, quickRedirect, false,
                "255f97410e1eca6045adf08488aa4b5c", 4611686018427387904L, new Class[] {int.class},
                void.class)) {
            PatchProxy.accessDispatch(new Object[] {internal}, this, quickRedirect, false,
                    "255f97410e1eca6045adf08488aa4b5c", new Class[] {int.class}, void.class);
            return;
        }
        this.iconInternal = internal;
        refreshTabs();
    }

    public int getTabIconInternal() {
        return iconInternal;
    }

    /**
     * Programmatic selection, reported with source 0.
     */
    public void setSelectedTab(int selectedIndex) {
        if (PatchProxy.isSupport(new Object[] {selectedIndex}, this, quickRedirect, false,
                "23b6ffc8775e19a37661d2b9b69a94e2", 4611686018427387904L, new Class[] {int.class},
                void.class)) {
            PatchProxy.accessDispatch(new Object[] {selectedIndex}, this, quickRedirect, false,
                    "23b6ffc8775e19a37661d2b9b69a94e2", new Class[] {int.class}, void.class);
            return;
        }
        setSelectedTab(selectedIndex, 0);
    }

    // source 表示选中的来源
    public void setSelectedTab(int selectedIndex, int source) {
        if (PatchProxy.isSupport(new Object[] {selectedIndex, source}, this, quickRedirect, false,
                "a2e48a4458b995e30ebca643088e3911", 4611686018427387904L, new Class[] {int.class, int.class},
                void.class)) {
            PatchProxy.accessDispatch(new Object[] {selectedIndex, source}, this, quickRedirect, false,
                    "a2e48a4458b995e30ebca643088e3911", new Class[] {int.class, int.class}, void.class);
            return;
        }
        // Out-of-range indices, including -1 and any index when there are no tabs, return with no
        // state change and no callbacks. Reselecting the current index still runs everything and
        // notifies listeners again.
        if (selectedIndex < 0 || selectedIndex >= tabs.size()) {
			return;
		}
        // Modes 0 and 1 always make the indicator paint visible again, undoing any mode 2 hiding.
        switch (tabMode) {
            case 0:
            case 1:
                slidingTabLayout.setIndicatorVisiable(true);
                // With a previous selection the indicator animates from it, and in mode 1 the
                // strip scrolls if the target is off screen. On the first selection from and to
                // are the same index, so the indicator is placed directly.
                if (selectedPosition >= 0 && selectedPosition <= slidingTabLayout.getTabViewsCount()) {
                    slidingTabLayout.setIndicatorPositionFromTabPosition(selectedPosition, selectedIndex, indicatorWidth);
                    scrollToTabIfNeeded(selectedPosition, selectedIndex);
                } else {
					slidingTabLayout.setIndicatorPositionFromTabPosition(selectedIndex, selectedIndex, indicatorWidth);
				}
                break;
            case 2:
                // An index at or past the strip's child count is a popup-only tab with no strip
                // view, so the indicator is made transparent rather than moved. On a first
                // selection (selectedPosition -1) the else branch runs instead, and the position
                // setter ignores the out-of-range index.
                if (selectedIndex >= slidingTabLayout.getTabViewsCount() && selectedPosition != -1) {
                    slidingTabLayout.setIndicatorVisiable(false);
                } else {
                    slidingTabLayout.setIndicatorVisiable(true);
                    if (selectedPosition >= 0 && selectedPosition <= slidingTabLayout.getTabViewsCount()) {
                        slidingTabLayout.setIndicatorPositionFromTabPosition(selectedPosition, selectedIndex, indicatorWidth);
                        scrollToTabIfNeeded(selectedPosition, selectedIndex);
                    } else {
						slidingTabLayout.setIndicatorPositionFromTabPosition(selectedIndex, selectedIndex, indicatorWidth);
					}
                }
                break;
            default:
                break;
        }
        // Assigned only after the indicator calls, because they use the old value as the animation
        // origin.
        selectedPosition = selectedIndex;

        // Marks only strip MtTabViews and custom views; popup cells take their selected state from
        // getView when the grid is refreshed below.
        for (int i = 0; i < tabs.size(); i++) {
            if (tabs.get(i).tabView != null) {
                tabs.get(i).tabView.setSelected(i == selectedPosition);
            }
            if (tabs.get(i).getCustomView() != null) {
                tabs.get(i).getCustomView().setSelected(i == selectedPosition);
            }
        }

        slidingTabLayout.refreshPopup();
        //内部监听器
        if (tabSelectionListener != null) {
            // Listeners run in a fixed order: the main listener (which may move a ViewPager), then
            // the source-aware one, then the mge one. Each receives the same tab and index.
            tabSelectionListener.onTabSelected(tabs.get(selectedIndex), selectedIndex);
        }
        if(tabSelectionSourceListener != null) {
            tabSelectionSourceListener.onTabSelectedWithSource(tabs.get(selectedIndex), selectedIndex, source);
        }
        if (mgeTabSelectionListener != null) {
            mgeTabSelectionListener.onTabSelected(tabs.get(selectedIndex), selectedIndex);
        }
    }

    /**
     * Returns null when nothing is selected or when setTabs has since shrunk the list below the
     * stored index.
     */
    public Tab getSelectedTab() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false,
                "78180e10136647c6cbc9a60b3bd953ca", 4611686018427387904L, new Class[0], Tab.class)) {
            return (Tab) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false,
                    "78180e10136647c6cbc9a60b3bd953ca", new Class[0], Tab.class);
        }
        return selectedPosition >= 0 && selectedPosition < tabs.size() ? tabs.get(selectedPosition) : null;
    }

    /**
     * Returns 0 rather than -1 when nothing is selected, so a caller cannot tell "no selection"
     * apart from the first tab.
     */
    public int getSelectedTabPosition() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false,
                "5a3407909a0ede2f12622bbf27e6f699", 4611686018427387904L, new Class[0], int.class)) {
            return (int) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false,
                    "5a3407909a0ede2f12622bbf27e6f699", new Class[0], int.class);
        }
        return selectedPosition >= 0 && selectedPosition < tabs.size() ? selectedPosition : 0;
    }

    /**
     * Links both directions: the pager settling after a drag selects the tab, and selecting a tab
     * sets the pager page. A pager without an adapter is left unlinked. Each call adds another
     * page-change listener to the pager.
     */
    public void setupWithViewPager(ViewPager viewPager) {
        if (PatchProxy.isSupport(new Object[] {viewPager}, this, quickRedirect, false,
                "ec52632e71ca17b0f2b0c0d359f2fdfa", 4611686018427387904L, new Class[] {ViewPager.class},
                void.class)) {
            PatchProxy.accessDispatch(new Object[] {viewPager}, this, quickRedirect, false,
                    "ec52632e71ca17b0f2b0c0d359f2fdfa", new Class[] {ViewPager.class}, void.class);
            return;
        }
        if (viewPager.getAdapter() == null) {
			return;
		}
        viewPager.addOnPageChangeListener(new MtTabLayoutOnPageChangeListener(this));
        setOnTabSelectionListener(new ViewPagerTabSelectionListener(viewPager));
    }

    /**
     * After the scroll view measures itself, modes 0 and 2 re-measure the strip at exactly that
     * width in the incoming mode so weighted tabs split the viewport. Mode 1 keeps the scroll
     * view's own measurement so the strip can be wider.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchProxy.isSupport(new Object[] {widthMeasureSpec, heightMeasureSpec}, this, quickRedirect, false,
                "811ea552fddfb0a125fa8685f28b1650", 4611686018427387904L,
                new Class[] {int.class, int.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[] {widthMeasureSpec, heightMeasureSpec}, this, quickRedirect, false,
                    "811ea552fddfb0a125fa8685f28b1650", new Class[] {int.class, int.class}, void.class);
            return;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int mode = MeasureSpec.getMode(widthMeasureSpec);
        int width = getMeasuredWidth();

        switch (tabMode) {
            case 0:
                slidingTabLayout.measure(MeasureSpec.makeMeasureSpec(width, mode), heightMeasureSpec);
                break;
            case 2:
                slidingTabLayout.measure(MeasureSpec.makeMeasureSpec(width, mode), heightMeasureSpec);
                // In adaptive popup mode a width change that changes the column count rebuilds the
                // split and reapplies the selection. For example, going from 1080 to 1920 px with
                // 270 px columns moves visibleTabCount from 4 to 7. The reselection notifies
                // listeners with source 0.
                if (popupColumnNumber == -1 && getMeasuredWidth() / popupColumnWidth != visibleTabCount) {
                    visibleTabCount = getMeasuredWidth() / popupColumnWidth;
                    refreshTabs();
                    setSelectedTab(selectedPosition, 0);
                }
                break;
            default:
                break;
        }
    }

    /**
     * If we're scrolling, check the indicator position and scroll if needed
     */
    private void scrollToTabIfNeeded(int from, int to) {
        if (PatchProxy.isSupport(new Object[] {from, to}, this, quickRedirect, false,
                "f9d9d3c8e70527832bd44a884e5caacb", 4611686018427387904L, new Class[] {int.class, int.class},
                void.class)) {
            PatchProxy.accessDispatch(new Object[] {from, to}, this, quickRedirect, false,
                    "f9d9d3c8e70527832bd44a884e5caacb", new Class[] {int.class, int.class}, void.class);
            return;
        }
        // Only mode 1 scrolls, and an unchanged index needs no scroll.
        if (tabMode != 1 || from == to) {
			return;
		}
        // getChildAt returns null for an index the strip container does not hold.
        View fromTabView = slidingTabLayout.tabContainer.getChildAt(from);
        View toTabView = slidingTabLayout.tabContainer.getChildAt(to);
        int width1 = 0;
        int width2 = 0;
        if (fromTabView != null) {
			width1 = fromTabView.getWidth();
		}
        if (toTabView != null) {
			width2 = toTabView.getWidth();
		}

        // Without the origin view there is no left edge to measure from, so no scroll happens.
        if (fromTabView == null) {
			return;
		}
        int[] location1 = new int[2];
        int[] location2 = new int[2];
        int[] location3 = new int[2];
        fromTabView.getLocationOnScreen(location1);
        toTabView.getLocationOnScreen(location2);
        this.getLocationOnScreen(location3);

        // Scrolls only when the target's on-screen span is not fully inside this view. The
        // distance is the difference between the two tabs' left edges in the container; from left
        // 200 to left 800 gives 600 px, and HorizontalScrollView clamps the result to its scroll
        // range.
        if (!(location3[0] <= location2[0] && location3[0] + this.getWidth() >= location2[0] + width2)) {
            int offset = toTabView.getLeft() - fromTabView.getLeft();
            scrollBy(offset, 0);
        }
    }

    /**
     * In mode 2 only indices below visibleTabCount get a strip view; later tabs stay in the list
     * for the popup adapter. Before the first measure an adaptive popup has visibleTabCount 0, so
     * the strip starts empty.
     */
    private void addTabAt(Tab tab, int index) {
        if (PatchProxy.isSupport(new Object[] {tab, index}, this, quickRedirect, false,
                "b8a82301c4cd76e6d627ae1a34d66f2c", 4611686018427387904L, new Class[] {Tab.class, int.class},
                void.class)) {
            PatchProxy.accessDispatch(new Object[] {tab, index}, this, quickRedirect, false,
                    "b8a82301c4cd76e6d627ae1a34d66f2c", new Class[] {Tab.class, int.class}, void.class);
            return;
        }
        switch (tabMode) {
            case 0:
            case 1:
                addTab(tab);
                break;
            case 2:
                if (index < visibleTabCount) {
					addTab(tab);
				}
                break;
            default:
                break;
        }
    }

    /**
     * Builds and attaches the view for one tab: the tab's custom view as is, or a new MtTabView
     * from its text and icon. The click listener looks up the index with tabs.indexOf at click
     * time, so a removed tab yields -1, which setSelectedTab ignores. A Tab object added twice
     * always selects its first occurrence.
     */
    private void addTab(final Tab tab) {
        if (PatchProxy.isSupport(new Object[] {tab}, this, quickRedirect, false,
                "74b1d7a2a0ac869067421e240dbb901a", 4611686018427387904L, new Class[] {Tab.class},
                void.class)) {
            PatchProxy.accessDispatch(new Object[] {tab}, this, quickRedirect, false,
                    "74b1d7a2a0ac869067421e240dbb901a", new Class[] {Tab.class}, void.class);
            return;
        }
        if (tab.customView != null) {
            // 先释放原来的tabView引用
            if (tab.tabView != null) {
				// A custom-view tab has no MtTabView, so the selection loop and indicator width
				// lookups must not reach a view left over from an earlier build.
				tab.tabView = null;
			}
            tab.customView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setSelectedTab(tabs.indexOf(tab), 1);
                }
            });
            // removeAllTabs empties the container before a rebuild, which detaches the custom view
            // so addView can accept it again; addView rejects a child that already has a parent.
            slidingTabLayout.addTabView(tab.customView, createTabLayoutParams(tab));
        } else {
            // 先释放原来的tabView引用
            if (tab.tabView != null) {
				tab.tabView = null;
			}
            final MtTabView tabView = new MtTabView(getContext());
            tabView.setContent(tab.text, tab.icon);
            tabView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setSelectedTab(tabs.indexOf(tab), 1);
                }
            });
            // Stored so setSelectedTab and the strip's setIndicatorWidth can reach this view.
            tab.tabView = tabView;
            slidingTabLayout.addTabView(tabView, createTabLayoutParams(tab));
        }
    }

    /**
     * Starts at WRAP_CONTENT width and MATCH_PARENT height; each mode then sets the width.
     */
    private LinearLayout.LayoutParams createTabLayoutParams(Tab tab) {
        if (PatchProxy.isSupport(new Object[] {tab}, this, quickRedirect, false,
                "cf2bd6058c31dc50520372665498f1a6", 4611686018427387904L, new Class[] {Tab.class},
                LinearLayout.LayoutParams.class)) {
            return (LinearLayout.LayoutParams) PatchProxy.accessDispatch(new Object[] {tab}, this, quickRedirect, false,
                    "cf2bd6058c31dc50520372665498f1a6", new Class[] {Tab.class}, LinearLayout.LayoutParams.class);
        }
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.MATCH_PARENT);
        switch (tabMode) {
            case 0:
                // Mode 0 uses width 0 with a weight, so the container splits by weight and a tab
                // without a positive weight counts as 1. Weights 2, 1 and 1 in 1080 px give 540,
                // 270 and 270.
                if (tab.weight > 0) {
                    lp.width = 0;
                    lp.weight = tab.weight;
                } else {
                    lp.width = 0;
                    lp.weight = 1F;
                }
                break;
            case 1:
                // Mode 1 uses the tab's own fixed width, or tabWidth when it has none.
                if (tab.fixedWidth > 0) {
                    lp.width = tab.fixedWidth;
                    lp.weight = 0;
                } else {
                    lp.width = tabWidth;
                    lp.weight = 0;
                }
                break;
            case 2:
                // Mode 2 uses fixed columns of popupColumnWidth when adaptive, or equal weights
                // for a fixed column count. Any other count keeps the wrap-content width.
                if (popupColumnNumber == -1) {
                    lp.width = popupColumnWidth;
                    lp.weight = 0;
                } else if (popupColumnNumber > 0) {
                    lp.width = 0;
                    lp.weight = 1;
                }
                break;
            default:
                break;
        }
        return lp;
    }

    /**
     * Rebuilds every tab view by passing a copy of the list to setTabs. Rebuilt MtTabViews start
     * unselected until setSelectedTab runs again, as onMeasure does after its own refresh. The
     * selection index and listeners are kept.
     */
    private void refreshTabs() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false,
                "cd3bcb34464477b7ff330206e3aff662", 4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false,
                    "cd3bcb34464477b7ff330206e3aff662", new Class[0], void.class);
            return;
        }
        if (tabs == null) {
			return;
		}
        ArrayList<Tab> tempList = new ArrayList<>();
        tempList.addAll(tabs);
        removeAllTabs();

        setTabs(tempList);
        // tabs now holds its own references, so clearing only empties the temporary list.
        tempList.clear();
    }

    /**
     * Horizontal row holding tabContainer and the popup toggle button, with the indicator and
     * bottom line painted over the children in draw. Its own indicatorWidth field shadows the
     * outer one, while indicatorVisible, indicatorHeight and indicatorMode are read from the outer
     * layout.
     */
    private class SlidingTabLayout extends LinearLayout {

        public static ChangeQuickRedirect quickRedirect;

        /**
         * Animated fraction from 0 to 1 that draw uses to interpolate between the from and to
         * tabs.
         */
        private float offset;
        /**
         * Either WRAP_CONTENT, MATCH_PARENT or a pixel width; it shadows the outer field of the
         * same name.
         */
        private int indicatorWidth;
        private int currentLeft;
        private int nextLeft;
        private int currentRight;
        private int nextRight;
        private int fromPosition;
        private int toPosition;
        /**
         * Child views captured when the animation starts; either may be null when its index has no
         * strip view.
         */
        private View fromView;
        private View toView;
        private Paint indicatorPaint;
        private Paint borderPaint;
        private LinearLayout tabContainer;
        private ImageView popupButton;
        /**
         * Tracks whether the popup is open and which button icon is shown.
         */
        private boolean popupShown;
        private ValueAnimator indicatorAnimator;
        /**
         * -1 until the first draw. Besides placing the indicator, these bounds mark where the
         * bottom line breaks.
         */
        private int indicatorStart;
        private int indicatorEnd;

        public SlidingTabLayout(Context context) {
            super(context);
            indicatorPaint = new Paint();
            borderPaint = new Paint();
            indicatorStart = -1;
            indicatorEnd = -1;

            // ViewGroups skip draw() by default, and the indicator is painted in the overridden
            // draw.
            setWillNotDraw(false);
            setOrientation(LinearLayout.HORIZONTAL);
            setGravity(Gravity.CENTER_VERTICAL);

            indicatorPaint.setColor(indicatorColor);
            indicatorPaint.setStrokeWidth(indicatorHeight);
            borderPaint.setColor(bottomlineColor);
            borderPaint.setStrokeWidth(bottomlineHeight);

            tabContainer = new LinearLayout(context);
            popupButton = new ImageView(context);
            popupButton.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.commonui_pop_btn_hide));
            // Padding and margin values here are raw pixels, not dp.
            popupButton.setPadding(12, 12, 12, 12);
            popupButton.setVisibility(VISIBLE);
            // Toggles the popup. Opening sets it to the layout's full width with WRAP_CONTENT or
            // popupHeight height, shows it below the strip and refreshes the grid so it reflects
            // current tabs and selection.
            popupButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (popupShown) {
                        popupShown = false;
                        popupButton.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.commonui_pop_btn_hide));
                        if (popupWindow != null && popupWindow.isShowing()) {
							popupWindow.dismiss();
						}
                    } else {
                        popupShown = true;
                        popupButton.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.commonui_pop_btn_show));
                        if (popupWindow != null && !popupWindow.isShowing()) {
                            // -1 wraps the grid's height, and a positive value fixes it.
                            if (popupHeight == -1) {
                                popupWindow.setWidth(MtTabLayout.this.getWidth());
                                popupWindow.setHeight(LayoutParams.WRAP_CONTENT);
                            } else if (popupHeight > 0) {
                                popupWindow.setWidth(MtTabLayout.this.getWidth());
                                popupWindow.setHeight(popupHeight);
                            }
                            // A popup created after this layout has no dismiss listener yet, so
                            // it is set here as well.
                            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                                @Override
                                public void onDismiss() {
                                    // Any dismissal, including a grid click, resets the flag and
                                    // icon, so the next button click opens the popup again.
                                    popupShown = false;
                                    popupButton.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.commonui_pop_btn_hide));
                                }
                            });
                            popupWindow.showAsDropDown(SlidingTabLayout.this);
                            popupWindow.notifyDataChanged();
                        }
                    }
                }
            });
            if (popupWindow != null) {
                popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        popupShown = false;
                        popupButton.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.commonui_pop_btn_hide));
                    }
                });
            }
            // Width 0 with weight 1 gives tabContainer all the space left beside the button, or
            // the whole row when the button is GONE.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
            lp.weight = 1f;
            addView(tabContainer, lp);
            LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            lp2.setMargins(0, 0, 6, 0);
            addView(popupButton, lp2);
        }

        /**
         * Counts strip views only; in mode 2 this can be smaller than tabs.size().
         */
        public int getTabViewsCount() {
            if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false,
                    "f73216a0113476987e27df655b142f71", 4611686018427387904L, new Class[0], int.class)) {
                return (int) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false,
                        "f73216a0113476987e27df655b142f71", new Class[0], int.class);
            }
            return tabContainer.getChildCount();
        }

        public ValueAnimator getTabIndicatorAnimator() {
            return indicatorAnimator;
        }

        public void addTabView(View view, LinearLayout.LayoutParams lp) {
            if (PatchProxy.isSupport(new Object[] {view, lp}, this, quickRedirect, false,
                    "aaf662232083c3aebd33b21cff3a46ba", 4611686018427387904L,
                    new Class[] {View.class, LinearLayout.LayoutParams.class}, void.class)) {
                PatchProxy.accessDispatch(new Object[] {view, lp}, this, quickRedirect, false,
                        "aaf662232083c3aebd33b21cff3a46ba", new Class[] {View.class, LinearLayout.LayoutParams.class},
                        void.class);
                return;
            }
            tabContainer.addView(view, lp);
        }

        /**
         * Does nothing when no popup has been created.
         */
        public void refreshPopup() {
            if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false,
                    "0e99dbbf8f7b156e9f7a7c6557283e75", 4611686018427387904L, new Class[0], void.class)) {
                PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false,
                        "0e99dbbf8f7b156e9f7a7c6557283e75", new Class[0], void.class);
                return;
            }
            if (popupWindow != null) {
                popupWindow.notifyDataChanged();
            }
        }

        public void clearTabViews() {
            if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false,
                    "b812fa2872382b27bf28f3ba585f42f6", 4611686018427387904L, new Class[0], void.class)) {
                PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false,
                        "b812fa2872382b27bf28f3ba585f42f6", new Class[0], void.class);
                return;
            }
            tabContainer.removeAllViews();
        }

        /**
         * GONE rather than INVISIBLE, so the button takes no space in modes 0 and 1.
         */
        public void setPopBtnVisiable(boolean visiable) {
            if (PatchProxy.isSupport(new Object[] {visiable}, this, quickRedirect, false,
                    "9693cee4944dfecfe348e74e3e31b304", 4611686018427387904L, new Class[] {boolean.class},
                    void.class)) {
                PatchProxy.accessDispatch(new Object[] {visiable}, this, quickRedirect, false,
                        "9693cee4944dfecfe348e74e3e31b304", new Class[] {boolean.class}, void.class);
                return;
            }
            if (visiable) {
                popupButton.setVisibility(VISIBLE);
            } else {
                popupButton.setVisibility(GONE);
            }
        }

        /**
         * Hides by painting transparent rather than skipping the draw, so the bottom line still
         * breaks under the indicator span. Showing restores the outer indicatorColor.
         */
        public void setIndicatorVisiable(boolean visiable) {
            if (PatchProxy.isSupport(new Object[] {visiable}, this, quickRedirect, false,
                    "6a8e255b14cc4229e17c311eb042029f", 4611686018427387904L, new Class[] {boolean.class},
                    void.class)) {
                PatchProxy.accessDispatch(new Object[] {visiable}, this, quickRedirect, false,
                        "6a8e255b14cc4229e17c311eb042029f", new Class[] {boolean.class}, void.class);
                return;
            }
            if (visiable) {
                indicatorPaint.setColor(indicatorColor);
            } else {
				indicatorPaint.setColor(Color.TRANSPARENT);
			}
            ViewCompat.postInvalidateOnAnimation(this);
        }

        /**
         * draw reads the outer indicatorMode directly, so only a redraw is needed here.
         */
        public void setIndicatorMode(int mode) {
            if (PatchProxy.isSupport(new Object[] {mode}, this, quickRedirect, false,
                    "cdac1fb1a768938a0f4e0ddc8d2c139f", 4611686018427387904L, new Class[] {int.class},
                    void.class)) {
                PatchProxy.accessDispatch(new Object[] {mode}, this, quickRedirect, false,
                        "cdac1fb1a768938a0f4e0ddc8d2c139f", new Class[] {int.class}, void.class);
                return;
            }
            ViewCompat.postInvalidateOnAnimation(this);
        }

        public void setIndicatorColor(int color) {
            if (PatchProxy.isSupport(new Object[] {color}, this, quickRedirect, false,
                    "c7b9104ed253445aad39ab74adcb64d1", 4611686018427387904L, new Class[] {int.class},
                    void.class)) {
                PatchProxy.accessDispatch(new Object[] {color}, this, quickRedirect, false,
                        "c7b9104ed253445aad39ab74adcb64d1", new Class[] {int.class}, void.class);
                return;
            }
            indicatorPaint.setColor(color);
            ViewCompat.postInvalidateOnAnimation(this);
        }

        /**
         * The outer indicatorHeight is what draw uses for the rectangle's height.
         */
        public void setIndicatorHeight(int height) {
            if (PatchProxy.isSupport(new Object[] {height}, this, quickRedirect, false,
                    "89256e088f23a1c76082ff18d666ace3", 4611686018427387904L, new Class[] {int.class},
                    void.class)) {
                PatchProxy.accessDispatch(new Object[] {height}, this, quickRedirect, false,
                        "89256e088f23a1c76082ff18d666ace3", new Class[] {int.class}, void.class);
                return;
            }
            indicatorPaint.setStrokeWidth(height);
            ViewCompat.postInvalidateOnAnimation(this);
        }

        /**
         * Resolves the width against the selected tab: WRAP_CONTENT stores its view width and
         * MATCH_PARENT its content width, a positive value is stored as is. Zero, other negatives,
         * or a selection without an MtTabView leave the field unchanged. The animation then
         * restarts so the new width is drawn.
         */
        public void setIndicatorWidth(int width) {
            if (PatchProxy.isSupport(new Object[] {width}, this, quickRedirect, false,
                    "ce198658f8ceafdcf5bdd17d2ca1fc3d", 4611686018427387904L, new Class[] {int.class},
                    void.class)) {
                PatchProxy.accessDispatch(new Object[] {width}, this, quickRedirect, false,
                        "ce198658f8ceafdcf5bdd17d2ca1fc3d", new Class[] {int.class}, void.class);
                return;
            }
            switch (width) {
                case ViewGroup.LayoutParams.WRAP_CONTENT:
                    if (selectedPosition >= 0 && selectedPosition < tabs.size() && tabs.get(selectedPosition).tabView != null) {
						indicatorWidth = tabs.get(selectedPosition).tabView.getWidth();
					}
                    break;
                case ViewGroup.LayoutParams.MATCH_PARENT:
                    if (selectedPosition >= 0 && selectedPosition < tabs.size() && tabs.get(selectedPosition).tabView != null) {
						indicatorWidth = tabs.get(selectedPosition).tabView.getContentWidth();
					}
                    break;
                default:
                    if (width > 0) {
						indicatorWidth = width;
					}
                    break;
            }
            startIndicatorAnimation();
        }

        /**
         * Creates the single animator reused for every move: a 0 to 1 float over 300 ms. Updates
         * store the fraction and redraw; the end sets fromPosition to toPosition so later redraws
         * stay on the target.
         */
        private void initAnimator() {
            if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false,
                    "4e61a3775824f9a658bdddcb9800c2ae", 4611686018427387904L, new Class[0], void.class)) {
                PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false,
                        "4e61a3775824f9a658bdddcb9800c2ae", new Class[0], void.class);
                return;
            }
            indicatorAnimator = new ValueAnimator();
            indicatorAnimator.setFloatValues(0f, 1f);
            indicatorAnimator.setDuration(300L);
            indicatorAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    if (PatchProxy.isSupport(new Object[] {animation}, this, quickRedirect, false,
                            "0d1d894654d187b7b769ce198d3e8e07", 4611686018427387904L,
                            new Class[] {ValueAnimator.class}, void.class)) {
                        PatchProxy.accessDispatch(new Object[] {animation}, this, quickRedirect, false,
                                "0d1d894654d187b7b769ce198d3e8e07", new Class[] {ValueAnimator.class}, void.class);
                        return;
                    }

                    offset = animation.getAnimatedFraction();
                    ViewCompat.postInvalidateOnAnimation(SlidingTabLayout.this);
                }
            });
            indicatorAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    if (PatchProxy.isSupport(new Object[] {animation}, this, quickRedirect, false,
                            "17cccac558f8dfadbffabfde2aa077ac", 4611686018427387904L,
                            new Class[] {Animator.class}, void.class)) {
                        PatchProxy.accessDispatch(new Object[] {animation}, this, quickRedirect, false,
                                "17cccac558f8dfadbffabfde2aa077ac", new Class[] {Animator.class}, void.class);
                        return;
                    }
                    fromPosition = toPosition;
                }
            });
        }

        /**
         * Both indices must have strip views, otherwise nothing moves. A running animation is
         * ended first, which snaps it to its end and runs the end listener, before the new pair
         * and width are stored.
         */
        public void setIndicatorPositionFromTabPosition(int position, int nextPosition, int nextWidth) {
            if (PatchProxy.isSupport(new Object[] {position, nextPosition, nextWidth}, this, quickRedirect, false,
                    "7bb0404e57cec89edafbb01c2924be42", 4611686018427387904L,
                    new Class[] {int.class, int.class, int.class}, void.class)) {
                PatchProxy.accessDispatch(new Object[] {position, nextPosition, nextWidth}, this, quickRedirect, false,
                        "7bb0404e57cec89edafbb01c2924be42", new Class[] {int.class, int.class, int.class}, void.class);
                return;
            }
            if (position < 0 || position >= tabContainer.getChildCount() || nextPosition < 0
                    || nextPosition >= tabContainer.getChildCount()) {
                return;
            }
            if (indicatorAnimator == null) {
				initAnimator();
			}
            if (indicatorAnimator != null && indicatorAnimator.isRunning()) {
				indicatorAnimator.end();
			}
            if (indicatorAnimator != null && !indicatorAnimator.isRunning()) {
                fromPosition = position;
                toPosition = nextPosition;
                indicatorWidth = nextWidth;
                startIndicatorAnimation();
            }
        }

        /**
         * Restarts the animation between fromPosition and toPosition and captures their current
         * child views. It proceeds when at least one index is in range, leaving the other view
         * null. When from equals to, draw places the indicator on the target whatever the offset.
         */
        private void startIndicatorAnimation() {
            if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false,
                    "be481fe7292230c7b3fab6166345b34d", 4611686018427387904L, new Class[0], void.class)) {
                PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false,
                        "be481fe7292230c7b3fab6166345b34d", new Class[0], void.class);
                return;
            }
            if ((fromPosition < 0 || fromPosition >= tabContainer.getChildCount())
                    && (toPosition < 0 || toPosition >= tabContainer.getChildCount())) {
                return;
            }
            if (indicatorAnimator == null) {
				initAnimator();
			}
            if (indicatorAnimator != null && indicatorAnimator.isRunning()) {
				indicatorAnimator.end();
			}
            if (indicatorAnimator != null && !indicatorAnimator.isRunning()) {
                fromView = tabContainer.getChildAt(fromPosition);
                toView = tabContainer.getChildAt(toPosition);
                indicatorAnimator.start();
            }
        }

        @Override
        public void draw(Canvas canvas) {
            if (PatchProxy.isSupport(new Object[] {canvas}, this, quickRedirect, false,
                    "0080054e0cbbad8e22063d2b807b4253", 4611686018427387904L, new Class[] {Canvas.class},
                    void.class)) {
                PatchProxy.accessDispatch(new Object[] {canvas}, this, quickRedirect, false,
                        "0080054e0cbbad8e22063d2b807b4253", new Class[] {Canvas.class}, void.class);
                return;
            }
            super.draw(canvas);
            // With the indicator turned off this returns before both the indicator and the bottom
            // line are drawn.
            if (!indicatorVisible) {
                return;
            }
            int currentWidth = 0;
            int nextWidth = 0;
            // When both ends are MtTabViews, the width mode decides: WRAP_CONTENT (-2) uses the
            // whole view width, MATCH_PARENT (-1) the content width, and a positive value a fixed
            // width. Zero leaves both widths at 0.
            if (fromView instanceof MtTabView && toView instanceof MtTabView) {
                switch (indicatorWidth) {
                    case -2:
                        currentWidth = fromView == null ? 0 : fromView.getWidth();
                        nextWidth = toView == null ? 0 : toView.getWidth();
                        break;
                    case -1:
                        currentWidth = fromView == null ? 0 : ((MtTabView) fromView).getContentWidth();
                        nextWidth = toView == null ? 0 : ((MtTabView) toView).getContentWidth();
                        break;
                    default:
                        if (indicatorWidth > 0) {
                            currentWidth = nextWidth = indicatorWidth;
                        }
                        break;
                }
            } else if (fromView instanceof MtTabView || toView instanceof MtTabView) {
				// With one MtTabView and one custom view, the stored width is used for both ends
				// as is.
				currentWidth = nextWidth = indicatorWidth;
			} else {
                // When neither end is an MtTabView, each end uses its Tab's indicator width when
                // positive, otherwise its view width.
                if (fromPosition >= 0 && fromPosition < tabs.size() && tabs.get(fromPosition).getIndicatorWidth() > 0) {
					currentWidth = tabs.get(fromPosition).getIndicatorWidth();
				} else {
					currentWidth = fromView == null ? 0 : fromView.getWidth();
				}
                if (toPosition >= 0 && toPosition < tabs.size() && tabs.get(toPosition).getIndicatorWidth() > 0) {
					nextWidth = tabs.get(toPosition).getIndicatorWidth();
				} else {
					nextWidth = toView == null ? 0 : toView.getWidth();
				}
            }

            // A view wider than its target width gets an indicator centred inside it. A 300 px
            // view at left 100 with target 120 is inset by 90 on each side, giving 190 to 310. A
            // narrower or equal view uses its own bounds.
            if (fromView != null) {
                if (fromView.getWidth() > currentWidth) {
                    currentLeft = fromView.getLeft() + (fromView.getWidth() - currentWidth) / 2;
                    currentRight = fromView.getRight() - (fromView.getWidth() - currentWidth) / 2;
                } else {
                    currentLeft = fromView.getLeft();
                    currentRight = fromView.getRight();
                }
            }
            if (toView != null) {
                if (toView.getWidth() > nextWidth) {
                    nextLeft = toView.getLeft() + (toView.getWidth() - nextWidth) / 2;
                    nextRight = toView.getRight() - (toView.getWidth() - nextWidth) / 2;
                } else {
                    nextLeft = toView.getLeft();
                    nextRight = toView.getRight();
                }
            }

            // Interpolates both edges by the fraction. From 0–200 to 400–600 at offset 0.5 gives
            // offsets 200 and 200, so the indicator spans 200 to 400.
            int offsetLeft = (int) (Math.abs(currentLeft - nextLeft) * offset);
            int offsetRight = (int) (Math.abs(currentRight - nextRight) * offset);

            // Moving right adds the offsets and moving left subtracts them; equal positions place
            // the indicator directly on the target's span.
            if (toPosition > fromPosition) {
                indicatorStart = currentLeft + offsetLeft;
                indicatorEnd = currentRight + offsetRight;
            } else if (toPosition < fromPosition) {
                indicatorStart = currentLeft - offsetLeft;
                indicatorEnd = currentRight - offsetRight;
            } else {
                indicatorStart = nextLeft;
                indicatorEnd = nextRight;
            }

            // Nothing is drawn for a negative start or an empty or inverted span.
            if (indicatorStart >= 0 && indicatorEnd > indicatorStart) {
                // Any indicatorMode other than 0 keeps this bottom position.
                float y = this.getHeight() - indicatorHeight;
                switch (indicatorMode) {
                    case 0:
                        // 上边显示
                        y = this.getTop();
                        break;
                    case 1:
                        // 底部显示
                        y = this.getHeight() - indicatorHeight;
                        break;
                    default:
                        break;
                }
                canvas.drawRect(indicatorStart, y, indicatorEnd, y + indicatorHeight, indicatorPaint);
            }

            //draw border bottom
            if (bottomlineVisible) {
                // Drawn as two pieces, from the left edge to indicatorStart and from indicatorEnd
                // to the right edge, so the line breaks under the indicator even when its paint is
                // transparent.
                canvas.drawRect(this.getLeft(), this.getBottom() - bottomlineHeight, indicatorStart,
                        this.getBottom(), borderPaint);
                canvas.drawRect(indicatorEnd, this.getBottom() - bottomlineHeight, this.getRight(),
                        this.getBottom(), borderPaint);
            }
        }

        @Override
        public void onLayout(boolean changed, int l, int t, int r, int b) {
            if (PatchProxy.isSupport(new Object[] {changed, l, t, r, b}, this, quickRedirect, false,
                    "cb27ab7f19c8086d2e36dcd22b128153", 4611686018427387904L,
                    new Class[] {boolean.class, int.class, int.class, int.class, int.class}, void.class)) {
                PatchProxy.accessDispatch(new Object[] {changed, l, t, r, b}, this, quickRedirect, false,
                        "cb27ab7f19c8086d2e36dcd22b128153", new Class[] {boolean.class, int.class, int.class, int.class,
                        int.class}, void.class);
                return;
            }
            super.onLayout(changed, l, t, r, b);
            // Re-runs after each layout so the captured views match the current children, for
            // example after a rebuild. Once from equals to, this only redraws at the target.
            startIndicatorAnimation();
        }

    }

    /**
     * Tab content view with an optional icon and title, arranged by iconMode and width-clamped by
     * tabMinWidth and tabMaxWidth. It reads the outer style fields when built or filled, so style
     * changes reach it only through setContent or a rebuild.
     */
    private class MtTabView extends LinearLayout {

        public static ChangeQuickRedirect quickRedirect;

        private ImageView iconView;
        private TextView titleView;

        public MtTabView(Context context) {
            super(context);
            setPadding(tabPaddingLeft, 0, tabPaddingRight, 0);
        }

        public TextView getTextView() {
            return titleView;
        }

        /**
         * Passes the state to the title and icon only, so their state lists switch. The base
         * setSelected is not called, so this view's own selected state is left as it was.
         */
        @Override
        public void setSelected(boolean selected) {
            if (PatchProxy.isSupport(new Object[] {selected}, this, quickRedirect, false,
                    "cf9098faf64c056432f41c2b825b1c28", 4611686018427387904L, new Class[] {boolean.class},
                    void.class)) {
                PatchProxy.accessDispatch(new Object[] {selected}, this, quickRedirect, false,
                        "cf9098faf64c056432f41c2b825b1c28", new Class[] {boolean.class}, void.class);
                return;
            }
            if (titleView != null) {
				titleView.setSelected(selected);
			}
            if (iconView != null) {
				iconView.setSelected(selected);
			}
        }

        /**
         * May run again on a reused view, since the popup grid passes convertView. Children are
         * created once and afterwards only updated, shown or hidden. They are added only if
         * missing, so their order stays the one set by the iconMode at the first call.
         */
        public void setContent(CharSequence text, Drawable icon) {
            if (PatchProxy.isSupport(new Object[] {text, icon}, this, quickRedirect, false,
                    "24adc9427e9aa08e2733d36ab2957a71", 4611686018427387904L,
                    new Class[] {CharSequence.class, Drawable.class}, void.class)) {
                PatchProxy.accessDispatch(new Object[] {text, icon}, this, quickRedirect, false,
                        "24adc9427e9aa08e2733d36ab2957a71", new Class[] {CharSequence.class, Drawable.class},
                        void.class);
                return;
            }
            this.setGravity(Gravity.CENTER);

            // Null or empty text hides an existing title instead of removing it.
            if (!TextUtils.isEmpty(text)) {
                if (titleView == null) {
                    titleView = new TextView(getContext());
                    titleView.setSingleLine(true);
                    titleView.setEllipsize(TextUtils.TruncateAt.END);
                    titleView.setId(UUID.randomUUID().hashCode());
                    titleView.setGravity(Gravity.CENTER);
                }
                titleView.setText(text);
                titleView.setVisibility(VISIBLE);
            } else if (titleView != null) {
                titleView.setVisibility(GONE);
            }

            if (icon != null) {
                if (iconView == null) {
					iconView = new ImageView(getContext());
				}
                iconView.setImageDrawable(icon);
                iconView.setScaleType(ImageView.ScaleType.CENTER);
                iconView.setVisibility(VISIBLE);
            } else if (iconView != null) {
                iconView.setVisibility(GONE);
            }

            // Set only when non-null, and the same Drawable object goes on every tab view.
            if (tabBackground != null) {
                MtTabView.this.setBackgroundDrawable(tabBackground);
            }

            if (titleView != null && tabTextColors != null) {
				titleView.setTextColor(tabTextColors);
			}
            if (titleView != null) {
				// The size is in pixels because the unit is COMPLEX_UNIT_PX.
				titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, tabTextSize);
			}
            LinearLayout.LayoutParams textLp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT);
            LinearLayout.LayoutParams iconLp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT);
            // 0: 图标在上 1: 图标在下 2: 图标在左 3: 图标在右
            switch (iconMode) {
                case 0:
                    this.setOrientation(LinearLayout.VERTICAL);
                    if (iconView != null && indexOfChild(iconView) < 0) {
                        // iconInternal becomes the icon's margin on the side that faces the title;
                        // here it is the bottom margin.
                        iconLp.setMargins(0, 0, 0, iconInternal);
                        addView(iconView, iconLp);
                    }
                    if (titleView != null && indexOfChild(titleView) < 0) {
						addView(titleView, textLp);
					}
                    break;
                case 1:
                    this.setOrientation(LinearLayout.VERTICAL);
                    if (titleView != null && indexOfChild(titleView) < 0) {
						addView(titleView, textLp);
					}
                    if (iconView != null && indexOfChild(iconView) < 0) {
                        iconLp.setMargins(0, iconInternal, 0, 0);
                        addView(iconView, iconLp);
                    }
                    break;
                case 2:
                    this.setOrientation(LinearLayout.HORIZONTAL);
                    if (iconView != null && indexOfChild(iconView) < 0) {
                        iconLp.setMargins(0, 0, iconInternal, 0);
                        addView(iconView, iconLp);
                    }
                    if (titleView != null && indexOfChild(titleView) < 0) {
						addView(titleView, textLp);
					}
                    break;
                case 3:
                    this.setOrientation(LinearLayout.HORIZONTAL);
                    if (titleView != null && indexOfChild(titleView) < 0) {
						addView(titleView, textLp);
					}
                    if (iconView != null && indexOfChild(iconView) < 0) {
                        iconLp.setMargins(iconInternal, 0, 0, 0);
                        addView(iconView, iconLp);
                    }
                    break;
                // Any other iconMode adds neither child, so the tab shows only its padding and
                // background.
                default:
                    break;
            }
        }

        /**
         * Returns the wider of title and icon, not their sum, even when they sit side by side. A
         * title of 80 px and an icon of 24 px give 80. Both are 0 before layout.
         */
        public int getContentWidth() {
            if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false,
                    "88fdf42dd1d2a2c8031b7bdb41f70a74", 4611686018427387904L, new Class[0], int.class)) {
                return (int) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false,
                        "88fdf42dd1d2a2c8031b7bdb41f70a74", new Class[0], int.class);
            }
            int w1 = titleView == null ? 0 : titleView.getWidth();
            int w2 = iconView != null ? iconView.getWidth() : 0;
            return Math.max(w1, w2);
        }

        /**
         * Measures normally, then clamps the width into the configured range and measures again at
         * that width.
         */
        @Override
        public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            if (PatchProxy.isSupport(new Object[] {widthMeasureSpec, heightMeasureSpec}, this, quickRedirect, false,
                    "068efa9ddf5bfb9a949e740ac3ac4e1d", 4611686018427387904L,
                    new Class[] {int.class, int.class}, void.class)) {
                PatchProxy.accessDispatch(new Object[] {widthMeasureSpec, heightMeasureSpec}, this, quickRedirect, false,
                        "068efa9ddf5bfb9a949e740ac3ac4e1d", new Class[] {int.class, int.class}, void.class);
                return;
            }
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            if (tabMinWidth > 0 || tabMaxWidth > 0) {
                // Conflicting limits keep the first measurement unchanged.
                if (tabMinWidth > 0 && tabMaxWidth > 0 && tabMinWidth > tabMaxWidth) {
					return;
				}

                int tabWidth = getMeasuredWidth();
                int widthMode = MeasureSpec.getMode(widthMeasureSpec);

                // A measured 50 px with minimum 80 and maximum 200 becomes 80; a measured 260 px
                // becomes 200.
                if (tabMinWidth > 0 && tabWidth < tabMinWidth) {
					tabWidth = tabMinWidth;
				}
                if (tabMaxWidth > 0 && tabWidth > tabMaxWidth) {
					tabWidth = tabMaxWidth;
				}

                if (tabWidth <= 0) {
					return;
				}

                // Side-by-side modes subtract the icon's measured width from the title limits.
                // With maximum 200 and a 40 px icon the title may be at most 160 px.
                switch (iconMode) {
                    case 0:
                    case 1:
                        if (titleView != null) {
                            if (tabMaxWidth > 0) {
								titleView.setMaxWidth(tabMaxWidth);
							}
                            if (tabMinWidth > 0) {
								titleView.setMinWidth(tabMinWidth);
							}
                        }
                        break;
                    case 2:
                    case 3:
                        if (titleView != null) {
                            if (iconView != null && iconView.getMeasuredWidth() > 0) {
                                if (tabMaxWidth > 0) {
                                    titleView.setMaxWidth(tabMaxWidth - iconView.getMeasuredWidth());
                                }
                                if (tabMinWidth > 0) {
                                    titleView.setMinWidth(tabMinWidth - iconView.getMeasuredWidth());
                                }
                            } else {
                                if (tabMaxWidth > 0) {
									titleView.setMaxWidth(tabMaxWidth);
								}
                                if (tabMinWidth > 0) {
									titleView.setMinWidth(tabMinWidth);
								}
                            }
                        }
                        break;
                    default:
                        break;
                }

                // The second measure keeps the incoming width mode but uses the clamped size.
                super.onMeasure(MeasureSpec.makeMeasureSpec(tabWidth, widthMode), heightMeasureSpec);
            }
        }

    }

    /**
     * Drop-down holding a GridView of the tabs past visibleTabCount. It is neither focusable nor
     * outside-touchable, so touches outside it do not dismiss it.
     */
    private class TabPopupWindow extends PopupWindow {

        public static ChangeQuickRedirect quickRedirect;

        private GridView gridView;
        private TabGridAdapter adapter;

        public TabPopupWindow(Context context) {
            gridView = new GridView(context);
            this.setFocusable(false);
            this.setOutsideTouchable(false);
            adapter = new TabGridAdapter();
            gridView.setAdapter(adapter);
            this.setContentView(gridView);
            // Scrolls the grid to the selected tab's cell when that tab is an overflow tab, for
            // example selected 6 with 4 visible gives cell 2.
            if (selectedPosition - visibleTabCount >= 0) {
                gridView.setSelection(selectedPosition - visibleTabCount);
            }
        }

        public void notifyDataChanged() {
            if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false,
                    "5ac1fb4970388af79b7bf539964cce04", 4611686018427387904L, new Class[0], void.class)) {
                PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false,
                        "5ac1fb4970388af79b7bf539964cce04", new Class[0], void.class);
                return;
            }
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }

        /**
         * -1 is GridView.AUTO_FIT.
         */
        public void setNumColumns(int num) {
            if (PatchProxy.isSupport(new Object[] {num}, this, quickRedirect, false,
                    "b300b50776a0632330d6812d02acab61", 4611686018427387904L, new Class[] {int.class},
                    void.class)) {
                PatchProxy.accessDispatch(new Object[] {num}, this, quickRedirect, false,
                        "b300b50776a0632330d6812d02acab61", new Class[] {int.class}, void.class);
                return;
            }
            gridView.setNumColumns(num);
        }

        /**
         * Takes effect with AUTO_FIT, where the grid fits columns of this width.
         */
        public void setColumnWidth(int width) {
            if (PatchProxy.isSupport(new Object[] {width}, this, quickRedirect, false,
                    "46f98779f1b977b3e1022f8e645d6d13", 4611686018427387904L, new Class[] {int.class},
                    void.class)) {
                PatchProxy.accessDispatch(new Object[] {width}, this, quickRedirect, false,
                        "46f98779f1b977b3e1022f8e645d6d13", new Class[] {int.class}, void.class);
                return;
            }
            gridView.setColumnWidth(width);
        }

        public void setPopupBackground(Drawable background) {
            if (PatchProxy.isSupport(new Object[] {background}, this, quickRedirect, false,
                    "c50be197ac5e92fd8252da5af5a4aacf", 4611686018427387904L, new Class[] {Drawable.class},
                    void.class)) {
                PatchProxy.accessDispatch(new Object[] {background}, this, quickRedirect, false,
                        "c50be197ac5e92fd8252da5af5a4aacf", new Class[] {Drawable.class}, void.class);
                return;
            }
            setBackgroundDrawable(background);
        }

        /**
         * Maps grid cell positions to tab indices by adding visibleTabCount.
         */
        private class TabGridAdapter extends BaseAdapter {

            public static ChangeQuickRedirect quickRedirect;

            @Override
            public int getCount() {
                if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false,
                        "7b43913470f3bda1310e2b9aa2de5db1", 4611686018427387904L, new Class[0], int.class)) {
                    return (int) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false,
                            "7b43913470f3bda1310e2b9aa2de5db1", new Class[0], int.class);
                }
                // Shows the tabs past the strip only in mode 2: 10 tabs with 4 visible gives 6
                // cells. With fewer tabs than visibleTabCount, or in another mode, the grid is
                // empty.
                if (tabs != null && tabs.size() >= visibleTabCount && tabMode == 2) {
					return tabs.size() - visibleTabCount;
				}
                return 0;
            }

            @Override
            public Object getItem(int position) {
                if (PatchProxy.isSupport(new Object[] {position}, this, quickRedirect, false,
                        "23d768d450b7820cb87ace94d56828af", 4611686018427387904L, new Class[] {int.class},
                        Object.class)) {
                    return PatchProxy.accessDispatch(new Object[] {position}, this, quickRedirect, false,
                            "23d768d450b7820cb87ace94d56828af", new Class[] {int.class}, Object.class);
                }
                // Returns null for an index outside the list.
                int id = (int) getItemId(position);
                return id >= 0 && id < tabs.size() ? tabs.get(id) : null;
            }

            @Override
            public long getItemId(int position) {
                if (PatchProxy.isSupport(new Object[] {position}, this, quickRedirect, false,
                        "1aaabaeaf2f498e7c49eb2320576b998", 4611686018427387904L, new Class[] {int.class},
                        long.class)) {
                    return (long) PatchProxy.accessDispatch(new Object[] {position}, this, quickRedirect, false,
                            "1aaabaeaf2f498e7c49eb2320576b998", new Class[] {int.class}, long.class);
                }
                // The item id is the index into tabs, for example cell 0 with 4 visible is tab 4.
                return (long) (visibleTabCount + position);
            }

            @Override
            public View getView(final int position, View convertView, ViewGroup parent) {
                if (PatchProxy.isSupport(new Object[] {position, convertView, parent}, this, quickRedirect, false,
                        "9eeb144aac175423e5d94c4bb53f00d3", 4611686018427387904L,
                        new Class[] {int.class, View.class, ViewGroup.class}, View.class)) {
                    return (View) PatchProxy.accessDispatch(new Object[] {position, convertView, parent}, this,
                            quickRedirect, false, "9eeb144aac175423e5d94c4bb53f00d3",
                            new Class[] {int.class, View.class, ViewGroup.class}, View.class);
                }
                // Compares the tab index, not the cell position, with the selection.
                boolean isSelected = getItemId(position) == selectedPosition;
                Tab tab = (Tab) getItem(position);
                if (tab == null) {
					// A cell with no tab returns no view.
					return null;
				}

                // 先释放原来的引用
                if (tab.tabView != null) {
					tab.tabView = null;
				}
                // A recycled convertView is refilled by setContent; a new MtTabView is built only
                // when there is none.
                View view = convertView;
                if (convertView == null) {
					view = new MtTabView(MtTabLayout.this.getContext());
				}
                MtTabView tabView = (MtTabView) view;
                tabView.setContent(tab.text, tab.icon);
                tabView.setSelected(isSelected);
                // MATCH_PARENT width fills the column, and the height is replaced by
                // popupRowHeight so all rows match.
                AbsListView.LayoutParams lp = new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT,
                        LayoutParams.WRAP_CONTENT);
                lp.height = popupRowHeight;
                tabView.setLayoutParams(lp);
                // Selects by tab index with source 1, highlights the cell and closes the popup,
                // which runs the dismiss listener that resets the toggle button.
                view.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setSelectedTab((int) getItemId(position), 1);
                        gridView.requestFocus();
                        gridView.setSelection(position);
                        TabPopupWindow.this.dismiss();
                    }
                });

                return view;
            }

        }

    }

    /**
     * Describes one tab: label, icon, sizing hints, an optional custom view, and the strip
     * MtTabView built for it.
     */
    public static class Tab {

        public static ChangeQuickRedirect quickRedirect;

        // tab
        private CharSequence text;
        private Drawable icon;
        /**
         * The strip view for this tab, or null for custom-view tabs and for tabs last filled into
         * a popup cell; setSelectedTab and the strip's setIndicatorWidth read it.
         */
        private MtTabView tabView;
        /**
         * Used only in mode 0; zero or less counts as weight 1.
         */
        private float weight;
        /**
         * Used only in mode 1; zero or less falls back to tabWidth.
         */
        private int fixedWidth;

        // 指示器宽度
        private int width;

        // custom view
        private View customView;

        public Tab() {
            if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false,
                    "a450b0906e3ceddf9e67abd3b0cc48ef", 4611686018427387904L, new Class[0], void.class)) {
                PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false,
                        "a450b0906e3ceddf9e67abd3b0cc48ef", new Class[0], void.class);
            }
        }

        public CharSequence getText() {
            return text;
        }

        public Drawable getIcon() {
            return icon;
        }

        public int getFixedWidth() {
            return fixedWidth;
        }

        public float getWeight() {
            return weight;
        }

        public View getCustomView() {
            return customView;
        }

        public int getIndicatorWidth() {
            return width;
        }

        private MtTabView getTabView() {
            return tabView;
        }

        private void setTabView(MtTabView tab) {
            this.tabView = tab;
        }

    }

    public interface OnTabSelectionListener {

        /**
         * tab选中的回调
         *
         * @param tab 选中的tab对象
         * @param position 选中的tab索引
         */
        void onTabSelected(Tab tab, int position);
    }

    //带选中来源的回调
    public interface OnTabSelectedWithSourceListener {

        /**
         * tab选中的回调
         *
         * @param tab 选中的tab对象
         * @param position 选中的tab索引
         * @param sourcePosition 选中来源
         */
        void onTabSelectedWithSource(Tab tab, int position, int sourcePosition);
    }

    /**
     * Syncs pager pages to tab selection. The layout is held weakly, so the pager's listener list
     * does not keep it reachable.
     */
    public static class MtTabLayoutOnPageChangeListener implements ViewPager.OnPageChangeListener {

        public static ChangeQuickRedirect quickRedirect;

        private WeakReference<MtTabLayout> layoutRef;
        private int previousState;
        private int currentState;
        private int lastPosition = -1;

        public MtTabLayoutOnPageChangeListener(MtTabLayout tabLayout) {
            if (PatchProxy.isSupport(new Object[] {tabLayout}, this, quickRedirect, false,
                    "978de1e01d610fcab5ea43d81bbd92f8", 4611686018427387904L, new Class[] {MtTabLayout.class},
                    void.class)) {
                PatchProxy.accessDispatch(new Object[] {tabLayout}, this, quickRedirect, false,
                        "978de1e01d610fcab5ea43d81bbd92f8", new Class[] {MtTabLayout.class}, void.class);
                return;
            }
            layoutRef = new WeakReference<>(tabLayout);
        }

        /**
         * Scroll offsets are ignored; the indicator moves only when a page is selected.
         */
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            if (PatchProxy.isSupport(new Object[] {position}, this, quickRedirect, false,
                    "a1e3c278d190dcf02bc823055a05e400", 4611686018427387904L, new Class[] {int.class},
                    void.class)) {
                PatchProxy.accessDispatch(new Object[] {position}, this, quickRedirect, false,
                        "a1e3c278d190dcf02bc823055a05e400", new Class[] {int.class}, void.class);
                return;
            }
            if (layoutRef == null) {
				return;
			}
            final MtTabLayout tabLayout = layoutRef.get();
            if (tabLayout == null) {
				return;
			}
            // 仅在拖动后进入惯性滑动时同步选中
            if (previousState == ViewPager.SCROLL_STATE_DRAGGING
                    && currentState == ViewPager.SCROLL_STATE_SETTLING) {
				// Source 2 marks pager-driven selection. Page changes started from an idle pager,
				// such as setCurrentItem from ViewPagerTabSelectionListener, fail the state check
				// and do not call setSelectedTab a second time.
				tabLayout.setSelectedTab(position, 2);
			}
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // Keeps the last two scroll states so onPageSelected can tell a drag that turned into
            // settling.
            previousState = currentState;
            currentState = state;
        }

    }

    /**
     * Moves the pager when a tab is selected, holding it weakly; nothing happens once the pager
     * has been collected.
     */
    public static class ViewPagerTabSelectionListener implements OnTabSelectionListener {

        public static ChangeQuickRedirect quickRedirect;

        private WeakReference<ViewPager> pagerRef;

        public ViewPagerTabSelectionListener(ViewPager vp) {
            if (PatchProxy.isSupport(new Object[] {vp}, this, quickRedirect, false,
                    "64259b472726a2d4859e58e290fffda1", 4611686018427387904L, new Class[] {ViewPager.class},
                    void.class)) {
                PatchProxy.accessDispatch(new Object[] {vp}, this, quickRedirect, false,
                        "64259b472726a2d4859e58e290fffda1", new Class[] {ViewPager.class}, void.class);
                return;
            }
            pagerRef = new WeakReference<>(vp);
        }

        @Override
        public void onTabSelected(Tab tab, int position) {
            if (PatchProxy.isSupport(new Object[] {tab, position}, this, quickRedirect, false,
                    "e158edaae5b1cd1ca77ef8e42628c23f", 4611686018427387904L,
                    new Class[] {Tab.class, int.class}, void.class)) {
                PatchProxy.accessDispatch(new Object[] {tab, position}, this, quickRedirect, false,
                        "e158edaae5b1cd1ca77ef8e42628c23f", new Class[] {Tab.class, int.class}, void.class);
                return;
            }
            if (pagerRef != null && pagerRef.get() != null) {
                // The tab index is used as the page index, so tabs and pages must match in order
                // and count.
                pagerRef.get().setCurrentItem(position);
            }
        }

    }

}
