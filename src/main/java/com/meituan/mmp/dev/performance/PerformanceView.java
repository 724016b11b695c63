/*
 * Shows a panel of performance figures over the current activity. The constructor inflates the
 * dialog layout, looks up one text view per metric and at once adds that layout to the activity's
 * decor view. The PerformanceView object itself is never added to any hierarchy; it only supplies
 * the Context and Resources that the other methods use. Each setter wraps its value in a Runnable
 * posted through ExecutorHelper. That Runnable fills a string resource with the value and writes
 * the result into the matching text view.
 */
package com.meituan.mmp.dev.performance;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.meituan.mmp.lib.executor.ExecutorHelper;
import com.meituan.mmp.lib.utils.DensityUtils;
import com.sankuai.meituan.merchant.R;

public class PerformanceView extends View {

    public View performanceLayout;
    public TextView performanceData;
    public TextView cpuUseRateView;
    public TextView memoryUsageView;
    public TextView pageSwitchingTimeView;
    public TextView startupTimeConsumingView;
    public TextView firstRenderTimeView;
    public TextView frameRateView;
    public TextView dataCacheView;
    public TextView fileCacheView;
    public ViewGroup decorView;

    public PerformanceView(Context context) {
        super(context);
        // Because the layout is inflated with a null parent, the layout attributes on its root are
        // not applied, so the params built in attachToWindow set its size and place.
        performanceLayout = LayoutInflater.from(context).inflate(R.layout.hera_performance_dialog, null);
        performanceData = performanceLayout.findViewById(R.id.performance_data);
        cpuUseRateView = performanceLayout.findViewById(R.id.cpu_use_rate);
        memoryUsageView = performanceLayout.findViewById(R.id.memory_usage);
        pageSwitchingTimeView = performanceLayout.findViewById(R.id.page_switching_time);
        startupTimeConsumingView = performanceLayout.findViewById(R.id.startup_time_consuming);
        firstRenderTimeView = performanceLayout.findViewById(R.id.firstrender_time);
        frameRateView = performanceLayout.findViewById(R.id.frame_rate);
        dataCacheView = performanceLayout.findViewById(R.id.data_cache);
        fileCacheView = performanceLayout.findViewById(R.id.file_cache);
        // Creating a PerformanceView shows the panel straight away, so no separate attach call is
        // needed.
        attachToWindow();
    }

    // Adds the panel to the top right of the activity's decor view, half the screen wide.
    public void attachToWindow() {
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.RIGHT;
        // Only the width is fixed; the height keeps WRAP_CONTENT. For example, a 1080 px wide
        // screen gives a 540 px wide panel.
        layoutParams.width = DensityUtils.getScreenWidth(getContext()) / 2;
        Context context = getContext();
        if (context != null) {
            // The margin is in raw pixels, not dp. For example, a 72 px status bar gives a top
            // margin of 272 px.
            layoutParams.topMargin = DensityUtils.getStatusBarHeight() + 200;
            // The context must be an Activity, or this cast throws a ClassCastException.
            decorView = (ViewGroup) ((Activity) context).getWindow().getDecorView();
            decorView.addView(performanceLayout, layoutParams);
        }
    }

    public void detachFromWindow() {
        // decorView is set only when attachToWindow found a non-null context, so this works only
        // after such an attach.
        decorView.removeView(performanceLayout);
    }

    public void setCpuUseRate(final double cpuUseRate) {
        ExecutorHelper.post(new Runnable() {
            @Override
            public void run() {
                // The CPU rate is passed as a double, so the format in mmp_unit_cpu_use_rate must
                // accept a floating-point argument, or String.format throws.
                cpuUseRateView.setText(String.format(getResources().getString(R.string.mmp_unit_cpu_use_rate), cpuUseRate));
            }
        });
    }

    public void setMemoryUsage(final long memoryUsage) {
        ExecutorHelper.post(new Runnable() {
            @Override
            public void run() {
                // Every other setter passes a long, so its format string must take an integer
                // argument.
                memoryUsageView.setText(String.format(getResources().getString(R.string.mmp_unit_memory_usage), memoryUsage));
            }
        });
    }

    public void setPageSwitchingTime(final long pageSwitchingTime) {
        ExecutorHelper.post(new Runnable() {
            @Override
            public void run() {
                // Page switching, startup and first render times all share the millisecond format.
                pageSwitchingTimeView.setText(String.format(getResources().getString(R.string.mmp_unit_milli_second), pageSwitchingTime));
            }
        });
    }

    public void setStartupTimeConsuming(final long startupTimeConsuming) {
        ExecutorHelper.post(new Runnable() {
            @Override
            public void run() {
                startupTimeConsumingView.setText(String.format(getResources().getString(R.string.mmp_unit_milli_second), startupTimeConsuming));
            }
        });
    }

    public void setFirstRenderTime(final long firstRenderTime) {
        ExecutorHelper.post(new Runnable() {
            @Override
            public void run() {
                firstRenderTimeView.setText(String.format(getResources().getString(R.string.mmp_unit_milli_second), firstRenderTime));
            }
        });
    }

    public void setFrameRate(final long frameRate) {
        ExecutorHelper.post(new Runnable() {
            @Override
            public void run() {
                frameRateView.setText(String.format(getResources().getString(R.string.mmp_unit_frame_rate), frameRate));
            }
        });
    }

    public void setDataCache(final long dataCache) {
        ExecutorHelper.post(new Runnable() {
            @Override
            public void run() {
                // Data cache and file cache share the mmp_unit_cache_data format.
                dataCacheView.setText(String.format(getResources().getString(R.string.mmp_unit_cache_data), dataCache));
            }
        });
    }

    public void setFileCache(final long fileCache) {
        ExecutorHelper.post(new Runnable() {
            @Override
            public void run() {
                fileCacheView.setText(String.format(getResources().getString(R.string.mmp_unit_cache_data), fileCache));
            }
        });
    }
}
