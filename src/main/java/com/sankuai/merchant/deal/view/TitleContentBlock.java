/*
 * Compound view that shows a title and a content text, which callers fill in through setContent.
 * The three-argument constructor, reached from the other two through chaining, inflates the layout
 * into the block and keeps references to its two text views.
 */
package com.sankuai.merchant.deal.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

public class TitleContentBlock extends LinearLayout {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(3309140975183508550L);
    }

    public Context context;
    public TextView contentView;
    public TextView titleView;

    /**
     * Delegates with null attributes and style 0, so all setup runs once in the three-argument
     * constructor.
     */
    public TitleContentBlock(Context context) {
        this(context, null);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, 12378481)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, 12378481);
        }
    }

    public TitleContentBlock(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, 16511874)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, 16511874);
        }
    }

    public TitleContentBlock(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect, 2106511)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect, 2106511);
            return;
        }
        // The context must be stored before initViews, which uses it to get the LayoutInflater.
        this.context = context;
        initViews();
    }

    private void initViews() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 11647653)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 11647653);
            return;
        }
        // Inflating with this as root and attaching makes the layout's views children of the
        // block, so both lookups below search them.
        View view = LayoutInflater.from(context).inflate(a.d(R.layout.deal_offline_title_content_layout), this);
        contentView = (TextView) view.findViewById(R.id.title_content_detail);
        titleView = (TextView) view.findViewById(R.id.title_id);
    }

    /**
     * Content comes before title in the argument list. Swapping them at a call site would put each
     * text into the other view.
     */
    public void setContent(String content, String title) {
        if(PatchProxy.isSupport(new Object[]{content, title}, this, changeQuickRedirect, 6112418)) {
            PatchProxy.accessDispatch(new Object[]{content, title}, this, changeQuickRedirect, 6112418);
            return;
        }
        // findViewById returns null when an id is absent, so each view is checked on its own and a
        // missing one does not stop the other text from being set.
        if (contentView != null) {
            contentView.setText(content);
        }
        if (titleView != null) {
            titleView.setText(title);
        }
    }
}
