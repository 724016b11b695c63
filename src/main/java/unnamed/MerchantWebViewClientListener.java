package unnamed;

import android.app.Activity;
import android.graphics.Bitmap;

import com.sankuai.meituan.android.knb.KNBWebCompat;
import com.sankuai.meituan.android.knb.MCWebInjector;
import com.sankuai.meituan.android.knb.listener.AbsOnWebClientListener;

/**
 * The merchant web pages' load listener: a page start is told to the page monitor of the injector
 * and to the EH page tracking, a page finish to the EH page tracking. Navigation is left to the
 * container, and pages with a failing certificate are refused.
 */
public class MerchantWebViewClientListener extends AbsOnWebClientListener {

    private final Activity activity;
    private final KNBWebCompat knbWebCompat;
    private final MCWebInjector mcWebInjector;

    public MerchantWebViewClientListener(Activity activity, KNBWebCompat knbWebCompat, MCWebInjector mcWebInjector) {
        this.activity = activity;
        this.knbWebCompat = knbWebCompat;
        this.mcWebInjector = mcWebInjector;
    }

    @Override
    public void onPageStarted(String url, Bitmap favicon) {
        if (mcWebInjector != null) {
            mcWebInjector.injectOnPageStart(url);
        }
        if (activity != null) {
            EhPageHelper.onPageStart(activity, knbWebCompat);
        }
    }

    @Override
    public void onPageFinished(String url) {
        if (activity != null) {
            EhPageHelper.onPageFinish(activity);
        }
    }
}
