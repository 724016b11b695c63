/*
 * Single-method callback contract: implementers receive a push BaseMode message together with a
 * Context and the data-message callback service.
 */
package unnamed;

import android.content.Context;

import com.heytap.msp.push.callback.IDataMessageCallBackService;
import com.heytap.msp.push.mode.BaseMode;

public interface DataMessageHandler {
    void handleDataMessage(Context context, BaseMode baseMode, IDataMessageCallBackService dataMessageCallBackService);
}
