/*
 * Shows a warning message in an inflated layout, with an optional action button. The one-argument
 * setUpView hides the button and the two-argument one shows it with a label; both make the block
 * visible. Button clicks go to whatever NodataButtonListener was last set.
 */
package com.sankuai.merchant.food.selfsettled.block;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sankuai.merchant.food.ResIds;

public class ClaimPoiWarnBlock extends LinearLayout {

    private ImageView imageView;
    private TextView messageText;
    private Button actionButton;
    private NodataButtonListener nodataButtonListener;

    public ClaimPoiWarnBlock(Context context) {
        super(context);
        initView();
    }

    public ClaimPoiWarnBlock(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ClaimPoiWarnBlock(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Inflating with attachToRoot true makes the layout's views children of this LinearLayout, so
     * findViewById on this block finds them.
     */
    private void initView() {
        LayoutInflater.from(getContext()).inflate(ResIds.LayoutRes.selfsettled_claimpoi_warn_block, this, true);

        imageView = (ImageView) findViewById(ResIds.IdRes.nodata_image);
        messageText = (TextView) findViewById(ResIds.IdRes.nodata_text);
        actionButton = (Button) findViewById(ResIds.IdRes.nodata_btn);
        actionButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at click time, so it may be set before or after setUpView;
                // a click with none set does nothing.
                if (nodataButtonListener != null){
                    nodataButtonListener.onNodataButtonClick();
                }
            }
        });
    }

    public void setUpView(String message) {
        setVisibility(VISIBLE);
        messageText.setText(message);
        actionButton.setVisibility(View.GONE);
    }

    public void setUpView(String message, String buttonText) {
        setVisibility(VISIBLE);
        actionButton.setVisibility(VISIBLE);
        messageText.setText(message);
        actionButton.setText(buttonText);
    }

    /**
     * Replaces any earlier listener, and passing null turns off click handling.
     */
    public void  setOnNodataButtonListener(NodataButtonListener listener) {
        nodataButtonListener = listener;
    }

    public interface NodataButtonListener {
        public void onNodataButtonClick();
    }
}
