package unnamed;

/**
 * @description 一般的回调接口
 */
public interface PermissionCallback2<T extends UrlSource, R extends Outcome3> {

    /**
     * @description 回调成功时的动作
     */
     void onSuccess(T t, R r);

    /**
     * @description 回调失败时的动作
     * @param t 数据结构
     * @param r 返回结果
     */
     void onFailure(T t, R r);
}
