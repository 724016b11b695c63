/*
 * Status view that shows a spinner, a load error, an empty list or a no-data message, inflated
 * from empty_layout. setShowType switches the image, text, progress bar, background and click gate
 * together for a state code and records it in emptyState. Taps on the layout reach the listener
 * from setOnLayoutClickListener only while clicks are enabled, and hiding it by any route marks
 * the state invalid.
 */
package com.sankuai.meituan.merchant.recyclerview;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.sankuai.meituan.merchant.R;

public class EmptyLayout extends LinearLayout implements View.OnClickListener {
    /**
     * Codes for setShowType; an unknown code only makes the layout visible and changes nothing
     * else.
     */
    public static final int STATE_LOADING = 2;
    public static final int STATE_EMPTY_ITEM = 3;
    public static final int STATE_LOAD_ERROR = 1;
    public static final int STATE_INVALID = 4;
    public static final int STATE_NO_DATA = 5;
    public static final int STATE_TRANSPARENT_LOADING = 6;
    private View.OnClickListener layoutClickListener;
    public ImageView emptyImage;
    private int emptyState;
    /**
     * setShowType turns it off for both loading states and on for error, empty and no-data;
     * setClickEnable overrides it until the next such call.
     */
    private boolean clickEnabled = true;
    private TextView emptyText;
    private ProgressBar progressBar;

    public EmptyLayout(Context context) {
        super(context);
        initView(context);
    }

    public EmptyLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        // The inflated content becomes a single child of this LinearLayout.
        View view = View.inflate(context, R.layout.empty_layout, null);
        emptyImage = ((ImageView) view.findViewById(R.id.img_error_layout));
        // Only STATE_TRANSPARENT_LOADING clears this background, and the other shown states set it back.
        setBackgroundColor(Color.WHITE);
        emptyText = ((TextView) view.findViewById(R.id.tv_error_layout));
        progressBar = (ProgressBar) view.findViewById(R.id.progress_bar);
        setOnClickListener(this);
        addView(view);
    }

    /**
     * setData calls this once rows arrive; getEmptyState then reports STATE_INVALID.
     */
    public void hide() {
        emptyState = STATE_INVALID;
        setVisibility(View.GONE);
    }

    public int getEmptyState() {
        return emptyState;
    }

    /**
     * Taps during a loading state are dropped because clickEnabled is off.
     */
    public void onClick(View view) {
        if (clickEnabled && layoutClickListener != null)
            layoutClickListener.onClick(view);
    }

    /**
     * Like setShowType, this sets the image as background, not as source.
     */
    public void setEmptyImg(int resID) {
        emptyImage.setVisibility(View.VISIBLE);
        emptyImage.setBackgroundResource(resID);
    }

    /**
     * color is a resource id, resolved here, not a colour value.
     */
    public void setTextColor(int color) {
        emptyText.setTextColor(getResources().getColor(color));
    }

    public void setShowType(int i) {
        // Every call first makes the layout visible, so any shown state undoes hide().
        setVisibility(View.VISIBLE);
        switch (i) {
            case STATE_LOAD_ERROR:
                emptyState = STATE_LOAD_ERROR;
                setBackgroundColor(Color.WHITE);
                emptyText.setText(R.string.empty_view_load_error_click_to_refresh);
                emptyText.setTextColor(getResources().getColor(R.color.text_primary));
                emptyImage.setBackgroundResource(R.mipmap.bg_poicreate_select_nodata);
                emptyImage.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                clickEnabled = true;
                break;

            case STATE_LOADING:
                emptyState = STATE_LOADING;
                setBackgroundColor(Color.WHITE);
                progressBar.setVisibility(View.VISIBLE);
                emptyImage.setVisibility(View.GONE);
                emptyText.setText(R.string.empty_view_loading);
                emptyText.setTextColor(getResources().getColor(R.color.text_primary));
                clickEnabled = false;
                break;

            case STATE_EMPTY_ITEM:
                emptyState = STATE_EMPTY_ITEM;
                setBackgroundColor(Color.WHITE);
                progressBar.setVisibility(View.GONE);
                // Falls back to the default no-data text; the image is left as the previous state
                // set it.
                setEmptyMsg(null);
                clickEnabled = true;
                break;

            case STATE_INVALID:
                // Made visible above, then gone here; the setVisibility override records
                // STATE_INVALID.
                setVisibility(View.GONE);
                break;

            case STATE_NO_DATA:
                emptyState = STATE_NO_DATA;
                setBackgroundColor(Color.WHITE);
                emptyImage.setBackgroundResource(R.mipmap.feedback_nodata);
                emptyImage.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                setEmptyMsg(null);
                clickEnabled = true;
                break;

            case STATE_TRANSPARENT_LOADING:
                setBackgroundColor(getResources().getColor(R.color.empty_layout_transparent_bg));
                progressBar.setVisibility(View.VISIBLE);
                emptyImage.setVisibility(View.GONE);
                emptyText.setText(R.string.empty_view_loading);
                emptyText.setTextColor(getResources().getColor(R.color.text_primary));
                clickEnabled = false;
                break;
        }
    }

    public void setOnLayoutClickListener(View.OnClickListener listener) {
        layoutClickListener = listener;
    }

    /**
     * A null or empty msg restores the default text and colour; a custom msg keeps the current
     * colour.
     */
    public void setEmptyMsg(String msg) {
        if (TextUtils.isEmpty(msg)) {
            emptyText.setText(R.string.empty_view_no_data);
            emptyText.setTextColor(getResources().getColor(R.color.text_primary));
        } else {
            emptyText.setText(msg);
        }
    }

    public void setClickEnable(boolean enable) {
        clickEnabled = enable;
    }

    /**
     * Any hiding, including a direct setVisibility(GONE) from outside, resets emptyState to
     * STATE_INVALID.
     */
    public void setVisibility(int visibility) {
        if (visibility == View.GONE)
            emptyState = STATE_INVALID;
        super.setVisibility(visibility);
    }
}
