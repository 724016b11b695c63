package unnamed;

import com.meituan.elsa.netservice.entity.RenderResult;

/**
 * Hears the image processing service: code 0 with the result, or an error code and message;
 * type names the processing asked for (such as "imageEnhance" or "deWatermark").
 */
public interface GLViewCallback {
    void onProcessImageServiceResult(int code, String msg, String type, RenderResult result);
}
