/*
 * Builds a vertical list of tappable screenshot action rows from a list of item models, with thin
 * dividers between them. constructFloatView clears the view and adds a row from createItemView for
 * each model that passes the activity filter. Tapping a row either opens the model's jumpUrl
 * inside this app's own package or hands the tap to the model's listener. In both cases the host
 * Activity found through getActivity is then finished.
 */
package com.dianping.screenshot.view;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.support.v4.content.c;
import android.support.v7.widget.LinearLayoutCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dianping.screenshot.model.ScreenShotItemModel;
import com.sankuai.meituan.merchant.R;

import java.util.List;

import unnamed.ImageUtils;
import unnamed.ScreenShotMonitor;

/**
 * 操作itemview
 */
public class ScreenShotFloatItemView extends LinearLayout {

    public static final int ITEM_HEIGHT = 36;
    public static final int TEXT_SIZE = 12;
    public static final int DRAWABLE_PADDING = 2;
    public static final int RIGHT_PADDING = 5;


    public ScreenShotFloatItemView(Context context) {
        this(context, null);
    }

    public ScreenShotFloatItemView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScreenShotFloatItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Returns a full-width divider 0.5 dp high, converted to pixels by ImageUtils.dipToPx and
     * drawn with the divider color resource.
     */
    private View createDividerView() {
        View divider = new View(getContext());
        divider.setBackground(getResources().getDrawable(R.color.screenshot_item_divider_color));
        LinearLayoutCompat.LayoutParams params = new LinearLayoutCompat.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ImageUtils.dipToPx(getContext(), 0.5f));
        divider.setLayoutParams(params);
        return divider;
    }

    /**
     * Builds one single-line row ITEM_HEIGHT dp tall with an optional left icon, where a ready
     * drawable takes priority over a positive resource id. The click handler is bound to this
     * model, picture path and list index.
     */
    private TextView createItemView(ScreenShotItemModel itemModel, String picPath, int index) {
        TextView tv = new TextView(getContext());
        tv.setText(itemModel.itemText);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, TEXT_SIZE);
        tv.setTextColor(getResources().getColorStateList(R.color.screenshot_floatwindow_text_selector));
        if (itemModel.imageDrawable != null) {
            tv.setCompoundDrawablesWithIntrinsicBounds(itemModel.imageDrawable, null, null, null);
        } else if (itemModel.resId > 0) {
            tv.setCompoundDrawablesWithIntrinsicBounds(c.e(getContext(), itemModel.resId),
                    null, null,
                    null);
        }
        tv.setCompoundDrawablePadding(ImageUtils.dipToPx(getContext(), DRAWABLE_PADDING));
        tv.setPadding(ImageUtils.dipToPx(getContext(), RIGHT_PADDING), 0, 0, 0);
        tv.setGravity(Gravity.CENTER_VERTICAL);
        tv.setSingleLine();
        tv.setLayoutParams(new LinearLayoutCompat.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ImageUtils.dipToPx(getContext(), ITEM_HEIGHT)));
        tv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // jumpUrl wins over listener, so a model with both only navigates; if neither is
                // set, the tap does nothing and the Activity stays open.
                if (!TextUtils.isEmpty(itemModel.jumpUrl)) {
                    Intent intent = ImageUtils.createViewIntent(Uri.parse(itemModel.jumpUrl));
                    // Setting the package limits resolution to components inside this app.
                    intent.setPackage(getContext().getPackageName());
                    // Only this one screenshot URL receives the captured picture path as an extra;
                    // any other URL gets the bare intent.
                    if (TextUtils.equals(itemModel.jumpUrl, "demoapp://www.demoapp.example/screenshot")) {
                        intent.putExtra("screen_shot_img_uri", picPath);
                    }
                    getContext().startActivity(intent);
                    // The host Activity is closed once the target has been started; a host that
                    // cannot be found or is already finishing is left alone.
                    Activity tmpAct = getActivity(getContext());
                    if (tmpAct!=null && !tmpAct.isFinishing()) {
                        tmpAct.finish();
                    }
                } else if (itemModel.listener != null) {
                    itemModel.listener.onScreenShot(itemModel, picPath, index);
                    Activity tmpAct = getActivity(getContext());
                    if (tmpAct!=null && !tmpAct.isFinishing()) {
                        tmpAct.finish();
                    }
                }
            }
        });
        return tv;
    }

    /**
     * Unwraps at most one ContextWrapper layer, so an Activity wrapped twice yields null and the
     * finish steps are skipped.
     */
    private Activity getActivity(Context context) {
        if (context instanceof Activity) {
            return (Activity)context;
        }
        else if (context instanceof ContextWrapper) {
            Context baseContext = ((ContextWrapper) context).getBaseContext();
            if (baseContext instanceof Activity) {
                return (Activity) baseContext;
            }
        }
        return null;
    }

    private void init() {
        setOrientation(VERTICAL);
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * A null or empty list returns early and leaves the current rows in place; otherwise all
     * children are removed first, so repeated calls rebuild rather than append.
     */
    public void constructFloatView(List<ScreenShotItemModel> modelList, String picPath) {
        if (modelList == null || modelList.size() == 0) {
            return;
        }
        removeAllViews();
        int size = modelList.size();
        for (int i=0; i<size;i++) {
            ScreenShotItemModel itemModel = modelList.get(i);
            //处理是否跟当前activity相关
            if (itemModel==null || (!TextUtils.isEmpty(itemModel.showActivityName)
                    && !TextUtils.equals(itemModel.showActivityName, ScreenShotMonitor.getInstance().getLastPath()))) {
                // Null models are skipped, and a model naming an activity is shown only when that
                // name equals ScreenShotMonitor's last path; an empty name shows on every screen.
                continue;
            }
            // A divider is added only when an item has already been added.
            if (getChildCount() > 0) {
                addView(createDividerView());
            }
            // The index is the position in modelList, not among shown rows: with [null, A], A's
            // listener receives index 1.
            addView(createItemView(itemModel, picPath, i));
        }
    }
}
