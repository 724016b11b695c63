/*
 * Floating debug panel in its own window that summarises prefetch activity. The constructor
 * inflates the panel, sizes it to the screen width less 20dp, and wires its buttons to open debug
 * settings or stop the debug service. refreshCounts copies the current models and counts from
 * PrefetchDebugHelper into the text views. onTouchEvent drags the window by rewriting the layout
 * params given through setParams, which must be set before any drag.
 */
package com.dianping.pndebug;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dianping.prenetwork.PrefetchModel;
import com.meituan.android.paladin.a;
import com.sankuai.meituan.merchant.R;

import java.lang.reflect.Field;
import java.util.List;

import unnamed.DisplayUtils2;
import unnamed.PrefetchDebugHelper;
import unnamed.PrefetchLogs;

/**
 * 悬浮框
 */
public class DebugInfoView extends LinearLayout {

    public Context context;
    public View debugInfoLayout;
    public TextView requestCountView;
    public TextView matchCountView;
    public TextView transferCountView;
    public TextView updateCountView;
    public TextView reduceTimeView;
    public Button moreButton;
    public Button mismatchButton;
    public Button closeButton;

    public WindowManager windowManager;
    public int screenWidth;
    //开始触摸的坐标，移动时坐标
    public float rawX;
    public float rawY;
    //状态栏高度
    public static int statusBarHeight;
    //手指按下时的坐标
    public float downRawX;
    public float downRawY;
    //手指按下时的偏移位置
    public float offsetX;
    public float offsetY;
    //控件的大小
    public static int layoutWidth;
    public static int layoutHeight;

    public WindowManager.LayoutParams windowParams;

    static {
        a.c(741593124294785969L);
    }

    public DebugInfoView(Context context) {
        super(context);
        this.context = context;
        windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        screenWidth = windowManager.getDefaultDisplay().getWidth();
        LayoutInflater.from(context).inflate(a.d(R.layout.prefetch_debug_info), this);
        debugInfoLayout = findViewById(R.id.debug_info_layout);
        // Panel width is the full screen width minus 20dp converted to pixels, and layoutWidth
        // takes that value.
        debugInfoLayout.getLayoutParams().width = screenWidth - DisplayUtils2.dp2px(context, 20.0F);
        layoutWidth = debugInfoLayout.getLayoutParams().width;
        layoutHeight = debugInfoLayout.getLayoutParams().height;

        moreButton = (Button) debugInfoLayout.findViewById(R.id.more_btn);
        mismatchButton = (Button) debugInfoLayout.findViewById(R.id.mismatch_btn);
        closeButton = (Button) debugInfoLayout.findViewById(R.id.close_btn);
        // The more and mismatch buttons both open the same debug settings screen.
        moreButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                PrefetchDebugHelper.openDebugSettings(DebugInfoView.this.context);
            }
        });
        mismatchButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                PrefetchDebugHelper.openDebugSettings(DebugInfoView.this.context);
            }
        });
        closeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                PrefetchDebugHelper.stopDebugService(DebugInfoView.this.context);
            }
        });

        requestCountView = (TextView) debugInfoLayout.findViewById(R.id.request_count);
        matchCountView = (TextView) debugInfoLayout.findViewById(R.id.match_count);
        transferCountView = (TextView) debugInfoLayout.findViewById(R.id.transfer_count);
        updateCountView = (TextView) debugInfoLayout.findViewById(R.id.update_count);
        reduceTimeView = (TextView) debugInfoLayout.findViewById(R.id.reduce_time);
    }

    /**
     * Must be called before any ACTION_MOVE, since updateWindowPosition writes into these params
     * and passes them to the window manager.
     */
    public void setParams(WindowManager.LayoutParams params) {
        windowParams = params;
    }

    /**
     * Places the window's top-left corner so the touched point stays under the finger, e.g. raw x
     * 500 with offset 120 puts x at 380. Window animations are set to 0 so each move is not
     * animated.
     */
    private void updateWindowPosition() {
        windowParams.x = (int) (rawX - offsetX);
        windowParams.y = (int) (rawY - offsetY);
        windowParams.windowAnimations = 0;
        windowManager.updateViewLayout(this, windowParams);
    }

    /**
     * 获取状态栏高度
     */
    private int getStatusBarHeight() {
        //获取status_bar_height资源的ID
        if (statusBarHeight == 0) {
            // Reads the internal status_bar_height dimension id by reflection and caches its pixel
            // size in the static field. If the lookup throws, the value stays 0 and the lookup
            // runs again on the next call.
            try {
                Class<?> c = Class.forName("com.android.internal.R$dimen");
                Object o = c.newInstance();
                Field field = c.getField("status_bar_height");
                int x = (Integer) field.get(o);
                statusBarHeight = getResources().getDimensionPixelSize(x);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return statusBarHeight;
    }

    public void refreshCounts() {
        List<PrefetchModel> models = PrefetchDebugHelper.getInstance().getPrefetchModels();
        if (models != null && models.size() > 0) {
            requestCountView.setText(String.valueOf(models.size()));
            matchCountView.setText(String.valueOf(PrefetchDebugHelper.getInstance().getCount()));
            // Transfer count is total models minus the matched count, shown as 0 when that is not
            // positive, e.g. 5 models with 7 matches shows 0.
            int transferCount = models.size() - PrefetchDebugHelper.getInstance().getCount();
            transferCountView.setText(String.valueOf(transferCount <= 0 ? 0 : transferCount));
            updateCountView.setText(String.valueOf(PrefetchLogs.countUpdates(models)));
            reduceTimeView.setText(PrefetchLogs.describeMaxReduceTime(models));
        } else {
            // With no models, every counter is reset to zero so earlier numbers are not left on
            // screen.
            requestCountView.setText("0");
            matchCountView.setText("0");
            transferCountView.setText("0");
            updateCountView.setText("0");
            reduceTimeView.setText("0ms");
        }
        // The mismatch button shows only while pageParams holds entries.
        if (PrefetchDebugHelper.getInstance().pageParams.size() > 0) {
            mismatchButton.setVisibility(VISIBLE);
        } else {
            mismatchButton.setVisibility(GONE);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Restores full background opacity whenever a touch starts.
                resetLayoutAlpha();
                //记录触摸点坐标
                offsetX = event.getX();
                offsetY = event.getY();
                //记录按下时的坐标
                downRawX = event.getRawX();
                // Raw Y values drop the status bar height so vertical positions are measured from
                // below the status bar.
                downRawY = event.getRawY() - getStatusBarHeight();
                rawX = event.getRawX();
                rawY = event.getRawY() - getStatusBarHeight();
                break;
            case MotionEvent.ACTION_MOVE:
                rawX = event.getRawX();
                rawY = event.getRawY() - getStatusBarHeight();
                updateWindowPosition();
                break;
        }
        // Every touch is consumed, so the panel keeps receiving the move events of a drag.
        return true;
    }

    private void resetLayoutAlpha() {
        debugInfoLayout.getBackground().setAlpha(255);
    }
}
