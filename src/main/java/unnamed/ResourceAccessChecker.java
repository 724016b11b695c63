/*
 * Two checks: whether a request's URL parts match a rule, and whether a URL is offline.
 */
package unnamed;

public interface ResourceAccessChecker {
    
    /**
     * 检查请求是否匹配规则
     */
    boolean matchesRule(String url, String host, String path, String extension);
    
    /**
     * 检查URL是否为离线资源
     */
    boolean isOfflineUrl(String url);
}
