package unnamed;

import android.support.annotation.NonNull;

import com.meituan.msc.common.report.ReportEvent;

import java.util.Map;

/**
 * 上报事件接口, 子类处理
 */
public interface EventReporter7 {
    /**
     * 上报详细事件
     * @param category 分类
     * @param action 动作
     * @param label 标签
     * @param extra 额外信息
     */
    void reportDetail(String category, String action, String label,
                             Map<String, Object> extra);

    /**
     * 上报错误
     * @param type 分类
     * @param label 标签
     * @param msg 错误信息
     */
    void reportError(int type, String label, String msg);

    /**
     * 上报错误代码
     * @param type 错误代码
     * @param summary 简短事件
     * @param msg 详细信息
     */
    void reportCode(int type,
                           @NonNull String summary, int msg);

    /**
     * 统计数值
     * @param values value[]
     * @param tags tag[]
     */
    void reportStats(Map<String,Number> values, Map<String,String> tags);

    /**
     * 报告事件
     * @param event 事件
     */
    void reportEvent(ReportEvent event);

    /**
     * 报告事件，带id
     * @param id 事件id
     * @param event 事件
     */
    void reportEventWithId(String id, ReportEvent event);
}
