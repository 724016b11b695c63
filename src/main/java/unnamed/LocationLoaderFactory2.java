package unnamed;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.meituan.msi.provider.LocationLoaderConfig;

/**
 * Implementations must return a non-null loader for the given activity and config.
 */
public interface LocationLoaderFactory2 {

    /**
     * 创建ResultCallback22 实例
     *
     * @param config 定位参数
     * @return ResultCallback22 实例
     */
    @NonNull
    ResultCallback22 createLocationLoader(Activity activity, @NonNull LocationLoaderConfig config);
}
