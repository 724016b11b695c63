/*
 * Shows an empty-state block below the claim list, made of a default text, a no-data image and
 * text, and a create-store button with its hint text. setShowType picks which of these children
 * are visible from an integer code and makes the block itself visible. A click on the create
 * button goes to the registered CreatePoiListener, if any.
 */
package com.sankuai.merchant.selfsettled.block;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.platform.fast.widget.MerchantButton;

public class ClaimPoiWarnBlock extends LinearLayout {
    public TextView defaultText;
    public MerchantButton createPoiButton;
    public TextView findNoPoiText;
    public TextView nodataText;
    public ImageView nodataImage;
    /**
     * Null until setOnCreatePoiBtnListener is called; until then, clicks on the create button do
     * nothing.
     */
    public CreatePoiListener createPoiListener;

    public ClaimPoiWarnBlock(Context context) {
        super(context);
        initViews();
    }

    public ClaimPoiWarnBlock(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public ClaimPoiWarnBlock(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        LayoutInflater.from(getContext())
                .inflate(com.meituan.android.paladin.a.d(R.layout.selfsettle_claimpoi_warn_block), this, true);
        defaultText = (TextView) findViewById(R.id.default_text);
        createPoiButton = (MerchantButton) findViewById(R.id.tv_create_poi);
        findNoPoiText = (TextView) findViewById(R.id.tv_find_no_poi);
        nodataText = (TextView) findViewById(R.id.nodata_text);
        nodataImage = (ImageView) findViewById(R.id.nodata_image);

        // The views are looked up right after inflation, so the button exists when the listener is
        // attached.
        createPoiButton.setOnClickListener(view -> onCreatePoiClick(view));
    }

    private void onCreatePoiClick(View view) {
        if (createPoiListener != null) {
            createPoiListener.onCreatePoi();
        }
    }

    /**
     * Codes: 0 hides every child, 1 shows the no-data image and text, 2 shows the create button
     * and its hint, 3 shows the default text.
     */
    public void setShowType(int type) {
        // The block becomes visible for any code, even 0, so case 0 leaves a visible but empty
        // block.
        setVisibility(VISIBLE);
        // A code outside 0 to 3 matches no case, so the children keep whatever visibility they had
        // before.
        switch (type) {
            case 0: // 隐藏所有
                defaultText.setVisibility(View.GONE);
                nodataImage.setVisibility(View.GONE);
                nodataText.setVisibility(View.GONE);
                createPoiButton.setVisibility(View.GONE);
                findNoPoiText.setVisibility(View.GONE);
                break;
            case 1: // 无数据
                defaultText.setVisibility(View.GONE);
                nodataImage.setVisibility(View.VISIBLE);
                nodataText.setVisibility(View.VISIBLE);
                createPoiButton.setVisibility(View.GONE);
                findNoPoiText.setVisibility(View.GONE);
                break;
            case 2: // 创建门店入口
                defaultText.setVisibility(View.GONE);
                nodataImage.setVisibility(View.GONE);
                nodataText.setVisibility(View.GONE);
                createPoiButton.setVisibility(View.VISIBLE);
                findNoPoiText.setVisibility(View.VISIBLE);
                break;
            // The last case needs no break, since nothing follows it in the switch.
            case 3: // 默认text
                defaultText.setVisibility(View.VISIBLE);
                nodataImage.setVisibility(View.GONE);
                nodataText.setVisibility(View.GONE);
                createPoiButton.setVisibility(View.GONE);
                findNoPoiText.setVisibility(View.GONE);
        }
    }

    public void setOnCreatePoiBtnListener(CreatePoiListener listener) {
        createPoiListener = listener;
    }

    public interface CreatePoiListener {
        void onCreatePoi();
    }
}
