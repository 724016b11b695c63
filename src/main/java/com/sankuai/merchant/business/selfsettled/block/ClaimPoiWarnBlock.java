/*
 * Empty-state panel for the claim flow: it shows a message and can also show one action button,
 * inflated into this LinearLayout. Either setUpView form makes the whole panel visible. Button
 * taps go to a single OnNodataButtonListener if one has been set. initView runs from every
 * constructor, so the child views exist before any setUpView call.
 */
package com.sankuai.merchant.business.selfsettled.block;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

public class ClaimPoiWarnBlock extends LinearLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Button nodataButton;
    private TextView nodataText;
    /**
     * Single receiver for button taps. Setting a new listener replaces the old one, and null turns
     * taps into no-ops.
     */
    OnNodataButtonListener nodataListener;

    public interface OnNodataButtonListener {
        void onNodataButtonClick();
    }

    private ImageView nodataImage;

    public ClaimPoiWarnBlock(Context context) {
        super(context);
        initView();
    }

    public ClaimPoiWarnBlock(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initView();
    }

    public ClaimPoiWarnBlock(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        initView();
    }

    private void initView() {
        // Falls back to PatchProxy dispatch only when a redirect is installed and accepts call
        // number 18543.
        if (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 18543)) {
            // attachToRoot is true, so the layout's views become children of this panel. The
            // findViewById lookups that follow rely on that.
            LayoutInflater.from(getContext()).inflate(R.layout.selfsettled_claimpoi_warn_block, this, true);
            this.nodataImage = (ImageView) findViewById(R.id.nodata_image);
            this.nodataText = (TextView) findViewById(R.id.nodata_text);
            this.nodataButton = (Button) findViewById(R.id.nodata_btn);
            this.nodataButton.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View view) {
                    if (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, 18563)) {
                        // Taps made before a listener is set are dropped silently rather than
                        // queued.
                        if (ClaimPoiWarnBlock.this.nodataListener != null) {
                            ClaimPoiWarnBlock.this.nodataListener.onNodataButtonClick();
                        }
                    } else {
                        PatchProxy.accessDispatchVoid(new Object[]{view}, this, changeQuickRedirect, false, 18563);
                    }
                }
            });
            return;
        }
        PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 18543);
    }

    /**
     * Message-only form. The button is hidden, so a panel reused after the
     * two-argument form loses its button.
     */
    public void setUpView(String str) {
        if (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[]{str}, this, changeQuickRedirect, false, 18544)) {
            // Making the panel visible here means a caller can keep it GONE and just call
            // setUpView when there is no data to show.
            setVisibility(View.VISIBLE);
            this.nodataText.setText(str);
            this.nodataButton.setVisibility(View.GONE);
            return;
        }
        PatchProxy.accessDispatchVoid(new Object[]{str}, this, changeQuickRedirect, false, 18544);
    }

    /**
     * Message-and-button form. The button is made visible, so it shows again after
     * the message-only form hid it.
     */
    public void setUpView(String str, String str2) {
        if (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[]{str, str2}, this, changeQuickRedirect, false, 18545)) {
            // The button is made visible before its text is set, so it appears with the new label
            // in the same frame.
            setVisibility(View.VISIBLE);
            this.nodataButton.setVisibility(View.VISIBLE);
            this.nodataText.setText(str);
            this.nodataButton.setText(str2);
            return;
        }
        PatchProxy.accessDispatchVoid(new Object[]{str, str2}, this, changeQuickRedirect, false, 18545);
    }

    public void setOnNodataButtonListener(OnNodataButtonListener onNodataButtonListener) {
        this.nodataListener = onNodataButtonListener;
    }
}
