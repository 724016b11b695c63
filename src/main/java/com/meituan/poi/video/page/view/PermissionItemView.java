/*
 * Shows one permission row: a title and description from string resources, and a jump area whose
 * label, colour, icon and click behaviour depend on whether the row's permissions pass a guard
 * check. Callers supply the data through setPermissionInfo, which stores the permission array and
 * calls refreshState. refreshState can be called again later to re-run the check against the
 * stored array.
 */
package com.meituan.poi.video.page.view;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.android.paladin.a;
import com.meituan.android.privacy.interfaces.Privacy;
import com.sankuai.meituan.merchant.R;

import unnamed.VideoPageJumper;

public class PermissionItemView extends FrameLayout {
    public TextView titleView;
    public TextView descView;
    public TextView jumpTitleView;
    public View jumpIcon;
    public LinearLayout jumpLayout;
    /**
     * Holds the two strings passed to the guard check. Indexes 0 and 1 are both read, so a
     * non-null array needs at least two entries, while null counts as granted.
     */
    public String[] permissions;

    static {
        a.c(1533150646298544477L);
    }

    public PermissionItemView(@NonNull Context context) {
        this(context, null);
    }

    public PermissionItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(getContext()).inflate(a.d(R.layout.layout_permission_item), this);
        titleView = findViewById(R.id.permission_item_title);
        descView = findViewById(R.id.permission_item_desc);
        jumpTitleView = findViewById(R.id.permission_item_jump_title);
        jumpIcon = findViewById(R.id.permission_item_jump_icon);
        jumpLayout = findViewById(R.id.permission_item_jump);
    }

    /**
     * When the check passes, the jump area shows the close label, shows the icon, and on tap opens
     * the settings page, but only if the context is an Activity. Otherwise it shows the open
     * label, hides the icon and is made non-clickable.
     */
    public void refreshState() {
        if (hasPermission(permissions)) {
            jumpTitleView.setText(R.string.poi_video_permission_item_close);
            jumpTitleView.setTextColor(getResources().getColor(R.color.poi_video_text_color_2));
            jumpIcon.setVisibility(View.VISIBLE);
            jumpLayout.setClickable(true);
            jumpLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getContext() instanceof Activity) {
                        VideoPageJumper.jumpToSettingPage((Activity) getContext());
                    }
                }
            });
        } else {
            jumpTitleView.setText(R.string.poi_video_permission_item_open);
            jumpTitleView.setTextColor(getResources().getColor(R.color.poi_video_text_color_3));
            jumpIcon.setVisibility(View.GONE);
            jumpLayout.setClickable(false);
        }
    }

    /**
     * resId must hold at least two entries: index 0 is the title text and index 1 the description
     * text.
     */
    public void setPermissionInfo(String[] permissions, int[] resId) {
        titleView.setText(resId[0]);
        descView.setText(resId[1]);
        this.permissions = permissions;
        refreshState();
    }

    private boolean hasPermission(String[] permissions) {
        if (permissions == null) {
            return true;
        }
        // A result of zero or below is treated as granted, and any positive result as not granted.
        int result = Privacy.createPermissionGuard().checkPermission(getContext(), permissions[0], permissions[1]);
        return result <= 0;
    }
}
