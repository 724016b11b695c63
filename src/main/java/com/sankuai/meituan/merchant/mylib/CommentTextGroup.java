/*
 * Compound view that shows a title, a number and a unit from the comment_summary_info layout; the
 * inflated layout becomes this group's one child, and the three setters fill its text views.
 */
package com.sankuai.meituan.merchant.mylib;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sankuai.meituan.merchant.R;

public class CommentTextGroup extends LinearLayout {

    private TextView titleView;
    private TextView numView;
    private TextView unitView;

    public CommentTextGroup(Context context) {
        super(context);
        initView();
    }

    public CommentTextGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        // Inflated with no parent, so the layout's own root params are dropped and replaced by the
        // centered MATCH_PARENT params set below.
        View view = View.inflate(getContext(), R.layout.comment_summary_info, null);
        titleView = (TextView) view.findViewById(R.id.tv_title);
        numView = (TextView) view.findViewById(R.id.tv_num);
        unitView = (TextView) view.findViewById(R.id.tv_unit);
        LinearLayout.LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        lp.gravity = Gravity.CENTER;
        view.setLayoutParams(lp);
        addView(view);
    }

    public void setTitle(String title) {
        // Null or empty input is ignored and leaves the earlier text in place; setNum and setUnit
        // behave the same way.
        if(!TextUtils.isEmpty(title)) {
            titleView.setText(title);

        }
    }

    public void setNum(String num) {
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
