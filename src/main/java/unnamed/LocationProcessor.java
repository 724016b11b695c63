package unnamed;

import android.support.annotation.NonNull;

import com.meituan.msi.api.location.MsiLocation;
import com.meituan.msi.provider.LocationLoaderConfig;

/**
 * 位置信息后处理
 */
public interface LocationProcessor {
    /**
     * 结果后处理
     *
     * @param locationOri 位置信息
     * @param config      MSI入参
     * @return 处理后的位置信息
     */
    @NonNull
    MsiLocation transform(@NonNull MsiLocation locationOri, @NonNull LocationLoaderConfig config);
}
