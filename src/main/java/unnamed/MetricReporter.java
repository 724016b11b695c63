package unnamed;

import java.util.Map;

/**
 * Each upload carries a value, a time in ms, a count and optional tags.
 */
public interface MetricReporter {

    /**
     * @param metricName 指标名字
     * @param value 指标值
     * @param tags 一些tags标签信息
     *
     * 指标上传,包含名字,值,额外上传的tag
     */

    void report(String metricName, float value,long timeMs,int count, Map<String, String> tags);

}
