/*
 * Tab cell that inflates a title text and an underline image into itself and switches their look
 * on selection. A selected tab gets fake-bold text in the base green colour and a visible
 * underline. An unselected tab gets normal weight, the text_color_3 colour and no underline.
 */
package com.meituan.android.paybase.widgets.tabView;

import android.content.Context;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.android.paladin.a;
import com.sankuai.meituan.merchant.R;


public class SimpleTabItem extends RelativeLayout implements TabItem2 {
	static{a.c(6073253046485958477L);}

    public TextView titleView;

    public ImageView underlineView;

    public TextPaint titlePaint;

    public SimpleTabItem(Context context) {

        this(context, null);
    }

    public SimpleTabItem(Context context, AttributeSet attrs) {

        this(context, attrs, 0);
    }

    public SimpleTabItem(Context context, AttributeSet attrs, int defStyleAttr) {

        super(context, attrs, defStyleAttr);

        initView();
    }

    private void initView() {

        LayoutInflater.from(getContext()).inflate(a.d(R.layout.paybase__tab_item), this);

        titleView = (TextView) findViewById(R.id.tab_item_name);
        underlineView = (ImageView) findViewById(R.id.tab_item_underline);
        // The paint is cached so setTabSelected can toggle fake bold directly on the paint the
        // TextView draws with.
        titlePaint = titleView.getPaint();
    }

    @Override
    public void setTabSelected(boolean isSelected) {

        if (isSelected) {
            // Fake bold thickens the strokes without swapping the typeface, so the font itself
            // stays the same.
            titlePaint.setFakeBoldText(true);
            titleView.setTextColor(getResources().getColor(R.color.paybase__base_green));

            underlineView.setVisibility(View.VISIBLE);
        } else {
            titlePaint.setFakeBoldText(false);
            // GONE, not INVISIBLE, frees the underline's space while unselected.
            underlineView.setVisibility(View.GONE);
            titleView.setTextColor(getResources().getColor(R.color.paybase__text_color_3));
        }
    }
}
