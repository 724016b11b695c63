/*
 * Builds the main debug menu dialog. It has a fixed set of rows (user agent, URL, refresh, cookie,
 * hide debug), and the caller supplies each row's click handler. Any extra views the caller passes
 * are appended below those rows in list order. Everything is configured through chained setters
 * before show(), because onCreate reads the fields only when the dialog is first created. Later
 * setter calls do not change a dialog that is already built. A listener left null leaves its row
 * without a click handler.
 */
package com.sankuai.titans.debug.business.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.android.paladin.a;
import com.sankuai.meituan.merchant.R;

import java.util.List;

public class DebugDialog extends TitansDebugBaseDialog {
    public View.OnClickListener mUrlClickListener;

    public View.OnClickListener mRefreshClickListener;

    public View.OnClickListener mHideDebugListener;

    public View.OnClickListener mCookieClickListener;

    /**
     * Extra rows appended under the fixed ones. Null entries are skipped, and each view is first
     * moved out of any former parent.
     */
    public List<View> mDebugItems;

    /**
     * User-agent text. Null or empty keeps whatever text the layout defines for that row.
     */
    public String mUA;

    static {
        a.c(7197105678629848203L);
    }

    public DebugDialog setCookieClickListener(View.OnClickListener mCookieClickListener) {
        this.mCookieClickListener = mCookieClickListener;
        return this;
    }

    public DebugDialog setDebugItems(List<View> debugItems) {
        mDebugItems = debugItems;
        return this;
    }

    public DebugDialog setHideDebugListener(View.OnClickListener hideDebugListener) {
        mHideDebugListener = hideDebugListener;
        return this;
    }

    public DebugDialog setRefreshClickListener(View.OnClickListener refreshClickListener) {
        mRefreshClickListener = refreshClickListener;
        return this;
    }

    public DebugDialog setUrlClickListener(View.OnClickListener urlClickListener) {
        mUrlClickListener = urlClickListener;
        return this;
    }

    public DebugDialog setUA(String userAgent) {
        mUA = userAgent;
        return this;
    }

    public DebugDialog(@NonNull Context context) {
        super(context);
    }

    /**
     * Lets a caller override the default theme that the one-argument constructor takes from the
     * base dialog.
     */
    public DebugDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(a.d(R.layout.titans_base_debug_dialog));
        LinearLayout container = findViewById(R.id.layout_container);
        TextView txtUA = findViewById(R.id.txt_ua);
        if (!TextUtils.isEmpty(mUA)) {
            txtUA.setText(mUA);
        }
        TextView txtUrl = findViewById(R.id.txt_url);
        if (mUrlClickListener != null) {
            txtUrl.setOnClickListener(mUrlClickListener);
        }
        TextView txtRefresh = findViewById(R.id.txt_refresh);
        if (mRefreshClickListener != null) {
            txtRefresh.setOnClickListener(mRefreshClickListener);
        }
        TextView txtCookie = findViewById(R.id.txt_cookie);
        if (mCookieClickListener != null) {
            txtCookie.setOnClickListener(mCookieClickListener);
        }
        TextView txtHideDebug = findViewById(R.id.txt_hide_debug);
        if (mHideDebugListener != null) {
            txtHideDebug.setOnClickListener(mHideDebugListener);
        }
        // A null or empty list adds nothing below the fixed rows.
        if (mDebugItems != null && mDebugItems.size() != 0) {
            for (View view : mDebugItems) {
                if (view == null) {
                    continue;
                }
                // A View may have only one parent, so each item is detached from its old parent
                // first. Without this, addView throws IllegalStateException, for example when the
                // same views are reused in a second dialog.
                ViewGroup viewGroup = (ViewGroup) view.getParent();
                if (viewGroup != null) {
                    viewGroup.removeView(view);
                }

                // Each item spans the container width, keeps its own height and gets a 20-pixel
                // top gap. These params replace any layout params the view had before.
                ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(
                        ViewGroup.MarginLayoutParams.MATCH_PARENT, ViewGroup.MarginLayoutParams.WRAP_CONTENT);
                layoutParams.topMargin = 20;
                view.setLayoutParams(layoutParams);
                container.addView(view);
            }
        }
    }
}
