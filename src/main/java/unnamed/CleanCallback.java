package unnamed;

import com.meituan.met.mercury.load.bean.DDResourceCleanData;

import java.util.List;

/**
 * Told which resources of a business the DD loader cleaned, as registered with
 * ResourceCleanManager.registerCleanCallback.
 */
public interface CleanCallback {
    void onClean(List<DDResourceCleanData> infoList);
}
