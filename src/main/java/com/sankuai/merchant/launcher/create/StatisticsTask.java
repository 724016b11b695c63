package com.sankuai.merchant.launcher.create;

import android.app.Application;
import android.support.annotation.NonNull;
import com.sankuai.merchant.launcher.base.LaunchTask;
import com.sankuai.merchant.platform.base.StatisticConfig;

/**
 * 统计 SDK 初始化
 */
public class StatisticsTask extends LaunchTask {

    private final StatisticConfig config;

    public StatisticsTask(@NonNull String taskName, StatisticConfig config) {
        super(taskName);
        this.config = config;
    }

    @Override
    public void runTask(Application application) {
        com.meituan.android.common.statistics.Statistics.initStatistics(application);
    }

    @Override
    public boolean isMultiProcessEnabled() {
        return false;
    }
}
