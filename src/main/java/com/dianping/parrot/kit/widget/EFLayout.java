/*
 * Abstract base for paged panels that must get an exact size. onMeasure accepts only EXACTLY
 * measure specs and records the width and height. onSizeChanged then calls the subclass hooks
 * initView and initListener, so subclasses build their content once the dimensions are known, and
 * again after any later size change. setCurPage keeps a row of indicator dots in mLlPageNumber in
 * step with the current page, reusing, hiding or creating dots as the page count changes. The
 * attached EditText and the selection listener are kept in fields for subclasses, and every method
 * first checks PatchProxy for a patch.
 */
package com.dianping.parrot.kit.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dianping.parrot.kit.commons.BellEmotionKit;
import com.dianping.parrot.kit.commons.callback.IEFSelectedListener;
import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

public abstract class EFLayout extends LinearLayout {
    /**
     * Sticker grid: 4 columns by 2 rows gives 8 cells per page.
     */
    public static final int STICKER_COLUMNS = 4;
    public static final int STICKER_ROWS = 2;
    public static final int STICKER_PER_PAGE = STICKER_COLUMNS * STICKER_ROWS;
    public static final int EMOJI_COLUMNS = 7;
    public static final int EMOJI_ROWS = 3;
    /**
     * Set to 20, one fewer than the 21 cells of the 7 by 3 grid, so it is not the product of the
     * two constants above.
     */
    public static final int EMOJI_PER_PAGE = 20;
    public static final int FUNCTION_COLUMNS = 4;
    public static final int FUNCTION_ROWS = 2;
    /**
     * Function grid: 4 by 2 gives 8 cells per page.
     */
    public static final int FUNCTION_PER_PAGE = FUNCTION_COLUMNS * FUNCTION_ROWS;
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final String TAG = EFLayout.class.getName();
    /**
     * Exact sizes from the last onMeasure. They are set before onSizeChanged calls initView, so
     * subclasses can size their pages from them.
     */
    public int mMeasuredWidth;
    public int mMeasuredHeight;
    /**
     * Holds the indicator dots. If it is left null, setCurPage returns without doing anything.
     */
    public LinearLayout mLlPageNumber;
    public Context mContext;
    public EditText mMessageEditText;

    public IEFSelectedListener mEFSelectedListener;

