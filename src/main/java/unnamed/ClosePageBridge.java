package unnamed;

import android.app.Activity;

import com.meituan.android.recce.bridge.RecceInterface;

/**
 * Closes the page the bundle runs in: finishes its Activity on the UI thread.
 */
public class ClosePageBridge extends CustomApi {

    @RecceInterface(paramsList = {}, resultList = {})
    public byte[] closePage() {
        final Activity activity = getActivity();
        // Without an Activity there is no page to close.
        if (activity != null && !activity.isFinishing()) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    activity.finish();
                }
            });
        }
        return new byte[0];
    }
}
