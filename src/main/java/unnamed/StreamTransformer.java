package unnamed;

import io.reactivex.annotations.NonNull;

/**
 * 流转换器。
 */

public interface StreamTransformer<T, R> {

    /**
     * 将功能应用于上游实例，并返回转换后的结果
     *
     * @param upstream 上游实例
     * @return 转换后的结果
     */
    @NonNull
    R apply(@NonNull io.reactivex.Observable<T> upstream);
}
