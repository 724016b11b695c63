/*
 * Extends PicassoBatchVisionView so that each layout request also posts a task that measures and
 * lays out the view again at its current size and position. The three constructors build the same
 * runnable, and requestLayout calls the normal request first and then queues that runnable on the
 * view's message queue. The effect is that a measure and layout pass runs soon after any request,
 * whether or not a parent layout pass follows.
 */
package com.dianping.bizcomponent.mrn.mrnmediaview;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.dianping.bizcomponent.picasso.view.PicassoBatchVisionView;
import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class MRNBatchVisionView extends PicassoBatchVisionView {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Re-runs measure and layout without changing this view's size or position; every constructor
     * assigns it after its redirect check.
     */
    public Runnable measureAndLayout;

    static {
        Paladin.record(5189698108387635025L);
    }

    public MRNBatchVisionView(Context context) {
        super(context);
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 11055135)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 11055135);
            return;
        }
        this.measureAndLayout = new Runnable() {
            @Override
            public void run() {
                MRNBatchVisionView view = MRNBatchVisionView.this;
                // Current size becomes exact specs: a 300 by 200 view is measured with
                // makeMeasureSpec(300, EXACTLY) and makeMeasureSpec(200, EXACTLY), so it cannot
                // grow or shrink here.
                view.measure(View.MeasureSpec.makeMeasureSpec(view.getWidth(), View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(MRNBatchVisionView.this.getHeight(), View.MeasureSpec.EXACTLY));
                MRNBatchVisionView view2 = MRNBatchVisionView.this;
                // Lays out at the current bounds, so the frame stays put and only the layout pass
                // itself runs again.
                view2.layout(view2.getLeft(), MRNBatchVisionView.this.getTop(), MRNBatchVisionView.this.getRight(), MRNBatchVisionView.this.getBottom());
            }
        };
    }

    @Override
    public void requestLayout() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // A registered redirect replaces the whole method, including the posted runnable.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 984283)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 984283);
            return;
        }
        // The base request runs first so the usual layout flags are still set. The posted task
        // runs later on the view's thread, after this call has returned. Each call queues one more
        // run, so several requests in a row give several passes.
        super.requestLayout();
        post(this.measureAndLayout);
    }

    public MRNBatchVisionView(Context context, AttributeSet attributeSet) {
        // super runs before the redirect check, so the base view is built even when the rest of
        // this constructor is skipped.
        super(context, attributeSet);
        Object[] objArr = {context, attributeSet};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 5284196)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 5284196);
            return;
        }
        this.measureAndLayout = new Runnable() {
            @Override
            public void run() {
                MRNBatchVisionView view = MRNBatchVisionView.this;
                view.measure(View.MeasureSpec.makeMeasureSpec(view.getWidth(), View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(MRNBatchVisionView.this.getHeight(), View.MeasureSpec.EXACTLY));
                MRNBatchVisionView view2 = MRNBatchVisionView.this;
                view2.layout(view2.getLeft(), MRNBatchVisionView.this.getTop(), MRNBatchVisionView.this.getRight(), MRNBatchVisionView.this.getBottom());
            }
        };
    }

    public MRNBatchVisionView(@NonNull Context context, @Nullable AttributeSet attributeSet, int i) {
        // Same sequence as the other constructors: base view first, then the redirect check, then
        // the same measure and layout runnable.
        super(context, attributeSet, i);
        Object[] objArr = {context, attributeSet, new Integer(i)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 1627566)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 1627566);
            return;
        }
        this.measureAndLayout = new Runnable() {
            @Override
            public void run() {
                MRNBatchVisionView view = MRNBatchVisionView.this;
                view.measure(View.MeasureSpec.makeMeasureSpec(view.getWidth(), View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(MRNBatchVisionView.this.getHeight(), View.MeasureSpec.EXACTLY));
                MRNBatchVisionView view2 = MRNBatchVisionView.this;
                view2.layout(view2.getLeft(), MRNBatchVisionView.this.getTop(), MRNBatchVisionView.this.getRight(), MRNBatchVisionView.this.getBottom());
            }
        };
    }
}
