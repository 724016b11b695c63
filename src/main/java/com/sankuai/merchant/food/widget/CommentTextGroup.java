/*
 * Builds a compound view that shows a title, a number and a unit. It inflates a layout, attaches
 * it as this layout's only child and keeps the three text views that the setters write into.
 */
package com.sankuai.merchant.food.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sankuai.merchant.food.ResIds;

/**
 * 评论汇总项：标题、数值、单位
 */
@Deprecated
public class CommentTextGroup extends LinearLayout {

    private TextView titleView, numView, unitView;

    public CommentTextGroup(Context context) {
        super(context);
        initViews();
    }

    public CommentTextGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        // The layout is inflated without a parent, so any layout params on its root are not
        // applied; explicit params are set below before it is added.
        View view = View.inflate(getContext(), ResIds.LayoutRes.comment_summary_info, null);
        titleView = view.findViewById(ResIds.IdRes.tv_title);
        numView = view.findViewById(ResIds.IdRes.tv_num);
        unitView = view.findViewById(ResIds.IdRes.tv_unit);

        LinearLayout.LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;

        view.setLayoutParams(params);
        addView(view);
    }

    public void setTitle(String title){
        // Null or empty input is ignored, so the earlier text stays; these setters cannot clear a
        // field.
        if(!TextUtils.isEmpty(title)){
            titleView.setText(title);
        }
    }

    public void setNum(String num){
        if(!TextUtils.isEmpty(num)){
            numView.setText(num);
        }
    }

    public void setUnit(String unit){
        if(!TextUtils.isEmpty(unit)){
            unitView.setText(unit);
        }
    }


}
