/*
 * Sampling strategy of the COUNT type that holds one count threshold, 10 unless obtain is given a
 * non-negative value. It has no other state.
 */
package com.sankuai.xm.monitor.report.sample;

public class CountSampleStrategy implements ISampleReportStrategy {

    private int mCount;

    public CountSampleStrategy() {
        mCount = 10;
    }

    @Override
    public SampleType type() {
        return SampleType.COUNT;
    }

    public int getCount() {
        return mCount;
    }

    /**
     * 获取实例
     *
     * @param count 计数阈值，小于 0 时使用默认值
     * @return 计数采样策略实体类
     */
    public static CountSampleStrategy obtain(int count) {
        CountSampleStrategy sampleStrategy = new CountSampleStrategy();
        // Zero counts as valid and is kept; any negative count, such as -1, leaves the
        // constructor's default of 10.
        sampleStrategy.mCount = count < 0 ? sampleStrategy.mCount : count;
        return sampleStrategy;
    }
}
