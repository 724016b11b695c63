/*
 * Contract for running a URL-bearing request asynchronously with a callback, synchronously for a
 * direct response, or aborting it with an interrupt flag.
 */
package unnamed;

public interface RequestExecutor3<T extends HasUrl, R extends BaseResponse3> {

    /**
     * @param request  请求
     * @param callback 回调
     */
    void exec(T request, RequestCallback3<T, R> callback);

    R execSync(T request);

    void abort(T request, RequestCallback3<T, R> callback, boolean isInterrupt);

}
