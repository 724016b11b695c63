/*
 * Dismissible tip banner. It inflates a text view and a close icon into itself, and lets callers
 * set the text through setTipsMsg. Tapping the icon hides the whole block. Hiding only sets
 * visibility to GONE: nothing here shows the banner again or remembers that it was dismissed.
 */
package com.sankuai.merchant.business.merchantvip.dishmanagement.block;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

public class DMHomeTipsBlock extends FrameLayout {
    public static ChangeQuickRedirect patchRedirect;
    private ImageView clearButton;
    private TextView tipsText;

    public DMHomeTipsBlock(Context context) {
        super(context);
        setupViews(context);
    }

    public DMHomeTipsBlock(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        setupViews(context);
    }

    public DMHomeTipsBlock(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        setupViews(context);
    }

    private void setupViews(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, patchRedirect, false, 19267, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, patchRedirect, false, 19267, new Class[]{Context.class}, Void.TYPE);
            return;
        }
        // attachToRoot is true, so the inflated views become children of this FrameLayout. That is
        // what lets the findViewById lookups below find them.
        LayoutInflater.from(context).inflate(R.layout.dishmanagement_home_tips_block, this, true);
        this.tipsText = (TextView) findViewById(R.id.tips_text);
        this.clearButton = (ImageView) findViewById(R.id.tips_clear);
        this.clearButton.setOnClickListener(new View.OnClickListener() {
            // The anonymous listener has its own static redirect field, separate from the one in
            // the enclosing class.
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.isSupport(new Object[]{view}, this, patchRedirect, false, 19242, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{view}, this, patchRedirect, false, 19242, new Class[]{View.class}, Void.TYPE);
                } else {
                    // GONE, unlike INVISIBLE, removes the banner from layout, so the space it took
                    // collapses.
                    DMHomeTipsBlock.this.setVisibility(View.GONE);
                }
            }
        });
    }

    public void setTipsMsg(String tipsMsg) {
        if (PatchProxy.isSupport(new Object[]{tipsMsg}, this, patchRedirect, false, 19268, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{tipsMsg}, this, patchRedirect, false, 19268, new Class[]{String.class}, Void.TYPE);
        } else {
            // This relies on setupViews having run in the constructor, since tipsText is assigned
            // only there.
            this.tipsText.setText(tipsMsg);
        }
    }
}
