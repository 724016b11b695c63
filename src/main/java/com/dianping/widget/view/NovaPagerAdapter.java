/*
 * Reports a page as exposed once the pager has settled on it. The pager calls onViewPagerIdle with
 * the settled position, which is stored in mSelectedPosition. The next setPrimaryItem call for
 * that same position reports the page view and records it as the current exposure info. Reporting
 * needs a non-empty block id and a page object that is both a View and a GAViewDotter.
 */
package com.dianping.widget.view;

import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.dianping.judas.interfaces.GAViewDotter;

import unnamed.ExposeViewInfo;

/**
 * Pager adapter that reports the exposure of the primary item once the pager has settled on it.
 */
public abstract class NovaPagerAdapter extends PagerAdapter implements NovaViewPager.OnViewPagerIdleListener {

    public int INVALID_POSITION = -1;
    public int mSelectedPosition = 0;
    public String mExposeBlockId = null;
    public ExposeViewInfo mCurExposeViewInfo;

    public ExposeViewInfo getCurExposeView() {
        return mCurExposeViewInfo;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Pages act as their own keys, so instantiateItem must return the page view itself.
        return view == object;
    }

    @Override
    public void setPrimaryItem(ViewGroup viewGroup, int position, Object object) {
        super.setPrimaryItem(viewGroup, position, object);
        if (!TextUtils.isEmpty(mExposeBlockId) && object instanceof GAViewDotter && object instanceof View && mSelectedPosition == position) {
            // Maps the pager position to a data index, so position 7 with size 5 gives 4;
            // getSize() must be nonzero here.
            GAHelper.instance().showExposedViewImmediately(mExposeBlockId, (View) object, position % getSize());
            mCurExposeViewInfo = new ExposeViewInfo();
            mCurExposeViewInfo.setView((View) object);
            // Unlike the reported index, these three fields hold the raw pager position.
            mCurExposeViewInfo.setIndex(mSelectedPosition);
            mCurExposeViewInfo.setPosition(mSelectedPosition);
            mCurExposeViewInfo.setDataIndex(mSelectedPosition);
            // report the settled position only once
            mSelectedPosition = -1;
        }
    }

    abstract public int getSize();

    @Override
    public void onViewPagerIdle(int position) {
        mSelectedPosition = position;
    }

    public void setExposeBlockId(String name) {
        mExposeBlockId = name;
    }
}
