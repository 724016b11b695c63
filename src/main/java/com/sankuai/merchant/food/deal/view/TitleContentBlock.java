/*
 * A compound view that inflates a layout with two text fields and fills them through setContent:
 * the detail text and a numeric id.
 */
package com.sankuai.merchant.food.deal.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sankuai.merchant.food.ResIds;

public class TitleContentBlock extends LinearLayout {
    private TextView detailText;
    private TextView titleIdText;

    private Context context;

    public TitleContentBlock(Context context) {
        this(context, null);
    }

    public TitleContentBlock(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TitleContentBlock(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initView();
    }

    private void initView() {
        View content = LayoutInflater.from(context).inflate(ResIds.LayoutRes.offline_title_content_layout, this);
        detailText = (TextView) content.findViewById(ResIds.IdRes.title_content_detail);
        titleIdText = (TextView) content.findViewById(ResIds.IdRes.title_id);
    }
    /**
     * Views the layout lacks are skipped. The id is turned into a string first, because passing
     * the int straight to setText would treat it as a string resource id; for example, 3 is shown
     * as "3".
     */
    public void setContent(String detailContent, int id){
        if(detailText != null){
            detailText.setText(detailContent);
        }
        if(titleIdText != null){
            titleIdText.setText(String.valueOf(id));
        }
    }
}
