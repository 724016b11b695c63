/*
 * Action bar whose background, title and right-text colours come from SharedRefs.config in every
 * constructor, plus an opt-in back icon. initBackIcon uses the configured back drawable, falls
 * back to the bundled epassport_back drawable when that lookup gives null, and installs
 * ActionBarClickListener.CLICK_LISTENER as the left click handler.
 */
package com.meituan.epassport.base.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.meituan.android.paladin.a;
import com.sankuai.meituan.merchant.R;

import unnamed.SharedRefs;
import unnamed.ViewUtils3;

public class SimpleActionBar extends PassportActionBar {

    static {
        a.c(6151959022064149280L);
    }

    public SimpleActionBar(Context context) {
        super(context);
        initActionBar();
    }

    public SimpleActionBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initActionBar();
    }

    public SimpleActionBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initActionBar();
    }

    private void initActionBar(){
        setBarBackgroundColor(SharedRefs.config.getActionBarBackgroundColor());
        setTitleColor(SharedRefs.config.getActionBarTitleColor());
        setRightTextColor(SharedRefs.config.getActionBarRightTextColor());
    }

    /**
     * Finishes the activity that ViewUtils3 finds from the clicked view, and does nothing when it
     * finds none.
     */
    static void onBackClick(final View clicked) {
        final Activity activity = ViewUtils3.getFragmentActivity(clicked);
        if (activity != null) {
            activity.finish();
        }
    }

    public void initBackIcon() {
        final Drawable leftIcon = ContextCompat.getDrawable(getContext(), SharedRefs.config.getBackIconRes());
        setLeftIcon(leftIcon == null ? ContextCompat.getDrawable(getContext(), a.d(R.drawable.epassport_back)) : leftIcon);
        setLeftClickListener(ActionBarClickListener.CLICK_LISTENER);
    }
}
