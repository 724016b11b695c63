/*
 * Shows a title row made of a content text and a numeric id, inflated from
 * offline_title_content_layout. setContent writes both values, and each write is skipped if its
 * view was not found during initViews.
 */
package com.sankuai.merchant.business.deal.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

public class TitleContentBlock extends LinearLayout {

    public static ChangeQuickRedirect changeQuickRedirect;
    private TextView contentView;
    private Context context;
    private TextView idView;

    public TitleContentBlock(Context context) {
        this(context, null);
    }

    public TitleContentBlock(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The other constructors chain here. The context must be stored before initViews, which
     * inflates the layout with it.
     */
    public TitleContentBlock(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initViews();
    }

    private void initViews() {
        if (changeQuickRedirect == null || !PatchProxy
                .isSupport(new Object[0], this, changeQuickRedirect, false, 17293)) {
            LayoutInflater inflater = LayoutInflater.from(this.context);
            View candidateView = inflater.inflate(R.layout.offline_title_content_layout, this);
            this.contentView = (TextView) candidateView.findViewById(R.id.title_content_detail);
            this.idView = (TextView) candidateView.findViewById(R.id.title_id);
            return;
        }
        PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 17293);
    }

    /**
     * The id is shown as its decimal string, so 123 becomes "123". The null checks cover views
     * that initViews did not assign, for example when the patch redirect replaced its body.
     */
    public void setContent(String content, int id) {
        if (changeQuickRedirect != null && PatchProxy
                .isSupport(new Object[]{content, new Integer(id)}, this, changeQuickRedirect, false,
                        17294)) {
            PatchProxy.accessDispatchVoid(new Object[]{content, new Integer(id)}, this,
                    changeQuickRedirect, false, 17294);
            return;
        }
        if (this.contentView != null) {
            this.contentView.setText(content);
        }
        if (this.idView != null) {
            this.idView.setText(String.valueOf(id));
        }
    }
}
