/*
 * Builds a web-container title bar whose title area is a centered horizontal row of a single-line
 * title text followed by a pull-down arrow image. createTitleContentView supplies that row as an
 * inner DefaultTextView, and getImageView reaches its arrow by casting mTitleContent back to that
 * type. Every patchable method first asks PatchProxy whether the shared static changeQuickRedirect
 * holds a patch for its numeric id. If one does, the call goes to accessDispatch, and in methods
 * that return early, the patched result replaces the local body.
 */
package com.sankuai.merchant.h5.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dianping.titans.widget.BaseTitleBar;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

import org.json.JSONObject;

import unnamed.ScreenUtils;

public class MenuTitleBar extends BaseTitleBar {

    /**
     * Shared patch hook read by every PatchProxy.isSupport check in the outer class; the inner
     * view keeps its own separate static of the same name.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-8375921246440092805L);
    }

    public MenuTitleBar(Context context) {
        super(context);
        // The dispatch runs only after super has already built the bar, so a patch here adds to
        // the construction rather than replacing it.
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, 16570476)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, 16570476);
        }
    }

    public MenuTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, 6143255)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, 6143255);
        }
    }

    @Override
    public DefaultTextView createTitleContentView() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, 4085764)) {
            return (DefaultTextView) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, 4085764);
        }
        // The view returned here is the one that getImageView and every later title call work on,
        // so changing its type also changes the cast below.
        return new DefaultTextView(getContext());
    }


    public ImageView getImageView() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, 8994835)) {
            return (ImageView) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, 8994835);
        }
        // The cast holds only while mTitleContent is the DefaultTextView created above; any other
        // ITitleContent there raises ClassCastException.
        return ((DefaultTextView) mTitleContent).getImageView();
    }

    /**
     * 用于标准标题的正常标题内容
     */
    private class DefaultTextView extends LinearLayout implements ITitleContent {
        public static ChangeQuickRedirect changeQuickRedirect;
        public TextView titleView;
        public ImageView imageView;

        public DefaultTextView(Context context) {
            super(context);
            if (PatchProxy.isSupport(new Object[]{MenuTitleBar.this, context}, this, changeQuickRedirect, 5790513)) {
                PatchProxy.accessDispatch(new Object[]{MenuTitleBar.this, context}, this, changeQuickRedirect, 5790513);
                // Returning skips initView, so while a patch is active, titleView and imageView
                // remain null unless the patch creates them.
                return;
            }
            initView(context);
        }

        public void initView(final Context context) {
            if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, 14895193)) {
                PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, 14895193);
                return;
            }
            titleView = new TextView(context);
            imageView = new ImageView(context);
            titleView.setTextSize(18);
            titleView.setMaxLines(1);
            titleView.setEllipsize(TextUtils.TruncateAt.END);
            imageView.setImageResource(com.meituan.android.paladin.a.d(R.drawable.pull));
            setOrientation(LinearLayout.HORIZONTAL);
            // With centered gravity, the title and the arrow sit together in the middle of the
            // bar, and the arrow follows the title directly.
            setGravity(Gravity.CENTER);
            addView(titleView);
            addView(imageView);

            // The width cap has to wait for a posted runnable, because getWidth is 0 until the
            // first layout pass has measured both views.
            post(new Runnable() {
                @Override
                public void run() {
                    int titleWidth = titleView.getWidth();
                    int ivWidth = ScreenUtils.dpToPx(context, 6);
                    int titleViewWidth = DefaultTextView.this.getWidth() - ivWidth;
                    // The title keeps its measured width unless it exceeds the row width minus
                    // 6dp. For example, a 300px row at density 2 gives a cap of 300 - 12 = 288, so
                    // a 320px title is set to 288 and a 200px title stays at 200.
                    titleWidth = titleWidth >= titleViewWidth ? titleViewWidth : titleWidth;
                    titleView.setWidth(titleWidth);
                }
            });
        }

        @Override
        public int getCalculatedWidth() {
            if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, 14463693)) {
                return (int) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, 14463693);
            }
            // Reports the laid-out width of the whole row, title plus arrow, so it reads 0 before
            // the first layout.
            return getWidth();
        }

        @Override
        public void setTitleText(String text) {
            if (PatchProxy.isSupport(new Object[]{text}, this, changeQuickRedirect, 3138375)) {
                PatchProxy.accessDispatch(new Object[]{text}, this, changeQuickRedirect, 3138375);
                return;
            }
            titleView.setText(text);
        }

        @Override
        public String getTitleText() {
            if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, 10717066)) {
                return (String) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, 10717066);
            }
            // An unset title yields an empty string here rather than null.
            return titleView.getText().toString();
        }

        @Override
        public void setTitleContentParams(JSONObject extraParams) {

        }

        public ImageView getImageView() {
            return imageView;
        }

        /**
         * Replaces the default pull-down drawable, while the width cap computed after the first
         * layout stays in place.
         */
        public void setIvRes(int ivRes) {
            if (PatchProxy.isSupport(new Object[]{ivRes}, this, changeQuickRedirect, 8552599)) {
                PatchProxy.accessDispatch(new Object[]{ivRes}, this, changeQuickRedirect, 8552599);
                return;
            }
            imageView.setImageResource(ivRes);
        }
    }
}
