/*
 * Shows the function items from the FunctionManager singleton as pages in a ViewPager and keeps
 * the inherited page indicator in step while the user swipes. initView inflates the layout, looks
 * up the pager and the indicator, and builds the adapter. initListener then hooks page scrolling
 * to setCurPageCommon, which works out the page count from the item count at 8 items per page.
 * initListener dereferences mVpFunction, so initView must run before it. notifyDataSetChanged can
 * be called at any time: before initView it does nothing.
 */
package com.dianping.parrot.kit.widget.function;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import com.dianping.parrot.kit.adapter.FunctionViewPageAdapter;
import com.dianping.parrot.kit.commons.BellEmotionKit;
import com.dianping.parrot.kit.commons.FunctionManager;
import com.dianping.parrot.kit.widget.EFLayout;
import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

public class FunctionLayout extends EFLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Holds its own reference to the context, which initView uses to get the layout inflater.
     */
    public Context mContext;
    public ViewPager mVpFunction;
    public FunctionViewPageAdapter adapter;

    static {
        a.c(5587445266166868157L);
    }

    public FunctionLayout(Context context) {
        this(context, null);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, 1855263)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, 1855263);
        }
    }

    public FunctionLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, 16390371)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, 16390371);
        }
    }

    public FunctionLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (PatchProxy.isSupport(new Object[]{context, attrs, defStyleAttr}, this, changeQuickRedirect, 6549650)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, defStyleAttr}, this, changeQuickRedirect, 6549650);
            // On the patched path this returns before mContext is assigned.
            return;
        }
        mContext = context;
    }

    private void fillVpFunction() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 16596114)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 16596114);
            return;
        }
        // The adapter takes the inherited measured width and height, plus the current list of
        // items.
        adapter = new FunctionViewPageAdapter(
                mMeasuredWidth, mMeasuredHeight, FunctionManager.getInstance().getFunctionItems());
        mVpFunction.setAdapter(adapter);
        // Clears any old indicator views when the adapter is rebuilt.
        mLlPageNumber.removeAllViews();
    }

    @Override
    public void initListener() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 7848716)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 7848716);
            return;
        }
        mVpFunction.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int i) {

            }

            @Override
            public void onPageScrolled(int i, float v, int i1) {
                setCurPageCommon(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    private void setCurPageCommon(int index) {
        if (PatchProxy.isSupport(new Object[]{index}, this, changeQuickRedirect, 4403463)) {
            PatchProxy.accessDispatch(new Object[]{index}, this, changeQuickRedirect, 4403463);
            return;
        }
        // Page count is the item count divided by 8 and rounded up. For example, 10 items give
        // ceil(1.25) = 2 pages, 8 items give 1, and 0 items give 0.
        setCurPage(index, (int) Math.ceil(FunctionManager.getInstance().getFunctionItems().size() / 8.0f));
    }

    @Override
    public void initView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 13926813)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 13926813);
            return;
        }
        ((LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(a.d(R.layout.layout_function), this);
        // The pager and the indicator are looked up here, so initListener and fillVpFunction only
        // work after this point.
        mVpFunction = findViewById(R.id.bell_view_page);
        mLlPageNumber = findViewById(R.id.bell_ll_page_number);
        fillVpFunction();
    }

    public void notifyDataSetChanged() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 9381371)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 9381371);
            return;
        }
        // The adapter stays null until initView has run, so the call is skipped before then.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public int getLayoutHeight() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 13981679)) {
            return (int) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 13981679);
        }
        // Uses the same fixed 230dp height as EmotionLayout, converted to pixels.
        return BellEmotionKit.dip2px(230);
    }
}
