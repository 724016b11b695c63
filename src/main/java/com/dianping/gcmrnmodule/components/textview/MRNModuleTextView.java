/*
 * Wraps a single rich-text child so a React view can show text styled by MRNModuleTextModel. The
 * constructor creates and attaches the child, which is then measured with the specs this view
 * receives and placed at the top-left corner at its measured size. update hands a model to
 * MRNModuleTextViewUtils.updateView to restyle the child.
 */
package com.dianping.gcmrnmodule.components.textview;

import android.content.Context;

import com.dianping.richtext.BaseRichTextView;
import com.facebook.react.views.view.ReactViewGroup;
import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class MRNModuleTextView extends ReactViewGroup {
    static {
        Paladin.record(6674516963859234667L);
    }

    public BaseRichTextView textView;

    public static ChangeQuickRedirect changeQuickRedirect;

    public MRNModuleTextView(Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, 5307849)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, 5307849);
            return;
        }

        // Creating the child here means onMeasure, onLayout and update all work on this same view.
        textView = new BaseRichTextView(context);
        addView(textView);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchProxy.isSupport(new Object[]{widthMeasureSpec, heightMeasureSpec}, this, changeQuickRedirect, 12668731)) {
            PatchProxy.accessDispatch(new Object[]{widthMeasureSpec, heightMeasureSpec}, this, changeQuickRedirect, 12668731);
            return;
        }

        // This view takes the child's size exactly, leaving any padding out of account.
        textView.measure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(textView.getMeasuredWidth(), textView.getMeasuredHeight());
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        if (PatchProxy.isSupport(new Object[]{changed ? (byte) 1 : (byte) 0, l, t, r, b}, this, changeQuickRedirect, 16749857)) {
            PatchProxy.accessDispatch(new Object[]{changed ? (byte) 1 : (byte) 0, l, t, r, b}, this, changeQuickRedirect, 16749857);
            return;
        }

        // Child coordinates are relative to this view, so the given bounds are ignored and the
        // child starts at 0,0.
        textView.layout(0, 0, textView.getMeasuredWidth(), textView.getMeasuredHeight());
    }

    public void update(MRNModuleTextModel model) {
        if (PatchProxy.isSupport(new Object[]{model}, this, changeQuickRedirect, 10216181)) {
            PatchProxy.accessDispatch(new Object[]{model}, this, changeQuickRedirect, 10216181);
            return;
        }
        // A null model is ignored, leaving the current styling in place.
        if (model != null) {
            MRNModuleTextViewUtils.updateView(textView, model);
        }
    }
}