    public EFLayout(Context context) {
        // Chains to the three-argument constructor, which stores the context.
        this(context, null);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, 7054777)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, 7054777);
        }
    }

    public EFLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, 15304010)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, 15304010);
        }
    }

    public EFLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect, 14743392)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect, 14743392);
            // When a patch handles construction, mContext is left unset.
            return;
        }
        mContext = context;
    }

    public abstract void initView();

    public abstract void initListener();

    /**
     * Returns the spec's size only in EXACTLY mode. AT_MOST, as from wrap_content, or UNSPECIFIED
     * throws IllegalArgumentException, so the height has to be fixed by the layout.
     */
    private int measureHeight(int param) {
        Object[] objArr = {new Integer(param)};
        ChangeQuickRedirect changeQuickRedirect = EFLayout.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 9689545)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 9689545)).intValue();
        }
        int mode = MeasureSpec.getMode(param);
        int size = MeasureSpec.getSize(param);
        switch (mode) {
            case MeasureSpec.EXACTLY:
                break;
            case MeasureSpec.AT_MOST:
            case MeasureSpec.UNSPECIFIED:
                throw new IllegalArgumentException("You should set EXACTLY size for layout");
        }
        return size;
    }

    /**
     * Same rule as measureHeight, applied to the width spec.
     */
    private int measureWidth(int param) {
        Object[] objArr = {new Integer(param)};
        ChangeQuickRedirect changeQuickRedirect = EFLayout.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 8346788)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 8346788)).intValue();
        }
        int mode = MeasureSpec.getMode(param);
        int size = MeasureSpec.getSize(param);

        switch (mode) {
            case MeasureSpec.EXACTLY:
                break;
            case MeasureSpec.AT_MOST:
            case MeasureSpec.UNSPECIFIED:
                throw new IllegalArgumentException("You should set EXACTLY size for layout");
        }
        return size;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Object[] objArr = {new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)};
        ChangeQuickRedirect changeQuickRedirect = EFLayout.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 1835012)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 1835012);
            return;
        }
        // super.onMeasure still measures the children; its own dimensions are then replaced by the
        // exact sizes.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        mMeasuredWidth = measureWidth(widthMeasureSpec);
        mMeasuredHeight = measureHeight(heightMeasureSpec);
        setMeasuredDimension(mMeasuredWidth, mMeasuredHeight);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        Object[] objArr = {new Integer(w), new Integer(h), new Integer(oldw), new Integer(oldh)};
        ChangeQuickRedirect changeQuickRedirect = EFLayout.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 13297083)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 13297083);
            return;
        }
        super.onSizeChanged(w, h, oldw, oldh);
        // Runs on every size change, including the first one from 0 by 0. initView and
        // initListener can therefore be called more than once and have to handle repeat calls.
        initView();
        initListener();
    }

    public void attachEditText(EditText editText) {
        // Only stores the reference; subclasses read mMessageEditText.
        mMessageEditText = editText;
    }

    public void setIEFSelectedListener(@Nullable IEFSelectedListener listener) {
        Object[] objArr = {listener};
        ChangeQuickRedirect changeQuickRedirect = EFLayout.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 9794147)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 9794147);
            return;
        }
        // A null listener is ignored, so the previous listener stays and cannot be cleared through
        // this method.
        if (listener != null) {
            mEFSelectedListener = listener;
        }
    }

    // 设置页码信息
    public void setCurPage(int curPage, int pageSize) {
        Object[] objArr = {new Integer(curPage), new Integer(pageSize)};
        ChangeQuickRedirect changeQuickRedirect = EFLayout.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 11657746)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 11657746);
            return;
        }
        if (mLlPageNumber == null) {
            return;
        }
        // With one page or none the whole row is hidden, but the loop below still updates the
        // dots.
        mLlPageNumber.setVisibility((pageSize > 1 ? VISIBLE : GONE));
        int childCount = mLlPageNumber.getChildCount();
        // Loops over the larger of the existing dot count and pageSize, so it can hide surplus
        // dots and create missing ones. For example, 5 dots with pageSize 2 keep dots 0 and 1 and
        // hide 2 to 4. 3 dots with pageSize 5 reuse 0 to 2 and add 3 and 4.
        int max = Math.max(childCount, pageSize);
        ImageView imgCur = null;
        for (int i = 0; i < max; i++) {
            if (pageSize <= childCount) {
                if (i >= pageSize) {
                    // Surplus dots are hidden, not removed, so a later larger pageSize shows them
                    // again.
                    mLlPageNumber.getChildAt(i).setVisibility(View.GONE);
                    continue;
                } else {
                    imgCur = (ImageView) mLlPageNumber.getChildAt(i);
                }
            } else {
                if (i < childCount) {
                    imgCur = (ImageView) mLlPageNumber.getChildAt(i);
                } else {
                    // A new dot is 8dp square, with its background from the pager indicator
                    // selector after its resource id passes through a.d.
                    imgCur = new ImageView(mContext);
                    imgCur.setBackgroundResource(a.d(R.drawable.bell_selector_view_pager_indicator));
                    LayoutParams params = new LayoutParams(BellEmotionKit.dip2px(8f), BellEmotionKit.dip2px(8f));
                    imgCur.setLayoutParams(params);
                    // The 3dp margins are set on the params object already attached to the dot, so
                    // they still take effect.
                    params.leftMargin = BellEmotionKit.dip2px(3f);
                    params.rightMargin = BellEmotionKit.dip2px(3f);
                    mLlPageNumber.addView(imgCur);
                }
            }
            // Each dot's id equals its index, and only the dot at curPage is selected. A curPage
            // outside 0 to pageSize-1 leaves every visible dot unselected.
            imgCur.setId(i);
            imgCur.setSelected(i == curPage);
            imgCur.setVisibility(View.VISIBLE);
        }
    }
}
