package unnamed;

import com.dianping.titans.js.JsBean;
import com.meituan.android.edfu.cardscanner.recognize.RecognizeResult;

import org.json.JSONObject;

/**
 * The page protocol of the card scanner's web bridge: reads the scan config from the call and
 * writes the recognition result back for the page.
 */
public interface ScanResultHandler {

    /**
     * The config for the call, or null when the call's arguments don't make one.
     */
    RecognizeConfig parseConfig(JsBean jsBean);

    JSONObject buildResponse(int code, String message, RecognizeResult data);
}
