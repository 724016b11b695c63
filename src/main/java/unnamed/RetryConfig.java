/*
 * Gson-mapped retry settings: maximum retry count, the interval between retries and whether
 * retrying after failure is enabled, read from snake_case JSON keys.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;

public class RetryConfig {
    static {
        com.meituan.android.paladin.a.c(-9090893265088873840L);
    }

    public static ChangeQuickRedirect changeQuickRedirect;
    @SerializedName("max_retry_times")
    public int maxRetryTimes; // 最大重试次数
    @SerializedName("retry_interval")
    public int retryInterval; // 重试间隔
    @SerializedName("enable_failure_retry")
    public boolean enableFailureRetry; // 是否启用失败重试
}
